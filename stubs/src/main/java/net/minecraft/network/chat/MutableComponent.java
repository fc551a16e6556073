// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private ChatFormatting style;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(contents).withStyle(style);
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = format;
        return this;
    }
}
