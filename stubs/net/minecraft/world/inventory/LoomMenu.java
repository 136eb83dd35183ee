// Stand-in for Minecraft's LoomMenu: banner (0), dye (1), pattern (2) and result (3) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class LoomMenu extends AbstractContainerMenu {
    public LoomMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(4);
        addSlot(new Slot(container, 0, 13, 26));
        addSlot(new Slot(container, 1, 33, 26));
        addSlot(new Slot(container, 2, 23, 45));
        // Plain slot: no banner is patterned into it, unlike the game.
        addSlot(new Slot(container, 3, 143, 57));
        addStandardInventorySlots(inventory, 8, 84);
    }

    public Slot getBannerSlot() {
        return getSlot(0);
    }
}
