// Stand-in for Minecraft's ChestMenu: rows of nine container slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final int rows;

    public ChestMenu(int containerId, Inventory inventory, int rows) {
        super(containerId, 0);
        this.rows = rows;
        addGrid(new SimpleContainer(rows * 9), 0, 9, rows, 8, 18);
        addStandardInventorySlots(inventory, 8, 31 + rows * 18);
    }

    public int getRowCount() {
        return rows;
    }
}
