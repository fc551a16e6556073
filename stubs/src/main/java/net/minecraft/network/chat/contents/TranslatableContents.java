// Stand-in for Minecraft's TranslatableContents: a key looked up in Language, %s filled with the arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, String fallback, Object[] args) implements ComponentContents {
    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        Object[] strings = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.getInstance().getOrDefault(key, fallback == null ? key : fallback), strings);
    }
}
