// Stand-in for Minecraft's ClickType: how a slot is clicked.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Only two of the game's seven click types.
     */
    PICKUP, QUICK_MOVE
}
