/*
 * Renders each themed container screen for one frame and inspects the drawn strings, the color of
 * a given string and pixels measured from the panel's top-left corner. Each test first checks the
 * themed marks, accents and labels. It then switches its config option off and expects the plain
 * label and background colors back. The mouse stays off-screen at (-1, -1), so no hover state
 * enters these frames.
 */
package com.example.bettervillagertrades;

import static net.minecraft.network.chat.Component.literal;
import static net.minecraft.network.chat.Component.translatable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.mixin.AbstractContainerScreenAccessor;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ContainerScreensTest extends GameTestBase {
    private GuiGraphics graphics;

    /**
     * Keeps the frame's graphics so that colorOf and pixel, called afterwards, read this same
     * frame.
     */
    private String show(Screen screen) {
        mc.setScreen(screen);
        graphics = mc.renderFrame(-1, -1);
        return String.join("\n", graphics.texts.stream().map(GuiGraphics.DrawnText::text).toList());
    }

    private int colorOf(String text) {
        // Takes the first exact match; a missing string throws and fails the test.
        return graphics.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().color();
    }

    private int pixel(int dx, int dy) {
        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) mc.screen;
        // Offsets are taken from the panel origin read through the accessor, so the checks hold
        // wherever the panel is placed.
        return graphics.image().getRGB(screen.getLeftPos() + dx, screen.getTopPos() + dy);
    }

    @Test
    void storageScreensShowCountAccentAndOwnLabelsUnlessChestsIsOff() {
        Inventory inv = player.getInventory();
        // Three rows give 27 chest slots, and slot 30 lies past them in the player's own
        // inventory, so only the diamond counts and the caption reads 1/27.
        ChestMenu chest = new ChestMenu(1, inv, 3);
        chest.getSlot(0).set(new ItemStack(Items.DIAMOND));
        chest.getSlot(30).set(new ItemStack(Items.BREAD));
        String shown = show(new ContainerScreen(chest, inv, translatable("container.chest")));
        assertTrue(shown.contains("1/27") && shown.contains("⚙ GUI"), shown);
        assertEquals(0xFF94A3B8, colorOf("1/27"));
        assertEquals(0xFFF8FAFC, colorOf("Chest"));
        assertEquals(0xFF94A3B8, colorOf("Inventory"));
        assertEquals(0xFFF59E0B, pixel(3, 2));
        assertEquals(0xFFF59E0B, pixel(7, 17));
        assertEquals(0xFF293548, pixel(7, 85));

        HopperMenu hopper = new HopperMenu(2, inv);
        // Filling all five hopper slots makes the count full at 5/5, which is drawn in a different
        // color from the 1/27 above.
        for (int i = 0; i < 5; i++) {
            hopper.getSlot(i).set(new ItemStack(Items.EMERALD));
        }
        assertTrue(show(new HopperScreen(hopper, inv, translatable("container.hopper"))).contains("5/5"));
        assertEquals(0xFFFBBF24, colorOf("5/5"));
        assertEquals(0xFF94A3B8, pixel(3, 2));

        // Barrel and ender chest are matched by translation key, and the literal title My Ender
        // Stash gets the ender accent too. Every screen starts empty, so each caption begins with
        // 0/.
        Map<Screen, Integer> accents = Map.of(
                new ContainerScreen(new ChestMenu(3, inv, 3), inv, translatable("container.barrel")), 0xFFD97706,
                new ContainerScreen(new ChestMenu(4, inv, 3), inv, translatable("container.enderchest")), 0xFF14B8A6,
                new ContainerScreen(new ChestMenu(5, inv, 3), inv, literal("My Ender Stash")), 0xFF14B8A6,
                new ShulkerBoxScreen(new ShulkerBoxMenu(6, inv), inv, translatable("container.shulkerBox")), 0xFFA855F7,
                new DispenserScreen(new DispenserMenu(7, inv), inv, translatable("container.dispenser")), 0xFFEF4444);
        // Map.of has no fixed order, which does not matter because each screen is shown and
        // checked on its own.
        accents.forEach((screen, accent) -> {
            assertTrue(show(screen).contains("0/"), screen.getTitle().getString());
            assertEquals(accent, pixel(3, 2), screen.getTitle().getString());
        });

        // Set directly on the loaded config, the flag takes effect on the next frame. The chest
        // then draws neither the count nor the settings button, and its labels and background lose
        // the themed colors.
        ModConfig.get().enableStorageGuis = false;
        shown = show(new ContainerScreen(chest, inv, translatable("container.chest")));
        assertFalse(shown.contains("1/27") || shown.contains("⚙ GUI"), shown);
        assertEquals(0xFF404040, colorOf("Chest"));
        assertEquals(0xFF404040, colorOf("Inventory"));
        assertEquals(0xFFC6C6C6, pixel(3, 2));
    }

    @Test
    void workstationScreensShowTheirStateMarksUnlessBlocksIsOff() {
        Inventory inv = player.getInventory();
        CraftingMenu crafting = new CraftingMenu(1, inv);
        crafting.getSlot(0).set(new ItemStack(Items.BREAD));
        assertTrue(show(new CraftingScreen(crafting, inv, literal("Crafting"))).contains("Bread"));
        CrafterMenu crafter = new CrafterMenu(2, inv);
        assertTrue(show(new CrafterScreen(crafter, inv, literal("Crafter"))).lines().toList().contains("OFF"));
        // Crafter data 0 switches the shown state from OFF to ON, and each state must appear as a
        // whole line.
        crafter.setData(0, 1);
        assertTrue(show(new CrafterScreen(crafter, inv, literal("Crafter"))).lines().toList().contains("ON"));

        FurnaceMenu furnace = new FurnaceMenu(3, inv);
        // A cook progress of 100 out of a total of 200 shows as 50%, and a nonzero data 0 makes
        // the furnace Lit. The blast furnace and smoker below get no data and show Idle.
        furnace.setData(0, 100);
        furnace.setData(2, 100);
        furnace.setData(3, 200);
        List<String> lines = show(new FurnaceScreen(furnace, inv, literal("Furnace"))).lines().toList();
        assertTrue(lines.containsAll(List.of("Lit", "50%")), lines.toString());
        assertTrue(show(new BlastFurnaceScreen(new BlastFurnaceMenu(4, inv), inv, literal("Blast"))).contains("Idle"));
        assertTrue(show(new SmokerScreen(new SmokerMenu(5, inv), inv, literal("Smoker"))).contains("Idle"));

        AnvilMenu anvil = new AnvilMenu(6, inv);
        // With only the first anvil slot filled, the screen shows both the ✕ mark and the FORGE
        // caption.
        anvil.getSlot(0).set(new ItemStack(Items.IRON_PICKAXE));
        String shown = show(new AnvilScreen(anvil, inv, literal("Repair")));
        assertTrue(shown.contains("✕") && shown.contains("FORGE"), shown);

        BrewingStandMenu brewing = new BrewingStandMenu(7, inv);
        // A brew time of 200 ticks at 20 ticks per second reads as 10s, and fuel 10 reads as F:10.
        brewing.setData(0, 200);
        brewing.setData(1, 10);
        shown = show(new BrewingStandScreen(brewing, inv, literal("Brewing Stand")));
        assertTrue(shown.contains("F:10") && shown.contains("10s"), shown);

        GrindstoneMenu grindstone = new GrindstoneMenu(8, inv);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // With an enchanted sword in the first slot, the +XP mark shows.
        sword.enchant("Sharpness III");
        grindstone.getSlot(0).set(sword);
        assertTrue(show(new GrindstoneScreen(grindstone, inv, literal("Repair"))).contains("+XP"));

        SmithingMenu smithing = new SmithingMenu(9, inv);
        // An item in slot 3 makes the screen show Ready!, and T, G and M each appear as a line of
        // their own.
        smithing.getSlot(3).set(new ItemStack(Items.NETHERITE_INGOT));
        lines = show(new SmithingScreen(smithing, inv, literal("Upgrade"))).lines().toList();
        assertTrue(lines.containsAll(List.of("Ready!", "T", "G", "M")), lines.toString());

        Map<Screen, Integer> accents = Map.of(
                new StonecutterScreen(new StonecutterMenu(10, inv), inv, literal("Stonecutter")), 0xFF94A3B8,
                new CartographyTableScreen(new CartographyTableMenu(11, inv), inv, literal("Map")), 0xFF0EA5E9,
                new LoomScreen(new LoomMenu(12, inv), inv, literal("Loom")), 0xFFEC4899,
                new BeaconScreen(new BeaconMenu(13, inv), inv, literal("Beacon")), 0xFF06B6D4);
        // Each of these screens gets its own accent at (3, 2), while its title uses the same color
        // as the chest title above.
        accents.forEach((screen, accent) -> {
            show(screen);
            assertEquals(accent, pixel(3, 2), screen.getTitle().getString());
            assertEquals(0xFFF8FAFC, colorOf(screen.getTitle().getString()));
        });

        // With the blocks option off, the furnace shows no Lit mark and no settings button, and it
        // draws the same label and background colors as the chest with storage off.
        ModConfig.get().enableWorkstationGuis = false;
        shown = show(new FurnaceScreen(furnace, inv, literal("Furnace")));
        assertFalse(shown.contains("Lit") || shown.contains("⚙ GUI"), shown);
        assertEquals(0xFF404040, colorOf("Furnace"));
        assertEquals(0xFFC6C6C6, pixel(3, 2));
    }

    @Test
    void enchantingTableShowsTierCardsAndItsOptionsStayClickable() {
        EnchantmentMenu menu = new EnchantmentMenu(1, player.getInventory());
        // Only the first cost is set, so the two options left at 0 show --- instead of a card,
        // which is why --- appears exactly twice.
        menu.costs[0] = 5;
        List<String> lines = show(new EnchantmentScreen(menu, player.getInventory(), literal("Enchant"))).lines().toList();
        assertTrue(lines.containsAll(List.of("Tier I", "Lvl 5", "---")), lines.toString());
        assertEquals(2, lines.stream().filter("---"::equals).count(), lines.toString());
        assertEquals(0xFF6366F1, pixel(3, 2));

        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) mc.screen;
        // A click at (70, 19) inside the panel lands on the first vanilla option button. The
        // recorded button id 0 shows the click went through despite the card drawn over it.
        mc.screen.mouseClicked(screen.getLeftPos() + 70, screen.getTopPos() + 19, 0);
        assertEquals(List.of(0), mc.gameMode.buttonClicks);
    }

    @Test
    void playerInventoryShowsTheCharacterCardUnlessInventoryIsOff() {
        // 1850 ticks at 20 per second are 92.5 seconds, shown as 1:32.
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 1850));
        List<String> lines = show(new InventoryScreen(player)).lines().toList();
        assertTrue(lines.containsAll(List.of("CHARACTER", "HP", "20/20", "ARM", "ATK", "Effects: 1", "Speed", "1:32", "⚙ GUI")),
                lines.toString());
        assertEquals(0xFFF8FAFC, colorOf("Crafting"));
        assertEquals(0xFF38BDF8, pixel(3, 2));

        ModConfig.get().enableInventoryGui = false;
        String shown = show(new InventoryScreen(player));
        // With the inventory option off the character card is gone, but the settings button still
        // draws.
        assertTrue(!shown.contains("CHARACTER") && shown.contains("⚙ GUI"), shown);
        assertEquals(0xFF404040, colorOf("Crafting"));
        assertEquals(0xFFC6C6C6, pixel(3, 2));
    }

    @Test
    void horseInventoryShowsTheMountStatsCardUnlessMountsIsOff() {
        // Five inventory columns on both the menu and the screen show as 15 chest slots, and HP
        // reads 30/30.
        Horse horse = new Horse(30, 0.25, 0.5);
        Inventory inv = player.getInventory();
        List<String> lines = show(new HorseInventoryScreen(new HorseInventoryMenu(1, inv, 5), inv, horse, 5)).lines().toList();
        assertTrue(lines.containsAll(List.of("MOUNT STATS", "HP", "30/30", "SPD", "10.5 b/s", "JMP", "1.6 blk", "Chest: 15 slots")),
                lines.toString());
        assertEquals(0xFFD97706, pixel(3, 2));

        ModConfig.get().enableMountGui = false;
        String shown = show(new HorseInventoryScreen(new HorseInventoryMenu(2, inv, 5), inv, horse, 5));
        assertFalse(shown.contains("MOUNT STATS"), shown);
        assertEquals(0xFFC6C6C6, pixel(3, 2));
    }

    @Test
    void storageAccentGoesByScreenTypeBeforeTitleAndCaptionHidesOutsideThePanel() {
        Inventory inv = player.getInventory();
        // A shulker box titled Ender Box keeps the shulker accent, and a hopper titled Barrel
        // Feeder keeps the hopper accent, so the screen type decides before any title word.
        show(new ShulkerBoxScreen(new ShulkerBoxMenu(1, inv), inv, literal("Ender Box")));
        assertEquals(0xFFA855F7, pixel(3, 2));
        show(new HopperScreen(new HopperMenu(2, inv), inv, literal("Barrel Feeder")));
        assertEquals(0xFF94A3B8, pixel(3, 2));

        // Both label heights, 0 and 168, count as outside the panel: the inventory caption is left
        // out while the chest title still draws.
        for (int labelY : new int[] {0, 168}) {
            String shown = show(new ContainerScreen(new ChestMenu(3, inv, 3), inv, translatable("container.chest")) {
                {
                    // The value is set from an instance initializer of an anonymous subclass,
                    // because the field is protected, and this runs after the constructor has set
                    // its default.
                    inventoryLabelY = labelY;
                }
            });
            assertTrue(shown.contains("Chest") && !shown.contains("Inventory"), shown);
        }
    }

    @Test
    void enchantingCardIsAffordableOnlyWithLapisLevelAndClue() {
        // Level 30 and two lapis are available. Option 0 (cost 30, clue set) is affordable, and
        // option 1 never gets a clue. Option 2 has a clue and a low cost, but two lapis do not
        // cover it.
        player.experienceLevel = 30;
        EnchantmentMenu menu = new EnchantmentMenu(1, player.getInventory());
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI, 2));
        menu.costs[0] = 30;
        menu.costs[1] = 10;
        menu.costs[2] = 5;
        menu.enchantClue[0] = 0;
        menu.enchantClue[2] = 0;
        show(new EnchantmentScreen(menu, player.getInventory(), literal("Enchant")));
        assertEquals(0xFF4ADE80, colorOf("Lvl 30"));
        assertEquals(0xFFF87171, colorOf("Lvl 10"));
        assertEquals(0xFFF87171, colorOf("Lvl 5"));
    }
}
