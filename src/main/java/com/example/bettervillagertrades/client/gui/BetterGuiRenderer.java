/*
 * Draws restyled backgrounds, slot frames, labels and side cards for vanilla container screens.
 * All drawing goes through GuiGraphics fills, strings and item renders, with colors taken from
 * constants or the ModConfig theme. isOverhauledScreen uses the screen type and config toggles to
 * decide whether a screen is restyled at all. renderSimpleContainerBg sends crafting, crafter,
 * beacon, furnace, anvil, brewing, grindstone and storage screens to a private painter; smithing,
 * enchanting, stonecutter, cartography, loom, mount and inventory screens have their own public
 * entry points. Most painters draw in the same order: drawRpgPanel for the frame, then trays and
 * cut-outs, then drawSlots, then live indicators read from the screen's menu or the player. Only
 * the five beacon ItemStacks persist between calls, so each frame reflects the current menu and
 * player state.
 */
package com.example.bettervillagertrades.client.gui;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.mixin.AbstractContainerScreenAccessor;

import java.util.Collection;
import java.util.Locale;
import java.util.function.IntPredicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.client.gui.screens.inventory.BlastFurnaceScreen;
import net.minecraft.client.gui.screens.inventory.BrewingStandScreen;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.inventory.GrindstoneScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.gui.screens.inventory.SmokerScreen;
import net.minecraft.client.gui.screens.inventory.StonecutterScreen;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class BetterGuiRenderer {
    /**
     * Colors are ARGB ints, as GuiGraphics.fill and drawString take them: the top byte is alpha,
     * so 0x55 gives a translucent shadow and the 0xFF values are opaque.
     */
    private static final int BG_SHADOW = 0x55000000;
    private static final int SLOT_GOLD = 0xFFD97706;
    private static final int TEXT_PRIMARY = 0xFFF8FAFC;
    private static final int TEXT_MUTED = 0xFF94A3B8;

    /**
     * One shared stack per icon, created once and reused every frame for the beacon payment row;
     * the shown code only passes them to renderItem.
     */
    private static final ItemStack BEACON_NETHERITE = new ItemStack(Items.NETHERITE_INGOT);
    private static final ItemStack BEACON_EMERALD = new ItemStack(Items.EMERALD);
    private static final ItemStack BEACON_DIAMOND = new ItemStack(Items.DIAMOND);
    private static final ItemStack BEACON_GOLD = new ItemStack(Items.GOLD_INGOT);
    private static final ItemStack BEACON_IRON = new ItemStack(Items.IRON_INGOT);

    private BetterGuiRenderer() {
    }

    /**
     * Null and BetterMerchantScreen return false before the config is read, so the merchant screen
     * is never restyled here whatever the toggles say. The instanceof groups are tested in order
     * and the first match returns its own toggle; no class appears in two groups.
     */
    public static boolean isOverhauledScreen(AbstractContainerScreen<?> screen) {
        if (screen == null || screen instanceof BetterMerchantScreen) {
            return false;
        }

        ModConfig cfg = ModConfig.get();
        if (screen instanceof InventoryScreen) {
            return cfg.enableInventoryGui;
        }
        if (screen instanceof ContainerScreen || screen instanceof ShulkerBoxScreen
                || screen instanceof HopperScreen || screen instanceof DispenserScreen) {
            return cfg.enableStorageGuis;
        }
        if (screen instanceof CraftingScreen || screen instanceof AbstractFurnaceScreen
                || screen instanceof SmithingScreen || screen instanceof AnvilScreen
                || screen instanceof BrewingStandScreen || screen instanceof EnchantmentScreen
                || screen instanceof GrindstoneScreen || screen instanceof StonecutterScreen
                || screen instanceof CartographyTableScreen || screen instanceof LoomScreen
                || screen instanceof BeaconScreen || screen instanceof CrafterScreen) {
            return cfg.enableWorkstationGuis;
        }

        // Mount screens are matched by simple class name rather than by type: an exact
        // HorseInventoryScreen, or any name containing MountInventory. Every other screen ends at
        // false.
        String cls = screen.getClass().getSimpleName();
        if ("HorseInventoryScreen".equals(cls) || cls.contains("MountInventory")) {
            return cfg.enableMountGui;
        }
        return false;
    }

    /**
     * Draws a one-pixel frame inside the box from (x, y) to (x + width, y + height). The top and
     * bottom rows span the full width, and the side columns skip those rows, so for boxes at least
     * 2 tall no pixel is filled twice and translucent borders stay even. Zero or negative sizes
     * draw nothing. With width and height both 1, the top and bottom fills hit the same pixel and
     * the side fills are empty.
     */
    public static void drawOutline(GuiGraphics g, int x, int y, int width, int height, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }
        g.fill(x, y, x + width, y + 1, color);
        g.fill(x, y + height - 1, x + width, y + height, color);
        g.fill(x, y + 1, x + 1, y + height - 1, color);
        g.fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Layers in this order: a 2 px shadow margin around the box, the theme background, an outer
     * border, an inner border inset by one pixel, a 2 px accent stripe (rows 2–3) and a 12 px glow
     * band (rows 4–15). Later fills paint over earlier ones, so callers draw their own trays after
     * this call.
     */
    public static void drawRpgPanel(GuiGraphics g, int x, int y, int width, int height, int accentColor, int accentGlow) {
        ModConfig.GuiTheme theme = ModConfig.get().getTheme();

        g.fill(x - 2, y - 2, x + width + 2, y + height + 2, BG_SHADOW);
        g.fill(x, y, x + width, y + height, theme.panelBg);
        drawOutline(g, x, y, width, height, theme.outerBorder);
        drawOutline(g, x + 1, y + 1, width - 2, height - 2, theme.innerGlass);

        g.fill(x + 2, y + 2, x + width - 2, y + 4, accentColor);
        g.fill(x + 2, y + 4, x + width - 2, y + 16, accentGlow);
    }

    /**
     * The title is always drawn. The player-inventory caption is drawn only when invY lies
     * strictly between 0 and the image height read through the accessor mixin, so a caption placed
     * at 0 or outside the panel is dropped; the screen is used only for that height.
     */
    public static void drawLabels(GuiGraphics g, Font font, AbstractContainerScreen<?> screen, int titleX, int titleY,
                                  int invX, int invY, Component title, Component playerInvTitle) {
        g.drawString(font, title, titleX, titleY, TEXT_PRIMARY, true);
        if (invY > 0 && invY < ((AbstractContainerScreenAccessor) screen).getImageHeight()) {
            g.drawString(font, playerInvTitle, invX, invY, TEXT_MUTED, true);
        }
    }

    /**
     * Draws only the title; the inventory screen gets no player-inventory caption.
     */
    public static void drawInventoryLabel(GuiGraphics g, Font font, InventoryScreen screen, int titleX, int titleY) {
        g.drawString(font, screen.getTitle(), titleX, titleY, TEXT_PRIMARY, true);
    }

    /**
     * The index i given to both predicates is the slot's position in menu.slots, so callers pick
     * slots by that index. isGoldSlot beats isAccentSlot, which beats the theme border. Inactive
     * slots are skipped entirely and get no frame.
     */
    public static void drawSlots(GuiGraphics g, AbstractContainerScreen<?> screen, int left, int top, int width, int height,
                                 int accentColor, IntPredicate isGoldSlot, IntPredicate isAccentSlot) {
        ModConfig.GuiTheme theme = ModConfig.get().getTheme();
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int invLabelY = acc.getInventoryLabelY();
        // A faint divider is drawn 4 px above the inventory label when that label sits more than 8
        // px from the top and less than height − 16 px down; inventory and beacon screens never
        // get one. Example: invLabelY 72 with height 166 puts the line at top + 68.
        if (!(screen instanceof InventoryScreen) && !(screen instanceof BeaconScreen)
                && invLabelY > 8 && invLabelY < height - 16) {
            int headerY = top + invLabelY - 4;
            g.fill(left + 8, headerY, left + width - 8, headerY + 1, 0x3394A3B8);
        }

        NonNullList<Slot> slots = screen.getMenu().slots;
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            if (!slot.isActive()) {
                continue;
            }
            // Slot x and y are the item's top-left relative to the panel. Stepping back one pixel
            // gives an 18×18 frame with a 16×16 interior around the item, plus a dark one-pixel
            // shadow along the inside top.
            int sx = left + slot.x - 1;
            int sy = top + slot.y - 1;
            int border = isGoldSlot.test(i) ? SLOT_GOLD : isAccentSlot.test(i) ? accentColor : theme.slotBorder;
            g.fill(sx, sy, sx + 18, sy + 18, theme.slotBg);
            g.fill(sx + 1, sy + 1, sx + 17, sy + 2, 0x44000000);
            drawOutline(g, sx, sy, 18, 18, border);
        }
    }

    /**
     * The first matching branch draws the whole background. Blast furnace and smoker screens reach
     * renderFurnace through AbstractFurnaceScreen and get their accent there. Screens with no
     * branch here get nothing from this call.
     */
    public static void renderSimpleContainerBg(GuiGraphics g, AbstractContainerScreen<?> screen, int left, int top,
                                               int width, int height) {
        Font font = Minecraft.getInstance().font;
        if (screen instanceof CraftingScreen) {
            renderCrafting(g, font, screen, left, top, width, height);
        } else if (screen instanceof CrafterScreen crafter) {
            renderCrafter(g, font, crafter, left, top, width, height);
        } else if (screen instanceof BeaconScreen beacon) {
            renderBeacon(g, beacon, left, top, width, height);
        } else if (screen instanceof AbstractFurnaceScreen<?> furnace) {
            renderFurnace(g, font, furnace, left, top, width, height);
        } else if (screen instanceof AnvilScreen anvil) {
            renderAnvil(g, font, anvil, left, top, width, height);
        } else if (screen instanceof BrewingStandScreen brew) {
            renderBrewing(g, font, brew, left, top, width, height);
        } else if (screen instanceof GrindstoneScreen grindstone) {
            renderGrindstone(g, font, grindstone, left, top, width, height);
        } else if (screen instanceof ContainerScreen || screen instanceof ShulkerBoxScreen
                || screen instanceof HopperScreen || screen instanceof DispenserScreen) {
            renderStorageContainer(g, font, screen, left, top, width, height);
        }
    }

    /**
     * Menu slot 0 is framed gold and slots 1–9 in the accent. The dark 60×60 square behind them is
     * drawn before drawSlots so the frames sit on top of it.
     */
    private static void renderCrafting(GuiGraphics g, Font font, AbstractContainerScreen<?> screen, int left, int top,
                                       int width, int height) {
        int accent = 0xFF10B981;
        drawRpgPanel(g, left, top, width, height, accent, 0x1A10B981);
        g.fill(left + 27, top + 14, left + 87, top + 74, 0x7705070B);
        drawOutline(g, left + 27, top + 14, 60, 60, 0xFF334155);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 0,
                idx -> idx >= 1 && idx <= 9);

        // Readiness only means slot 0 holds an item. When it does, the 20×3 bar fills inside its
        // 22×5 tray, the chevron turns green, and the item's name is right-aligned 8 px from the
        // edge, cut to 68 px by plainSubstrByWidth.
        ItemStack result = screen.getMenu().getSlot(0).getItem();
        boolean ready = !result.isEmpty();
        g.fill(left + 91, top + 40, left + 113, top + 45, 0xFF161B26);
        drawOutline(g, left + 91, top + 40, 22, 5, 0xFF334155);
        if (ready) {
            g.fill(left + 92, top + 41, left + 112, top + 44, accent);
        }
        g.drawString(font, "»", left + 115, top + 38, ready ? 0xFF34D399 : 0xFF475569, true);

        if (ready) {
            String badge = font.plainSubstrByWidth(result.getHoverName().getString(), 68);
            g.drawString(font, badge, left + width - 8 - font.width(badge), top + 6, 0xFF34D399, true);
        }
    }

    private static void renderFurnace(GuiGraphics g, Font font, AbstractFurnaceScreen<?> screen, int left, int top,
                                      int width, int height) {
        // Blast furnace screens get red, smokers amber, and every other furnace orange.
        int accent = screen instanceof BlastFurnaceScreen ? 0xFFEF4444
                : screen instanceof SmokerScreen ? 0xFFD97706 : 0xFFF97316;
        // Keeps the accent's RGB and replaces its alpha with 0x22; for example, 0xFFEF4444 becomes
        // 0x22EF4444.
        int glow = (accent & 0x00FFFFFF) | 0x22000000;
        drawRpgPanel(g, left, top, width, height, accent, glow);
        // Slot 2 is framed gold, slot 1 in the accent, and the rest use the theme.
        drawSlots(g, screen, left, top, width, height, accent, idx -> idx == 2, idx -> idx == 1);

        AbstractFurnaceMenu menu = screen.getMenu();
        boolean lit = menu.isLit();
        g.fill(left + 56, top + 36, left + 70, top + 50, 0xBB080B10);
        drawOutline(g, left + 56, top + 36, 14, 14, lit ? accent : 0xFF334155);
        if (lit) {
            // Flame height is litProgress scaled to 11 px, rounded up and kept within 1..11, so a
            // lit furnace always shows at least one row growing up from top + 49. Example: 0.5
            // gives ceil(5.5) = 6 rows, with a yellow core of 6 / 2 = 3.
            int litH = Mth.clamp(Mth.ceil(menu.getLitProgress() * 11.0F), 1, 11);
            g.fill(left + 58, top + 49 - litH, left + 68, top + 49, accent);
            int coreH = Math.max(1, litH / 2);
            g.fill(left + 60, top + 49 - coreH, left + 66, top + 49, 0xFFFDE047);
        }

        // Burn progress is clamped to 0..1, then scaled to at most 24 px inside the 26×8 track and
        // truncated: 0.4 gives 9 px (9.6) and the label reads 40%. The label appears for any
        // positive value even when the bar rounds to 0 px; for example, 0.03 shows 3% with an
        // empty bar.
        float burn = Mth.clamp(menu.getBurnProgress(), 0.0F, 1.0F);
        g.fill(left + 79, top + 39, left + 105, top + 47, 0xFF161B26);
        drawOutline(g, left + 79, top + 39, 26, 8, 0xFF334155);
        int burnW = (int) (24.0F * burn);
        if (burnW > 0) {
            g.fill(left + 80, top + 40, left + 80 + burnW, top + 46, accent);
            g.fill(left + 80, top + 40, left + 80 + burnW, top + 42, 0xFFFDE047);
        }
        if (burn > 0.0F) {
            String pct = (int) (burn * 100.0F) + "%";
            g.drawCenteredString(font, pct, left + 92, top + 51, 0xFFFDBA74);
        }

        // The header state depends only on isLit and is right-aligned 8 px from the panel edge.
        String state = lit ? "Lit" : "Idle";
        int stateColor = lit ? 0xFFFDBA74 : 0xFF64748B;
        g.drawString(font, state, left + width - 8 - font.width(state), top + 6, stateColor, true);
    }

    private static void renderAnvil(GuiGraphics g, Font font, AnvilScreen screen, int left, int top,
                                    int width, int height) {
        // Slots 0 and 1 get the accent and slot 2 gold.
        int accent = 0xFF38BDF8;
        drawRpgPanel(g, left, top, width, height, accent, 0x1A38BDF8);

        // Forge Logo Panel
        g.fill(left + 12, top + 14, left + 46, top + 38, 0xAA080B10);
        drawOutline(g, left + 12, top + 14, 34, 24, 0xFF334155);
        g.fill(left + 13, top + 15, left + 45, top + 17, accent);
        g.drawCenteredString(font, "FORGE", left + 29, top + 22, 0xFFBAE6FD);

        // Name field background
        boolean hasBase = screen.getMenu().getSlot(0).hasItem();
        // The name field border lights up in the accent only while slot 0 has an item.
        g.fill(left + 58, top + 19, left + 170, top + 37, 0xDD06090F);
        drawOutline(g, left + 58, top + 19, 112, 18, hasBase ? accent : 0xFF334155);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 2,
                idx -> idx == 0 || idx == 1);

        // Material Plus under input
        g.drawString(font, "+", left + 57, top + 51, TEXT_MUTED, true);

        // When either input slot holds something and slot 2 is empty, a red ✕ box replaces the
        // arrow. With no input, or with an output, the arrow tray is drawn, and its bar fills and
        // its chevron brightens only when an output exists.
        boolean hasInput = hasBase || screen.getMenu().getSlot(1).hasItem();
        boolean hasOutput = screen.getMenu().getSlot(2).hasItem();
        if (hasInput && !hasOutput) {
            g.fill(left + 99, top + 46, left + 127, top + 64, 0xBB3B1319);
            drawOutline(g, left + 99, top + 46, 28, 18, 0xFFEF4444);
            g.drawCenteredString(font, "✕", left + 113, top + 51, 0xFFFF6B6B);
        } else {
            // Arrow tray
            g.fill(left + 100, top + 52, left + 122, top + 57, 0xFF161B26);
            drawOutline(g, left + 100, top + 52, 22, 5, 0xFF334155);
            if (hasOutput) {
                g.fill(left + 101, top + 53, left + 121, top + 56, accent);
            }
            g.drawString(font, "»", left + 123, top + 50, hasOutput ? 0xFF7DD3FC : 0xFF475569, true);
        }
    }

    private static void renderBrewing(GuiGraphics g, Font font, BrewingStandScreen screen, int left, int top,
                         int width, int height) {
        // Slots 0–2 are framed gold and slots 3–4 in the purple accent; the fuel bar uses its own
        // amber.
        int accent = 0xFFC084FC;
        int fuelAccent = 0xFFF59E0B;
        drawRpgPanel(g, left, top, width, height, accent, 0x1AC084FC);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx >= 0 && idx <= 2,
                idx -> idx == 3 || idx == 4);

        BrewingStandMenu menu = screen.getMenu();
        int fuel = menu.getFuel();
        int ticks = menu.getBrewingTicks();
        // Any positive tick count counts as brewing. It brightens the pipes, lights the progress
        // column border and enables the fill, bubbles and time readout below.
        boolean brewing = ticks > 0;

        // Centered Glass Tubes and Flow Lines
        int pipeColor = brewing ? 0xFFDDD6FE : 0xFF4C1D95;
        // Main Stem
        g.fill(left + 86, top + 34, left + 88, top + 57, pipeColor);
        // Top Crossbar
        g.fill(left + 64, top + 42, left + 110, top + 44, pipeColor);
        // Left Tube
        g.fill(left + 63, top + 44, left + 65, top + 50, pipeColor);
        // Right Tube
        g.fill(left + 109, top + 44, left + 111, top + 50, pipeColor);

        // Blaze fuel tray
        g.fill(left + 60, top + 44, left + 78, top + 49, 0xFF161B26);
        drawOutline(g, left + 60, top + 44, 18, 5, 0xFF334155);
        
        // Fuel maps to a 0..16 px bar as (16 × fuel + 19) / 20 in integer math, which rounds up:
        // fuel 1 gives 1 px, 2 gives 2, 10 gives 8 and 20 gives 16. The clamp caps larger counts
        // at 16, and fuel 0 skips the bar; the raw count is also printed as F:n.
        int fuelW = Mth.clamp((16 * fuel + 19) / 20, 0, 16);
        if (fuel > 0 && fuelW > 0) {
            g.fill(left + 61, top + 45, left + 61 + fuelW, top + 48, fuelAccent);
        }
        g.drawString(font, "F:" + fuel, left + 16, top + 39, fuel > 0 ? 0xFFFBBF24 : 0xFF64748B, true);

        // Right: vertical brew progress bar
        g.fill(left + 99, top + 16, left + 105, top + 44, 0xFF161B26);
        drawOutline(g, left + 99, top + 16, 6, 28, brewing ? accent : 0xFF334155);

        // Progress fill, bubbles and remaining time while brewing
        if (brewing) {
            // Progress is 1 − ticks / 400, clamped to 0..1, so the column fills as the ticks count
            // down. Example: 200 ticks gives 0.5, a 13 px fill of the 26 px column growing down
            // from top + 17. Ticks of 400 or more clamp to 0 and draw no fill.
            float prog = Mth.clamp(1.0F - (float) ticks / 400.0F, 0.0F, 1.0F);
            int progH = (int) (26.0F * prog);
            if (progH > 0) {
                g.fill(left + 100, top + 17, left + 104, top + 17 + progH, accent);
            }
            
            // Animated bubbles
            int phase = (int) ((System.nanoTime() / 120_000_000L) % 4L);
            for (int b = 0; b < 3; b++) {
                int by = top + 37 - ((phase * 4 + b * 7) % 20);
                g.fill(left + 65 + b * 3, by, left + 67 + b * 3, by + 2, 0xFFE879F9);
            }

            // Shows ticks / 20 with no decimals under Locale.ROOT: 200 ticks reads 10s, and 30
            // ticks reads 2s because %.0f rounds 1.5 half-up.
            String sec = String.format(Locale.ROOT, "%.0fs", ticks / 20.0F);
            g.drawString(font, sec, left + 109, top + 25, 0xFFE9D5FF, true);
        }
    }

    private static void renderGrindstone(GuiGraphics g, Font font, GrindstoneScreen screen, int left, int top,
                                         int width, int height) {
        // Slot 2 is framed gold and slots 0 and 1 in the accent. The three grey fills form a
        // bracket from the two input rows to x + 82.
        int accent = 0xFF14B8A6;
        drawRpgPanel(g, left, top, width, height, accent, 0x1A14B8A6);
        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 2,
                idx -> idx == 0 || idx == 1);

        // Bracket joining the two inputs
        g.fill(left + 68, top + 26, left + 82, top + 28, 0xFF334155);
        g.fill(left + 68, top + 47, left + 82, top + 49, 0xFF334155);
        g.fill(left + 80, top + 26, left + 82, top + 49, 0xFF334155);

        ItemStack in0 = screen.getMenu().getSlot(0).getItem();
        ItemStack in1 = screen.getMenu().getSlot(1).getItem();
        // This follows the anvil rule: any input with no output shows the red ✕; otherwise the
        // arrow tray is drawn, and its 30 px bar fills only when slot 2 holds an item.
        boolean hasIn = !in0.isEmpty() || !in1.isEmpty();
        boolean hasOut = screen.getMenu().getSlot(2).hasItem();
        if (hasIn && !hasOut) {
            g.fill(left + 92, top + 33, left + 120, top + 51, 0xBB3B1319);
            drawOutline(g, left + 92, top + 33, 28, 18, 0xFFEF4444);
            g.drawCenteredString(font, "✕", left + 106, top + 38, 0xFFFF6B6B);
        } else {
            g.fill(left + 82, top + 39, left + 114, top + 44, 0xFF161B26);
            drawOutline(g, left + 82, top + 39, 32, 5, 0xFF334155);
            if (hasOut) {
                g.fill(left + 83, top + 40, left + 113, top + 43, accent);
            }
            g.drawString(font, "»", left + 116, top + 37, hasOut ? 0xFF5EEAD4 : 0xFF475569, true);
        }

        // The +XP badge depends only on whether either input stack reports isEnchanted, not on
        // whether an output exists.
        if (in0.isEnchanted() || in1.isEnchanted()) {
            String badge = "+XP";
            g.drawString(font, badge, left + width - 8 - font.width(badge), top + 6, 0xFF34D399, true);
        }
    }

    private static void renderStorageContainer(GuiGraphics g, Font font, AbstractContainerScreen<?> screen, int left,
                                               int top, int width, int height) {
        // Counts only slots whose container is not the local player's inventory, so total is the
        // block's own slot count. Example: 12 of 27 filled shows 12/27 in muted grey, and a full
        // container turns the text gold.
        int accent = resolveStorageAccent(screen);
        // Same alpha swap as the furnace glow, but with alpha 0x1A.
        int glow = (accent & 0x00FFFFFF) | 0x1A000000;
        drawRpgPanel(g, left, top, width, height, accent, glow);

        // With no player, playerInv is null. Every menu slot then counts toward total and filled,
        // and the accent predicate returns false for all slots, so frames fall back to the theme
        // border.
        Inventory playerInv = Minecraft.getInstance().player != null ? Minecraft.getInstance().player.getInventory() : null;
        
        int total = 0;
        int filled = 0;
        for (Slot slot : screen.getMenu().slots) {
            if (playerInv != null && slot.container == playerInv) continue;
            total++;
            if (slot.hasItem()) filled++;
        }

        // No slot is gold here. The accent predicate reads menu.slots again with a bounds check
        // and lights every non-player slot.
        drawSlots(g, screen, left, top, width, height, accent, idx -> false,
                idx -> playerInv != null && idx < screen.getMenu().slots.size() && screen.getMenu().slots.get(idx).container != playerInv);

        if (total > 0) {
            String countStr = filled + "/" + total;
            int countColor = filled == total ? 0xFFFBBF24 : TEXT_MUTED;
            g.drawString(font, countStr, left + width - 8 - font.width(countStr), top + 6, countColor, true);
        }
    }

    /**
     * Screen type is checked first, then the title's translation key, then the rendered title text
     * in lower case, and the first match wins. The text test looks for the shorter word ender, so
     * a custom name containing it also turns teal; anything unmatched gets the default amber.
     */
    private static int resolveStorageAccent(AbstractContainerScreen<?> screen) {
        if (screen instanceof ShulkerBoxScreen) {
            return 0xFFA855F7;
        }
        if (screen instanceof HopperScreen) {
            return 0xFF94A3B8;
        }
        if (screen instanceof DispenserScreen) {
            return 0xFFEF4444;
        }

        Component title = screen.getTitle();
        if (title.getContents() instanceof TranslatableContents tc) {
            String key = tc.getKey().toLowerCase(Locale.ROOT);
            if (key.contains("enderchest")) {
                return 0xFF14B8A6;
            }
            if (key.contains("barrel")) {
                return 0xFFD97706;
            }
        }

        String t = title.getString().toLowerCase(Locale.ROOT);
        if (t.contains("ender")) {
            return 0xFF14B8A6;
        }
        if (t.contains("barrel")) {
            return 0xFFD97706;
        }
        return 0xFFF59E0B;
    }

    /* ── Smithing Table ── */
    public static void renderSmithingBg(GuiGraphics g, AbstractContainerScreen<?> screen, int left, int top,
                                        int width, int height) {
        // Slot 3 is framed gold and slots 0–2 in the accent. The letters T, G and M are drawn at
        // fixed offsets over the three input positions.
        Font font = Minecraft.getInstance().font;
        int accent = 0xFFA855F7;
        drawRpgPanel(g, left, top, width, height, accent, 0x1EA855F7);
        
        // Gold accent line
        g.fill(left + 2, top + 4, left + 68, top + 5, SLOT_GOLD);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 3,
                idx -> idx >= 0 && idx <= 2);

        // Input slot hints
        g.drawCenteredString(font, "T", left + 16, top + 37, 0xFFC4B5FD);
        g.drawCenteredString(font, "G", left + 34, top + 37, 0xFFC4B5FD);
        g.drawCenteredString(font, "M", left + 52, top + 37, 0xFFC4B5FD);

        // When any of slots 0–2 is filled but slot 3 is empty, the red ✕ box is shown. Otherwise
        // the arrow tray is drawn and filled only with a result, and a result also prints Ready!
        // in the header.
        boolean anyInput = screen.getMenu().getSlot(0).hasItem() || screen.getMenu().getSlot(1).hasItem() || screen.getMenu().getSlot(2).hasItem();
        boolean hasResult = screen.getMenu().getSlot(3).hasItem();
        if (anyInput && !hasResult) {
            g.fill(left + 65, top + 47, left + 93, top + 65, 0xBB3B1319);
            drawOutline(g, left + 65, top + 47, 28, 18, 0xFFEF4444);
            g.drawCenteredString(font, "✕", left + 79, top + 52, 0xFFFF6B6B);
        } else {
            g.fill(left + 65, top + 53, left + 85, top + 58, 0xFF161B26);
            drawOutline(g, left + 65, top + 53, 20, 5, 0xFF334155);
            if (hasResult) {
                g.fill(left + 66, top + 54, left + 84, top + 57, accent);
            }
            g.drawString(font, "»", left + 87, top + 51, hasResult ? 0xFFFBBF24 : 0xFF475569, true);
        }

        // Right preview panel
        g.fill(left + 121, top + 14, left + 167, top + 78, 0x9906090F);
        // Two nested outlines, the inner one translucent, give the preview area a double border.
        drawOutline(g, left + 121, top + 14, 46, 64, 0xFFB45309);
        drawOutline(g, left + 122, top + 15, 44, 62, 0x33FBBF24);

        if (hasResult) {
            String ready = "Ready!";
            g.drawString(font, ready, left + width - 8 - font.width(ready), top + 6, 0xFF34D399, true);
        }
    }

    /* ── Enchanting Table ── */
    public static void renderEnchantmentBaseBg(GuiGraphics g, EnchantmentScreen screen, int left, int top,
                                               int width, int height) {
        // Draws only the static backdrop: the panel, two dark areas, and slot frames with slot 0
        // gold and slot 1 in blue. The cards come from renderEnchantmentOptions, which has to run
        // after this so its cards cover the translucent well.
        int accent = 0xFF6366F1;
        drawRpgPanel(g, left, top, width, height, accent, 0x206366F1);

        g.fill(left + 10, top + 12, left + 54, top + 44, 0x8806090F);
        drawOutline(g, left + 10, top + 12, 44, 32, 0xFF312E81);

        // Option cards background
        g.fill(left + 58, top + 12, left + 170, top + 73, 0x7705070B);
        drawOutline(g, left + 58, top + 12, 112, 61, 0xFF1E293B);

        drawSlots(g, screen, left, top, width, height, 0xFF3B82F6,
                idx -> idx == 0,
                idx -> idx == 1);
    }

    /**
     * Draws three 108×19 cards stacked 19 px apart from top + 14, one per menu.costs entry. mouseX
     * and mouseY are tested against each card's box to choose the hover colors.
     */
    public static void renderEnchantmentOptions(GuiGraphics g, EnchantmentScreen screen, int left, int top,
                                                int mouseX, int mouseY) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        EnchantmentMenu menu = screen.getMenu();

        // getGoldCount is the count compared against each tier's need. Without a player there is
        // no creative bypass and the level is 0, so every card with a cost shows as unaffordable.
        int lapis = menu.getGoldCount();
        boolean creative = mc.player != null && mc.player.getAbilities().instabuild;
        int playerLevel = mc.player != null ? mc.player.experienceLevel : 0;

        int[] tierStripe = {0xFF818CF8, 0xFFA855F7, 0xFFF59E0B};
        String[] tierLabel = {"Tier I", "Tier II", "Tier III"};
        // Option cards
        for (int i = 0; i < 3; i++) {
            int cx = left + 60;
            int cy = top + 14 + i * 19;
            int cost = menu.costs[i];

            // A cost of 0 gives a dim card showing --- with no tier label, pips or level.
            if (cost == 0) {
                g.fill(cx, cy, cx + 108, cy + 19, 0xAA0A0E17);
                drawOutline(g, cx, cy, 108, 19, 0xFF1F2937);
                g.drawCenteredString(font, "---", cx + 54, cy + 6, 0xFF475569);
                continue;
            }

            // Tier index i needs a count of at least i + 1 and a player level of at least its
            // cost, unless the player is in creative. A clue of -1 makes the card unaffordable
            // even in creative. Example: index 2 with a count of 2 and level 30 against cost 30
            // fails the count test, so it shows grey with a red Lvl 30.
            boolean affordable = (creative || (lapis >= i + 1 && playerLevel >= cost))
                    && menu.enchantClue[i] != -1;
            boolean hovered = mouseX >= cx && mouseX < cx + 108 && mouseY >= cy && mouseY < cy + 19;

            int bg = affordable ? (hovered ? 0xEE1E293B : 0xDD141B2D) : 0xBB10141F;
            int border = affordable ? (hovered ? 0xFFFBBF24 : 0xFF4338CA) : 0xFF293548;
            int stripe = affordable ? tierStripe[i] : 0xFF475569;

            g.fill(cx, cy, cx + 108, cy + 19, bg);
            drawOutline(g, cx, cy, 108, 19, border);
            g.fill(cx + 1, cy + 1, cx + 4, cy + 18, stripe);

            int titleColor = affordable
                    ? (hovered ? 0xFFFDE047 : 0xFFE2E8F0)
                    : 0xFF64748B;
            g.drawString(font, tierLabel[i], cx + 8, cy + 6, titleColor, true);

            int pipStartX = cx + 48;
            // Tier i shows i + 1 pips spaced 6 px apart, and pip p is lit when the count exceeds
            // p. With a count of 2, the third card has two lit pips and one dark.
            for (int p = 0; p <= i; p++) {
                int px = pipStartX + p * 6;
                int py = cy + 8;
                int pipColor = (creative || lapis > p) ? 0xFF38BDF8 : 0xFF334155;
                g.fill(px, py, px + 4, py + 4, pipColor);
            }

            String lvlText = "Lvl " + cost;
            int lvlColor = affordable ? 0xFF4ADE80 : 0xFFF87171;
            // The level text is right-aligned 5 px inside the card's right edge.
            g.drawString(font, lvlText, cx + 108 - 5 - font.width(lvlText), cy + 6, lvlColor, true);
        }
    }

    /* ── Stonecutter – Precision Cutter ── */
    public static void renderStonecutterBg(GuiGraphics g, StonecutterScreen screen, int left, int top,
                                           int width, int height) {
        // Draws only the backdrop: two translucent panes, slot 1 framed gold and slot 0 in the
        // accent.
        int accent = 0xFF94A3B8;
        drawRpgPanel(g, left, top, width, height, accent, 0x1694A3B8);
        g.fill(left + 2, top + 4, left + 56, top + 5, SLOT_GOLD);

        // Input Pane (background mount)
        g.fill(left + 50, top + 12, left + 118, top + 70, 0x8805070B);
        drawOutline(g, left + 50, top + 12, 68, 58, 0xFF334155);

        // Output Pane
        g.fill(left + 118, top + 12, left + 132, top + 72, 0x8805070B);
        drawOutline(g, left + 118, top + 12, 14, 60, 0xFF334155);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 1,
                idx -> idx == 0);
    }

    /* ── Cartography Table ── */
    public static void renderCartographyBg(GuiGraphics g, CartographyTableScreen screen, int left, int top,
                                           int width, int height) {
        // Slot 2 is framed gold and slots 0 and 1 in the accent, over a dark 70×70 square, with a
        // + at a fixed offset.
        int accent = 0xFF0EA5E9;
        drawRpgPanel(g, left, top, width, height, accent, 0x1A0EA5E9);

        g.fill(left + 65, top + 11, left + 135, top + 81, 0x9905070B);
        drawOutline(g, left + 65, top + 11, 70, 70, 0xFF1E3A5F);

        // Material Map Plus icon
        g.drawString(Minecraft.getInstance().font, "+", left + 19, top + 36, TEXT_MUTED, true);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 2,
                idx -> idx == 0 || idx == 1);
    }

    /* ── Loom ── */
    public static void renderLoomBg(GuiGraphics g, LoomScreen screen, int left, int top, int width, int height) {
        // The three translucent panes are drawn before drawSlots so the frames stay on top; slot 3
        // is gold and slots 0–2 use the accent.
        int accent = 0xFFEC4899;
        drawRpgPanel(g, left, top, width, height, accent, 0x1AEC4899);
        g.fill(left + 2, top + 4, left + 56, top + 5, SLOT_GOLD);

        // Mounts for inputs
        g.fill(left + 58, top + 11, left + 118, top + 71, 0x8805070B);
        drawOutline(g, left + 58, top + 11, 60, 60, 0xFF334155);

        // Stripy canvas preview
        g.fill(left + 118, top + 11, left + 132, top + 71, 0x8805070B);
        drawOutline(g, left + 118, top + 11, 14, 60, 0xFF334155);

        // Patterns holder
        g.fill(left + 136, top + 8, left + 168, top + 54, 0x8805070B);
        drawOutline(g, left + 136, top + 8, 32, 46, 0xFF475569);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 3,
                idx -> idx >= 0 && idx <= 2);
    }

    /* ── Mount Inventory ── */
    public static void renderMountBg(GuiGraphics g, AbstractContainerScreen<?> screen, LivingEntity mount,
                                     int inventoryColumns, int left, int top, int width, int height) {
        // Slots 0 and 1 are gold. Every other slot outside the player's inventory gets the accent,
        // with the same null-player fallback as the storage painter. The stats card is drawn only
        // when a mount is passed in.
        Font font = Minecraft.getInstance().font;
        int accent = 0xFFD97706;
        drawRpgPanel(g, left, top, width, height, accent, 0x1ED97706);

        // Beasts display box
        g.fill(left + 25, top + 17, left + 79, top + 71, 0x9905070B);
        drawOutline(g, left + 25, top + 17, 54, 54, 0xFFB45309);
        drawOutline(g, left + 26, top + 18, 52, 52, 0x28FBBF24);

        Inventory playerInv = Minecraft.getInstance().player != null ? Minecraft.getInstance().player.getInventory() : null;
        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 0 || idx == 1,
                idx -> playerInv != null && idx < screen.getMenu().slots.size() && screen.getMenu().slots.get(idx).container != playerInv);

        if (mount != null) {
            renderMountStatsCard(g, font, mount, inventoryColumns, left, top);
        }
    }

    /**
     * The card sits 6 px left of the panel, level with its top. If that leaves less than 4 px to
     * the screen's left edge, the card is skipped rather than clipped. Its height is 124 with the
     * chest line and 108 without.
     */
    private static void renderMountStatsCard(GuiGraphics g, Font font, LivingEntity mount, int inventoryColumns,
                                             int panelLeft, int panelTop) {
        int cardW = 104;
        int cardX = panelLeft - cardW - 6;
        if (cardX < 4) {
            return;
        }

        int cardH = inventoryColumns > 0 ? 124 : 108;
        int cardY = panelTop;

        drawRpgPanel(g, cardX, cardY, cardW, cardH,
                0xFFD97706, 0x1AD97706);
        g.drawString(font, "MOUNT STATS", cardX + 7, cardY + 6, 0xFFFBBF24, true);

        String mountName = font.plainSubstrByWidth(mount.getName().getString(), cardW - 14);
        g.drawString(font, mountName, cardX + 7, cardY + 18, TEXT_PRIMARY, true);

        int y = cardY + 32;
        float hp = mount.getHealth();
        // Max health is floored at 1, so the HP ratio never divides by zero.
        float maxHp = Math.max(1.0F, mount.getMaxHealth());
        String hpText = String.format(Locale.ROOT, "%.0f/%.0f", hp, maxHp);
        drawStatBar(g, font, cardX + 7, y, cardW - 14, "HP", hpText, hp / maxHp, 0xFFEF4444);

        y += 24;
        AttributeInstance speedAttr = mount.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttr != null) {
            // The speed attribute times 42.16 is the shown value, and that value over 14.5 is the
            // bar fraction. Example: 0.3 gives 12.648, printed 12.6 b/s, with a bar about 87%
            // full.
            double bps = speedAttr.getValue() * 42.16;
            String speedText = String.format(Locale.ROOT, "%.1f b/s", bps);
            drawStatBar(g, font, cardX + 7, y, cardW - 14, "SPD", speedText,
                    (float) (bps / 14.5), 0xFF38BDF8);
            // A missing attribute skips its row without advancing y, so the rows below move up.
            y += 24;
        }

        AttributeInstance jumpAttr = mount.getAttribute(Attributes.JUMP_STRENGTH);
        if (jumpAttr != null) {
            double j = jumpAttr.getValue();
            // A cubic in the jump strength, floored at 0. Example: 0.7 evaluates to about 2.89,
            // printed 2.9 blk, with a bar fraction of 2.89 / 5.5 ≈ 0.53.
            double blocks = Math.max(0.0, -0.1817584952 * j * j * j + 3.689713992 * j * j + 2.128599134 * j - 0.343930367);
            String jumpText = String.format(Locale.ROOT, "%.1f blk", blocks);
            drawStatBar(g, font, cardX + 7, y, cardW - 14, "JMP", jumpText,
                    (float) (blocks / 5.5), 0xFFFBBF24);
            y += 24;
        }

        if (inventoryColumns > 0) {
            // The slot count shown is inventoryColumns × 3; for example, 5 columns reads 15 slots.
            g.drawString(font, "Chest: " + (inventoryColumns * 3) + " slots", cardX + 7, y, 0xFF34D399, true);
        }
    }

    /**
     * Puts the label on the left, the value right-aligned to x + width, and a 6 px bar 10 px
     * below. The fill is width − 2 px times the ratio clamped to 0..1, truncated: width 90 with
     * ratio 0.5 gives 44 px. Ratios above 1 fill the bar without overflowing it, and a 1 px light
     * strip runs along the fill's top.
     */
    private static void drawStatBar(GuiGraphics g, Font font, int x, int y, int width, String label, String value,
                                    float ratio, int fillColor) {
        g.drawString(font, label, x, y, TEXT_MUTED, true);
        g.drawString(font, value, x + width - font.width(value), y, TEXT_PRIMARY, true);

        int barY = y + 10;
        g.fill(x, barY, x + width, barY + 6, 0xFF161B26);
        drawOutline(g, x, barY, width, 6, 0xFF334155);

        int fillW = Math.max(0, (int) ((width - 2) * Mth.clamp(ratio, 0.0F, 1.0F)));
        if (fillW > 0) {
            g.fill(x + 1, barY + 1, x + 1 + fillW, barY + 5, fillColor);
            g.fill(x + 1, barY + 1, x + 1 + fillW, barY + 2, 0x55FFFFFF);
        }
    }

    /* ── Crafter ── */
    private static void renderCrafter(GuiGraphics g, Font font, CrafterScreen screen, int left, int top,
                                      int width, int height) {
        // Slots 0–8 get the accent and slot 45 is framed gold.
        int accent = 0xFFEA580C;
        drawRpgPanel(g, left, top, width, height, accent, 0x1AEA580C);

        // Grid housing
        g.fill(left + 23, top + 14, left + 83, top + 74, 0x7705070B);
        drawOutline(g, left + 23, top + 14, 60, 60, 0xFF334155);

        // isPowered drives both the red box to the right of the grid and the ON/OFF header text,
        // so the two always agree.
        boolean powered = screen.getMenu().isPowered();
        g.fill(left + 94, top + 32, left + 116, top + 54, powered ? 0x993B1319 : 0x7705070B);
        drawOutline(g, left + 94, top + 32, 22, 22, powered ? 0xFFEF4444 : 0xFF334155);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 45,
                idx -> idx >= 0 && idx <= 8);

        String powerText = powered ? "ON" : "OFF";
        int powerColor = powered ? 0xFFEF4444 : 0xFF64748B;
        g.drawString(font, powerText, left + width - 8 - font.width(powerText), top + 6, powerColor, true);
    }

    /* ── Beacon ── */
    private static void renderBeacon(GuiGraphics g, BeaconScreen screen, int left, int top, int width, int height) {
        // Only slot 0 gets a special frame, in gold; the accent predicate is always false.
        // Translucent backdrops and a guide line are drawn before the slots.
        int accent = 0xFF06B6D4;
        drawRpgPanel(g, left, top, width, height, accent, 0x1E06B6D4);
        
        // Badge
        g.fill(left + 2, top + 4, left + 74, top + 5, SLOT_GOLD);

        // Top Target + Beam area
        g.fill(left + 10, top + 8, left + 116, top + 102, 0x8806090F);
        drawOutline(g, left + 10, top + 8, 106, 94, 0xFF1E3A5F);

        // Payment side-pane
        g.fill(left + 118, top + 8, left + 220, top + 102, 0x8806090F);
        drawOutline(g, left + 118, top + 8, 102, 94, 0xFF1E3A5F);

        // Bottom Payment item wells
        g.fill(left + 14, top + 105, left + 128, top + 129, 0x8806090F);
        drawOutline(g, left + 14, top + 105, 114, 24, 0xFF334155);

        // Row guide
        g.fill(left + 12, top + 131, left + width - 12, top + 132, 0x3394A3B8);

        drawSlots(g, screen, left, top, width, height, accent,
                idx -> idx == 0,
                idx -> false);

        // The five shared stacks are drawn as icons at fixed x offsets inside the bottom well,
        // after the slot frames so they sit on top.
        g.renderItem(BEACON_NETHERITE, left + 20, top + 109);
        g.renderItem(BEACON_EMERALD, left + 41, top + 109);
        g.renderItem(BEACON_DIAMOND, left + 63, top + 109);
        g.renderItem(BEACON_GOLD, left + 86, top + 109);
        g.renderItem(BEACON_IRON, left + 108, top + 109);
    }

    /* ── Inventory ── */
    public static void renderInventoryBg(GuiGraphics g, InventoryScreen screen, int left, int top, int width, int height) {
        // The accent is the theme's accentTint rather than a fixed color, and the glow is that
        // tint with alpha 0x1A.
        ModConfig.GuiTheme theme = ModConfig.get().getTheme();
        Font font = Minecraft.getInstance().font;

        // Clear dark glossy primary panel
        drawRpgPanel(g, left, top, width, height, theme.accentTint, (theme.accentTint & 0x00FFFFFF) | 0x1A000000);

        // Craft tray cutout
        g.fill(left + 25, top + 7, left + 76, top + 79, 0x9905070B);
        drawOutline(g, left + 25, top + 7, 51, 72, theme.slotBorder);

        // Chevron pointing to the crafting output
        boolean canCraft = screen.getMenu().getSlot(0).hasItem();
        // Slot 0 holding an item switches both the small bar and the chevron to the accent tint.
        g.fill(left + 134, top + 34, left + 146, top + 38, canCraft ? theme.accentTint : 0xFF161B26);
        g.drawString(font, "»", left + 146, top + 32, canCraft ? theme.accentTint : 0xFF475569, true);

        // Visual separation header divider
        g.fill(left + 8, top + 80, left + width - 8, top + 81, 0x3394A3B8);

        // These indices follow the inventory menu's slot order: 0 is gold, and 5–8 plus 45 use the
        // accent.
        drawSlots(g, screen, left, top, width, height, theme.accentTint,
                idx -> idx == 0, // Output is gold
                idx -> idx >= 5 && idx <= 8 || idx == 45 // Armor and offhand use the accent
        );

        // Character stats side card, only while the panel is centered
        Minecraft mc = Minecraft.getInstance();
        // The character card is drawn only when left is within 4 px of the centred position
        // (screen.width − width) / 2, so a panel shifted sideways gets no card. Example: screen
        // width 400 and panel width 176 centre at 112, so left 112 draws the card and left 189
        // does not.
        int centeredLeft = (screen.width - width) / 2;
        if (mc.player != null && Math.abs(left - centeredLeft) <= 4) {
            renderCharacterStatsCard(g, font, mc.player, left, top, theme.accentTint);
        }
    }

    /**
     * The card is 112 px wide, 6 px left of the panel, and skipped when under 4 px from the screen
     * edge. Its height is 118 for the name, three bars and effects line, plus 14 and 12 per listed
     * effect, up to two: one effect gives 144, and two or more give 156.
     */
    private static void renderCharacterStatsCard(GuiGraphics g, Font font, Player player, int panelLeft, int panelTop,
                                                 int accent) {
        int cardW = 112;
        int cardX = panelLeft - cardW - 6;
        if (cardX < 4) {
            return;
        }

        Collection<MobEffectInstance> effects = player.getActiveEffects();
        int shownEffects = Math.min(2, effects.size());
        int cardH = 118 + (shownEffects > 0 ? 14 + shownEffects * 12 : 0);
        int cardY = panelTop;

        drawRpgPanel(g, cardX, cardY, cardW, cardH, accent, (accent & 0x00FFFFFF) | 0x1A000000);
        g.drawString(font, "CHARACTER", cardX + 7, cardY + 6, accent, true);

        String name = font.plainSubstrByWidth(player.getName().getString(), cardW - 14);
        g.drawString(font, name, cardX + 7, cardY + 18, TEXT_PRIMARY, true);

        int y = cardY + 32;

        // HP
        float hp = player.getHealth();
        float maxHp = Math.max(1.0F, player.getMaxHealth());
        drawStatBar(g, font, cardX + 7, y, cardW - 14, "HP",
                String.format(Locale.ROOT, "%.0f/%.0f", hp, maxHp), hp / maxHp, 0xFFEF4444);
        y += 24;

        // ARM
        int armor = player.getArmorValue();
        AttributeInstance toughAttr = player.getAttribute(Attributes.ARMOR_TOUGHNESS);
        double tough = toughAttr != null ? toughAttr.getValue() : 0.0;
        String armorVal = tough > 0
                ? String.format(Locale.ROOT, "%d (+%.0f)", armor, tough)
                : String.valueOf(armor);
        // Toughness is appended in parentheses only when positive. The bar uses armor / 20, so 20
        // or more fills it.
        drawStatBar(g, font, cardX + 7, y, cardW - 14, "ARM", armorVal, armor / 20.0F, 0xFF38BDF8);
        y += 24;

        // ATK
        AttributeInstance dmgAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance spdAttr = player.getAttribute(Attributes.ATTACK_SPEED);
        // Missing attributes default to damage 1 and speed 4. The bar is damage × speed over 35,
        // so 7 damage at speed 1.6 gives 11.2 and a bar about 32% full.
        double dmg = dmgAttr != null ? dmgAttr.getValue() : 1.0;
        double spd = spdAttr != null ? spdAttr.getValue() : 4.0;
        double dps = dmg * spd;
        drawStatBar(g, font, cardX + 7, y, cardW - 14, "ATK",
                String.format(Locale.ROOT, "%.1f (%.1f/s)", dmg, spd), (float) (dps / 35.0), 0xFFFBBF24);
        y += 24;

        // Active effects
        g.drawString(font, "Effects: " + effects.size(), cardX + 7, y,
                effects.isEmpty() ? 0xFF64748B : 0xFF34D399, true);
        // With no effects, only the count line is drawn. Otherwise at most two are listed, in the
        // collection's iteration order, while the count line still shows the full total.
        if (shownEffects <= 0) {
            return;
        }
        y += 12;

        int idx = 0;
        for (MobEffectInstance eff : effects) {
            if (idx >= shownEffects) {
                break;
            }
            String effName = font.plainSubstrByWidth(eff.getEffect().value().getDisplayName().getString(), cardW - 44);
            String durStr;
            if (eff.isInfiniteDuration()) {
                durStr = "∞";
            } else {
                // Durations are converted with ticks / 20 to whole seconds and shown as m:ss; 1250
                // ticks is 62 s, shown as 1:02. Infinite effects show ∞ instead.
                int sec = eff.getDuration() / 20;
                durStr = (sec / 60) + ":" + String.format(Locale.ROOT, "%02d", sec % 60);
            }
            g.drawString(font, effName, cardX + 7, y, 0xFFE2E8F0, true);
            g.drawString(font, durStr, cardX + cardW - 7 - font.width(durStr), y, TEXT_MUTED, true);
            y += 12;
            idx++;
        }
    }
}
