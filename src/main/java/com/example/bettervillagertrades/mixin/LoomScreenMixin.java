/*
 * Draws the overhauled loom background part-way through vanilla renderBg for screens that
 * BetterGuiRenderer reports as overhauled, then lets vanilla continue.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.LoomScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoomScreen.class)
public abstract class LoomScreenMixin {

    // Draw the loom background just before renderBg reads the banner slot.
    @Inject(method = "renderBg", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/inventory/LoomMenu;getBannerSlot()Lnet/minecraft/world/inventory/Slot;"))
    private void onBeforeLoomWidgets(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // No ordinal is given, so the callback runs at every getBannerSlot call in renderBg. It
        // does not cancel, so the vanilla drawing that follows appears over the new background.
        LoomScreen self = (LoomScreen)(Object)this;
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        BetterGuiRenderer.renderLoomBg(guiGraphics, self,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
    }
}
