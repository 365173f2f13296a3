// Stand-in for Minecraft's Player (the host): a living entity with an account and a level.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private final GameProfile profile;
    /** experienceLevel */
    public int f_36078_;

    public Player(GameProfile profile, float health) {
        super(new EntityType<>(new ResourceLocation("player")), Component.m_237113_(profile.getName()), health);
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }
}
