/*
 * Builds the Forge client config spec once, in a static initializer. A general section holds the
 * master switch and the attacker toggle. A sibling appearance section holds size, lifetime, rise
 * speed, spread and two hex color strings. The client code reads these handles when it uses them,
 * and SPEC is registered as a CLIENT config when the mod loads.
 */
package com.eltemex.playerdamagefeedback.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class PDFConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only after every value is defined, since build captures what the builder holds at
     * that point.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue SHOW_TO_ATTACKER;

    public static final ForgeConfigSpec.DoubleValue SIZE;
    public static final ForgeConfigSpec.IntValue LIFETIME_TICKS;
    public static final ForgeConfigSpec.DoubleValue RISE_SPEED;
    public static final ForgeConfigSpec.DoubleValue HORIZONTAL_SPREAD;

    public static final ForgeConfigSpec.ConfigValue<String> COLOR_TAKEN;
    public static final ForgeConfigSpec.ConfigValue<String> COLOR_DEALT;

    static {
        BUILDER.comment("Player Damage Feedback - client-side visual settings")
                .push("general");

        ENABLED = BUILDER
                .comment("Master switch. If false, no damage numbers are shown at all.")
                .define("enabled", true);

        SHOW_TO_ATTACKER = BUILDER
                .comment("If true, a player who hits another player also sees the damage number",
                        "above the victim (in addition to the victim seeing their own number).")
                .define("showToAttacker", true);

        // Popping before pushing makes appearance a sibling of general rather than nested inside
        // it.
        BUILDER.pop()
                .comment("Appearance")
                .push("appearance");

        // Bounded from 0.05 to 10.0; it multiplies BASE_SCALE in ClientEvents, so 0.5 draws at
        // 0.0125.
        SIZE = BUILDER
                .comment("Size of the damage numbers.",
                         "This is NOT pixels - the numbers are 3D text billboards rendered in the world,",
                         "so this is a world-space scale factor, same idea as a text nameplate.",
                         "1.0 = normal readable size at close range. 0.5 = half size, 2.0 = double size.",
                         "Typical useful range: 0.3 (small) to 3.0 (huge).")
                .defineInRange("size", 1.0, 0.05, 10.0);

        // The minimum of 5 keeps maxAge positive, so the fade fraction in ClientEvents never
        // divides by zero.
        LIFETIME_TICKS = BUILDER
                .comment("How long a damage number stays on screen, in game ticks (20 ticks = 1 second).")
                .defineInRange("lifetimeTicks", 40, 5, 200);

        // At 0.0 a number gets no upward push and only falls under gravity.
        RISE_SPEED = BUILDER
                .comment("Initial upward speed of the number, in blocks per tick, before gravity pulls it back down.")
                .defineInRange("riseSpeed", 0.09, 0.0, 1.0);

        HORIZONTAL_SPREAD = BUILDER
                .comment("Random horizontal offset (in blocks) applied to each number, so repeated hits don't fully overlap.")
                .defineInRange("horizontalSpread", 0.3, 0.0, 2.0);

        // Plain strings with no format check here; values that fail to parse fall back to fixed
        // colors in DamageNumberClientHandler.
        COLOR_TAKEN = BUILDER
                .comment("Color of the number you see when YOU take damage. Hex RGB, e.g. #FF5555.")
                .define("colorTaken", "#FF5555");

        COLOR_DEALT = BUILDER
                .comment("Color of the number you see above an enemy player when YOU deal the damage. Hex RGB, e.g. #FFFFFF.")
                .define("colorDealt", "#FFFFFF");

        // Closes appearance so the builder is back at the root before build.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
