package dev.brilemex.bossintros.mixin;

import dev.brilemex.bossintros.BossIntros;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the intro card after all vanilla HUD layers have rendered.
 */
@Mixin(Gui.class)
abstract class HudMixin {

    /**
     * TAIL runs after the whole render body, so the card draws over every vanilla layer.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void brilemex_bossintros$card(GuiGraphics g, DeltaTracker delta, CallbackInfo ci) {
        BossIntros.watch(Minecraft.getInstance(),
                ((BossHealthOverlayAccessor) ((Gui) (Object) this).getBossOverlay()).brilemex_bossintros$events());
        // Paired with popPose below, so the z offset never leaks into later rendering.
        g.pose().pushPose();
        // Translate +z by (layerCount+1)*200 so the overlay sits in front of every HUD layer.
        g.pose().translate(0, 0, (((Gui) (Object) this).getLayerCount() + 1) * 200.0F);
        BossIntros.drawBands(g);
        BossIntros.drawCard(g);
        g.pose().popPose();
    }
}
