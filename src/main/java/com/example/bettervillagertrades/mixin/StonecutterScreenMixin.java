/*
 * Draws the overhauled stonecutter background inside vanilla renderBg, just before it calls
 * isScrollBarActive, for screens that BetterGuiRenderer reports as overhauled.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.StonecutterScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StonecutterScreen.class)
public abstract class StonecutterScreenMixin {

    /**
     * The callback never cancels, so vanilla drawing from the isScrollBarActive call onward
     * appears over the new background.
     */
    @Inject(method = "renderBg", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/screens/inventory/StonecutterScreen;isScrollBarActive()Z"))
    private void onBeforeRecipeGrid(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        StonecutterScreen self = (StonecutterScreen)(Object)this;
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        BetterGuiRenderer.renderStonecutterBg(guiGraphics, self,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
    }
}
