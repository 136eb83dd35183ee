// Stand-in for Minecraft's MultiPlayerGameMode: inventory clicks go to the server, which is not
// rebuilt; every click is recorded for a run to read.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public record Click(int containerId, int slot, int button, ClickType type) {
    }

    public final List<Click> clicks = new ArrayList<>();
    public final List<Integer> buttonClicks = new ArrayList<>();

    public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type, Player player) {
        // Only records the click; Minecraft also applies it to the player's open menu before
        // sending it.
        clicks.add(new Click(containerId, slot, button, type));
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        buttonClicks.add(buttonId);
    }
}
