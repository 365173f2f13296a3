// Stand-in for Minecraft's Item (the host): made with its registry id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    public final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }
}
