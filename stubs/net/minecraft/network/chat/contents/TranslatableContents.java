// Stand-in for Minecraft's TranslatableContents: text looked up by key in the game's English names.
package net.minecraft.network.chat.contents;

import java.util.Map;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    /**
     * A fixed English table; Minecraft's TranslatableContents looks keys up in the loaded language
     * instead.
     */
    private static final Map<String, String> EN_US = Map.ofEntries(
            Map.entry("container.chest", "Chest"),
            Map.entry("container.barrel", "Barrel"),
            Map.entry("container.enderchest", "Ender Chest"),
            Map.entry("container.shulkerBox", "Shulker Box"),
            Map.entry("container.hopper", "Item Hopper"),
            Map.entry("container.dispenser", "Dispenser"),
            Map.entry("container.inventory", "Inventory"),
            Map.entry("container.crafting", "Crafting"),
            Map.entry("entity.minecraft.villager", "Villager"),
            Map.entry("entity.minecraft.wandering_trader", "Wandering Trader"),
            Map.entry("entity.minecraft.horse", "Horse"),
            Map.entry("effect.minecraft.hero_of_the_village", "Hero of the Village"),
            Map.entry("effect.minecraft.speed", "Speed"));

    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String text() {
        return EN_US.getOrDefault(key, key);
    }
}
