// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;

public class Villager extends AbstractVillager {
    public Villager() {
        super(Component.translatable("entity.minecraft.villager"));
    }
}
