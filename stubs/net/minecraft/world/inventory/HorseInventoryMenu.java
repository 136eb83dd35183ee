// Stand-in for Minecraft's HorseInventoryMenu: saddle (0), armour (1), the chest's columns of three
// slots, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class HorseInventoryMenu extends AbstractContainerMenu {
    public HorseInventoryMenu(int containerId, Inventory inventory, int inventoryColumns) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(2 + inventoryColumns * 3);
        // Always active; the game's saddle and armour slots depend on the horse.
        addSlot(new Slot(container, 0, 8, 18));
        addSlot(new Slot(container, 1, 8, 36));
        addGrid(container, 2, inventoryColumns, 3, 80, 18);
        addStandardInventorySlots(inventory, 8, 84);
    }
}
