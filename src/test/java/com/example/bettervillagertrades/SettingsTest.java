/*
 * Drives the settings screen with clicks and checks the config file it writes. The tests cover
 * opening settings from chest and trade screens and returning to the same screen instance. They
 * also cycle the themes, flip every toggle, and check whether the file is read, rewritten or
 * ignored on a fresh start. PX and PY are the top-left of the settings panel, and every click is
 * an offset from them.
 */
package com.example.bettervillagertrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.client.gui.BetterGuiSettingsScreen;

import java.nio.file.Files;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameTestBase {
    private static final int PX = 285;
    private static final int PY = 145;

    @Test
    void settingsOpenFromTradeAndChestScreensCycleThemesFlipTogglesAndReturn() throws Exception {
        Screen chest = new ContainerScreen(new ChestMenu(2, player.getInventory(), 3), player.getInventory(), Component.translatable("container.chest"));
        mc.setScreen(chest);
        mc.screen.mouseClicked(10, 460, 0);
        assertInstanceOf(BetterGuiSettingsScreen.class, mc.screen);
        // Closing the settings screen hands back the very same chest instance, not a new screen.
        mc.screen.keyPressed(256, 0, 0);
        assertSame(chest, mc.screen);

        ModConfig.get().toggleFavorite("emerald->bread");
        openTrades(new Villager(), true);
        Screen trades = mc.screen;
        mc.screen.mouseClicked(20, 460, 0);
        assertInstanceOf(BetterGuiSettingsScreen.class, mc.screen);
        String shown = frame();
        assertTrue(shown.contains("Theme: Obsidian Slate") && shown.contains("Pinned trades: 1"), shown);
        for (String theme : new String[] {"Arcane Indigo", "Emerald Forest", "Crimson Forge", "Obsidian Slate"}) {
            // Each click at (305, 190) moves one theme on, so four clicks run the whole cycle back
            // to Obsidian Slate.
            mc.screen.mouseClicked(PX + 20, PY + 45, 0);
            assertTrue(frame().contains("Theme: " + theme), theme);
        }

        String[] toggles = {"Camera", "Traders", "Mounts", "Blocks", "Chests", "Inventory"};
        for (int i = 0; i < 6; i++) {
            // Toggles sit in two columns 131 apart and rows 24 apart, so i = 3 is the second
            // column of the second row, at (436, 239).
            mc.screen.mouseClicked(PX + 20 + (i % 2) * 131, PY + 70 + (i / 2) * 24, 0);
            // Each click saves at once, so the file holds i + 1 false values. split with limit -1
            // keeps a trailing empty piece, which keeps the count right when the last match ends
            // the text.
            assertEquals(i + 1, Files.readString(CONFIG_FILE).split(": false", -1).length - 1, toggles[i]);
        }
        shown = frame();
        for (String toggle : toggles) {
            assertTrue(shown.contains(toggle + ": OFF"), shown);
        }
        restartConfig();
        ModConfig saved = ModConfig.get();
        assertFalse(saved.cinematicVillagerCamera || saved.enableMerchantGui || saved.enableMountGui
                || saved.enableWorkstationGuis || saved.enableStorageGuis || saved.enableInventoryGui);

        // The back button at (385, 310) returns the same trade screen instance.
        mc.screen.mouseClicked(PX + 100, PY + 165, 0);
        assertSame(trades, mc.screen);
    }

    @Test
    void configFileIsWrittenWithDefaultsAndReadBackOnTheNextStart() throws Exception {
        ModConfig defaults = ModConfig.get();
        assertTrue(Files.readString(CONFIG_FILE).contains("\"theme\": \"OBSIDIAN_SLATE\""));
        defaults.cycleTheme();
        defaults.enableMountGui = false;
        // The plain field write saves nothing by itself; it reaches the file because
        // toggleFavorite, called after it, writes the config.
        defaults.toggleFavorite("emerald->bread");

        restartConfig();
        ModConfig loaded = ModConfig.get();
        assertNotSame(defaults, loaded);
        assertEquals(ModConfig.GuiTheme.ARCANE_INDIGO, loaded.getTheme());
        assertFalse(loaded.enableMountGui);
        assertTrue(loaded.isFavorite("emerald->bread"));
    }

    @Test
    void emptyOrBrokenFileGivesDefaultsOnlyTheEmptyOneIsOverwrittenAndUnknownThemeGivesObsidianSlate() throws Exception {
        Files.createDirectories(CONFIG_FILE.getParent());
        // An empty file and a cut-off JSON file both give defaults, but only the empty file is
        // rewritten with them; the broken one keeps its text.
        for (String content : new String[] {"", "{\"enableMountGui\": false, \"theme\": "}) {
            Files.writeString(CONFIG_FILE, content);
            restartConfig();
            assertTrue(ModConfig.get().enableMountGui, content);
            assertEquals(content.isEmpty(), Files.readString(CONFIG_FILE).contains("\"enableMountGui\": true"), content);
        }

        Files.writeString(CONFIG_FILE, "{\"theme\": \"NEON\"}");
        restartConfig();
        assertEquals(ModConfig.GuiTheme.OBSIDIAN_SLATE, ModConfig.get().getTheme());
    }
}
