// Stand-in for the game client's start, run by the loader once the mod is loaded: a player with
// emeralds in front of a villager opens its trade screen, then a chest; each frame is written to run/
// as a PNG and the text it shows is printed.
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

public class Main {
    /**
     * The arguments are ignored; Minecraft's client Main parses them for options such as the game
     * directory and the user name.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft(new File("run"));
        Player player = new Player("Steve");
        player.getInventory().add(new ItemStack(Items.EMERALD, 40));
        Villager villager = new Villager();
        villager.setPos(0.0, 0.0, 2.0);
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD), 0, 16));
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD, 3), ItemStack.EMPTY, new ItemStack(Items.BREAD, 6), 0, 12));
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant("Sharpness III");
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD, 24), ItemStack.EMPTY, sword, 0, 3));
        ClientLevel level = new ClientLevel();
        level.addEntity(villager);
        minecraft.joinWorld(player, level);

        MerchantMenu menu = new MerchantMenu(1, player.getInventory());
        menu.setOffers(villager.getOffers());
        menu.setShowProgressBar(true);
        minecraft.setScreen(new MerchantScreen(menu, player.getInventory(), villager.getDisplayName()));
        show(minecraft, "trade-screen.png");
        minecraft.screen.onClose();

        minecraft.setScreen(new ContainerScreen(new ChestMenu(2, player.getInventory(), 3), player.getInventory(),
                Component.translatable("container.chest")));
        show(minecraft, "chest-screen.png");
    }

    private static void show(Minecraft minecraft, String fileName) throws IOException {
        GuiGraphics frame = minecraft.renderFrame(0, 0);
        File file = new File(minecraft.gameDirectory, fileName);
        ImageIO.write(frame.image(), "png", file);
        System.out.println(minecraft.screen.getClass().getSimpleName() + " -> " + file);
        for (GuiGraphics.DrawnText text : frame.texts) {
            System.out.println("  " + text.text());
        }
    }
}
