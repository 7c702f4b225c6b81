/*
 * Holds the shared list of live floating numbers. spawn adds one built from the current config,
 * the client tick advances and prunes the list, and the renderer reads the same list each frame.
 */
package com.eltemex.playerdamagefeedback.client;

import com.eltemex.playerdamagefeedback.config.PDFConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageNumberManager {

    /**
     * Static and unsynchronized; getActive hands out this live list, not a copy.
     */
    private static final List<FloatingDamageNumber> ACTIVE = new ArrayList<>();

    public static void spawn(Entity anchor, String text, int color) {
        RandomSource rand = anchor.m_9236_().f_46441_;
        double spread = PDFConfig.HORIZONTAL_SPREAD.get();
        // Both horizontal offsets scale with spread, so a spread of 0 places every number at the
        // same x and z.
        double ox = (rand.m_188500_() - 0.5) * spread;
        double oz = (rand.m_188500_() - 0.5) * spread;

        Vec3 startPos = anchor.m_20182_()
                .m_82520_(ox, anchor.m_20206_() + 0.3, oz);

        Vec3 velocity = new Vec3(0, PDFConfig.RISE_SPEED.get(), 0);

        // Spread, rise speed and lifetime are read at spawn, so config changes affect only numbers
        // spawned afterwards.
        int lifetime = PDFConfig.LIFETIME_TICKS.get();
        ACTIVE.add(new FloatingDamageNumber(startPos, velocity, text, color, lifetime));
    }

    public static void tick() {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        Iterator<FloatingDamageNumber> it = ACTIVE.iterator();
        while (it.hasNext()) {
            FloatingDamageNumber num = it.next();
            num.tick();
            if (num.isExpired()) it.remove();
        }
    }

    public static List<FloatingDamageNumber> getActive() {
        return ACTIVE;
    }
}
