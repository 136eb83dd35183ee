// Stand-in for Minecraft's LivingEntity: health, attributes and active effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    /**
     * Fixed at the starting maximum, since nothing here changes it; in Minecraft, damage and
     * healing change health.
     */
    private final float health;

    public LivingEntity(Component typeName, float bbHeight, float eyeHeight, double maxHealth) {
        super(typeName, bbHeight, eyeHeight);
        registerAttribute(Attributes.MAX_HEALTH, maxHealth);
        registerAttribute(Attributes.ARMOR, 0.0);
        this.health = (float) maxHealth;
    }

    /** Gives the entity this attribute; an entity has only those registered for its kind. */
    public AttributeInstance registerAttribute(Attribute attribute, double baseValue) {
        AttributeInstance instance = new AttributeInstance(baseValue);
        attributes.put(attribute, instance);
        return instance;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttribute(Attributes.ARMOR).getValue());
    }

    public void addEffect(MobEffectInstance effect) {
        // Replaces any instance of the same effect; Minecraft's LivingEntity merges them and keeps
        // the stronger or longer one.
        effects.put(effect.getEffect(), effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }
}
