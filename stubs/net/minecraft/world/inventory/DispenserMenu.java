// Stand-in for Minecraft's DispenserMenu: a 3x3 grid above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class DispenserMenu extends AbstractContainerMenu {
    public DispenserMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(9);
        addGrid(container, 0, 3, 3, 62, 17);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
