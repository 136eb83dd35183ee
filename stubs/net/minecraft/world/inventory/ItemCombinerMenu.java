// Stand-in for Minecraft's ItemCombinerMenu: the base of the anvil and smithing menus.
package net.minecraft.world.inventory;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected ItemCombinerMenu(int containerId, int dataCount) {
        // Adds no slots, unlike the game's.
        super(containerId, dataCount);
    }
}
