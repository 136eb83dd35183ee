// Stand-in for Minecraft's BeaconMenu: the payment slot above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class BeaconMenu extends AbstractContainerMenu {
    public BeaconMenu(int containerId, Inventory inventory) {
        // No synced values here; Minecraft's BeaconMenu syncs the level and both chosen effects.
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(1);
        addSlot(new Slot(container, 0, 136, 110));
        addStandardInventorySlots(inventory, 36, 137);
    }
}
