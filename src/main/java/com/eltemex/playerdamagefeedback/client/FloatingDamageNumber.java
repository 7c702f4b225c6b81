/*
 * Motion state for one floating number. Each tick saves the previous position so rendering can
 * blend between ticks, and age rises by one until it reaches maxAge.
 */
package com.eltemex.playerdamagefeedback.client;

import net.minecraft.world.phys.Vec3;

public class FloatingDamageNumber {

    private static final double GRAVITY = 0.006;
    private static final double DRAG = 0.98;

    Vec3 pos;
    Vec3 prevPos;
    Vec3 velocity;
    final String text;
    final int color;
    int age = 0;
    final int maxAge;

    FloatingDamageNumber(Vec3 startPos, Vec3 initialVelocity, String text, int color, int maxAge) {
        this.pos = startPos;
        // prevPos starts equal to pos so the first frame does not jump.
        this.prevPos = startPos;
        this.velocity = initialVelocity;
        this.text = text;
        this.color = color;
        this.maxAge = maxAge;
    }

    void tick() {
        prevPos = pos;
        // horizontal drag, then gravity pulls the number back down
        velocity = velocity.m_82542_(DRAG, 1.0, DRAG).m_82492_(0, GRAVITY, 0);
        pos = pos.m_82549_(velocity);
        age++;
    }

    boolean isExpired() {
        // With the default lifetime of 40, a number is removed on its 40th tick.
        return age >= maxAge;
    }
}
