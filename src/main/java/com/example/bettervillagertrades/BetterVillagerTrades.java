package com.example.bettervillagertrades;

import com.example.bettervillagertrades.client.BetterVillagerTradesClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The constructor runs once at mod load; client wiring is only reached on the client.
 */
@Mod(BetterVillagerTrades.MOD_ID)
public class BetterVillagerTrades {

    public static final String MOD_ID = "bettervillagertrades";

    public BetterVillagerTrades() {
        // The screen hooks are client-only; nothing is registered on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // This call runs only on the client, so the client class is only linked there.
            BetterVillagerTradesClient.register();
        }
    }
}
