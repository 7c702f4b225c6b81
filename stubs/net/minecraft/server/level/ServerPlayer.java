// Stand-in for Minecraft's ServerPlayer: a player on the server, with what was sent to its client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity {
    public final List<FriendlyByteBuf> connection = new ArrayList<>();

    public ServerPlayer(Level level, int id, Vec3 position, float height) {
        super(level, id, position, height);
    }
}
