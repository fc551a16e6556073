// Stand-in for Minecraft's Overlay (the loading overlay).
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
