/*
 * Owns the mod's single channel and a helper that sends a packet to one player. The version
 * supplier and both acceptance checks compare against "1", so client and server connect only when
 * both report the same version. register must run before sendToPlayer is used, since it binds
 * DamageNumberPacket's encoder, decoder and handler to the channel.
 */
package com.eltemex.playerdamagefeedback.network;

import com.eltemex.playerdamagefeedback.PlayerDamageFeedback;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(PlayerDamageFeedback.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Post-incremented per registration, so DamageNumberPacket gets discriminator 0 and a later
     * message type would get 1.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(DamageNumberPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(DamageNumberPacket::encode)
                .decoder(DamageNumberPacket::new)
                .consumerMainThread(DamageNumberPacket::handle)
                .add();
        PlayerDamageFeedback.LOGGER.info("Network packets registered");
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        // The PLAYER target sends to that one player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
