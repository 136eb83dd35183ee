/*
 * Clicks the trade screen at fixed GUI points and checks what it produces: select-trade packets,
 * slot clicks through the game mode, villager sounds, angry particles, chat lines and favourites
 * saved in the config file. Each merchant is set up by open, which keeps the menu for slot checks.
 * Cards are hit at their centre from card(index) at x CARD_X. Timed behaviour runs on a fixed
 * clock swapped into Util.timeSource.
 */
package com.example.bettervillagertrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.LongSupplier;
import java.util.stream.Stream;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.DrawnText;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientLevel.Particle;
import net.minecraft.client.multiplayer.MultiPlayerGameMode.Click;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

class TradingTest extends GameTestBase {

    /**
     * Inside every card, so the click's y alone picks the card.
     */
    private static final int CARD_X = 700;

    private MerchantMenu menu;

    @Test
    void rightClickOrStarPinsATradeFirstAndThePinIsKeptInTheConfigFile() throws Exception {
        Villager villager = open(new Villager(), offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16),
                offer(Items.EMERALD, 3, Items.BREAD, 6, 0, 12), offer(Items.EMERALD, 1, Items.COMPASS, 1, 0, 12));
        // Right-click pins Compass, which moves first and is saved under favoriteTrades.
        mc.screen.mouseClicked(CARD_X, card(2), 1);
        assertEquals(List.of("Compass", "Emerald", "Bread"), cardLabels());
        assertTrue(favourites().contains("compass"), favourites());

        // After reloading the config from disk the pin still orders Compass first.
        restartConfig();
        openTrades(villager, true);
        assertEquals(List.of("Compass", "Emerald", "Bread"), cardLabels());

        // Left-click at x 830, 12 above card 0's centre, unpins; Compass returns last and the
        // saved list is empty.
        mc.screen.mouseClicked(830, card(0) - 12, 0);
        assertEquals(List.of("Emerald", "Bread", "Compass"), cardLabels());
        assertEquals("[]", favourites());
    }

    @Test
    void clickingACardSelectsItsFullListIndexAndTakesTheResultOrRefuses() {
        // These fill menu slots 3 and 4, so slot 5 is the first empty one.
        player.getInventory().setItem(9, new ItemStack(Items.EMERALD, 10));
        player.getInventory().setItem(10, new ItemStack(Items.WHEAT, 5));
        open(new Villager(), offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16), offer(Items.EMERALD, 3, Items.BREAD, 6, 0, 12),
                offer(Items.EMERALD, 1, Items.COMPASS, 1, 0, 12), offer(Items.EMERALD, 1, Items.PAPER, 1, 5, 5),
                offer(Items.DIAMOND, 5, Items.BREAD, 1, 0, 5));
        mc.screen.mouseClicked(CARD_X, card(2), 1);
        frame();
        mc.screen.mouseClicked(CARD_X, card(0), 0);
        // The packet carries full-list index 2, not card position 0; result slot 2 is picked up,
        // then dropped in slot 5.
        assertEquals(List.of(new ServerboundSelectTradePacket(2)), mc.getConnection().sent);
        assertEquals(List.of(new Click(1, 2, 0, ClickType.PICKUP), new Click(1, 5, 0, ClickType.PICKUP)), mc.gameMode.clicks);
        assertEquals("entity.villager.yes", lastSound());

        mc.gameMode.clicks.clear();
        // Key 340 is left shift, so the result is quick-moved instead.
        mc.getWindow().setKeyDown(340, true);
        mc.screen.mouseClicked(CARD_X, card(0), 0);
        mc.getWindow().setKeyDown(340, false);
        assertEquals(List.of(new Click(1, 2, 0, ClickType.QUICK_MOVE)), mc.gameMode.clicks);

        mc.gameMode.clicks.clear();
        mc.getConnection().sent.clear();
        level.particles.clear();
        // Card 3 is the sold-out paper: refusal sound, five angry particles and a sold-out line,
        // but no packet.
        mc.screen.mouseClicked(CARD_X, card(3), 0);
        assertEquals("entity.villager.no", lastSound());
        assertEquals(Collections.nCopies(5, ParticleTypes.ANGRY_VILLAGER), level.particles.stream().map(Particle::type).toList());
        String shown = frame();
        assertTrue(Stream.of("I'm all out of that!", "Sold out!", "Come back tomorrow!", "Stock is empty!").anyMatch(shown::contains), shown);

        level.particles.clear();
        mc.getSoundManager().played.clear();
        // Card 4 wants diamonds the player lacks: same sound, but no particles, packet or click.
        mc.screen.mouseClicked(CARD_X, card(4), 0);
        assertEquals("entity.villager.no", lastSound());
        assertTrue(mc.getConnection().sent.isEmpty() && mc.gameMode.clicks.isEmpty() && level.particles.isEmpty());
    }

    @Test
    void speechBubbleGreetsAboveTheMerchantForFourSecondsAndATradeReplyReplacesIt() {
        // Util.getMillis divides this source by 1,000,000, so now[0] is in nanoseconds.
        LongSupplier clock = Util.timeSource;
        long[] now = {0};
        Util.timeSource = () -> now[0];
        try {
            player.getInventory().setItem(0, new ItemStack(Items.WHEAT, 20));
            open(new Villager(), offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16));
            DrawnText greeting = drawn(mc.renderFrame(-1, -1), "Greetings, traveler!");
            // Centred within 2 pixels of x 427, the middle of the 854-wide screen, in the upper
            // half.
            assertEquals(427, greeting.x() + mc.font.width(greeting.text()) / 2, 2);
            assertTrue(greeting.y() < 240, greeting.toString());

            // At 3,999 ms after opening the greeting shows; at 4,000 ms it is gone.
            now[0] = 3_999_000_000L;
            assertTrue(frame().contains("Greetings, traveler!"));
            now[0] = 4_000_000_000L;
            assertFalse(frame().contains("Greetings, traveler!"));

            mc.screen.mouseClicked(CARD_X, card(0), 0);
            String shown = frame();
            assertTrue(Stream.of("Pleasure doing business!", "A fine choice!", "Thanks!", "Heh heh heh.").anyMatch(shown::contains), shown);

            // A fresh level, as open puts every merchant at (0, 0, 3) and the earlier villager
            // would remain.
            mc.joinWorld(player, level = new ClientLevel());
            open(new WanderingTrader(), offer(Items.EMERALD, 1, Items.COMPASS, 1, 0, 12));
            assertTrue(frame().contains("Rare wares from distant lands!"));
        } finally {
            Util.timeSource = clock;
        }
    }

    @Test
    void hoveringARareResultShowsTheInspectionCardAndAPlainItemShowsItsTooltip() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant("Sharpness III");
        sword.setDamageValue(100);
        open(new Villager(), new MerchantOffer(new ItemStack(Items.EMERALD, 20), ItemStack.EMPTY, sword, 0, 3),
                offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16));
        // Damage 100 from the sword's 1561 leaves 1461.
        assertEquals(List.of("Diamond Sword", "Sharpness III", "Durability: 1461/1561"), inspectionCard(mc.renderFrame(CARD_X, card(0))));

        // At x 676, 10 above card 1's centre, is an item drawn as Wheat: its tooltip appears
        // within 16 pixels of the mouse, with no inspection card.
        GuiGraphics graphics = mc.renderFrame(676, card(1) - 10);
        DrawnText tooltip = drawn(graphics, "Wheat");
        assertTrue(Math.abs(tooltip.x() - 676) <= 16 && Math.abs(tooltip.y() - card(1) + 10) <= 16, tooltip.toString());
        assertEquals(List.of(), inspectionCard(graphics));
    }

    @Test
    void aRiseInTheEstimatedLevelIsAnnouncedOnceButNeverForAWanderingTrader() {
        MerchantOffer bread = offer(Items.EMERALD, 3, Items.BREAD, 6, 0, 12);
        Villager villager = open(new Villager(), bread, bread, bread);
        assertTrue(player.chat.isEmpty());
        // Five offers make Journeyman; two frames still give one chat line and one level-up sound.
        villager.getOffers().addAll(List.of(bread, bread));
        frame();
        frame();
        assertEquals(List.of("§aYour villager has leveled up to Journeyman!"), player.chat.stream().map(Component::getString).toList());
        assertEquals(1, mc.getSoundManager().played.stream().filter(s -> s.sound().location().equals("entity.player.levelup")).count());

        WanderingTrader trader = open(new WanderingTrader(), bread, bread);
        trader.getOffers().addAll(List.of(bread, bread, bread));
        frame();
        assertEquals(1, player.chat.size());
        assertEquals(1, mc.getSoundManager().played.stream().filter(s -> s.sound().location().equals("entity.player.levelup")).count());
    }

    @Test
    void bothCostsOfTheSameItemMustBeCoveredTogetherAndThePaymentSlotsCount() {
        player.getInventory().setItem(0, new ItemStack(Items.PAPER, 20));
        // 29 paper against the 30 both costs need together, so nothing is sent.
        player.getInventory().setItem(1, new ItemStack(Items.PAPER, 9));
        open(new Villager(), new MerchantOffer(new ItemStack(Items.PAPER, 20), new ItemStack(Items.PAPER, 10), new ItemStack(Items.EMERALD), 0, 16));
        mc.screen.mouseClicked(CARD_X, card(0), 0);
        assertTrue(mc.getConnection().sent.isEmpty());
        assertEquals("entity.villager.no", lastSound());

        player.getInventory().setItem(1, new ItemStack(Items.PAPER, 10));
        mc.screen.mouseClicked(CARD_X, card(0), 0);
        assertEquals(List.of(new ServerboundSelectTradePacket(0)), mc.getConnection().sent);

        // After the first trade the server has moved these 20 into the payment slot.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        // The 20 in payment slot 0 plus the 10 in inventory give 30 again.
        menu.getSlot(0).set(new ItemStack(Items.PAPER, 20));
        mc.screen.mouseClicked(CARD_X, card(0), 0);
        assertEquals(List.of(new ServerboundSelectTradePacket(0), new ServerboundSelectTradePacket(0)), mc.getConnection().sent);
    }

    @Test
    void clicksInTheGapBetweenCardsHitNothing() {
        player.getInventory().setItem(0, new ItemStack(Items.WHEAT, 64));
        MerchantOffer wheat = offer(Items.WHEAT, 20, Items.EMERALD, 1, 0, 16);
        open(new Villager(), wheat, wheat);
        // Card 0 ends at y 105 and card 1 starts at 110, so neither button does anything from 106
        // to 109.
        for (int y = 106; y <= 109; y++) {
            mc.screen.mouseClicked(CARD_X, y, 0);
            mc.screen.mouseClicked(CARD_X, y, 1);
        }
        assertTrue(mc.getConnection().sent.isEmpty() && mc.getSoundManager().played.isEmpty());

        mc.screen.mouseClicked(CARD_X, 105, 0);
        mc.screen.mouseClicked(CARD_X, 110, 0);
        assertEquals(List.of(new ServerboundSelectTradePacket(0), new ServerboundSelectTradePacket(1)), mc.getConnection().sent);
    }

    private <T extends AbstractVillager> T open(T merchant, MerchantOffer... offers) {
        // Each merchant stands 3 blocks along z, in the level, with the villager flag true only
        // for a Villager.
        ModConfig.get().cinematicVillagerCamera = false;
        merchant.setPos(0, 0, 3);
        level.addEntity(merchant);
        merchant.getOffers().addAll(List.of(offers));
        menu = openTrades(merchant, merchant instanceof Villager);
        // The cinematic camera's easing is shared by every screen; these frames bring it back to the eyes.
        for (int i = 0; i < 30; i++) {
            frame();
        }
        return merchant;
    }

    private static int card(int index) {
        // card(0) = 82 and card(2) = 178.
        return 62 + 48 * index + 20;
    }

    private List<String> cardLabels() {
        // Card titles are drawn at x 668, so draw order is card order.
        return mc.renderFrame(-1, -1).texts.stream().filter(t -> t.x() == 668).map(DrawnText::text).toList();
    }

    private List<String> inspectionCard(GuiGraphics graphics) {
        // Lines below y 370 whose centre is exactly x 427.
        return graphics.texts.stream().filter(t -> t.y() > 370 && t.x() + mc.font.width(t.text()) / 2 == 427)
                .map(DrawnText::text).toList();
    }

    private static DrawnText drawn(GuiGraphics graphics, String text) {
        return graphics.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text + " not drawn"));
    }

    private String favourites() throws Exception {
        // The favoriteTrades value as compact JSON, "[]" once nothing is pinned.
        return JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject().get("favoriteTrades").toString();
    }

    private String lastSound() {
        // Throws if no sound has played.
        return mc.getSoundManager().played.get(mc.getSoundManager().played.size() - 1).sound().location();
    }
}
