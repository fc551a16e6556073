// Stand-in for Minecraft's ClientPacketListener: there is no server, so a command is printed and goes nowhere.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("[command] /" + command);
    }
}
