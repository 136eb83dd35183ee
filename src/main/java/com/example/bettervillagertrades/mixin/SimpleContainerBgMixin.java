/*
 * Gives a set of vanilla container screens a shared overhauled background. When BetterGuiRenderer
 * reports a screen as overhauled, renderSimpleContainerBg draws the panel from the screen's left,
 * top, width and height, and the vanilla background is skipped.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.gui.screens.inventory.GrindstoneScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({
    CraftingScreen.class, CrafterScreen.class, BeaconScreen.class,
    AbstractFurnaceScreen.class, AnvilScreen.class, BrewingStandScreen.class,
    GrindstoneScreen.class, ContainerScreen.class, ShulkerBoxScreen.class,
    HopperScreen.class, DispenserScreen.class
})
public abstract class SimpleContainerBgMixin {

    // Injected at HEAD so the check runs before any vanilla drawing. If the screen is not
    // overhauled, the callback returns and vanilla renderBg runs unchanged.
    @Inject(method = "renderBg", at = @At("HEAD"), cancellable = true)
    private void onRenderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The cast holds because every listed class extends AbstractContainerScreen.
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>)(Object)this;
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        BetterGuiRenderer.renderSimpleContainerBg(guiGraphics, self,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
        // Cancelling skips the whole vanilla renderBg, so for these screens
        // renderSimpleContainerBg is the only background drawn.
        ci.cancel();
    }
}
