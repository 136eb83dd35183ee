// Stand-in for Minecraft's AbstractFurnaceScreen: the furnace, blast furnace and smoker panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

public abstract class AbstractFurnaceScreen<T extends AbstractFurnaceMenu> extends AbstractContainerScreen<T> {
    public AbstractFurnaceScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        renderPlainPanel(graphics);
        // The cooking arrow, filled as far as the smelting has gone.
        int progress = (int) (24 * menu.getBurnProgress());
        // The burning flame is not drawn here, unlike the game's furnace screen.
        graphics.fill(leftPos + 79, topPos + 34, leftPos + 79 + progress, topPos + 50, 0xFFFFFFFF);
    }
}
