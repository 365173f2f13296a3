// Stand-in for Minecraft's LivingEntity (the host): an entity with health.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class LivingEntity extends Entity {
    private final float health;

    public LivingEntity(EntityType<?> type, Component name, float health) {
        super(type, name);
        this.health = health;
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }
}
