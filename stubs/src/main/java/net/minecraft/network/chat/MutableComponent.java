// Stand-in for Minecraft's MutableComponent; the stand-in renderer draws no styles.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(contents);
    }

    /**
     * The format is ignored here, whereas Minecraft's withStyle applies it to the style.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }
}
