// Stand-in for Minecraft's SmithingScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SmithingMenu;

/**
 * Unlike the game's screen, passes its base no texture location.
 */
public class SmithingScreen extends ItemCombinerScreen<SmithingMenu> {
    public SmithingScreen(SmithingMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
