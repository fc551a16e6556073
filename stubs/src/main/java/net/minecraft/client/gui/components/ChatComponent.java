// Stand-in for Minecraft's ChatComponent; the stand-in chat holds no lines.
package net.minecraft.client.gui.components;

public class ChatComponent {
    public void clearMessages(boolean clearSentMsgHistory) {
    }
}
