// Stand-in for Minecraft's Attributes: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute ARMOR_TOUGHNESS = new Attribute("armor_toughness");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");
    public static final Attribute ATTACK_SPEED = new Attribute("attack_speed");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute JUMP_STRENGTH = new Attribute("jump_strength");
}
