// Stand-in for Minecraft's AnvilMenu: base (0), material (1) and result (2) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class AnvilMenu extends ItemCombinerMenu {
    public AnvilMenu(int containerId, Inventory inventory) {
        // No synced values here; Minecraft's AnvilMenu syncs the repair cost.
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(3);
        addSlot(new Slot(container, 0, 27, 47));
        addSlot(new Slot(container, 1, 76, 47));
        addSlot(new Slot(container, 2, 134, 47));
        addStandardInventorySlots(inventory, 8, 84);
    }
}
