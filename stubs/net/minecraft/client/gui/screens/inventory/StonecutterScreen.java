// Stand-in for Minecraft's StonecutterScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.StonecutterMenu;

public class StonecutterScreen extends AbstractContainerScreen<StonecutterMenu> {
    public StonecutterScreen(StonecutterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        renderPlainPanel(graphics);
        // The scroll bar's thumb, greyed out while the recipe list fits.
        graphics.fill(leftPos + 119, topPos + 15, leftPos + 131, topPos + 30, isScrollBarActive() ? 0xFFE0E0E0 : 0xFF9A9A9A);
    }

    /** The stand-in has no recipes, so the recipe list never needs scrolling. */
    private boolean isScrollBarActive() {
        // Always false in this stub; Minecraft's StonecutterScreen turns the scroll bar on once
        // there are more than twelve recipes.
        return false;
    }
}
