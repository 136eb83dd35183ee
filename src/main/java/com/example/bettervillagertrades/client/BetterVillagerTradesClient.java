/*
 * Replaces the vanilla trading screen with BetterMerchantScreen as it opens, reusing the same menu
 * and title and the local player's inventory. register must run once on the client to attach the
 * listener. After that, each screen opening passes through onScreenOpen.
 */
package com.example.bettervillagertrades.client;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraftforge.client.event.ScreenEvent;

/**
 * Client-only wiring: swaps the vanilla trade screen for {@link BetterMerchantScreen}.
 */
public class BetterVillagerTradesClient {

    public static void register() {
        ScreenEvent.Opening.BUS.addListener(BetterVillagerTradesClient::onScreenOpen);
    }

    private static void onScreenOpen(ScreenEvent.Opening event) {
        // The setting is read on every opening, so switching Traders off in the settings screen
        // affects the next trade screen without a restart.
        if (!ModConfig.get().enableMerchantGui) {
            return;
        }
        if (event.getNewScreen() instanceof MerchantScreen merchantScreen) {
            Minecraft mc = Minecraft.getInstance();
            // With no local player the vanilla screen is left in place, because the replacement
            // needs the player's inventory.
            if (mc.player != null) {
                event.setNewScreen(new BetterMerchantScreen(
                        merchantScreen.getMenu(),
                        mc.player.getInventory(),
                        merchantScreen.getTitle()));
            }
        }
    }
}
