/*
 * Opens a merchant's trades through openTrades and renders frames with the mouse off-screen at
 * (-1, -1). It then asserts on the strings GuiGraphics recorded and on pixel colours of its image.
 * Input goes straight to mc.screen as clicks, wheel steps, typed characters and GLFW key codes.
 * Every assertion renders a fresh frame, so changes to offers, inventory or effects show without
 * reopening the screen. Coordinates are in the 854 by 480 GUI space.
 */
package com.example.bettervillagertrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

class TradeListTest extends GameTestBase {

    /**
     * Each offer is 10 emeralds for one bread, 0 of 16 uses taken; offer reads as cost item,
     * count, result item, count, uses, max uses (4 of 16 used is drawn "12/16").
     */
    private static Villager villager(int offers) {
        Villager villager = new Villager();
        for (int i = 0; i < offers; i++) {
            villager.getOffers().add(offer(Items.EMERALD, 10, Items.BREAD, 1, 0, 16));
        }
        return villager;
    }

    /**
     * Five emeralds, no second cost, no uses yet.
     */
    private static MerchantOffer sells(ItemStack result, int maxUses) {
        return new MerchantOffer(new ItemStack(Items.EMERALD, 5), ItemStack.EMPTY, result, 0, maxUses);
    }

    private static ItemStack named(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.setHoverName(Component.literal(name));
        return stack;
    }

    private static List<String> lines(GuiGraphics graphics) {
        return graphics.texts.stream().map(GuiGraphics.DrawnText::text).toList();
    }

    /**
     * Characters reach charTyped unfiltered, so DEL and newline arrive as typed text.
     */
    private void type(String text) {
        for (char c : text.toCharArray()) {
            mc.screen.charTyped(c, 0);
        }
    }

    /**
     * Checks presence only, not order or position; a failure lists every drawn string.
     */
    private void assertShows(String... expected) {
        List<String> shown = lines(mc.renderFrame(-1, -1));
        assertTrue(shown.containsAll(List.of(expected)), String.join("\n", shown));
    }

    @Test
    void merchantPanelShowsNameLevelReputationAndWealth() {
        Villager nomad = villager(1);
        // Fully used, so one of two offers is in stock: "1/2 in stock".
        nomad.getOffers().add(offer(Items.EMERALD, 10, Items.BREAD, 1, 16, 16));
        // The false flag, passed for non-Villagers elsewhere, makes the panel present this
        // Villager as a nomad; with no emeralds the count is "0".
        openTrades(nomad, false);
        assertShows("Wandering Trader", "Nomad  •  1/2 in stock", "NOMAD WARES", "Emeralds:", "0");

        WanderingTrader trader = new WanderingTrader();
        trader.getOffers().addAll(villager(1).getOffers());
        // The custom name replaces the "Wandering Trader" title while the Nomad label stays.
        trader.setCustomName(Component.literal("Zed"));
        trader.setPos(3, 0, 0);
        level.addEntity(trader);
        openTrades(trader, true);
        String shown = frame();
        assertTrue(shown.contains("Zed") && shown.contains("Nomad") && !shown.contains("Wandering Trader"), shown);

        // Moved far from the player, still in the level, before the villager below is opened.
        trader.setPos(30, 0, 0);
        Villager villager = villager(3);
        player.getInventory().add(new ItemStack(Items.EMERALD, 5));
        player.getInventory().add(new ItemStack(Items.EMERALD_BLOCK, 2));
        openTrades(villager, true);
        // A block counts as 9: 5 + 2 × 9 = 23, drawn "23 (2b+5)"; three offers estimate
        // Apprentice.
        assertShows("Villager", "Apprentice  •  Tier 2", "Reputation: Standard", "Wealth:", "23 (2b+5)");
        villager.getOffers().get(0).setSpecialPriceDiff(2);
        assertShows("▲ High Demand Markup");
        // A diff of -3 on the 10-emerald cost is shown as -30%.
        villager.getOffers().get(1).setSpecialPriceDiff(-3);
        assertShows("✦ Discount Active (-30%)");
        player.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 200));
        assertShows("★ Hero of the Village");
    }

    @Test
    void tradeListShowsCardsCountsAndScrollsWithTheWheel() {
        Villager villager = villager(0);
        MerchantOffers offers = villager.getOffers();
        offers.add(offer(Items.WHEAT, 20, Items.COMPASS, 1, 4, 16));
        offers.add(sells(new ItemStack(Items.DIAMOND_SWORD), 3));
        // Cost 5 discounted by 3, drawn as "5" and "→2".
        offers.get(1).setSpecialPriceDiff(-3);
        offers.add(offer(Items.PAPER, 24, Items.BREAD, 1, 12, 12));
        // Ten offers overflow the list, so the last, Diamond, starts out of view.
        offers.addAll(villager(6).getOffers());
        offers.add(offer(Items.EMERALD, 1, Items.DIAMOND, 1, 0, 16));
        openTrades(villager, true);

        GuiGraphics graphics = mc.renderFrame(-1, -1);
        List<String> shown = lines(graphics);
        assertTrue(shown.containsAll(List.of("20", "Compass", "12/16", "5", "→2", "LOCKED", "Out of stock", "0/12", "10 offers"))
                && !shown.contains("Diamond"), String.join("\n", shown));
        assertEquals(0xFFFFE066, graphics.texts.stream().filter(t -> t.text().equals("Diamond Sword")).findFirst().orElseThrow().color());
        BufferedImage image = graphics.image();
        // x 843 is on the scrollbar: 0xFF94A3B8 sits at y 100 and 0xFF161B26 at y 420 until
        // scrolling to the end swaps them.
        assertEquals(0xFF94A3B8, image.getRGB(843, 100));
        assertEquals(0xFF161B26, image.getRGB(843, 420));

        // A negative wheel amount scrolls down; -5 reaches the end, and one step up shows Diamond
        // Sword again.
        mc.screen.mouseScrolled(700, 200, 0, -5);
        graphics = mc.renderFrame(-1, -1);
        shown = lines(graphics);
        assertTrue(shown.contains("Diamond") && !shown.contains("Compass"), String.join("\n", shown));
        assertEquals(0xFF161B26, graphics.image().getRGB(843, 100));
        assertEquals(0xFF94A3B8, graphics.image().getRGB(843, 420));
        mc.screen.mouseScrolled(700, 200, 0, 1);
        assertShows("Diamond Sword");

        // y 30 is the search box; the counter reads matches/total, and "diamond" matches Diamond
        // Sword and Diamond.
        mc.screen.mouseClicked(700, 30, 0);
        type("diamond");
        assertShows("2/10");
        type("x");
        assertShows("0/10", "No matching trades");
    }

    @Test
    void searchMatchesResultCostAndTooltipAndEditsLikeATextBox() {
        Villager villager = villager(0);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant("Sharpness III");
        villager.getOffers().add(sells(sword, 3));
        villager.getOffers().add(offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16));
        villager.getOffers().add(sells(named(Items.PAPER, "q".repeat(27) + "b"), 16));
        villager.getOffers().add(sells(named(Items.PAPER, "q".repeat(27) + "c"), 16));
        openTrades(villager, true);
        Screen screen = mc.screen;

        // Typed before the box has focus, so nothing filters.
        type("w");
        assertShows("4 offers");
        screen.mouseClicked(700, 30, 0);
        // Only the sword's "Sharpness III" enchantment matches "sharp".
        type("sharp");
        assertShows("1/4", "Diamond Sword");
        // x 835 on the search row clears the query.
        screen.mouseClicked(835, 30, 0);
        assertShows("4 offers");
        // DEL and newline aren't inserted, leaving "wheatx" (0/4); backspace, key 259, leaves
        // "wheat", matching the wheat offer by its cost.
        type("wheatx\u007f\n");
        assertShows("0/4");
        screen.keyPressed(259, 0, 0);
        assertShows("1/4", "Emerald");

        // Enter (257) ends editing, so the "zz" is ignored.
        screen.keyPressed(257, 0, 0);
        type("zz");
        assertShows("1/4");
        screen.mouseClicked(700, 30, 0);
        // Escape (256) clears and unfocuses the box rather than closing the screen.
        screen.keyPressed(256, 0, 0);
        assertSame(screen, mc.screen);
        assertShows("4 offers", "Search trades...");

        screen.mouseClicked(700, 30, 0);
        // The 29th character is dropped, leaving "q"×27 + "b", which matches only the first paper.
        type("q".repeat(27) + "bz");
        assertShows("1/4");
    }

    @Test
    void filterPillsKeepAffordableRareOrPinnedTrades() {
        Villager villager = villager(0);
        // Only this offer is both payable with the 10 wheat and in stock; the compass below is
        // sold out.
        villager.getOffers().add(offer(Items.WHEAT, 1, Items.BREAD, 1, 0, 16));
        villager.getOffers().add(offer(Items.WHEAT, 1, Items.COMPASS, 1, 4, 4));
        villager.getOffers().add(sells(new ItemStack(Items.IRON_PICKAXE), 3));
        ItemStack paper = new ItemStack(Items.PAPER);
        paper.enchant("Mending");
        villager.getOffers().add(sells(paper, 3));
        villager.getOffers().add(sells(new ItemStack(new Item("Totem", 1, 0, Rarity.UNCOMMON)), 3));
        player.getInventory().add(new ItemStack(Items.WHEAT, 10));
        openTrades(villager, true);
        frame();

        // Right-click on card 2 (62 + 2 × 48 + 20) pins the iron pickaxe.
        mc.screen.mouseClicked(700, 62 + 2 * 48 + 20, 1);
        // Pills along y 50 sit 45 apart, from 681 (all) to 816 (pinned only).
        mc.screen.mouseClicked(726, 50, 0);
        String shown = frame();
        assertTrue(shown.contains("1/5") && shown.contains("Bread"), shown);
        mc.screen.mouseClicked(771, 50, 0);
        shown = frame();
        assertTrue(shown.contains("3/5") && shown.contains("Iron Pickaxe") && shown.contains("Paper")
                && shown.contains("Totem") && !shown.contains("Bread"), shown);
        mc.screen.mouseClicked(816, 50, 0);
        shown = frame();
        assertTrue(shown.contains("1/5") && shown.contains("Iron Pickaxe") && !shown.contains("Paper"), shown);
        mc.screen.mouseClicked(681, 50, 0);
        assertShows("5 offers");
        // Only the four pill clicks play the button click at pitch 1.0.
        assertEquals(4, mc.getSoundManager().played.stream()
                .filter(s -> s.sound() == SoundEvents.UI_BUTTON_CLICK && s.pitch() == 1.0F).count());
    }

    @Test
    void levelIsEstimatedFromTheOfferCount() {
        String[] names = {"Novice", "Apprentice", "Journeyman", "Expert", "Master"};
        // Counts 2, 3, 5, 7 and 9 map in order to the five levels and tiers.
        int[] counts = {2, 3, 5, 7, 9};
        for (int i = 0; i < counts.length; i++) {
            openTrades(villager(counts[i]), true);
            assertShows(names[i] + "  •  Tier " + (i + 1));
        }
    }

    @Test
    void xpBarFillsBetweenLevelThresholdsWithAMinimumSliver() {
        MerchantMenu menu = openTrades(villager(3), true);
        // At Apprentice, xp 40 fills 80 pixels and xp 10 gives the minimum sliver of 24.
        menu.setXp(40);
        assertEquals(80, xpBarFill());
        menu.setXp(10);
        assertEquals(24, xpBarFill());
    }

    /**
     * Counts pixels of 0xFF22C55E along row 52 from x 27, at most 170, requiring 0xFF86EFAC on row
     * 51 above each.
     */
    private int xpBarFill() {
        BufferedImage image = mc.renderFrame(-1, -1).image();
        int width = 0;
        while (width < 170 && image.getRGB(27 + width, 52) == 0xFF22C55E) {
            assertEquals(0xFF86EFAC, image.getRGB(27 + width, 51));
            width++;
        }
        return width;
    }
}
