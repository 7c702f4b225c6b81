// Stand-in for Minecraft's Entity: an id, a level, a position and a height.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final int id;
    private final Vec3 position;
    private final float height;

    public Entity(Level level, int id, Vec3 position, float height) {
        this.level = level;
        this.id = id;
        this.position = position;
        this.height = height;
        // Registers itself on construction, unlike Minecraft, where adding the entity to a level
        // does this.
        level.entities.put(id, this);
    }

    public int m_19879_() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public float m_20206_() {
        return height;
    }
}
