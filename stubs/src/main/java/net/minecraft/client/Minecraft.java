// Stand-in for Minecraft's client: its state, a tick and a frame (a plain sky, then the HUD).
package net.minecraft.client;

import java.io.File;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public File gameDirectory = new File(".");
    private final SoundManager soundManager = new SoundManager();
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private boolean running = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /**
     * This stub always returns null here, so no loading overlay is ever up, whereas Minecraft
     * returns its overlay while one shows.
     */
    public Overlay getOverlay() {
        return null;
    }

    /**
     * Only the field is set, whereas Minecraft's setScreen also removes the old screen and
     * initialises the new one.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void render() {
        GuiGraphics graphics = new GuiGraphics(mainRenderTarget);
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFF7A9CC8);
        gui.render(graphics, new DeltaTracker() {
        });
    }
}
