// Stand-in for Minecraft's BrewingStandMenu: bottles (0-2), ingredient (3), fuel (4); data 0 is the
// brewing time left in ticks and data 1 the fuel.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class BrewingStandMenu extends AbstractContainerMenu {
    public BrewingStandMenu(int containerId, Inventory inventory) {
        super(containerId, 2);
        SimpleContainer container = new SimpleContainer(5);
        addSlot(new Slot(container, 0, 56, 51));
        addSlot(new Slot(container, 1, 79, 58));
        addSlot(new Slot(container, 2, 102, 51));
        addSlot(new Slot(container, 3, 79, 17));
        addSlot(new Slot(container, 4, 17, 17));
        addStandardInventorySlots(inventory, 8, 84);
    }

    public int getBrewingTicks() {
        return data[0];
    }

    public int getFuel() {
        return data[1];
    }
}
