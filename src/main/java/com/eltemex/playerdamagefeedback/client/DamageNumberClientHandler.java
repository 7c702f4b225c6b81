/*
 * Turns one damage report into a floating number. It drops the report when numbers are switched
 * off, or when it is a DEALT report and attackers are not meant to see numbers. It then finds the
 * victim in the client level, chooses and parses the role's configured color, formats the amount
 * and passes all three to DamageNumberManager.spawn.
 */
package com.eltemex.playerdamagefeedback.client;

import com.eltemex.playerdamagefeedback.config.PDFConfig;
import com.eltemex.playerdamagefeedback.network.DamageNumberPacket;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class DamageNumberClientHandler {

    public static void handle(int victimEntityId, float amount, DamageNumberPacket.Role role) {
        if (!PDFConfig.ENABLED.get()) return;
        if (role == DamageNumberPacket.Role.DEALT && !PDFConfig.SHOW_TO_ATTACKER.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Entity anchor = mc.f_91073_.m_6815_(victimEntityId);
        if (anchor == null) return;

        String hex = role == DamageNumberPacket.Role.TAKEN
                ? PDFConfig.COLOR_TAKEN.get()
                : PDFConfig.COLOR_DEALT.get();

        // Used when the configured string does not parse: 0xFF5555 for TAKEN, 0xFFFFFF for any
        // other role.
        int fallback = role == DamageNumberPacket.Role.TAKEN ? 0xFF5555 : 0xFFFFFF;
        int color = parseColor(hex, fallback);

        String text = formatAmount(amount);

        DamageNumberManager.spawn(anchor, text, color);
    }

    private static String formatAmount(float amount) {
        long rounded = Math.round(amount);
        // Values within 0.05 of a whole number print as integers, so 4.96 gives "5" and 4.7 gives
        // "4.7"; Locale.ROOT keeps the decimal separator a dot.
        if (Math.abs(amount - rounded) < 0.05f) {
            return String.valueOf(rounded);
        }
        return String.format(Locale.ROOT, "%.1f", amount);
    }

    private static int parseColor(String hex, int fallback) {
        // Any failure, including a null string, returns the fallback. The mask keeps the low 24
        // bits, so "1FF5555" yields 0xFF5555, while an eight-digit value above 7FFFFFFF overflows
        // int and falls back.
        try {
            String clean = hex.startsWith("#") ? hex.substring(1) : hex;
            return Integer.parseInt(clean, 16) & 0x00FFFFFF;
        } catch (Exception e) {
            return fallback;
        }
    }
}
