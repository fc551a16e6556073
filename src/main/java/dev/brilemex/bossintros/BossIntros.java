package dev.brilemex.bossintros;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * "Apresentação de chefão": tarja animada + nome do chefe ao aparecer uma barra de chefe (com o
 * epíteto, quando houver tradução) e faixa de derrota quando ela some.
 *
 * <p>Controle de "novidade": barras já presentes ao entrar no mundo/servidor são silenciadas, e um
 * mesmo nome só reapresenta depois de um cooldown. Todo o estado é zerado ao trocar de conexão.
 */
public final class BossIntros {

    public static final String MOD_ID = "brilemex_bossintros";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    private static final long INTRO_MS = 4200L;
    private static final long DEFEAT_MS = 3800L;
    /** Barras já presentes ao entrar no servidor são silenciadas por este período. */
    private static final long QUIET_AFTER_JOIN_MS = 3000L;
    /** Um mesmo nome não reapresenta antes deste intervalo (por sessão). */
    private static final long SAME_NAME_COOLDOWN_MS = 90_000L;

    /** Última aparição vista de uma barra, mantida enquanto ela viver. */
    private record Seen(Component name, float progress, float highest, boolean dying) {}

    /** Faixa em exibição. */
    private record Card(Component kicker, Component title, Component subtitle, int color, long start, long length,
            boolean letterbox) {}

    /** Chave map → dados da barra, só enquanto ela está na tela. */
    private static final Map<UUID, Seen> seen = new HashMap<>();

    // Estado deste mundo/servidor; troca de conexão zera tudo (join já silencia).
    private static final Map<String, Long> lastIntro = new HashMap<>();
    private static final Set<String> permanent = new HashSet<>();
    private static Object connection;

    /** Momento de entrada no servidor. */
    private static long joinedAt;

    private static Card card;

    private BossIntros() {
    }

    /** Vê quem entrou/saiu do mapa e dispara apresentação/derrota. */
    public static void watch(Minecraft client, Map<UUID, LerpingBossEvent> events) {
        // One timestamp per call, so every timing check in this call uses the same instant.
        long now = Util.getMillis();
        Object conn = client.getConnection();
        // Compared by identity. Any change of connection object, including to or from null, resets
        // all state and restarts the quiet-after-join window.
        if (conn != connection) {
            // Entrou em outro mundo/sessão: zera tudo (e silencia as barras já vivas no join).
            connection = conn;
            joinedAt = now;
            seen.clear();
            permanent.clear();
            lastIntro.clear();
            card = null;
        }

        for (LerpingBossEvent e : events.values()) {
            Seen before = seen.get(e.getId());
            // Once a bar is seen dying it stays dying until it leaves the map, because the entity
            // may vanish before the bar does.
            boolean dying = (before != null && before.dying()) || bossIsDying(client, e.getName());
            // Peak progress over the bar's life. A bar that ends near zero only counts as a defeat
            // if it once reached 0.25.
            float highest = Math.max(before == null ? 0f : before.highest(), e.getProgress());
            seen.put(e.getId(), new Seen(e.getName(), e.getProgress(), highest, dying));
            // Only the first sighting of a bar id goes on to the intro checks; later ticks just
            // refresh its record.
            if (before != null) {
                continue;
            }
            // Keyed by rendered text, so bars showing the same name share one cooldown and one
            // silencing.
            String key = e.getName().getString();

            // Names first seen within 3000 ms of joining get neither intro nor defeat for the rest
            // of this connection.
            if (now - joinedAt < QUIET_AFTER_JOIN_MS) {
                permanent.add(key);
                continue;
            }
            if (permanent.contains(key)) {
                continue;
            }
            // Recorrência com cooldown por nome.
            if (now - lastIntro.getOrDefault(key, -SAME_NAME_COOLDOWN_MS) >= SAME_NAME_COOLDOWN_MS) {
                lastIntro.put(key, now);
                intro(e, now);
            }
        }

        // Barras que saíram do mapa: se o chefe morreu (ou quase), derrota.
        var it = seen.entrySet().iterator();
        while (it.hasNext()) {
            var ent = it.next();
            if (!events.containsKey(ent.getKey())) {
                Seen s = ent.getValue();
                // Morte vista (dying) é decisiva; senão, o fim da barra deve ter chegado perto de
                // zero (cobre quem só deleta a barra sem mandar 0 antes). Barra que some "no meio"
                // não conta.
                if ((s.dying() || (s.progress() <= 0.05f && s.highest() >= 0.25f))
                        && !permanent.contains(s.name().getString())) {
                    defeat(client, s.name(), now);
                }
                // Removed in every case, so a returning id counts as a new bar.
                it.remove();
            }
        }
    }

    /** Há mob de mesmo nome (renderizado no cliente) em morte? Captura a morte antes da barra sumir. */
    private static boolean bossIsDying(Minecraft client, Component name) {
        if (client.level == null) {
            return false;
        }
        String wanted = name.getString();
        for (Entity entity : client.level.entitiesForRendering()) {
            // Any dying living entity with the same display text counts, not only the bar's own
            // boss.
            if (entity instanceof LivingEntity living && living.isDeadOrDying()) {
                if (living.getDisplayName().getString().equals(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ----------------------------------------------------------------- apresentação / derrota

    private static void intro(LerpingBossEvent e, long now) {
        // Cor da barra, clareada; branco quando a cor não tem valor.
        TextColor text = TextColor.fromLegacyFormat(e.getColor().getFormatting());
        // fromLegacyFormat gives null for a format without colour; that falls back to white.
        int color = brighten(text == null ? 0xFFFFFF : text.getValue());

        // Epíteto: chave irmã da chave do nome da barra. Nome sem chave de tradução, ou chave sem
        // tradução, deixa o epíteto vazio.
        Component subtitle = Component.empty();
        if (e.getName().getContents() instanceof TranslatableContents t) {
            // The empty fallback leaves the subtitle empty when no translation exists; drawCard
            // then drops the epithet row.
            subtitle = Component.translatableWithFallback("epithet.brilemex_bossintros." + t.getKey(), "");
        }

        // Replaces whatever card is showing, a defeat card included.
        card = new Card(Component.translatable("kicker.brilemex_bossintros.intro"),
                e.getName(), subtitle, color, now, INTRO_MS, true);
    }

    private static void defeat(Minecraft client, Component name, long now) {
        card = new Card(Component.translatable("kicker.brilemex_bossintros.defeat"),
                Component.translatable("title.brilemex_bossintros.defeat", name), Component.empty(),
                0xFFD84A, now, DEFEAT_MS, false);
        // Som de conquista (UI) no fim.
        client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 0.8f));
    }

    /** Leva cada canal 1/5 do caminho até o branco, para o texto ler num fundo escuro. */
    private static int brighten(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // Integer division: 0x0000FF becomes 0x3333FF (0+255/5=51), and 255 stays 255.
        r += (255 - r) / 5;
        g += (255 - g) / 5;
        b += (255 - b) / 5;
        // No alpha byte; callers OR it in.
        return (r << 16) | (g << 8) | b;
    }

    // ----------------------------------------------------------------- compositor

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private static float ease(float v) {
        // Ease-out cubic: 0 gives 0, 1 gives 1, 0.5 gives 0.875.
        return 1f - (1f - v) * (1f - v) * (1f - v);
    }

    /**
     * Tarjas pretas de letterbox em cima e embaixo (12% da altura), animadas na entrada e na saída;
     * só para faixas com letterbox.
     */
    public static void drawBands(GuiGraphics g) {
        Card c = card;
        if (c == null || !c.letterbox()) {
            return;
        }
        long t = Util.getMillis() - c.start();
        if (t >= c.length()) {
            return;
        }
        // Grows over the first 450 ms and shrinks over the last 550 ms; with 4200 ms the bands are
        // full from 450 to 3650 ms.
        float a = Math.min(ease(clamp(t / 450f)), ease(clamp((c.length() - t) / 550f)));
        // E.g. a 240-high screen gives bands of up to 29 px.
        int band = Math.round(g.guiHeight() * 0.12f * a);
        if (band > 0) {
            g.fill(0, 0, g.guiWidth(), band, 0xFF000000);
            g.fill(0, g.guiHeight() - band, g.guiWidth(), g.guiHeight(), 0xFF000000);
        }
    }

    /** Faixinha + título, chamada e epíteto da faixa em exibição; descarta a faixa quando ela acaba. */
    public static void drawCard(GuiGraphics g) {
        Card c = card;
        if (c == null) {
            return;
        }
        long t = Util.getMillis() - c.start();
        if (t >= c.length()) {
            // Only drawCard drops an expired card; drawBands just stops drawing it.
            card = null;
            return;
        }
        Minecraft client = Minecraft.getInstance();
        // Entrance starts 250 ms after the card does and lasts 600 ms; the exit is linear over the
        // last 600 ms.
        float in = ease(clamp((t - 250L) / 600f));
        float a = Math.min(in, clamp((c.length() - t) / 600f));
        // Keeps the alpha byte at 8 or more; the font renderer treats an alpha under 4 as opaque.
        if (a < 0.03f) {
            return;
        }
        int alpha = Math.round(a * 255f) << 24;
        int cx = g.guiWidth() / 2;
        int cy = Math.round(g.guiHeight() * 0.34f);

        int titleW = client.font.width(c.title());
        // Fits 86% of the width, capped at 3.2; max(1, ...) guards an empty title. E.g. width 400
        // and titleW 100 give 3.44, capped to 3.2.
        float scale = Math.min(3.2f, (g.guiWidth() * 0.86f) / Math.max(1, titleW));
        // Goes from 1.1 down to 1.0 as the entrance completes.
        scale *= 1.1f - 0.1f * in; // settle: começa um pouco maior e assenta ao final da entrada

        // Faixinha translúcida atrás do nome, com bordas mais claras em cima e embaixo.
        int shade = Math.round(a * 0x70) << 24;
        int top = cy - Math.round(6 * scale) - 18;
        int bottom = cy + Math.round(6 * scale) + (c.subtitle().getString().isEmpty() ? 8 : 24);
        g.fill(0, top, g.guiWidth(), bottom, shade);
        g.fill(0, top - 4, g.guiWidth(), top, Math.round(a * 0x38) << 24);
        g.fill(0, bottom, g.guiWidth(), bottom + 4, Math.round(a * 0x38) << 24);

        // Título no centro, em escala, com um fio abaixo que cresce na entrada.
        g.pose().pushPose();
        g.pose().translate(cx, cy, 0);
        g.pose().scale(scale, scale, 1f);
        g.drawString(client.font, c.title(), -titleW / 2, -4, alpha | c.color(), true);
        g.pose().popPose();
        // Underline matches the scaled title width, capped at 86% of the screen, and grows with
        // the entrance.
        int lineW = Math.round(Math.min(titleW * scale, g.guiWidth() * 0.86f) * in);
        int lineY = cy + Math.round(6 * scale);
        g.fill(cx - lineW / 2, lineY, cx + lineW / 2, lineY + 1, alpha | c.color());

        // Caixa-alta espaçada acima...
        Component kicker = spaced(c.kicker());
        g.drawCenteredString(client.font, kicker, cx, cy - Math.round(6 * scale) - 12, alpha | 0xC8C8C8);
        // ...e o epíteto em itálico, centralizado abaixo do fio.
        if (!c.subtitle().getString().isEmpty()) {
            g.pose().pushPose();
            g.pose().translate(cx, lineY + 7, 0);
            g.pose().scale(1.25f, 1.25f, 1f);
            g.drawCenteredString(client.font, c.subtitle().copy().withStyle(ChatFormatting.ITALIC), 0, 0,
                    alpha | 0xE6E6E6);
            g.pose().popPose();
        }
    }

    /** Letras em caixa-alta (Locale.ROOT) separadas por espaço. */
    private static Component spaced(Component text) {
        // Locale.ROOT keeps the uppercasing the same in every player locale.
        String s = text.getString().toUpperCase(Locale.ROOT);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0) {
                b.append(' ');
            }
            b.append(s.charAt(i));
        }
        return Component.literal(b.toString());
    }
}
