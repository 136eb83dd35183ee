// Stand-in for Minecraft's CraftingMenu: the result (0) and the 3x3 grid (1-9) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(10);
        // Plain slot: no recipe fills it here, unlike the game.
        addSlot(new Slot(container, 9, 124, 35));
        addGrid(container, 0, 3, 3, 30, 17);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
