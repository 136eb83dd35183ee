// Stand-in for Minecraft's AnvilScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

public class AnvilScreen extends ItemCombinerScreen<AnvilMenu> {
    public AnvilScreen(AnvilMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The name field takes no typing here, unlike the game's edit box.
        super.renderBg(graphics, partialTick, mouseX, mouseY);
        // The name field.
        graphics.fill(leftPos + 59, topPos + 20, leftPos + 169, topPos + 36, 0xFF000000);
    }
}
