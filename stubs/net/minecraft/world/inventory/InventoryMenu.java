// Stand-in for Minecraft's InventoryMenu: craft result (0), 2x2 grid (1-4), armour (5-8), main
// inventory (9-35), hotbar (36-44), offhand (45).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0, 0);
        SimpleContainer crafting = new SimpleContainer(5);
        // Shares the grid's container and no recipe fills it, unlike the game.
        addSlot(new Slot(crafting, 4, 154, 28));
        addGrid(crafting, 0, 2, 2, 98, 18);
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(inventory, 40, 77, 62));
    }
}
