/*
 * Replaces the whole vanilla background of smithing screens that BetterGuiRenderer reports as
 * overhauled, using the screen position and size read through the accessor.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemCombinerScreen.class)
public abstract class ItemCombinerScreenMixin {

    /**
     * The mixin targets ItemCombinerScreen, so this runs for each of its subclasses; the
     * instanceof check limits the change to SmithingScreen.
     */
    @Inject(method = "renderBg", at = @At("HEAD"), cancellable = true)
    private void onRenderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        if ((Object) this instanceof SmithingScreen) {
            AbstractContainerScreen<?> self = (AbstractContainerScreen<?>)(Object)this;
            if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

            AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
            BetterGuiRenderer.renderSmithingBg(guiGraphics, self,
                acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
            // Cancelling at HEAD skips all of vanilla renderBg, so renderSmithingBg must draw
            // everything the background needs.
            ci.cancel();
        }
    }
}
