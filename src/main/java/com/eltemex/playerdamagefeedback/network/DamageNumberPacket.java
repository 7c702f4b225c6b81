/*
 * Carries one damage number from server to client: the victim's entity id, the amount, and whether
 * the receiving player took or dealt it. The buffer constructor reads fields in the same order
 * encode writes them (id, float, role), and any change to one must be mirrored in the other.
 */
package com.eltemex.playerdamagefeedback.network;

import com.eltemex.playerdamagefeedback.client.DamageNumberClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DamageNumberPacket {

    public enum Role {
        TAKEN,
        DEALT
    }

    private final int victimEntityId;
    private final float amount;
    private final Role role;

    public DamageNumberPacket(int victimEntityId, float amount, Role role) {
        this.victimEntityId = victimEntityId;
        this.amount = amount;
        this.role = role;
    }

    public DamageNumberPacket(FriendlyByteBuf buf) {
        this.victimEntityId = buf.m_130242_();
        this.amount = buf.readFloat();
        this.role = buf.m_130066_(Role.class);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(this.victimEntityId);
        buf.writeFloat(this.amount);
        buf.m_130068_(this.role);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the client display call to the game's main thread instead of running
        // it on the network thread.
        ctx.get().enqueueWork(() ->
                DamageNumberClientHandler.handle(this.victimEntityId, this.amount, this.role));
        // Marks the packet as handled so the network layer does not report it as unhandled.
        ctx.get().setPacketHandled(true);
    }
}
