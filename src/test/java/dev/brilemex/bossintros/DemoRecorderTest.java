/*
 * Runs the demo through the NeoForge start in a temporary game directory, with a backup prompt
 * already open. It then checks that the prompt was answered by skipping the backup, that the
 * commands were printed in the listed order, that the screenshots were saved and that the client
 * stopped. play ticks a new world and captures what it prints, and FabricDemoTest shares it.
 */
package dev.brilemex.bossintros;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.BackupConfirmScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DemoRecorderTest {

    /** Ticks a new world until the game stops; gives what was printed. */
    static String play(File run) {
        Minecraft client = Minecraft.getInstance();
        client.gameDirectory = run;
        Main.join(client);
        return BossIntrosTest.printed(() -> {
            // The 10,000-tick cap ends the loop even if the client never stops.
            for (int i = 0; i < 10_000 && client.isRunning(); i++) {
                client.tick();
            }
        });
    }

    @Test
    void demoPassesTheBackupPromptSendsItsCommandsTakesItsShotsAndStops(@TempDir File run) throws Exception {
        System.setProperty("brilemex_bossintros.demo", "true");
        System.setProperty("brilemex_bossintros.demo.summon", "examplemod:golem,lich");
        Main.load("neoforge");
        Boolean[] backup = {null};
        Minecraft.getInstance().setScreen(new BackupConfirmScreen(b -> backup[0] = b));
        String printed = play(run);

        assertEquals(false, backup[0]);
        int at = 0;
        for (String command : List.of("/summon minecraft:wither", "/kill @e[type=minecraft:wither]", "/bossbar add",
                "summon examplemod:golem ^ ^ ^14 {NoAI:1b", "/kill @e[type=examplemod:golem]",
                "summon lich ^", "/kill @e[type=lich]")) {
            // Each search starts at the previous match, which makes the list an order check: a
            // command found only before the one listed ahead of it fails.
            at = printed.indexOf(command, at);
            assertTrue(at >= 0, command);
        }
        List<String> shots = List.of(new File(run, "screenshots").list());
        // That is 30 + 2 + 2 * 28 = 88 files.
        assertEquals(30 + 2 + 2 * (12 + 16), shots.size());
        assertTrue(shots.containsAll(List.of("demo-gif-29.png", "demo-02-vitoria.png", "demo-03-qualquer-chefe.png",
                "demo-mod-golem-11.png", "demo-mod-lich-fim-15.png")));
        assertFalse(Minecraft.getInstance().isRunning());
    }
}
