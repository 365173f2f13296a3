// Stand-in for Minecraft's ItemEntity (the host): an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;

public class ItemEntity {
    private final ItemStack stack;

    public ItemEntity(ItemStack stack) {
        this.stack = stack;
    }

    /** getItem */
    public ItemStack m_32055_() {
        return stack;
    }
}
