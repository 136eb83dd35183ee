// Stand-in for Minecraft's Items: the item kinds the mod and a run use.
package net.minecraft.world.item;

public class Items {
    /**
     * Only these kinds; the game's class declares every item.
     */
    public static final Item AIR = new Item("Air", 64, 0, Rarity.COMMON);
    public static final Item EMERALD = new Item("Emerald", 64, 0, Rarity.COMMON);
    public static final Item EMERALD_BLOCK = new Item("Block of Emerald", 64, 0, Rarity.COMMON);
    public static final Item ENCHANTED_BOOK = new Item("Enchanted Book", 1, 0, Rarity.UNCOMMON);
    public static final Item NETHERITE_INGOT = new Item("Netherite Ingot", 64, 0, Rarity.COMMON);
    public static final Item DIAMOND = new Item("Diamond", 64, 0, Rarity.COMMON);
    public static final Item GOLD_INGOT = new Item("Gold Ingot", 64, 0, Rarity.COMMON);
    public static final Item IRON_INGOT = new Item("Iron Ingot", 64, 0, Rarity.COMMON);
    public static final Item LAPIS_LAZULI = new Item("Lapis Lazuli", 64, 0, Rarity.COMMON);
    public static final Item WHEAT = new Item("Wheat", 64, 0, Rarity.COMMON);
    public static final Item PAPER = new Item("Paper", 64, 0, Rarity.COMMON);
    public static final Item BREAD = new Item("Bread", 64, 0, Rarity.COMMON);
    public static final Item COMPASS = new Item("Compass", 64, 0, Rarity.COMMON);
    public static final Item IRON_PICKAXE = new Item("Iron Pickaxe", 1, 250, Rarity.COMMON);
    public static final Item DIAMOND_SWORD = new Item("Diamond Sword", 1, 1561, Rarity.COMMON);
}
