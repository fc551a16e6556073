/*
 * Gives mixin code read access to the boss overlay's private map of active boss bars, keyed by
 * UUID.
 */
package dev.brilemex.bossintros.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the vanilla boss-bar event map. */
@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    /**
     * Mixin generates this method's body at load time, and it returns the value of the overlay's
     * field named events.
     */
    @Accessor("events")
    Map<UUID, LerpingBossEvent> brilemex_bossintros$events();
}
