// Stand-in for Minecraft's AbstractHorse: a rideable mount with speed and jump strength.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public abstract class AbstractHorse extends LivingEntity {
    protected AbstractHorse(Component typeName, double maxHealth, double speed, double jumpStrength) {
        super(typeName, 1.6F, 1.52F, maxHealth);
        registerAttribute(Attributes.MOVEMENT_SPEED, speed);
        registerAttribute(Attributes.JUMP_STRENGTH, jumpStrength);
    }
}
