// Stand-in for Minecraft's StonecutterMenu: input (0) and result (1) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class StonecutterMenu extends AbstractContainerMenu {
    public StonecutterMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(2);
        addSlot(new Slot(container, 0, 20, 33));
        // Plain slot; the game fills it from the chosen recipe.
        addSlot(new Slot(container, 1, 143, 33));
        addStandardInventorySlots(inventory, 8, 84);
    }
}
