// Stand-in for Minecraft's Screenshot: saves the frame as a PNG under screenshots/.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.network.chat.Component;

public final class Screenshot {
    /**
     * Saves at once and throws on error, whereas the game saves off-thread and reports failures as
     * messages.
     */
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> messageConsumer) {
        File file = new File(gameDirectory, "screenshots/" + name);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(target.image, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        messageConsumer.accept(Component.literal("Saved screenshot as " + name));
    }
}
