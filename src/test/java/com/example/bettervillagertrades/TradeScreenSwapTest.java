/*
 * Opens a villager's trades and checks that the screen the game opens is replaced by
 * BetterMerchantScreen, sharing the same menu and title. It then checks that the vanilla
 * MerchantScreen is kept when mc.player is null or when the config's enableMerchantGui is false.
 */
package com.example.bettervillagertrades;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TradeScreenSwapTest extends GameTestBase {

    @Test
    void villagerTradeScreenIsSwappedForTheModsScreenUnlessTradersIsOff() {
        Villager villager = new Villager();
        villager.getOffers().add(offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16));
        villager.getOffers().add(offer(Items.EMERALD, 3, Items.BREAD, 6, 0, 12));

        MerchantMenu menu = openTrades(villager, true);
        BetterMerchantScreen screen = assertInstanceOf(BetterMerchantScreen.class, mc.screen);
        assertSame(menu, screen.getMenu());
        assertSame(villager.getDisplayName(), screen.getTitle());
        String shown = frame();
        // "2 offers" counts the two offers added above.
        assertTrue(shown.contains("TRADES") && shown.contains("2 offers"), shown);

        // With no player the swap is skipped, even for a screen passed straight to setScreen.
        mc.player = null;
        mc.setScreen(new MerchantScreen(menu, player.getInventory(), villager.getDisplayName()));
        assertInstanceOf(MerchantScreen.class, mc.screen);

        mc.player = player;
        // With the flag off, openTrades also leaves the vanilla screen in place.
        ModConfig.get().enableMerchantGui = false;
        openTrades(villager, true);
        assertInstanceOf(MerchantScreen.class, mc.screen);
    }
}
