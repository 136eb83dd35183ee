// Stand-in for Minecraft's EnchantmentMenu: item (0) and lapis (1), with the three options' level
// costs and enchantment clues (-1: none).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class EnchantmentMenu extends AbstractContainerMenu {
    public final int[] costs = new int[3];
    /**
     * No level clues or enchantment seed here, unlike the game.
     */
    public final int[] enchantClue = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(2);
        addSlot(new Slot(container, 0, 15, 47));
        addSlot(new Slot(container, 1, 35, 47));
        addStandardInventorySlots(inventory, 8, 84);
    }

    public int getGoldCount() {
        return getSlot(1).getItem().getCount();
    }
}
