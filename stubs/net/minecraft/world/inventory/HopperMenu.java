// Stand-in for Minecraft's HopperMenu: five hopper slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class HopperMenu extends AbstractContainerMenu {
    public HopperMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(5);
        addGrid(container, 0, 5, 1, 44, 20);
        addStandardInventorySlots(inventory, 8, 51);
    }
}
