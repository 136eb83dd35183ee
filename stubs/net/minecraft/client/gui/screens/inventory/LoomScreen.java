// Stand-in for Minecraft's LoomScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.LoomMenu;

public class LoomScreen extends AbstractContainerScreen<LoomMenu> {
    public LoomScreen(LoomMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        renderPlainPanel(graphics);
        // The banner preview, when a banner lies in its slot.
        if (menu.getBannerSlot().hasItem()) {
            // A flat white fill stands where the game renders the banner with its patterns.
            graphics.fill(leftPos + 141, topPos + 8, leftPos + 161, topPos + 48, 0xFFF0F0F0);
        }
    }
}
