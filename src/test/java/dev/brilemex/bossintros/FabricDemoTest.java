/*
 * Runs the demo through the Fabric start with DemoRecorderTest's play, and checks that the command
 * removing the brilemex:rei bar was printed and that the client stopped.
 */
package dev.brilemex.bossintros;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricDemoTest {
    @Test
    void demoRunsToItsEndAndStopsTheGame(@TempDir File run) throws Exception {
        System.setProperty("brilemex_bossintros.demo", "true");
        Main.load("fabric");
        assertTrue(DemoRecorderTest.play(run).contains("/bossbar remove brilemex:rei"));
        assertFalse(Minecraft.getInstance().isRunning());
    }
}
