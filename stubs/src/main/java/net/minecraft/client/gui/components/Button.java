// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    private final Component message;
    private final Runnable onPress;

    /**
     * Unlike Minecraft's Button, this one has no position or size.
     */
    public Button(Component message, Runnable onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public Component getMessage() {
        return message;
    }

    public void onPress() {
        onPress.run();
    }
}
