// Stand-in for Forge's LivingDamageEvent: posted on the server just before damage lands.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class LivingDamageEvent extends Event {
    private final Entity entity;
    private final DamageSource source;
    /**
     * The amount is final here, while Forge's event lets listeners change it through setAmount.
     */
    private final float amount;

    public LivingDamageEvent(Entity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.amount = amount;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }
}
