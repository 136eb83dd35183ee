/*
 * Checks that constructing BetterVillagerTrades hooks the merchant-screen swap only when
 * FMLEnvironment.dist is CLIENT. It opens a vanilla MerchantScreen after building the mod first as
 * a dedicated server and then as a client, and checks mc.screen each time.
 */
package com.example.bettervillagertrades;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

class StartTest extends GameTestBase {

    @Test
    void constructingTheModRegistersTheScreenListenerOnlyOnTheClient() {
        MerchantScreen vanilla = new MerchantScreen(new MerchantMenu(1, player.getInventory()), player.getInventory(), Component.literal("Villager"));
        AtomicBoolean undoEarlierSwaps = new AtomicBoolean(true);
        // Reverts swaps made by listeners added before this one, such as those of instances built
        // elsewhere, so the server case sees only the instance built here.
        ScreenEvent.Opening.BUS.addListener(event -> {
            if (undoEarlierSwaps.get() && event.getNewScreen() instanceof BetterMerchantScreen) {
                event.setNewScreen(vanilla);
            }
        });
        Dist dist = FMLEnvironment.dist;
        try {
            FMLEnvironment.dist = Dist.DEDICATED_SERVER;
            new BetterVillagerTrades();
            mc.setScreen(vanilla);
            assertSame(vanilla, mc.screen);

            FMLEnvironment.dist = Dist.CLIENT;
            new BetterVillagerTrades();
            mc.setScreen(vanilla);
            assertInstanceOf(BetterMerchantScreen.class, mc.screen);
        } finally {
            // The listener stays on the static bus afterwards, so it is switched off rather than
            // left to revert later swaps; dist is global and is put back too.
            undoEarlierSwaps.set(false);
            FMLEnvironment.dist = dist;
        }
    }
}
