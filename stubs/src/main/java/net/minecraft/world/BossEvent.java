// Stand-in for Minecraft's BossEvent: a boss bar's id, name, progress and colour.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    private final Component name;
    private final BossBarColor color;
    protected float progress = 1.0F;

    /**
     * Unlike Minecraft's BossEvent, this stub's constructor takes no overlay, and the name stays
     * fixed because there is no setName.
     */
    protected BossEvent(UUID id, Component name, BossBarColor color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public UUID getId() {
        return id;
    }

    public Component getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public enum BossBarColor {
        PINK(ChatFormatting.RED), BLUE(ChatFormatting.BLUE), RED(ChatFormatting.DARK_RED), GREEN(ChatFormatting.GREEN),
        YELLOW(ChatFormatting.YELLOW), PURPLE(ChatFormatting.DARK_BLUE), WHITE(ChatFormatting.WHITE);

        private final ChatFormatting formatting;

        BossBarColor(ChatFormatting formatting) {
            this.formatting = formatting;
        }

        public ChatFormatting getFormatting() {
            return formatting;
        }
    }
}
