/*
 * Builds a fresh test client and gives tests shared helpers. Before each test it resets the config
 * state, starts a new client in a fixed game directory and joins a player to an empty level.
 * openTrades puts a trade screen up with the merchant's offers, and frame renders one frame and
 * returns its text. Config reloads go through restartConfig.
 */
package com.example.bettervillagertrades;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.BeforeEach;

/**
 * A fresh client per test, as after a restart: the mod is already loaded by the session listener,
 * the config file is gone, and a player stands in an empty level.
 */
public abstract class GameTestBase {
    protected static final File GAME_DIR = new File("target/test-game");
    /**
     * The config file inside the test game directory, which tests read to check what was saved.
     */
    protected static final Path CONFIG_FILE = GAME_DIR.toPath().resolve("config/bettervillagertrades.json");

    protected Minecraft mc;
    protected Player player;
    protected ClientLevel level;

    @BeforeEach
    void startClient() throws Exception {
        // Deleting the file before the reset makes the next ModConfig.get() start from defaults
        // instead of the previous test's saved values.
        Files.deleteIfExists(CONFIG_FILE);
        restartConfig();
        // This static flag outlives each test, so it is cleared here.
        BetterMerchantScreen.isTrading = false;
        mc = new Minecraft(GAME_DIR);
        player = new Player("Steve");
        level = new ClientLevel();
        mc.joinWorld(player, level);
    }

    /** Forgets the loaded config, so the next ModConfig.get() reads the file as on a new start. */
    protected static void restartConfig() throws Exception {
        // Uses reflection on the private static field named instance, so renaming that field
        // breaks every test that restarts the config.
        var instance = ModConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static MerchantOffer offer(Item cost, int count, Item result, int resultCount, int uses, int maxUses) {
        // Builds an offer with a single cost item; the second cost slot is always empty.
        return new MerchantOffer(new ItemStack(cost, count), ItemStack.EMPTY, new ItemStack(result, resultCount), uses, maxUses);
    }

    /** Opens the merchant's trade screen as the game does, with a level bar for villagers. */
    protected MerchantMenu openTrades(AbstractVillager merchant, boolean showProgressBar) {
        MerchantMenu menu = new MerchantMenu(1, player.getInventory());
        // Offers and the progress bar flag are set before setScreen, so the screen is built from
        // an already filled menu.
        menu.setOffers(merchant.getOffers());
        menu.setShowProgressBar(showProgressBar);
        mc.setScreen(new MerchantScreen(menu, player.getInventory(), merchant.getDisplayName()));
        return menu;
    }

    /** Renders one frame with the mouse at the given point and returns the text it shows, one string per line. */
    protected String frame(int mouseX, int mouseY) {
        GuiGraphics graphics = mc.renderFrame(mouseX, mouseY);
        return graphics.texts.stream().map(GuiGraphics.DrawnText::text).collect(Collectors.joining("\n"));
    }

    protected String frame() {
        return frame(-1, -1);
    }
}
