/*
 * Replaces the villager and wandering-trader trading screen with a merchant info panel on the left
 * and a searchable, filterable, scrollable trade list on the right. Each frame, render rebuilds
 * the visible offer list from the menu's offers, the search text, the active filter pill and the
 * favorites stored in ModConfig. It then draws the list, which records the hovered offer and
 * stack, and uses them for the inspection card or tooltip. Clicks are mapped back through that
 * per-frame list to the offer's index in the menu, which is sent to the server before the result
 * is moved with simulated inventory clicks. Opening and closing switch the camera perspective and
 * the static isTrading flag together.
 */
package com.example.bettervillagertrades.client.gui;

import com.example.bettervillagertrades.client.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.Vec3;

public class BetterMerchantScreen extends MerchantScreenBase {

    /**
     * Width shared by every trade card, the search box and the filter pill row; the list's left
     * edge is computed from it so the list sits 16 px in from the right screen edge.
     */
    private static final int TRADE_ENTRY_WIDTH = 178;
    /**
     * Drawn card height, kept 4 px below the stride so cards have a gap between them; clicks that
     * land in that gap select nothing.
     */
    private static final int TRADE_CARD_HEIGHT = 44;
    /**
     * Vertical distance from one card's top to the next; both drawing and click hit-testing divide
     * by it, so changing it moves both together.
     */
    private static final int TRADE_ENTRY_STRIDE = 48;
    private static final ItemStack EMERALD_ICON = new ItemStack(Items.EMERALD);

    /**
     * Filter pills are laid out left to right in declaration order, both when drawn and when
     * clicked, and the last constant's pill stretches to fill the remaining row width.
     */
    private enum TradeFilter {
        ALL("All"), AFFORDABLE("Aff"), RARE("Rare"), FAVORITES("★");

        final String label;

        TradeFilter(String label) {
            this.label = label;
        }
    }

    /**
     * originalIndex is the offer's position in the menu's offer list, which the select-trade
     * packet needs because favorites-first sorting and filtering change the visible order; key is
     * the favorites lookup key built by tradeKey.
     */
    private record IndexedOffer(int originalIndex, MerchantOffer offer, boolean favorite, String key) {
    }

    /**
     * Pixel scroll of the trade list; scrolling and typing may push it out of range, and it is
     * clamped to the valid range the next time the list is drawn.
     */
    private int scrollOffset = 0;
    /**
     * True only while this screen is open with the cinematic camera enabled. onClose and removed
     * always reset it.
     */
    public static boolean isTrading = false;
    /**
     * Perspective the player had before the screen first opened; it is captured only while null,
     * so returning from the settings screen does not capture the third-person view this screen
     * set.
     */
    private CameraType previousPerspective;
    private String dialogueText = "Greetings, traveler!";
    /**
     * The speech bubble is shown for 4000 ms after this timestamp; each trade click resets it with
     * a new line.
     */
    private long dialogueStartTime = 0;
    /**
     * Hover results for the current frame only: render clears both, renderTradeEntry and
     * drawItemSlot fill them while drawing, and renderExtras reads them afterwards.
     */
    private MerchantOffer hoveredOffer = null;
    private ItemStack hoveredStack = ItemStack.EMPTY;
    /**
     * First merchant-type entity within 6 blocks of the player found at init; it anchors the
     * speech bubble, the particles and the custom name, and stays null if none is near.
     */
    private Entity merchantEntity = null;
    private boolean isWanderingTrader = false;
    /**
     * -1 means no level seen yet; the first render records the current level without announcing
     * it, so only later increases trigger the level-up message.
     */
    private int lastLevel = -1;

    private TradeFilter activeFilter = TradeFilter.ALL;
    private String searchQuery = "";
    private boolean searchFocused = false;

    /**
     * Visible list from the most recent render, kept so that click handling maps rows to the same
     * offers the player saw.
     */
    private List<IndexedOffer> visibleOffers = List.of();

    public BetterMerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // A zero-sized image area; the panels here are placed with absolute screen coordinates.
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    @Override
    protected void init() {
        super.init();
        // Moves the title and inventory label x positions far off screen.
        this.titleLabelX = -9999;
        this.inventoryLabelX = -9999;

        ModConfig cfg = ModConfig.get();

        if (minecraft != null) {
            // The camera type is read before it is changed below, so the saved value is the
            // player's own view.
            if (previousPerspective == null) previousPerspective = minecraft.options.getCameraType();
            // With the cinematic option on, the camera switches to third person behind the player;
            // with it off, any earlier switch is undone by restoring the saved view.
            if (cfg.cinematicVillagerCamera) {
                isTrading = true;
                minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            } else {
                isTrading = false;
                minecraft.options.setCameraType(previousPerspective);
            }
        } else {
            isTrading = cfg.cinematicVillagerCamera;
        }

        // Opens the settings screen with this screen as its parent; the button sits 26 px above
        // the bottom but never higher than y 110, for example y 214 at height 240 and y 110 at
        // height 120.
        addRenderableWidget(Button.builder(Component.literal("⚙ Settings"), btn -> {
            if (minecraft != null) minecraft.setScreen(new BetterGuiSettingsScreen(this));
        }).bounds(16, Math.max(110, height - 26), 74, 18).build());

        // A menu without a progress bar is treated as a wandering trader's.
        isWanderingTrader = !this.menu.showProgressBar();
        dialogueStartTime = nowMillis();

        if (minecraft != null && minecraft.level != null) {
            // Takes the first merchant or wandering trader entity in render order that is under 6
            // blocks from the player, not necessarily the closest one.
            for (Entity e : minecraft.level.entitiesForRendering()) {
                if ((isMerchantEntity(e) || isWanderingTraderEntity(e)) &&
                        minecraft.player != null && e.distanceTo(minecraft.player) < 6.0f) {
                    merchantEntity = e;
                    if (isWanderingTraderEntity(e)) isWanderingTrader = true;
                    break;
                }
            }
        }

        dialogueText = isWanderingTrader ? "Rare wares from distant lands!" : "Greetings, traveler!";
    }

    @Override
    public void onClose() {
        // Clears the flag and restores the saved perspective before the base close runs, mirroring
        // removed.
        isTrading = false;
        if (previousPerspective != null && minecraft != null) {
            minecraft.options.setCameraType(previousPerspective);
        }
        super.onClose();
    }

    /**
     * Also called when the server ends the trade, or the settings screen opens, without onClose;
     * init sets the camera again on return.
     */
    @Override
    public void removed() {
        isTrading = false;
        if (previousPerspective != null && minecraft != null) {
            minecraft.options.setCameraType(previousPerspective);
        }
        super.removed();
    }

    /**
     * Left empty so no container background texture is drawn behind the custom panels.
     */
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
    }

    /**
     * Left empty so the screen does not dim or blur the world, which keeps the merchant visible.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Cleared before anything is drawn so a stack or offer hovered in an earlier frame cannot
        // linger once the mouse moves away.
        hoveredOffer = null;
        hoveredStack = ItemStack.EMPTY;
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // The wandering-trader check is repeated every frame; the greeting is swapped only while
        // it is still the default, so a reaction line from a trade click is kept.
        if (!this.menu.showProgressBar() && !isWanderingTrader) {
            isWanderingTrader = true;
            if ("Greetings, traveler!".equals(dialogueText))
                dialogueText = "Rare wares from distant lands!";
        }

        MerchantOffers offers = this.menu.getOffers();

        // An empty or missing offer list skips the trade list completely, and the empty visible
        // list makes every list click fall through.
        if (offers != null && !offers.isEmpty()) {
            visibleOffers = buildVisibleOffers(offers);
            renderVerticalTradeList(guiGraphics, mouseX, mouseY, offers, visibleOffers);
        } else {
            visibleOffers = List.of();
        }

        // The level is estimated from the offer count, so it rises when new offers appear; for
        // example, going from 5 offers (level 3) to 7 (level 4) plays the level-up sound and posts
        // a chat message once.
        int currentLevel = computeLevel(offers);
        if (!isWanderingTrader) {
            if (lastLevel == -1) lastLevel = currentLevel;
            if (currentLevel > lastLevel) {
                if (minecraft != null && minecraft.player != null) {
                    minecraft.player.displayClientMessage(
                            Component.literal("§aYour villager has leveled up to " + getLevelName(currentLevel) + "!"), false);
                }
                if (minecraft != null)
                    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_LEVELUP, 1.0F));
                lastLevel = currentLevel;
            }
        }

        int currentXp = this.menu.getTraderXp();
        renderMerchantInfo(guiGraphics, currentXp, currentLevel, offers);
        renderExtras(guiGraphics, mouseX, mouseY);
    }

    /**
     * Builds the rows to show: each offer must pass the active filter and, when a query exists,
     * the search match; favorites are placed before the others, and each group keeps the menu's
     * order. For example, offers 0 to 3 with only offer 2 starred give the rows 2, 0, 1, 3.
     */
    private List<IndexedOffer> buildVisibleOffers(MerchantOffers offers) {
        ModConfig cfg = ModConfig.get();
        // The query is trimmed and lower-cased once here; a query of only spaces becomes empty and
        // matches everything.
        String query = searchQuery.trim().toLowerCase(Locale.ROOT);
        List<IndexedOffer> starred = new ArrayList<>();
        List<IndexedOffer> regular = new ArrayList<>();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            String key = tradeKey(offer);
            boolean fav = cfg.isFavorite(key);
            if (!matchesFilter(offer, fav)) continue;
            if (!query.isEmpty() && !matchesQuery(offer, query)) continue;
            IndexedOffer item = new IndexedOffer(i, offer, fav, key);
            if (fav) starred.add(item);
            else regular.add(item);
        }
        List<IndexedOffer> combined = new ArrayList<>(starred.size() + regular.size());
        combined.addAll(starred);
        combined.addAll(regular);
        return combined;
    }

    /**
     * AFFORDABLE requires stock as well as enough items; RARE tests only the result stack, and
     * FAVORITES uses the favorite flag already looked up for the key.
     */
    private boolean matchesFilter(MerchantOffer offer, boolean fav) {
        return switch (activeFilter) {
            case ALL -> true;
            case AFFORDABLE -> !offer.isOutOfStock() && canAfford(offer);
            case RARE -> isRareOrInspectable(offer.getResult());
            case FAVORITES -> fav;
        };
    }

    /**
     * Case-insensitive substring match against the result's name, each non-empty cost's name, and
     * then every tooltip line of the result, so enchantment or attribute text can also match.
     */
    private boolean matchesQuery(MerchantOffer offer, String query) {
        ItemStack sell = offer.getResult();
        if (sell.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query)) return true;
        ItemStack buyA = offer.getCostA();
        if (!buyA.isEmpty() && buyA.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query)) return true;
        ItemStack buyB = offer.getCostB();
        if (!buyB.isEmpty() && buyB.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query)) return true;
        if (minecraft != null) {
            List<Component> tooltip = Screen.getTooltipFromItem(minecraft, sell);
            for (Component line : tooltip) {
                if (line.getString().toLowerCase(Locale.ROOT).contains(query)) return true;
            }
        }
        return false;
    }

    /**
     * Builds a lower-cased key from the result's name and count, up to three tooltip lines after
     * the first for enchanted items or enchanted books, and the base first cost's name. For
     * example, one emerald for paper gives "emerald|1|paper", and any two offers with equal keys
     * share one favorite state.
     */
    private String tradeKey(MerchantOffer offer) {
        ItemStack sell = offer.getResult();
        StringBuilder sb = new StringBuilder();
        sb.append(sell.getHoverName().getString()).append('|').append(sell.getCount());
        if (minecraft != null && (sell.isEnchanted() || sell.is(Items.ENCHANTED_BOOK))) {
            List<Component> tooltip = Screen.getTooltipFromItem(minecraft, sell);
            for (int i = 1; i < Math.min(tooltip.size(), 4); i++) {
                sb.append('|').append(tooltip.get(i).getString());
            }
        }
        // The base cost is used instead of the current cost, so discounts and markups do not
        // change the key and drop the favorite.
        sb.append('|').append(offer.getBaseCostA().getHoverName().getString());
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    // Estimates the villager level from the number of unlocked offers.
    private int computeLevel(MerchantOffers offers) {
        if (offers == null) return 1;
        int size = offers.size();
        // Checked from the highest tier down, so 9 or more offers give 5, 7 to 8 give 4, 5 to 6
        // give 3, 3 to 4 give 2, and 0 to 2 give 1.
        if (size >= 9) return 5;
        if (size >= 7) return 4;
        if (size >= 5) return 3;
        if (size >= 3) return 2;
        return 1;
    }

    /**
     * Draws the speech bubble and then either the large inspection card for a hovered rare offer
     * or a plain tooltip for a hovered item, never both.
     */
    private void renderExtras(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        ModConfig.GuiTheme theme = ModConfig.get().getTheme();

        long time = nowMillis();
        if (time - dialogueStartTime < 4000 && merchantEntity != null
                && minecraft != null && minecraft.gameRenderer.getMainCamera() != null) {
            // Project the point above the merchant's head onto the screen to place the speech bubble.
            Camera camera = minecraft.gameRenderer.getMainCamera();
            Vec3 cameraPos = getCameraPos(camera);
            // The target point is 0.45 blocks above the top of the entity's bounding box.
            Vec3 entityPos = merchantEntity.position().add(0, merchantEntity.getBbHeight() + 0.45, 0);

            double dx = entityPos.x - cameraPos.x;
            double dy = entityPos.y - cameraPos.y;
            double dz = entityPos.z - cameraPos.z;
            double distanceXZ = Math.sqrt(dx * dx + dz * dz);

            // atan2(-dx, dz) gives a yaw in the game's convention, where 0 faces +Z and 90 faces
            // -X. For example, a merchant at dx -1, dz 0 yields 90, so the difference from the
            // camera yaw says how far left or right of centre it is.
            double angleToEntity = Math.toDegrees(Math.atan2(-dx, dz));
            double relativeYaw = angleToEntity - getCameraYRot(camera);
            while (relativeYaw > 180) relativeYaw -= 360;
            while (relativeYaw < -180) relativeYaw += 360;

            double anglePitch = Math.toDegrees(Math.atan2(dy, distanceXZ));
            // The game's pitch grows when looking down, so it is negated to match the
            // upward-positive angle from atan2.
            double standardCameraPitch = -getCameraXRot(camera);
            double relativePitch = anglePitch - standardCameraPitch;

            double fovV = minecraft.options.fov().get();
            // A linear approximation treats the FOV setting as the vertical angle and scales it by
            // the aspect ratio for the horizontal; at 70 degrees and 16:9 this gives about 124.4
            // degrees.
            double fovH = fovV * ((double) width / (double) height);

            // Maps the angle offset linearly from the centre, where half the FOV reaches the
            // screen edge; a yaw offset of 31.1 degrees with a 124.4 degree FOV lands a quarter of
            // the width right of centre.
            int villagerX = (width / 2) + (int) ((relativeYaw / (fovH / 2.0)) * (width / 2.0));
            int villagerY = (height / 2) - (int) ((relativePitch / (fovV / 2.0)) * (height / 2.0));

            // The bubble is drawn only when the point falls within 100 px of the screen edges,
            // which hides it when the merchant is far out of view.
            if (villagerX > -100 && villagerX < width + 100 && villagerY > -100 && villagerY < height + 100) {
                int txtWidth = font.width(dialogueText);
                int padX = 8;
                int bx = villagerX - txtWidth / 2;
                // The bubble's text line sits 34 px above the projected point, and the small tail
                // drawn below it points down toward the merchant.
                int by = villagerY - 34;
                guiGraphics.fill(bx - padX, by - 5, bx + txtWidth + padX, by + 13, theme.panelBg);
                drawOutline(guiGraphics, bx - padX, by - 5, txtWidth + padX * 2, 18, 0xFF94A3B8);
                guiGraphics.fill(bx - padX + 1, by - 4, bx + txtWidth + padX - 1, by - 3, theme.innerGlass);
                guiGraphics.drawString(font, dialogueText, bx, by, 0xFFFFFFFF, true);
                guiGraphics.fill(villagerX - 3, by + 13, villagerX + 3, by + 16, theme.panelBg);
                guiGraphics.fill(villagerX - 1, by + 16, villagerX + 1, by + 19, 0xFF94A3B8);
            }
        }

        boolean showedInspectionCard = false;
        // An out-of-stock offer never gets the inspection card, so hovering its items falls back
        // to the plain tooltip.
        if (hoveredOffer != null && !hoveredOffer.isOutOfStock()) {
            ItemStack sell = hoveredOffer.getResult();
            if (isRareOrInspectable(sell)) {
                showedInspectionCard = true;
                int cardW = 184;
                int cardH = 94;
                int ix = (width / 2) - (cardW / 2);
                // Centred horizontally and held 10 px above the bottom edge of the screen.
                int iy = height - cardH - 10;
                guiGraphics.fill(ix, iy, ix + cardW, iy + cardH, theme.panelBg);
                drawOutline(guiGraphics, ix, iy, cardW, cardH, 0xFFF59E0B);
                drawOutline(guiGraphics, ix + 1, iy + 1, cardW - 2, cardH - 2, theme.innerGlass);
                guiGraphics.fill(ix + 2, iy + 2, ix + cardW - 2, iy + 16, 0x44F59E0B);

                String titleStr = font.plainSubstrByWidth(sell.getHoverName().getString(), cardW - 14);
                guiGraphics.drawCenteredString(font, titleStr, ix + (cardW / 2), iy + 5, 0xFFFFE066);

                // The item is drawn at the origin of a pose scaled by 2 and raised in depth, so it
                // appears 32 px wide; moving 16 px left of the card centre centres it.
                pushScaledItem(guiGraphics, ix + (cardW / 2.0f) - 16.0f, iy + 19.0f, 400.0f, 2.0f);
                guiGraphics.renderItem(sell, 0, 0);
                popScaledItem(guiGraphics);

                if (minecraft != null) {
                    List<Component> tooltip = Screen.getTooltipFromItem(minecraft, sell);
                    int yOff = iy + 56;
                    // Shows at most three tooltip lines after the first (the name line), each cut
                    // to fit the card width.
                    for (int i = 1; i < Math.min(tooltip.size(), 4); i++) {
                        String line = font.plainSubstrByWidth(tooltip.get(i).getString(), cardW - 14);
                        guiGraphics.drawCenteredString(font, line, ix + (cardW / 2), yOff, 0xFFE2E8F0);
                        yOff += 10;
                    }
                    // The durability line is added only when the tooltip has three or fewer lines,
                    // which keeps it within the card's height.
                    if (sell.isDamaged() && tooltip.size() <= 3) {
                        int remaining = sell.getMaxDamage() - sell.getDamageValue();
                        guiGraphics.drawCenteredString(font, "Durability: " + remaining + "/" + sell.getMaxDamage(), ix + (cardW / 2), yOff, 0xFF94A3B8);
                    }
                }
            }
        }

        if (!showedInspectionCard && !hoveredStack.isEmpty()) {
            renderHoveredItemTooltip(guiGraphics, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Any enchanted item, enchanted book, non-common rarity or item that can take damage counts,
     * so plain tools and armour also get the gold styling and the inspection card.
     */
    private boolean isRareOrInspectable(ItemStack stack) {
        return stack.isEnchanted()
                || stack.is(Items.ENCHANTED_BOOK)
                || stack.getRarity() != Rarity.COMMON
                || stack.isDamageableItem();
    }

    /**
     * Draws the left panel: name, tier or stock line, badge, progress bar, one reputation line and
     * the player's emerald wealth, all placed from the panel's fixed top-left corner at (16, 16).
     */
    private void renderMerchantInfo(GuiGraphics guiGraphics, int currentXp, int currentLevel, MerchantOffers offers) {
        ModConfig.GuiTheme theme = ModConfig.get().getTheme();
        Component nameComp = this.title;
        // A custom name on the found entity replaces the screen title.
        if (merchantEntity != null && merchantEntity.hasCustomName() && merchantEntity.getCustomName() != null) {
            nameComp = merchantEntity.getCustomName();
        }

        int badgeColor = isWanderingTrader ? 0xFF2563EB : getBadgeColor(currentLevel);

        int panelX = 16, panelY = 16, panelWidth = 182, panelHeight = 86;
        guiGraphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, theme.merchantBg);
        drawOutline(guiGraphics, panelX, panelY, panelWidth, panelHeight, theme.outerBorder);
        drawOutline(guiGraphics, panelX + 1, panelY + 1, panelWidth - 2, panelHeight - 2, theme.innerGlass);
        guiGraphics.fill(panelX + 2, panelY + 2, panelX + panelWidth - 2, panelY + 4, badgeColor);

        // A wandering trader without a custom name always shows a fixed label instead of the
        // screen title.
        String defaultTitle = (isWanderingTrader && (merchantEntity == null || !merchantEntity.hasCustomName()))
                ? "Wandering Trader" : nameComp.getString();
        String trimmedName = font.plainSubstrByWidth(defaultTitle, panelWidth - 36);
        guiGraphics.drawString(font, trimmedName, panelX + 10, panelY + 9, 0xFFFFFFFF);

        int totalOffers = offers != null ? offers.size() : 0;
        int inStockOffers = 0;
        int maxDiscountPct = 0;
        boolean hasMarkup = false;
        if (offers != null) {
            for (MerchantOffer o : offers) {
                if (!o.isOutOfStock()) inStockOffers++;
                // Compares each offer's current first-cost count with its base count; for example,
                // base 10 and current 7 give a 30% discount. Only the largest discount is kept,
                // and the base > 0 check prevents division by zero.
                int base = o.getBaseCostA().getCount();
                int actual = o.getCostA().getCount();
                if (!o.getBaseCostA().isEmpty() && base > 0) {
                    if (actual < base) {
                        int pct = Math.round((base - actual) * 100f / base);
                        if (pct > maxDiscountPct) maxDiscountPct = pct;
                    } else if (actual > base) {
                        hasMarkup = true;
                    }
                }
            }
        }

        if (isWanderingTrader) {
            guiGraphics.fill(panelX + 2, panelY + 4, panelX + 54, panelY + 5, 0xFFF59E0B);
            guiGraphics.drawString(font, "Nomad  •  " + inStockOffers + "/" + totalOffers + " in stock", panelX + 10, panelY + 21, 0xFF60A5FA);
        } else {
            String levelName = getLevelName(currentLevel);
            guiGraphics.drawString(font, levelName + "  •  Tier " + currentLevel, panelX + 10, panelY + 21, badgeColor);
        }

        int bx = panelX + panelWidth - 22, by = panelY + 8;
        guiGraphics.fill(bx, by, bx + 14, by + 14, 0xFF090C12);
        guiGraphics.fill(bx + 1, by + 1, bx + 13, by + 13, badgeColor);
        guiGraphics.fill(bx + 2, by + 2, bx + 5, by + 5, 0xAAFFFFFF);
        drawOutline(guiGraphics, bx, by, 14, 14, isWanderingTrader ? 0xFFF59E0B : 0xFFFFFFFF);

        int barX = panelX + 10, barY = panelY + 34, barW = panelWidth - 20, barH = 6;
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, 0xFF161B26);
        drawOutline(guiGraphics, barX, barY, barW, barH, theme.slotBorder);
        // For a wandering trader the bar shows the in-stock share, so 3 of 6 fills (162 - 2) * 0.5
        // = 80 px; villagers show XP progress toward the next tier.
        float progress = isWanderingTrader
                ? (totalOffers > 0 ? (float) inStockOffers / totalOffers : 0.0f)
                : computeXpProgress(currentXp, currentLevel);
        int fillW = Math.max(0, (int) ((barW - 2) * progress));
        if (fillW > 0) {
            int barFill = isWanderingTrader ? 0xFF38BDF8 : 0xFF22C55E;
            int barGlow = isWanderingTrader ? 0xFF93C5FD : 0xFF86EFAC;
            guiGraphics.fill(barX + 1, barY + 1, barX + 1 + fillW, barY + barH - 1, barFill);
            guiGraphics.fill(barX + 1, barY + 1, barX + 1 + fillW, barY + 2, barGlow);
        }

        // Only one status line is shown, chosen in priority order: the Hero of the Village effect,
        // then any discount, then any markup, then a standard line.
        boolean hasHero = minecraft != null && minecraft.player != null && minecraft.player.hasEffect(MobEffects.HERO_OF_THE_VILLAGE);
        if (hasHero) {
            guiGraphics.drawString(font, "★ Hero of the Village", panelX + 10, panelY + 46, 0xFF4ADE80);
        } else if (maxDiscountPct > 0) {
            guiGraphics.drawString(font, "✦ Discount Active (-" + maxDiscountPct + "%)", panelX + 10, panelY + 46, 0xFF34D399);
        } else if (hasMarkup) {
            guiGraphics.drawString(font, "▲ High Demand Markup", panelX + 10, panelY + 46, 0xFFFBBF24);
        } else {
            guiGraphics.drawString(font, "Reputation: Standard", panelX + 10, panelY + 46, 0xFF64748B);
        }

        // Counts only the player inventory, not the payment slots; 5 emerald blocks and 12
        // emeralds give a total of 57, shown as "57 (5b+12)".
        int emeralds = countItem(Items.EMERALD);
        int blocks   = countItem(Items.EMERALD_BLOCK);
        int totalWealth = emeralds + (blocks * 9);
        guiGraphics.renderItem(EMERALD_ICON, panelX + 8, panelY + 60);

        if (blocks > 0) {
            guiGraphics.drawString(font, "Wealth:", panelX + 28, panelY + 64, 0xFF94A3B8);
            String wealthStr = totalWealth + " (" + blocks + "b+" + emeralds + ")";
            guiGraphics.drawString(font, wealthStr, panelX + 70, panelY + 64, 0xFF4ADE80);
        } else {
            guiGraphics.drawString(font, "Emeralds:", panelX + 28, panelY + 64, 0xFF94A3B8);
            guiGraphics.drawString(font, String.valueOf(emeralds), panelX + 82, panelY + 64, 0xFF4ADE80);
        }
    }


    /**
     * Uses fixed XP thresholds per tier and interpolates between the current tier's minimum and
     * the next tier's minimum; level 2 with 40 XP gives (40 - 10) / (70 - 10) = 0.5. Tier 5 is
     * always full, and XP at or below the minimum shows a 0.15 sliver rather than an empty bar.
     */
    private float computeXpProgress(int currentXp, int currentLevel) {
        if (currentLevel >= 5) return 1.0f;
        int[] thresholds = {0, 10, 70, 150, 250};
        int min = thresholds[Math.max(0, currentLevel - 1)];
        int max = thresholds[Math.min(4, currentLevel)];
        if (currentXp <= min) return 0.15f;
        if (currentXp >= max) return 1.0f;
        return Mth.clamp((float) (currentXp - min) / (float) (max - min), 0.0f, 1.0f);
    }

    /**
     * Sums stack counts of one item type over every slot of the player inventory, returning 0 when
     * there is no player.
     */
    private int countItem(Item target) {
        if (minecraft == null || minecraft.player == null) return 0;
        int count = 0;
        for (int i = 0; i < minecraft.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = minecraft.player.getInventory().getItem(i);
            if (stack.is(target)) count += stack.getCount();
        }
        return count;
    }

    private String getLevelName(int level) {
        return switch (level) {
            case 1 -> "Novice";
            case 2 -> "Apprentice";
            case 3 -> "Journeyman";
            case 4 -> "Expert";
            case 5 -> "Master";
            default -> "Unknown";
        };
    }

    private int getBadgeColor(int level) {
        return switch (level) {
            case 1 -> 0xFF94A3B8;
            case 2 -> 0xFFE2E8F0;
            case 3 -> 0xFFFBBF24;
            case 4 -> 0xFF34D399;
            case 5 -> 0xFF22D3EE;
            default -> 0xFF64748B;
        };
    }

    private int getListX() {
        // At a screen width of 427 the list starts at x 233; the vertical layout below it is
        // fixed, starting at y 62.
        return width - TRADE_ENTRY_WIDTH - 16;
    }

    private int getListY() {
        return 62;
    }

    private int getListHeight() {
        // Leaves 86 px for the header above and the hint line below, with a floor of 60 px; a
        // height of 240 gives 154.
        return Math.max(60, height - 86);
    }

    private void renderVerticalTradeList(GuiGraphics guiGraphics, int mouseX, int mouseY,
                                         MerchantOffers allOffers, List<IndexedOffer> visible) {
        ModConfig.GuiTheme theme = ModConfig.get().getTheme();
        int listX = getListX();
        int listY = getListY();
        int listHeight = getListHeight();

        // A horizontal shade that fades from transparent into a dark tint toward the right edge,
        // behind the list panel.
        guiGraphics.fillGradient(listX - 24, 0, width, height, 0x00000000, 0x9905080F);
        guiGraphics.fill(listX - 6, 10, listX + TRADE_ENTRY_WIDTH + 10, listY + listHeight + 18, theme.merchantBg);
        drawOutline(guiGraphics, listX - 6, 10, TRADE_ENTRY_WIDTH + 16, listY + listHeight + 8, theme.outerBorder);
        drawOutline(guiGraphics, listX - 5, 11, TRADE_ENTRY_WIDTH + 14, listY + listHeight + 6, theme.innerGlass);

        String headerTitle = isWanderingTrader ? "NOMAD WARES" : "TRADES";
        int headerColor = isWanderingTrader ? 0xFFFBBF24 : 0xFFFFFFFF;
        guiGraphics.drawString(font, headerTitle, listX, 15, headerColor);

        // Shows the plain offer count when nothing is hidden, otherwise visible/total, for example
        // "3/8".
        String countText = (visible.size() == allOffers.size())
                ? allOffers.size() + " offers"
                : visible.size() + "/" + allOffers.size();
        guiGraphics.drawString(font, countText, listX + TRADE_ENTRY_WIDTH - font.width(countText), 15, 0xFF94A3B8);

        int searchY = 26, searchH = 15;
        guiGraphics.fill(listX, searchY, listX + TRADE_ENTRY_WIDTH, searchY + searchH, theme.slotBg);
        int searchBorder = searchFocused ? theme.accentTint : theme.slotBorder;
        drawOutline(guiGraphics, listX, searchY, TRADE_ENTRY_WIDTH, searchH, searchBorder);

        // The cursor toggles every 500 ms while the search box has focus.
        boolean showCursor = searchFocused && (nowMillis() / 500) % 2 == 0;
        if (searchQuery.isEmpty() && !searchFocused) {
            guiGraphics.drawString(font, "Search trades...", listX + 5, searchY + 4, 0xFF64748B);
        } else {
            // The query is cut 22 px short of the box width so it does not run under the clear
            // mark.
            String shown = font.plainSubstrByWidth(searchQuery, TRADE_ENTRY_WIDTH - 22) + (showCursor ? "_" : "");
            guiGraphics.drawString(font, shown, listX + 5, searchY + 4, 0xFFF8FAFC);
        }
        if (!searchQuery.isEmpty()) {
            guiGraphics.drawString(font, "✕", listX + TRADE_ENTRY_WIDTH - 10, searchY + 4, 0xFFF87171);
        }

        TradeFilter[] filters = TradeFilter.values();
        int pillY = 44, pillH = 14;
        int pillX = listX;
        for (int i = 0; i < filters.length; i++) {
            TradeFilter f = filters[i];
            // The first three pills are 42 px wide with 3 px gaps, at offsets 0, 45 and 90; the
            // last starts at 135 and takes the remaining 43 px of the 178 px row. handleMouseClick
            // repeats this walk, so both must change together.
            int pillW = (i == filters.length - 1) ? (listX + TRADE_ENTRY_WIDTH - pillX) : 42;
            boolean active = (f == activeFilter);
            boolean hov = mouseX >= pillX && mouseX < pillX + pillW && mouseY >= pillY && mouseY < pillY + pillH;
            // The active pill uses the theme accent's RGB with its alpha replaced by 0x44, giving
            // a translucent tint.
            int pBg = active ? ((theme.accentTint & 0xFFFFFF) | 0x44000000)
                    : (hov ? 0xCC1E293B : 0xAA0A0F1A);
            int pBorder = active ? theme.accentTint : theme.slotBorder;
            guiGraphics.fill(pillX, pillY, pillX + pillW, pillY + pillH, pBg);
            drawOutline(guiGraphics, pillX, pillY, pillW, pillH, pBorder);
            int txtColor = active ? 0xFFFFFFFF : (f == TradeFilter.FAVORITES ? 0xFFFBBF24 : 0xFF94A3B8);
            guiGraphics.drawCenteredString(font, f.label, pillX + (pillW / 2), pillY + 3, txtColor);
            pillX += pillW + 3;
        }

        guiGraphics.fill(listX - 2, listY - 2, listX + TRADE_ENTRY_WIDTH + 6, listY - 1, theme.slotBorder);

        int totalHeight = visible.size() * TRADE_ENTRY_STRIDE;
        // For example, 5 rows give 240 px of content; with a 154 px viewport the scroll can reach
        // 86, and if the content fits, maxScroll is 0.
        int maxScroll = Math.max(0, totalHeight - listHeight);
        scrollOffset = Mth.clamp(scrollOffset, 0, maxScroll);

        // Clipping to the list viewport cuts off cards that are partly scrolled out, and the loop
        // below skips cards that lie fully outside it.
        guiGraphics.enableScissor(listX, listY, listX + TRADE_ENTRY_WIDTH, listY + listHeight);
        if (visible.isEmpty()) {
            guiGraphics.drawCenteredString(font, "No matching trades",
                    listX + TRADE_ENTRY_WIDTH / 2, listY + 24, 0xFF64748B);
        } else {
            for (int i = 0; i < visible.size(); i++) {
                int entryY = listY + i * TRADE_ENTRY_STRIDE - scrollOffset;
                if (entryY + TRADE_CARD_HEIGHT > listY && entryY < listY + listHeight) {
                    renderTradeEntry(guiGraphics, listX, entryY, mouseX, mouseY, visible.get(i), theme);
                }
            }
        }
        guiGraphics.disableScissor();

        if (maxScroll > 0) {
            int scrollbarX = listX + TRADE_ENTRY_WIDTH + 4;
            // The thumb is sized by the visible fraction of the content, with a floor of 16 px;
            // 154 / 240 * 154 gives 98 px, and it moves through the remaining track in proportion
            // to scrollOffset / maxScroll.
            int scrollbarHeight = Math.max(16, (int) ((float) listHeight / totalHeight * listHeight));
            int scrollbarY = listY + (int) ((float) scrollOffset / maxScroll * (listHeight - scrollbarHeight));
            guiGraphics.fill(scrollbarX, listY, scrollbarX + 3, listY + listHeight, 0xFF161B26);
            guiGraphics.fill(scrollbarX, scrollbarY, scrollbarX + 3, scrollbarY + scrollbarHeight, 0xFF94A3B8);
        }

        guiGraphics.fill(listX - 2, listY + listHeight + 2, listX + TRADE_ENTRY_WIDTH + 6, listY + listHeight + 3, theme.slotBorder);
        guiGraphics.drawCenteredString(font, "Click: 1x  •  Shift: Max  •  RClick: ★",
                listX + TRADE_ENTRY_WIDTH / 2, listY + listHeight + 6, 0xFF94A3B8);
    }

    /**
     * Draws one card and records it as the hovered offer when the mouse is over it; the colour set
     * is chosen in the order out of stock, rare, affordable, then the rest.
     */
    private void renderTradeEntry(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY,
                                  IndexedOffer indexed, ModConfig.GuiTheme theme) {
        MerchantOffer offer = indexed.offer();
        boolean isHovered = mouseX >= x && mouseX < x + TRADE_ENTRY_WIDTH && mouseY >= y && mouseY < y + TRADE_CARD_HEIGHT;
        boolean outOfStock = offer.isOutOfStock();
        boolean affordable = !outOfStock && canAfford(offer);
        if (isHovered) hoveredOffer = offer;

        ItemStack firstBuy = offer.getCostA();
        ItemStack secondBuy = offer.getCostB();
        ItemStack sell = offer.getResult();
        boolean isRare = isRareOrInspectable(sell);

        int bgColor, borderColor, stripeColor;
        if (outOfStock) {
            bgColor = isHovered ? 0xCC3B1319 : 0xAA260D11;
            borderColor = 0xFFEF4444;
            stripeColor = 0xFFEF4444;
        } else if (isRare) {
            bgColor = isHovered ? 0xDD382A0C : 0xBB231A08;
            borderColor = isHovered ? 0xFFFBBF24 : 0xFFB45309;
            stripeColor = affordable ? 0xFFFBBF24 : 0xFF92400E;
        } else if (affordable) {
            bgColor = isHovered ? 0xDD1E293B : 0xBB111827;
            borderColor = isHovered ? theme.accentTint : 0xFF334155;
            stripeColor = 0xFF22C55E;
        } else {
            bgColor = isHovered ? 0xBB161B26 : theme.merchantBg;
            borderColor = isHovered ? 0xFF475569 : theme.outerBorder;
            stripeColor = 0xFF475569;
        }

        guiGraphics.fill(x, y, x + TRADE_ENTRY_WIDTH, y + TRADE_CARD_HEIGHT, bgColor);
        drawOutline(guiGraphics, x, y, TRADE_ENTRY_WIDTH, TRADE_CARD_HEIGHT, borderColor);
        guiGraphics.fill(x, y + 1, x + 3, y + TRADE_CARD_HEIGHT - 1, stripeColor);

        drawItemSlot(guiGraphics, x + 8, y + 5, firstBuy, mouseX, mouseY, false, theme);
        if (!secondBuy.isEmpty()) {
            drawItemSlot(guiGraphics, x + 29, y + 5, secondBuy, mouseX, mouseY, false, theme);
        }

        int arrowColor = outOfStock ? 0xFFEF4444 : (affordable ? (isRare ? 0xFFFBBF24 : 0xFF4ADE80) : 0xFF64748B);
        guiGraphics.drawString(font, "»", x + 53, y + 10, arrowColor);

        drawItemSlot(guiGraphics, x + 66, y + 5, sell, mouseX, mouseY, isRare && !outOfStock, theme);

        int starX = x + TRADE_ENTRY_WIDTH - 13, starY = y + 4;
        // The star's hover area spans about 12 px square around the glyph.
        boolean starHovered = mouseX >= starX - 2 && mouseX <= starX + 10 && mouseY >= starY - 1 && mouseY <= starY + 11;
        int starColor = indexed.favorite() ? 0xFFFBBF24 : (starHovered ? 0xFFE2E8F0 : 0xFF475569);
        guiGraphics.drawString(font, indexed.favorite() ? "★" : "☆", starX, starY, starColor);

        int infoX = x + 89;
        int baseCount = offer.getBaseCostA().getCount();
        int actualCount = firstBuy.getCount();
        if (outOfStock) {
            guiGraphics.drawString(font, "LOCKED", infoX, y + 6, 0xFFFF6B6B);
        } else if (!offer.getBaseCostA().isEmpty() && actualCount != baseCount) {
            String oldStr = String.valueOf(baseCount);
            int oldW = font.width(oldStr);
            guiGraphics.drawString(font, oldStr, infoX, y + 6, 0xFF94A3B8);
            guiGraphics.fill(infoX, y + 10, infoX + oldW, y + 11, 0xFFEF4444);
            String newStr = "→" + actualCount;
            guiGraphics.drawString(font, newStr, infoX + oldW + 2, y + 6, (actualCount < baseCount) ? 0xFF4ADE80 : 0xFFFBBF24);
        }

        // Clamped at zero; an out-of-stock offer always reads 0/max, and two or fewer uses left
        // are shown in amber.
        int usesLeft = Math.max(0, offer.getMaxUses() - offer.getUses());
        String usesStr = outOfStock ? "0/" + offer.getMaxUses() : usesLeft + "/" + offer.getMaxUses();
        int usesColor = outOfStock ? 0xFFFF6B6B : (usesLeft <= 2 ? 0xFFFBBF24 : 0xFF94A3B8);
        guiGraphics.drawString(font, usesStr, infoX, y + 17, usesColor);

        String label = outOfStock
                ? "Out of stock"
                : font.plainSubstrByWidth(sell.getHoverName().getString(), TRADE_ENTRY_WIDTH - 16);
        int labelColor = outOfStock ? 0xFFFF6B6B
                : (isRare ? 0xFFFFE066
                : (affordable ? 0xFFE2E8F0 : 0xFF64748B));
        guiGraphics.drawString(font, label, x + 8, y + 30, labelColor);
    }

    /**
     * Draws an 18 px slot with the item inset by 1 px, and records the stack as hovered when the
     * mouse is inside and the stack is not empty; empty second-cost slots are skipped by the
     * caller.
     */
    private void drawItemSlot(GuiGraphics guiGraphics, int slotX, int slotY, ItemStack stack,
                              int mouseX, int mouseY, boolean goldFrame, ModConfig.GuiTheme theme) {
        boolean itemHovered = mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18;
        if (itemHovered && !stack.isEmpty()) hoveredStack = stack;
        guiGraphics.fill(slotX, slotY, slotX + 18, slotY + 18, theme.slotBg);
        int frameColor = itemHovered ? 0xFFFFFFFF : (goldFrame ? 0xFFD97706 : theme.slotBorder);
        drawOutline(guiGraphics, slotX, slotY, 18, 18, frameColor);
        guiGraphics.renderItem(stack, slotX + 1, slotY + 1);
        guiGraphics.renderItemDecorations(font, stack, slotX + 1, slotY + 1);
    }

    /**
     * Hit-tests in order: the search box, the filter pills, then the trade rows. The vertical
     * bands match the fixed y values used when drawing, and any click outside the search box
     * removes its focus.
     */
    @Override
    protected boolean handleMouseClick(double mouseX, double mouseY, int button) {
        int listX = getListX();
        int listY = getListY();
        int listHeight = getListHeight();

        if (button == 0
                && mouseX >= listX && mouseX < listX + TRADE_ENTRY_WIDTH
                && mouseY >= 26 && mouseY < 41) {
            searchFocused = true;
            // A left click in the rightmost 14 px of the box clears a non-empty query and resets
            // the scroll, while the box keeps focus.
            if (!searchQuery.isEmpty() && mouseX >= listX + TRADE_ENTRY_WIDTH - 14) {
                searchQuery = "";
                scrollOffset = 0;
            }
            return true;
        }
        searchFocused = false;

        // Repeats the pill width walk from drawing; picking a filter resets the scroll because the
        // row count changes.
        if (button == 0 && mouseY >= 44 && mouseY < 58
                && mouseX >= listX && mouseX < listX + TRADE_ENTRY_WIDTH) {
            TradeFilter[] filters = TradeFilter.values();
            int pillX = listX;
            for (int i = 0; i < filters.length; i++) {
                int pillW = (i == filters.length - 1) ? (listX + TRADE_ENTRY_WIDTH - pillX) : 42;
                if (mouseX >= pillX && mouseX < pillX + pillW) {
                    activeFilter = filters[i];
                    scrollOffset = 0;
                    if (minecraft != null)
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                pillX += pillW + 3;
            }
        }

        if ((button == 0 || button == 1)
                && mouseX >= listX && mouseX < listX + TRADE_ENTRY_WIDTH
                && mouseY >= listY && mouseY < listY + listHeight) {
            // Converts the mouse y to content space and then to a row. For example, relY 100 gives
            // row 2 at offset 4, which is a hit; relY 46 gives row 0 at offset 46, which falls in
            // the gap and returns false.
            int relY = (int) (mouseY - listY + scrollOffset);
            int clickedIndex = relY / TRADE_ENTRY_STRIDE;
            int withinEntryY = relY % TRADE_ENTRY_STRIDE;
            if (withinEntryY < TRADE_CARD_HEIGHT && clickedIndex >= 0 && clickedIndex < visibleOffers.size()) {
                IndexedOffer entry = visibleOffers.get(clickedIndex);
                // A right click anywhere on a card toggles its favorite; a left click does so only
                // in the top-right corner, the right 16 px within the top 17 px.
                boolean clickedStar = button == 0 && mouseX >= listX + TRADE_ENTRY_WIDTH - 16 && withinEntryY <= 16;
                if (button == 1 || clickedStar) {
                    ModConfig.get().toggleFavorite(entry.key());
                    if (minecraft != null)
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.2F));
                } else {
                    // The original menu index is passed, not the visible row, because the server
                    // selects trades by their position in its own list.
                    handleTradeClick(entry.offer(), entry.originalIndex());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Key codes follow GLFW: 256 is Escape, which clears the query and removes focus; 257 and 335
     * are Enter and keypad Enter, which only remove focus; 259 is Backspace, which deletes the
     * last character. Every other key is consumed while the box has focus.
     */
    @Override
    protected boolean handleKeyPressed(int keyCode) {
        if (!searchFocused) return false;
        if (keyCode == 256) {
            if (!searchQuery.isEmpty()) {
                searchQuery = "";
                scrollOffset = 0;
            }
            searchFocused = false;
            return true;
        } else if (keyCode == 257 || keyCode == 335) {
            searchFocused = false;
            return true;
        } else if (keyCode == 259) {
            if (!searchQuery.isEmpty()) {
                searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
                scrollOffset = 0;
            }
            return true;
        }
        return true;
    }

    @Override
    protected boolean handleCharTyped(char ch) {
        if (!searchFocused) return false;
        // Accepts only printable characters and caps the query at 28 characters; a rejected
        // character returns false so it is passed on.
        if (ch >= 32 && !Character.isISOControl(ch) && searchQuery.length() < 28) {
            searchQuery = searchQuery + ch;
            scrollOffset = 0;
            return true;
        }
        return false;
    }

    /**
     * Checks stock first and affordability second, answering each failure with a random line and a
     * refusal sound; only a trade that passes both is sent. (int)(Math.random() * n) always yields
     * an index from 0 to n - 1.
     */
    private void handleTradeClick(MerchantOffer offer, int clickedIndex) {
        if (offer.isOutOfStock()) {
            String[] out = isWanderingTrader
                    ? new String[]{"That's the last of my supply!", "Sold out till my next journey!", "Nothing left in my pack!"}
                    : new String[]{"I'm all out of that!", "Sold out!", "Come back tomorrow!", "Stock is empty!"};
            dialogueText = out[(int) (Math.random() * out.length)];
            dialogueStartTime = nowMillis();
            if (minecraft != null) {
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.VILLAGER_NO, 1.0F));
                spawnVillagerParticles(ParticleTypes.ANGRY_VILLAGER, 5);
            }
            return;
        }
        if (!canAfford(offer)) {
            String[] nomoney = isWanderingTrader
                    ? new String[]{"Exotic goods aren't cheap!", "Bring more emeralds, friend!", "My prices are firm across the realm!"}
                    : new String[]{"You don't have enough!", "Come back with items!", "I don't work for free!", "Not enough goods!"};
            dialogueText = nomoney[(int) (Math.random() * nomoney.length)];
            dialogueStartTime = nowMillis();
            if (minecraft != null)
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.VILLAGER_NO, 1.0F));
            return;
        }
        String[] success = isWanderingTrader
                ? new String[]{"A fine bargain, traveler!", "Safe travels with that!", "May it serve you well!"}
                : new String[]{"Pleasure doing business!", "A fine choice!", "Thanks!", "Heh heh heh."};
        dialogueText = success[(int) (Math.random() * success.length)];
        dialogueStartTime = nowMillis();
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.VILLAGER_YES, 1.0F));
            spawnVillagerParticles(ParticleTypes.HAPPY_VILLAGER, 8);
            // Selecting the trade on the server is what fills the payment slots from the
            // inventory, so the result-slot clicks below come after it.
            if (minecraft.getConnection() != null) {
                minecraft.getConnection().send(new ServerboundSelectTradePacket(clickedIndex));
            }
            if (isShiftDown() && minecraft.gameMode != null && minecraft.player != null) {
                // Shift quick-moves the result slot, index 2, which repeats the trade as far as
                // the server allows.
                minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, 2, 0, ClickType.QUICK_MOVE, minecraft.player);
            } else {
                tradeOnce();
            }
        }
    }

    private void spawnVillagerParticles(SimpleParticleType type, int count) {
        // Spawns client-side particles 2 blocks above the merchant's feet, scattered up to half a
        // block on each horizontal axis; nothing is spawned without a found merchant.
        if (merchantEntity == null || minecraft == null || minecraft.level == null) return;
        for (int p = 0; p < count; p++) {
            minecraft.level.addParticle(type,
                    merchantEntity.getX() + (Math.random() - 0.5),
                    merchantEntity.getY() + 2.0,
                    merchantEntity.getZ() + (Math.random() - 0.5),
                    0, 0, 0);
        }
    }

    /**
     * Performs one trade by picking up the result from slot 2 and dropping it into the first empty
     * player slot; the menu slots from 3 to 38 are the player inventory. With no empty slot it
     * does nothing, so the result is never left on the cursor.
     */
    private void tradeOnce() {
        if (minecraft == null || minecraft.gameMode == null || minecraft.player == null) return;
        int insertSlot = -1;
        for (int i = 3; i < 39; i++) {
            Slot s = this.menu.getSlot(i);
            if (!s.hasItem()) {
                insertSlot = i;
                break;
            }
        }
        if (insertSlot == -1) return;
        minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, 2, 0, ClickType.PICKUP, minecraft.player);
        minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, insertSlot, 0, ClickType.PICKUP, minecraft.player);
    }

    /**
     * Counts by item type across the whole inventory and the two payment slots, where the server
     * moves the costs when a trade is picked. When both costs are the same item the amounts are
     * added, so 20 paper plus 10 paper needs 30. Returns false when there is no player.
     */
    private boolean canAfford(MerchantOffer offer) {
        if (minecraft == null || minecraft.player == null) return false;
        ItemStack buy1 = offer.getCostA(), buy2 = offer.getCostB();
        int count1 = 0, count2 = 0;
        // -2 and -1 stand for the payment slots 0 and 1.
        for (int i = -2; i < minecraft.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = i < 0 ? this.menu.getSlot(i + 2).getItem() : minecraft.player.getInventory().getItem(i);
            if (stack.getItem() == buy1.getItem()) count1 += stack.getCount();
            if (!buy2.isEmpty() && stack.getItem() == buy2.getItem()) count2 += stack.getCount();
        }
        // When both costs are the same item, count1 already includes every matching stack, so it
        // must cover the sum of both costs.
        if (!buy2.isEmpty() && buy1.getItem() == buy2.getItem()) {
            return count1 >= (buy1.getCount() + buy2.getCount());
        }
        return count1 >= buy1.getCount() && (buy2.isEmpty() || count2 >= buy2.getCount());
    }

    /**
     * The scroll area is the list panel, slightly wider than the cards; one notch moves one row
     * stride, and scrolling up (positive scrollY) lowers the offset. Out-of-range values are
     * clamped on the next render.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int listX = getListX();
        int listY = getListY();
        int listHeight = getListHeight();
        if (mouseX >= listX - 6 && mouseX <= listX + TRADE_ENTRY_WIDTH + 10
                && mouseY >= listY && mouseY <= listY + listHeight) {
            scrollOffset -= (int) (scrollY * TRADE_ENTRY_STRIDE);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
