// Stand-in for Minecraft's WanderingTrader.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;

public class WanderingTrader extends AbstractVillager {
    public WanderingTrader() {
        super(Component.translatable("entity.minecraft.wandering_trader"));
    }
}
