// Stand-in for Minecraft's MerchantMenu: payments (0, 1), result (2), then the player's 36 slots
// (3-38); the offers, trader XP and level bar come from the server.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private MerchantOffers offers = new MerchantOffers();
    private boolean showProgressBar;
    /**
     * No merchant level here, unlike the game.
     */
    private int traderXp;

    public MerchantMenu(int containerId, Inventory inventory) {
        super(containerId, 0);
        SimpleContainer container = new SimpleContainer(3);
        addSlot(new Slot(container, 0, 136, 37));
        addSlot(new Slot(container, 1, 162, 37));
        // Plain slot: no trade fills it from the payments, unlike the game.
        addSlot(new Slot(container, 2, 220, 37));
        addStandardInventorySlots(inventory, 108, 84);
    }

    public MerchantOffers getOffers() {
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    public boolean showProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public int getTraderXp() {
        return traderXp;
    }

    public void setXp(int traderXp) {
        this.traderXp = traderXp;
    }
}
