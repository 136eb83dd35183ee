// Stand-in for Minecraft's ItemStack: an amount of one item, with its custom name, enchantments and damage.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;
    private Component customName;
    /** Tooltip lines of the enchantments on the stack, e.g. "Sharpness III". */
    private final List<String> enchantments = new ArrayList<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemStack copyWithCount(int newCount) {
        // Copies empty stacks too: 0 emeralds with count 3 gives 3, where the game returns EMPTY.
        ItemStack copy = new ItemStack(item, newCount);
        copy.damage = damage;
        copy.customName = customName;
        copy.enchantments.addAll(enchantments);
        return copy;
    }

    public Component getHoverName() {
        return customName != null ? customName : getItem().getName();
    }

    public void setHoverName(Component name) {
        this.customName = name;
    }

    public void enchant(String tooltipLine) {
        enchantments.add(tooltipLine);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    /** The name, then one line per enchantment. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        for (String enchantment : enchantments) {
            lines.add(Component.literal(enchantment));
        }
        return lines;
    }

    public boolean isDamageableItem() {
        return getItem().getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Kept as given, negatives too; the game never stores negative damage.
        this.damage = damage;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public Rarity getRarity() {
        // Ignores enchantments, which raise rarity in the game, e.g. COMMON to RARE.
        return getItem().getRarity();
    }
}
