// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private final Component name;

    public Entity(Component name) {
        this.name = name;
    }

    /**
     * Gives the stored name unchanged, without Minecraft's team styling and hover text.
     */
    public Component getDisplayName() {
        return name;
    }
}
