/*
 * Takes over the enchanting table's background draw whenever the renderer reports the screen as
 * overhauled. It draws the themed base, then the option cards on top of it, and then cancels so
 * the vanilla background body never runs.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the enchanting table's background. The option cards are only drawn over the table's own
 * option buttons, so clicks still reach those.
 */
@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin {

    @Inject(method = "renderBg", at = @At("HEAD"), cancellable = true)
    private void onRenderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        EnchantmentScreen self = (EnchantmentScreen)(Object)this;
        // Returning without cancelling leaves the vanilla table in place.
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        // The base is drawn before the options so the cards sit over it, and the options also
        // receive the current mouse position.
        BetterGuiRenderer.renderEnchantmentBaseBg(guiGraphics, self,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
        BetterGuiRenderer.renderEnchantmentOptions(guiGraphics, self, acc.getLeftPos(), acc.getTopPos(), mouseX, mouseY);
        // Cancelling at HEAD skips the whole vanilla renderBg body for this frame.
        ci.cancel();
    }
}
