// Stand-in for Minecraft's ServerPlayer (the host): a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(GameProfile profile, float health) {
        super(profile, health);
    }
}
