// Stand-in for Minecraft's CartographyTableMenu: map (0), material (1) and result (2) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CartographyTableMenu extends AbstractContainerMenu {
    public CartographyTableMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(3);
        addSlot(new Slot(container, 0, 15, 15));
        addSlot(new Slot(container, 1, 15, 52));
        // Plain slot: nothing computes the result here, unlike the game's menu.
        addSlot(new Slot(container, 2, 145, 39));
        addStandardInventorySlots(inventory, 8, 84);
    }
}
