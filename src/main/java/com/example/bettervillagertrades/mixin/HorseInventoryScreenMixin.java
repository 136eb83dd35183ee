/*
 * Adds the mount panel and stats card inside the horse screen's background pass. The injection
 * runs just before the mount model is drawn, so the vanilla background lies under the panel and
 * the model lies over it. When the screen is not overhauled, nothing is added.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the mount panel and stats card beneath the mount's model, without cancelling renderBg.
 */
@Mixin(HorseInventoryScreen.class)
public abstract class HorseInventoryScreenMixin {

    /**
     * Shadowed from the screen so the stats card can read the mount and the chest width; both are
     * only read here.
     */
    @Shadow @Final private AbstractHorse horse;
    @Shadow @Final private int inventoryColumns;

    /**
     * Targets the call to renderEntityInInventoryFollowsMouse by its full descriptor, so a change
     * to that signature leaves the injection without a target.
     */
    @Inject(method = "renderBg", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;renderEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphics;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    private void onBeforeMountModel(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>)(Object)this;
        if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        BetterGuiRenderer.renderMountBg(guiGraphics, self, horse, inventoryColumns,
            acc.getLeftPos(), acc.getTopPos(), acc.getImageWidth(), acc.getImageHeight());
    }
}
