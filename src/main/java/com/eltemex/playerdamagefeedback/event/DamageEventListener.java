/*
 * Sends damage numbers from server-side LivingDamageEvent handling: when a player takes positive
 * damage, that player receives a TAKEN packet, and if the source's attacker is another player,
 * that attacker receives a DEALT packet with the same victim id and amount. Both packets go out
 * through NetworkHandler.sendToPlayer, which relies on NetworkHandler.register having added the
 * packet type first.
 */
package com.eltemex.playerdamagefeedback.event;

import com.eltemex.playerdamagefeedback.network.DamageNumberPacket;
import com.eltemex.playerdamagefeedback.network.NetworkHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DamageEventListener {

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Only the server sends numbers, so a client-side world builds no packet.
        if (event.getEntity().m_9236_().m_5776_()) return;

        float amount = event.getAmount();
        // Zero or negative amounts produce no packets at all, so a 0.0 hit shows nothing to either
        // side.
        if (amount <= 0) return;

        // Only player victims are handled, so a player hitting a mob receives no DEALT number.
        if (event.getEntity() instanceof ServerPlayer victim) {
            int victimEntityId = victim.m_19879_();

            // Send to victim: damage taken
            NetworkHandler.sendToPlayer(
                    new DamageNumberPacket(victimEntityId, amount, DamageNumberPacket.Role.TAKEN),
                    victim
            );

            // Send to player attacker: damage dealt
            DamageSource source = event.getSource();
            Entity attacker = source.m_7639_();
            // A player hurting themselves gets only the TAKEN number, not a second DEALT copy of
            // the same hit.
            if (attacker instanceof ServerPlayer attackerPlayer && attackerPlayer != victim) {
                NetworkHandler.sendToPlayer(
                        new DamageNumberPacket(victimEntityId, amount, DamageNumberPacket.Role.DEALT),
                        attackerPlayer
                );
            }
        }
    }
}
