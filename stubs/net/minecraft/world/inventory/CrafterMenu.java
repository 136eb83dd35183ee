// Stand-in for Minecraft's CrafterMenu: the 3x3 grid (0-8), the player's inventory, then the result (45).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CrafterMenu extends AbstractContainerMenu {
    public CrafterMenu(int containerId, Inventory inventory) {
        // One data value; the game's menu also holds nine slot states.
        super(containerId, 1);
        SimpleContainer container = new SimpleContainer(10);
        addGrid(container, 0, 3, 3, 26, 17);
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(container, 9, 134, 35));
    }

    /** Data 0: 1 while the crafter has a redstone signal. */
    public boolean isPowered() {
        return data[0] == 1;
    }
}
