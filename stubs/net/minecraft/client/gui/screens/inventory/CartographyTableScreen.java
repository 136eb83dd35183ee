// Stand-in for Minecraft's CartographyTableScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CartographyTableMenu;

public class CartographyTableScreen extends AbstractContainerScreen<CartographyTableMenu> {
    public CartographyTableScreen(CartographyTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws renderPlainPanel and a flat fill, where the game blits its texture and renders the
        // map itself.
        renderPlainPanel(graphics);
        // The map preview, when a map lies in the first slot.
        if (menu.getSlot(0).hasItem()) {
            graphics.fill(leftPos + 67, topPos + 13, leftPos + 133, topPos + 79, 0xFFD6C8A0);
        }
    }
}
