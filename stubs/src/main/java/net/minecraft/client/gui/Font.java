// Stand-in for Minecraft's Font: a Java2D font, 9 units a line.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/**
 * Measures Java2D sans-serif widths, not Minecraft's glyphs.
 */
public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(awt);

    public int width(Component text) {
        return metrics.stringWidth(text.getString());
    }
}
