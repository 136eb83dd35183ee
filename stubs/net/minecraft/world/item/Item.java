// Stand-in for Minecraft's Item: an item kind with its name, stack size, durability and rarity.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;

    public Item(String name, int maxStackSize, int maxDamage, Rarity rarity) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.rarity = rarity;
    }

    public Component getName() {
        // A literal name; the game's item names are translated.
        return Component.literal(name);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public Rarity getRarity() {
        return rarity;
    }
}
