/*
 * Draws the overhauled cartography table background inside vanilla renderBg, just before its first
 * getSlot call on the menu, for screens that BetterGuiRenderer reports as overhauled.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CartographyTableScreen.class)
public abstract class CartographyTableScreenMixin {

    /**
     * The callback does not cancel, so vanilla renderBg carries on afterwards and the rest of its
     * drawing lands on top of the new background.
     */
    @Inject(method = "renderBg", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/CartographyTableMenu;getSlot(I)Lnet/minecraft/world/inventory/Slot;", ordinal = 0))
    private void onBeforeMapPreview(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        CartographyTableScreen self = (CartographyTableScreen)(Object)this;
        // Screens that are not overhauled get only the vanilla drawing.
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        BetterGuiRenderer.renderCartographyBg(guiGraphics, self,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
    }
}
