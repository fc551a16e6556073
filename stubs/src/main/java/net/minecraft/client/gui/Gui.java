// Stand-in for Minecraft's Gui (the HUD) as NeoForge patches it; its vanilla layers draw nothing here.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    private final ChatComponent chat = new ChatComponent();

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
    }

    public int getLayerCount() {
        return 0;
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }

    public ChatComponent getChat() {
        return chat;
    }
}
