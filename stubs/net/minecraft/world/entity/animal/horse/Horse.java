// Stand-in for Minecraft's Horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.network.chat.Component;

/**
 * Stats come in as arguments, where the game's Horse is built from an entity type and a level.
 */
public class Horse extends AbstractHorse {
    public Horse(double maxHealth, double speed, double jumpStrength) {
        super(Component.translatable("entity.minecraft.horse"), maxHealth, speed, jumpStrength);
    }
}
