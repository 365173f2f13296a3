// Stand-in for Minecraft's Entity (the host): a name, a type, a level and a position.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Component name;
    public Level level;
    public double x, y, z;

    public Entity(EntityType<?> type, Component name) {
        this.type = type;
        this.name = name;
    }

    /** getName */
    public Component m_7755_() {
        return name;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }
}
