// Stand-in for Minecraft's ShulkerBoxMenu: 27 box slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    public ShulkerBoxMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(27);
        // Plain slots; the game's refuse shulker boxes.
        addGrid(container, 0, 9, 3, 8, 18);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
