// Stand-in for Minecraft's GuiGraphics: draws with Java2D into the render target's image, at GUI scale 2.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private static final int SCALE = 2;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(RenderTarget target) {
        image = target.image;
        graphics = image.createGraphics();
    }

    public int guiWidth() {
        return image.getWidth() / SCALE;
    }

    public int guiHeight() {
        return image.getHeight() / SCALE;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Reversed corners draw nothing here, because the width or height goes negative, whereas
     * Minecraft's fill swaps them first.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        paint(argb).fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        if ((argb & 0xFC000000) == 0) {
            argb |= 0xFF000000;
        }
        graphics.setFont(font.awt);
        int baseline = y + font.metrics.getAscent();
        if (shadow) {
            paint((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2).drawString(text.getString(), x + 1, baseline + 1);
        }
        paint(argb).drawString(text.getString(), x, baseline);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int argb) {
        drawString(font, text, x - font.width(text) / 2, y, argb, true);
    }

    private Graphics2D paint(int argb) {
        AffineTransform transform = AffineTransform.getScaleInstance(SCALE, SCALE);
        transform.concatenate(pose.last());
        graphics.setTransform(transform);
        graphics.setColor(new Color(argb, true));
        return graphics;
    }
}
