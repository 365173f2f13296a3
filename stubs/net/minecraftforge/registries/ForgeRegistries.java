// Stand-in for Forge's ForgeRegistries (the host): each value is registered under the id it was made with.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = type -> type.id;
    public static final IForgeRegistry<Block> BLOCKS = block -> block.id;
    public static final IForgeRegistry<Item> ITEMS = item -> item.id;
}
