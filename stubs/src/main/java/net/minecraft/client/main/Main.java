// Stand-in for the game's launcher and the loaders' starts; without the demo, plays a fight per NAME=COLOR.
package net.minecraft.client.main;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.common.Mod;
import stubs.MixinAgent;

public final class Main {
    /** In ticks: the first fight starts after the first 3 s, each takes 10 s. */
    private static final int FIRST = 70;
    private static final int FIGHT = 200;
    private static LivingEntity boss;
    private static LerpingBossEvent bar;

    /**
     * Unlike the game's main, which parses launch options, this takes a loader name followed by
     * NAME=COLOR fights. It loops by itself, ticking whenever 50 ms of Util time have passed and
     * rendering a frame on every pass.
     */
    public static void main(String[] args) throws Exception {
        load(args[0]);
        Minecraft client = Minecraft.getInstance();
        join(client);
        List<String> fights = Boolean.getBoolean("brilemex_bossintros.demo") ? null : List.of(args).subList(1, args.length);
        long start = Util.getMillis();
        for (int tick = 0; client.isRunning(); Thread.sleep(5)) {
            if (Util.getMillis() - start >= tick * 50L) {
                if (fights != null) {
                    server(client, fights, tick);
                }
                client.tick();
                tick++;
            }
            client.render();
        }
    }

    /** Constructs the mod as the loader named does; loads its language. */
    public static void load(String loader) throws Exception {
        if (loader.equals("fabric")) {
            JsonObject metadata = MixinAgent.fabricMetadata();
            Language.getInstance().load(metadata.get("id").getAsString());
            for (var entrypoint : metadata.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
            return;
        }
        // The game has no such step. On the NeoForge path, the modId is read from the toml, and
        // every class file under the jar or directory holding META-INF is checked for a matching
        // @Mod.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(MixinAgent.text("META-INF/neoforge.mods.toml"));
        modId.find();
        Language.getInstance().load(modId.group(1));
        URI uri = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI();
        Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(name, false, ClassLoader.getSystemClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) {
                    type.getConstructor().newInstance();
                }
            }
        }
    }

    /** Joins a new world: a player with its connection, and a level. */
    public static void join(Minecraft client) {
        client.player = new LocalPlayer(new ClientPacketListener());
        client.level = new ClientLevel();
    }

    /** The server's part: a boss and its bar appear, the boss dies, its bar goes. */
    private static void server(Minecraft client, List<String> fights, int tick) {
        // This is not in the game. At tick 360, fight is (360 - 70) / 200 = 1 and the step is 290
        // % 200 = 90, so the second boss and its bar drop to zero.
        int fight = (tick - FIRST) / FIGHT;
        if (tick < FIRST) {
            return;
        }
        if (fight >= fights.size()) {
            client.stop();
            return;
        }
        BossHealthOverlay overlay = client.gui.getBossOverlay();
        switch ((tick - FIRST) % FIGHT) {
            case 0 -> {
                String arg = fights.get(fight);
                String name = arg.substring(0, arg.lastIndexOf('='));
                Component component = Language.getInstance().has(name) ? Component.translatable(name) : Component.literal(name);
                boss = new LivingEntity(component);
                client.level.entities.add(boss);
                bar = new LerpingBossEvent(UUID.randomUUID(), component,
                        BossEvent.BossBarColor.valueOf(arg.substring(arg.lastIndexOf('=') + 1).toUpperCase(Locale.ROOT)));
                overlay.add(bar);
            }
            case 30 -> screenshot(client, "intro-" + (fight + 1));
            case 90 -> {
                boss.setHealth(0.0F);
                bar.setProgress(0.0F);
            }
            case 110 -> {
                overlay.remove(bar.getId());
                client.level.entities.remove(boss);
            }
            case 140 -> screenshot(client, "defeat-" + (fight + 1));
            default -> {
            }
        }
    }

    private static void screenshot(Minecraft client, String name) {
        Screenshot.grab(client.gameDirectory, name + ".png", client.getMainRenderTarget(),
                message -> System.out.println(message.getString()));
    }
}
