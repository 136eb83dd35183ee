// Stand-in for Minecraft's MobEffects: the effects the mod and a run use.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public class MobEffects {
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE =
            Holder.direct(new MobEffect(Component.translatable("effect.minecraft.hero_of_the_village")));
    public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect(Component.translatable("effect.minecraft.speed")));
}
