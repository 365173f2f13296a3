// Stand-in for Minecraft's Block (the host): made with its registry id.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class Block {
    public final ResourceLocation id;

    public Block(ResourceLocation id) {
        this.id = id;
    }
}
