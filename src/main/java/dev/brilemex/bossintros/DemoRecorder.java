package dev.brilemex.bossintros;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;

/**
 * Dev-only: takes the showcase screenshots.
 *
 * <p>Enabled with {@code -Dvitral_bossintros.demo=true}. A queue of steps runs
 * one after another in a world with cheats:
 * <ol>
 *   <li><b>Wither</b>: summons it, takes a burst of screenshots during the intro,
 *       then kills it for the defeat card, then shows a plain command boss bar.</li>
 *   <li><b>Modded bosses</b>: {@code -Dvitral_bossintros.demo.summon=modid:mob,...} summons
 *       each one in front of the player, takes shots during the intro and kills it for the
 *       defeat card.</li>
 * </ol>
 * The game stops at the end.
 */
public final class DemoRecorder {

    /**
     * Steps run one per tick at most; a step stays at the head until it returns true.
     */
    private interface Step {
        /** Returns true when done and ready to move on. */
        boolean tick(Minecraft client);
    }

    private static final Deque<Step> steps = new ArrayDeque<>();
    /**
     * One shared counter is enough because only the head step runs and it is reset after each
     * step.
     */
    private static int waited;

    private DemoRecorder() {
    }

    public static boolean enabled() {
        // True only when the property is set to "true", ignoring case.
        return Boolean.getBoolean("brilemex_bossintros.demo");
    }

    public static void install() {
        // -------- Wither --------
        steps.add(client -> client.player != null && client.getOverlay() == null);
        steps.add(command("gamemode creative"));
        steps.add(command("difficulty easy"));
        steps.add(wait(100));
        steps.add(once(client -> client.setScreen(null)));
        steps.add(command("spreadplayers ~ ~ 0 8 false @s"));
        steps.add(command("time set 1000"));
        steps.add(command("weather clear"));
        steps.add(command("clear @s"));
        steps.add(wait(40));
        steps.add(command("tp @s ~ ~ ~ 0 -8"));
        steps.add(wait(20)); // chunks stream in
        steps.add(once(client -> client.gui.getChat().clearMessages(false)));
        steps.add(command("summon minecraft:wither ~ ~3 ~12"));

        // 30 shots, one every 3 ticks, across the intro.
        for (int i = 0; i < 30; i++) {
            steps.add(wait(3));
            // Cleared right before each shot so command feedback stays out of the picture.
            steps.add(once(client -> client.gui.getChat().clearMessages(false)));
            steps.add(shot("gif-" + (i < 10 ? "0" : "") + i));
        }

        // Defeat: bring the wither in front, slow it, weaken it and kill it.
        steps.add(once(client -> client.gui.getChat().clearMessages(false)));
        steps.add(wait(200)); // let the intro finish
        steps.add(command("execute at @s run tp @e[type=minecraft:wither] ^ ^3 ^10"));
        steps.add(command("effect give @e[type=minecraft:wither] minecraft:slowness 30 10"));
        steps.add(wait(10));
        // Damage first, then kill, so the bar drops before the entity is removed.
        steps.add(command("damage @e[type=minecraft:wither,limit=1] 296"));
        steps.add(wait(10));
        steps.add(command("kill @e[type=minecraft:wither]"));
        steps.add(wait(12));
        steps.add(once(client -> client.gui.getChat().clearMessages(false)));
        steps.add(wait(40));
        steps.add(shot("02-vitoria"));

        // -------- Any boss bar --------
        // A boss bar added by command also gets the intro.
        steps.add(wait(100));
        // A literal name has no translation key, so this intro has no epithet.
        steps.add(command("bossbar add brilemex:rei \"The Sunken King\""));
        steps.add(command("bossbar set brilemex:rei color blue"));
        steps.add(command("bossbar set brilemex:rei style notched_10"));
        steps.add(command("bossbar set brilemex:rei value 100"));
        steps.add(command("bossbar set brilemex:rei players @s"));
        steps.add(wait(24));
        steps.add(once(client -> client.gui.getChat().clearMessages(false)));
        steps.add(shot("03-qualquer-chefe"));
        steps.add(wait(20));
        // The bar is still full and not dying when removed, so no defeat card follows.
        steps.add(command("bossbar remove brilemex:rei"));
        steps.add(wait(20));

        // -------- Modded bosses --------
        String summon = System.getProperty("brilemex_bossintros.demo.summon", "");
        if (!summon.isEmpty()) {
            // Split on commas with no trimming; spaces stay in the ids.
            modded(summon.split(","));
        }

        steps.add(once(Minecraft::stop));
    }

    /**
     * Shows one modded boss at a time: summons it 14 blocks in front of the player, takes
     * shots during the intro, then kills it and takes shots of the defeat card. With
     * {@code -Dvitral_bossintros.demo.awake=true} the boss keeps its AI and the player
     * stands in survival on a snow platform high up, with resistance and regeneration;
     * without it the boss is summoned with {@code NoAI}.
     */
    private static void modded(String[] ids) {
        boolean awake = Boolean.getBoolean("brilemex_bossintros.demo.awake");
        steps.add(command("difficulty normal"));
        if (awake) {
            steps.add(command("tp @s ~ 200 ~ 0 10"));
            steps.add(wait(20));
            steps.add(command("fill ~-14 ~-1 ~-4 ~14 ~-1 ~24 minecraft:snow_block"));
            steps.add(command("gamemode survival"));
            steps.add(command("effect give @s minecraft:resistance infinite 4 true"));
            steps.add(command("effect give @s minecraft:regeneration infinite 4 true"));
        }
        for (String id : ids) {
            // Text after the colon; an id without one is used whole, since indexOf gives -1.
            String tag = id.substring(id.indexOf(':') + 1);
            // awake: normal AI; otherwise frozen with NoAI
            steps.add(command("execute at @s run summon " + id + " ^ ^ ^14 {"
                    + (awake ? "" : "NoAI:1b,") + "PersistenceRequired:1b}"));
            // shots during the intro
            for (int i = 0; i < 12; i++) {
                steps.add(wait(15));
                steps.add(once(client -> client.gui.getChat().clearMessages(false)));
                steps.add(shot("mod-" + tag + "-" + (i < 10 ? "0" : "") + i));
            }
            steps.add(wait(60));
            // death: shots through the defeat card
            steps.add(command("kill @e[type=" + id + "]"));
            for (int i = 0; i < 16; i++) {
                steps.add(wait(25));
                steps.add(once(client -> client.gui.getChat().clearMessages(false)));
                steps.add(shot("mod-" + tag + "-fim-" + (i < 10 ? "0" : "") + i));
            }
            steps.add(wait(80)); // screen left clean for the next
        }
    }

    /** Call every client tick; runs at most one step per tick. */
    public static void tick(Minecraft client) {
        Step step = steps.peek();
        if (step != null && step.tick(client)) {
            steps.poll();
            waited = 0;
        }
    }

    private static Step wait(int ticks) {
        // Pre-increment: wait(3) finishes on its third tick.
        return client -> ++waited >= ticks;
    }

    private static Step once(Consumer<Minecraft> action) {
        return client -> {
            action.accept(client);
            return true;
        };
    }

    private static Step command(String command) {
        // Relies on the first step having waited for a player.
        return once(client -> client.player.connection.sendCommand(command));
    }

    private static Step shot(String name) {
        // The screenshot's result message is dropped.
        return once(client -> Screenshot.grab(client.gameDirectory, "demo-" + name + ".png",
                client.getMainRenderTarget(), message -> {
                }));
    }
}
