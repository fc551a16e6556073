// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class LivingEntity extends Entity {
    private float health = 1.0F;

    public LivingEntity(Component name) {
        super(name);
    }

    /**
     * Stores any value as given, where Minecraft clamps health between zero and the maximum.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }
}
