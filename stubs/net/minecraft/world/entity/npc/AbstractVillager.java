// Stand-in for Minecraft's AbstractVillager: a merchant with its offers.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffers;

public abstract class AbstractVillager extends LivingEntity {
    private final MerchantOffers offers = new MerchantOffers();

    protected AbstractVillager(Component typeName) {
        super(typeName, 1.95F, 1.62F, 20.0);
    }

    /**
     * Starts empty and nothing fills it here, where the game's villagers generate trades when
     * offers are first asked for and none exist.
     */
    public MerchantOffers getOffers() {
        return offers;
    }
}
