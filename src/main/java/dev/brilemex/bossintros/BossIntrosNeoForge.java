package dev.brilemex.bossintros;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.BackupConfirmScreen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Ponto de entrada NeoForge (só cliente); liga o DemoRecorder quando habilitado. */
@Mod(value = BossIntros.MOD_ID, dist = Dist.CLIENT)
public final class BossIntrosNeoForge {

    /**
     * Nothing is registered outside demo mode, so normal play gets no tick listener from here.
     */
    public BossIntrosNeoForge() {
        // Modo de demonstração: roda o roteiro do DemoRecorder a cada tick do cliente.
        if (DemoRecorder.enabled()) {
            DemoRecorder.install();
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> {
                // Runs before the demo step each tick, so a backup prompt never holds up the
                // queue.
                skipTestWorldBackup(Minecraft.getInstance());
                DemoRecorder.tick(Minecraft.getInstance());
            });
        }
    }

    /** Na tela de confirmação de backup, aperta o botão de entrar sem backup. */
    private static void skipTestWorldBackup(Minecraft client) {
        // Matched by translation key so the button is found in any language; only the first match
        // is pressed.
        if (client.screen instanceof BackupConfirmScreen screen) {
            for (GuiEventListener child : screen.children()) {
                if (child instanceof Button button
                        && button.getMessage().getContents() instanceof TranslatableContents t
                        && t.getKey().equals("selectWorld.backupJoinSkipButton")) {
                    button.onPress();
                    return;
                }
            }
        }
    }
}
