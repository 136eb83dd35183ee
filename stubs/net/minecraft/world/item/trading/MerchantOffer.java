// Stand-in for Minecraft's MerchantOffer: one trade, its costs, result and stock.
package net.minecraft.world.item.trading;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    /** Added to the first cost: negative for a discount, positive for a markup. */
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public ItemStack getBaseCostA() {
        return baseCostA;
    }

    /** The first cost with the price change applied, kept within one stack. */
    public ItemStack getCostA() {
        if (baseCostA.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Omits the game's demand-based increase: only specialPriceDiff moves the count, e.g. 5
        // emeralds with diff -7 clamp to 1.
        int count = Mth.clamp(baseCostA.getCount() + specialPriceDiff, 1, baseCostA.getItem().getMaxStackSize());
        return baseCostA.copyWithCount(count);
    }

    public ItemStack getCostB() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public void setSpecialPriceDiff(int diff) {
        this.specialPriceDiff = diff;
    }
}
