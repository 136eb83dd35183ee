// Stand-in for Minecraft's GrindstoneMenu: two inputs (0, 1) and the result (2) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class GrindstoneMenu extends AbstractContainerMenu {
    public GrindstoneMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(3);
        addSlot(new Slot(container, 0, 49, 19));
        addSlot(new Slot(container, 1, 49, 40));
        // Plain slot: nothing fills the result here, unlike the game.
        addSlot(new Slot(container, 2, 129, 34));
        addStandardInventorySlots(inventory, 8, 84);
    }
}
