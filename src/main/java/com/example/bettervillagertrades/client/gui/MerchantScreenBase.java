/*
 * Sends each mouse click, key press and typed character to the subclass's handle method first, and
 * lets the container screen's own handling run only when that method returns false. The static
 * helpers pass straight through to the game's clock, camera angles and position, GUI pose, shift
 * state and the outline drawing of BetterGuiRenderer. Subclasses reach all of these by the names
 * declared here.
 */
package com.example.bettervillagertrades.client.gui;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Base of the trade screen. It extends AbstractContainerScreen rather than MerchantScreen, so the
 * screen-open listener leaves it alone and the settings screen can hand back this same instance.
 * Mouse, key and character input reach the handle methods first; when they return false the
 * normal screen handling runs.
 */
public abstract class MerchantScreenBase extends AbstractContainerScreen<MerchantMenu> {

    protected MerchantScreenBase(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * Return true only when the click was consumed, since true keeps it from reaching the
     * container screen's slots and widgets.
     */
    protected abstract boolean handleMouseClick(double mouseX, double mouseY, int button);

    protected abstract boolean handleKeyPressed(int keyCode);

    protected abstract boolean handleCharTyped(char ch);

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The || short-circuits, so a true from the handler skips super entirely and the vanilla
        // slot handling never sees that click.
        return handleMouseClick(mouseX, mouseY, button) || super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return handleKeyPressed(keyCode) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return handleCharTyped(codePoint) || super.charTyped(codePoint, modifiers);
    }

    protected static long nowMillis() {
        return Util.getMillis();
    }

    protected static void drawOutline(GuiGraphics g, int x, int y, int width, int height, int color) {
        BetterGuiRenderer.drawOutline(g, x, y, width, height, color);
    }

    protected static Vec3 getCameraPos(Camera camera) {
        return camera.getPosition();
    }

    protected static float getCameraYRot(Camera camera) {
        return camera.getYRot();
    }

    protected static float getCameraXRot(Camera camera) {
        return camera.getXRot();
    }

    /**
     * Scales what is drawn next about (x, y), so an item drawn at 0, 0 lands there. The GUI pose is
     * two-dimensional, so z plays no part.
     */
    protected static void pushScaledItem(GuiGraphics g, float x, float y, float z, float scale) {
        // Translate comes before scale so scaling happens about (x, y): with scale 0.5 at (100,
        // 40), an item point at (16, 16) lands at (108, 48). Each push must be matched by
        // popScaledItem, or later drawing stays scaled.
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale);
    }

    protected static void popScaledItem(GuiGraphics g) {
        g.pose().popMatrix();
    }

    protected void renderHoveredItemTooltip(GuiGraphics g, ItemStack stack, int mouseX, int mouseY) {
        g.renderComponentTooltip(font, getTooltipFromItem(minecraft, stack), mouseX, mouseY);
    }

    protected static boolean isShiftDown() {
        return hasShiftDown();
    }

    protected static boolean isMerchantEntity(Entity entity) {
        // Only Villager counts here; a WanderingTrader is reported by isWanderingTraderEntity
        // instead.
        return entity instanceof Villager;
    }

    protected static boolean isWanderingTraderEntity(Entity entity) {
        return entity instanceof WanderingTrader;
    }
}
