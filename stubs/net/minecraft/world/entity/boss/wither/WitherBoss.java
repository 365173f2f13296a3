// Stand-in for Minecraft's WitherBoss (the host): one of the two bosses.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class WitherBoss extends LivingEntity {
    public WitherBoss() {
        super(new EntityType<>(new ResourceLocation("wither")), Component.m_237113_("Wither"), 300);
    }
}
