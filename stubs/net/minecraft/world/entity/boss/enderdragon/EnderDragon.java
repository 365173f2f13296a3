// Stand-in for Minecraft's EnderDragon (the host): one of the two bosses.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EnderDragon extends LivingEntity {
    public EnderDragon() {
        super(new EntityType<>(new ResourceLocation("ender_dragon")), Component.m_237113_("Ender Dragon"), 200);
    }
}
