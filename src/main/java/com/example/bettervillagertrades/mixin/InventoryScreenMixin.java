/*
 * Themes the player inventory in the two draw steps the game calls in order. During renderBg the
 * panel is drawn just before the player model. renderLabels is replaced outright by the renderer's
 * single label, drawn at the title position. When the renderer reports the screen is not
 * overhauled, both steps return at once and vanilla drawing goes on unchanged.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * InventoryScreen declares its own renderLabels, so AbstractContainerScreenMixin does not reach its
 * label; both the panel and the label are replaced here.
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin {

    // Draw the panel just before the player model, so the model stays on top of it.
    @Inject(method = "renderBg", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;renderEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphics;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    private void onBeforePlayerModel(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        InventoryScreen self = (InventoryScreen)(Object)this;
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        // Not cancelled: vanilla renderBg has already drawn its background here and goes on to
        // draw the model after this returns.
        BetterGuiRenderer.renderInventoryBg(guiGraphics, self,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
    }

    @Inject(method = "renderLabels", at = @At("HEAD"), cancellable = true)
    private void onRenderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        InventoryScreen self = (InventoryScreen)(Object)this;
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        // The font comes from the client instance because the mixin holds no font field. The label
        // is placed at the title label position, and no inventory caption is drawn.
        BetterGuiRenderer.drawInventoryLabel(guiGraphics, Minecraft.getInstance().font, self,
            acc.getTitleLabelX(), acc.getTitleLabelY());
        ci.cancel();
    }
}
