// Stand-in for Minecraft's HorseInventoryScreen: saddle and armour slots, the mount's model and, for
// a mount with a chest, its columns of slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HorseInventoryMenu;

public class HorseInventoryScreen extends AbstractContainerScreen<HorseInventoryMenu> {
    private final AbstractHorse horse;
    private final int inventoryColumns;

    public HorseInventoryScreen(HorseInventoryMenu menu, Inventory playerInventory, AbstractHorse horse, int inventoryColumns) {
        super(menu, playerInventory, horse.getDisplayName());
        this.horse = horse;
        this.inventoryColumns = inventoryColumns;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // inventoryColumns is kept but drives no drawing, unlike the game, which draws that many
        // chest columns.
        renderPlainPanel(graphics);
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 18, leftPos + 78, topPos + 70,
                17, 0.25F, mouseX, mouseY, horse);
    }
}
