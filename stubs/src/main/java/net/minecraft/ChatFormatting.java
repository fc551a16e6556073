// Stand-in for Minecraft's ChatFormatting: the boss-bar colours and ITALIC.
package net.minecraft;

public enum ChatFormatting {
    DARK_BLUE(0x0000AA), DARK_RED(0xAA0000), RED(0xFF5555), BLUE(0x5555FF), GREEN(0x55FF55), YELLOW(0xFFFF55),
    WHITE(0xFFFFFF), ITALIC(null);

    public final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }
}
