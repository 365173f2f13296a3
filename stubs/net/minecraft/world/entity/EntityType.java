// Stand-in for Minecraft's EntityType (the host): a kind of entity, made with its registry id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType<T> {
    public final ResourceLocation id;

    public EntityType(ResourceLocation id) {
        this.id = id;
    }
}
