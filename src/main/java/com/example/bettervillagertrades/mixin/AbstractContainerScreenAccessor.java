/*
 * Exposes any container screen's panel origin, panel size, both label positions and inventory
 * caption. A screen cast to this interface answers these getters once the Mixin has been applied,
 * and each getter reads the field at the moment it is called.
 */
package com.example.bettervillagertrades.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the container screen's protected layout fields, so the renderer can place its panels and
 * labels where the vanilla ones would be.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

    /**
     * Each string must match the target field's name exactly, or the Mixin fails to apply.
     */
    @Accessor("leftPos")
    int getLeftPos();

    @Accessor("topPos")
    int getTopPos();

    @Accessor("imageWidth")
    int getImageWidth();

    @Accessor("imageHeight")
    int getImageHeight();

    @Accessor("titleLabelX")
    int getTitleLabelX();

    @Accessor("titleLabelY")
    int getTitleLabelY();

    @Accessor("inventoryLabelX")
    int getInventoryLabelX();

    @Accessor("inventoryLabelY")
    int getInventoryLabelY();

    @Accessor("playerInventoryTitle")
    Component getPlayerInventoryTitle();
}
