// Stand-in for Minecraft's SmithingMenu: template (0), base (1), material (2) and result (3) above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(4);
        addGrid(container, 0, 3, 1, 8, 48);
        // Plain slot: nothing forges the result here, unlike the game.
        addSlot(new Slot(container, 3, 98, 48));
        addStandardInventorySlots(inventory, 8, 84);
    }
}
