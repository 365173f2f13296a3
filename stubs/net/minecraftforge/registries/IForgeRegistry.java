// Stand-in for Forge's IForgeRegistry (the host).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** the id the value is registered under */
    ResourceLocation getKey(V value);
}
