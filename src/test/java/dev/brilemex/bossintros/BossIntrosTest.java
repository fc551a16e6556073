/*
 * Drives the client frame by frame to check the boss intro, the defeat card and the rules on when
 * each appears. start fakes the clock so that frame(ms) moves time exactly and then renders. Each
 * test calls join for a new player, connection and level before adding or removing bars, and bar()
 * and remove() render after each change. Results come back as pixels of the render target, where
 * bands() checks one corner and shows() scans for a colour, and as lines caught by printed(). The
 * client and now are static and shared by all tests, and now is never reset, so time only grows.
 */
package dev.brilemex.bossintros;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent.BossBarColor;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Through the Fabric start (NeoForge's too, both with the demo off), with the mixins woven and each frame rendered by Gui.render. */
class BossIntrosTest {
    private static final Minecraft client = Minecraft.getInstance();
    private static long now;

    @BeforeAll
    static void start() throws Exception {
        // getMillis divides by 1_000_000, so it returns now exactly: after frame(3000) from zero
        // it gives 3000.
        Util.timeSource = () -> now * 1_000_000L;
        Main.load("fabric");
        Main.load("neoforge");
    }

    /** A frame follows this and each change of the bars. */
    private static void join() {
        Main.join(client);
        frame(0);
    }

    private static void frame(long millisLater) {
        now += millisLater;
        client.render();
    }

    private static LerpingBossEvent bar(Component name, BossBarColor color) {
        // A fresh random id each time keeps bars of the same name as separate entries, and
        // remove() finds this one by that id.
        LerpingBossEvent bar = new LerpingBossEvent(UUID.randomUUID(), name, color);
        client.gui.getBossOverlay().add(bar);
        frame(0);
        return bar;
    }

    private static LerpingBossEvent bar(String name) {
        return bar(Component.literal(name), BossBarColor.RED);
    }

    private static void remove(LerpingBossEvent bar) {
        client.gui.getBossOverlay().remove(bar.getId());
        frame(0);
    }

    /** Whether a bar of this name, there for 100 ms, got an intro; its card then runs out. */
    private static boolean intro(String name) {
        LerpingBossEvent bar = bar(name);
        // The intro is sampled 100 ms in, and with the 5000 ms after removal, each call moves now
        // by 5100 ms.
        frame(100);
        boolean bands = bands();
        remove(bar);
        frame(5000);
        return bands;
    }

    private static boolean shows(int rgb) {
        BufferedImage image = client.getMainRenderTarget().image;
        // Reads all 854 x 480 = 409,920 pixels, and the mask drops the alpha byte, which getRGB
        // sets to 0xFF for an RGB image.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return Arrays.stream(pixels).anyMatch(pixel -> (pixel & 0xFFFFFF) == rgb);
    }

    private static boolean bands() {
        // Only the top-left pixel is read; the sky is filled with 0x7A9CC8, so black there means
        // something black covers that corner.
        return (client.getMainRenderTarget().image.getRGB(0, 0) & 0xFFFFFF) == 0;
    }

    private static boolean defeatCard() {
        return shows(0xFFD84A);
    }

    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void withTheDemoOffNeitherStartInstallsOrTicksAnything() {
        join();
        assertEquals("", printed(() -> client.tick()));
        assertTrue(client.isRunning());
    }

    @Test
    void introDrawsBandsTitleInBrightenedBarColourAndEpithet() {
        join();
        frame(3000);
        LerpingBossEvent wither = bar(Component.translatable("entity.minecraft.wither"), BossBarColor.PURPLE);
        // Going from 0x0000AA to 0x3333BB moves each channel a fifth of the way to 255: 0 + 255 /
        // 5 = 51 = 0x33, and 170 + (255 - 170) / 5 = 187 = 0xBB.
        frame(1500);
        // PURPLE: 0x0000AA brightened; epithet: 0xE6E6E6.
        assertTrue(bands());
        assertTrue(shows(0x3333BB));
        assertTrue(shows(0xE6E6E6));
        remove(wither);
        frame(5000);
        LerpingBossEvent king = bar(Component.literal("The Sunken King"), BossBarColor.BLUE);
        frame(1500);
        // The same rule on 0x5555FF gives 85 + 170 / 5 = 119 = 0x77, and for this literal name the
        // test expects no epithet colour.
        assertTrue(shows(0x7777FF));
        assertFalse(shows(0xE6E6E6));
        remove(king);
    }

    @Test
    void defeatCardAndChallengeSoundWhenTheBossDies() {
        join();
        frame(3000);
        // The entity carries the bar's name and sits in the level, so its health can drop to zero
        // while the bar is still up.
        LivingEntity golem = new LivingEntity(Component.literal("Golem"));
        client.level.entities.add(golem);
        LerpingBossEvent bar = bar("Golem");
        frame(100);
        golem.setHealth(0.0F);
        frame(100);
        // The capture spans the removal and its frame, and the challenge sound is expected to be
        // printed within it.
        assertTrue(printed(() -> remove(bar)).contains("ui.toast.challenge_complete"));
        frame(1500);
        assertTrue(defeatCard());
    }

    @Test
    void quietWindowCooldownDefeatAndNewConnectionRules() {
        // A bar there in the first 3 s gets neither intro nor defeat for this connection.
        join();
        LerpingBossEvent early = bar("Early");
        // The bar appears at 0 ms after join, drains at 1000 ms and goes at 1100 ms, so after 2000
        // more, at 3100 ms, neither bands nor card may show.
        frame(1000);
        early.setProgress(0.0F);
        frame(100);
        remove(early);
        frame(2000);
        assertFalse(bands() || defeatCard());
        assertFalse(intro("Early"));

        // The same name: no second intro within 90 s, one after.
        assertTrue(intro("Twice"));
        // This call starts 5100 ms after the first one, inside the 90 s. After frame(90_000), the
        // third starts 100,200 ms after the first.
        assertFalse(intro("Twice"));
        frame(90_000);
        assertTrue(intro("Twice"));

        // Removed still full and not dying: no defeat; drained near zero after being over 1/4: defeat.
        remove(bar("Full"));
        frame(1500);
        assertFalse(defeatCard());
        LerpingBossEvent drained = bar("Drained");
        drained.setProgress(0.04F);
        frame(100);
        remove(drained);
        frame(1500);
        assertTrue(defeatCard());

        // A new connection resets silencing and cooldowns.
        join();
        // This moves past the 3 s window of the new connection again, so names silenced or cooled
        // down earlier are expected to get intros.
        frame(3000);
        assertTrue(intro("Early"));
        assertTrue(intro("Twice"));
    }
}
