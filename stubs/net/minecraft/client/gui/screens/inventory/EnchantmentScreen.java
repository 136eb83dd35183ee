// Stand-in for Minecraft's EnchantmentScreen: the table's three option buttons with their level costs.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    public EnchantmentScreen(EnchantmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        renderPlainPanel(graphics);
        for (int i = 0; i < 3; i++) {
            int x = leftPos + 60;
            int y = topPos + 14 + 19 * i;
            graphics.fill(x, y, x + 108, y + 19, 0xFF8E7A6B);
            if (menu.costs[i] > 0) {
                String cost = String.valueOf(menu.costs[i]);
                graphics.drawString(font, cost, x + 106 - font.width(cost), y + 9, 0xFF80FF20);
            }
        }
    }

    /** A click on an option asks the server to enchant with it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (int i = 0; i < 3; i++) {
            double x = mouseX - (leftPos + 60);
            double y = mouseY - (topPos + 14 + 19 * i);
            // Any option with a cost is sent, whatever the player's levels or lapis; the game's
            // screen sends only when the menu accepts the click for that player.
            if (x >= 0 && y >= 0 && x < 108 && y < 19 && menu.costs[i] > 0) {
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, i);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
