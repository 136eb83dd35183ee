// Stand-in for Minecraft's AbstractContainerMenu: an open container's slots and synced values.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    /** The values the server syncs to the open menu, set with setData. */
    protected final int[] data;

    protected AbstractContainerMenu(int containerId, int dataCount) {
        this.containerId = containerId;
        this.data = new int[dataCount];
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** Adds rows of slots for the container's slots from first on, 18 pixels apart. */
    protected void addGrid(Container container, int first, int columns, int rows, int x, int y) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                addSlot(new Slot(container, first + row * columns + column, x + column * 18, y + row * 18));
            }
        }
    }

    /** The player's 27 main slots, then the hotbar below them. */
    protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
        addGrid(inventory, 9, 9, 3, x, y);
        addGrid(inventory, 0, 9, 1, x, y + 58);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public void setData(int id, int value) {
        data[id] = value;
    }
}
