// Stand-in for Minecraft's Level: its side, its random source and its entities by id.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class Level {
    public final RandomSource f_46441_ = new RandomSource();
    public final Map<Integer, Entity> entities = new HashMap<>();
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }
}
