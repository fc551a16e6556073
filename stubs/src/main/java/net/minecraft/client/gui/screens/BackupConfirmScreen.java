// Stand-in for Minecraft's BackupConfirmScreen: asks whether to back the world up before it is joined.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class BackupConfirmScreen extends Screen {
    /** Takes whether to back up first, and goes on into the world. */
    public BackupConfirmScreen(Consumer<Boolean> proceed) {
        children.add(new Button(Component.translatable("selectWorld.backupJoinConfirmButton"), () -> proceed.accept(true)));
        children.add(new Button(Component.translatable("selectWorld.backupJoinSkipButton"), () -> proceed.accept(false)));
        children.add(new Button(Component.translatable("gui.cancel"), () -> Minecraft.getInstance().setScreen(null)));
    }
}
