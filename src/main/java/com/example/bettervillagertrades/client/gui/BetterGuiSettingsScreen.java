/*
 * Settings screen with one button that cycles the theme and six buttons that flip boolean
 * preferences. Each click mutates the shared ModConfig, saves it, and relabels only its own
 * button. Other screens read the config when they run, so changes apply live. init and render both
 * centre the same 284x190 panel from the same constants, so the buttons line up with the drawn
 * frame. Closing saves once more and reopens the screen that launched this one.
 */
package com.example.bettervillagertrades.client.gui;

import com.example.bettervillagertrades.client.config.ModConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** In-game toggles for every Better Villager Trades screen. */
public class BetterGuiSettingsScreen extends Screen {

    /**
     * The screen to return to in onClose.
     */
    private final Screen parent;
    private Button themeBtn;
    private Button cameraBtn;
    private Button merchantBtn;
    private Button mountBtn;
    private Button workstationBtn;
    private Button storageBtn;
    private Button inventoryBtn;

    public BetterGuiSettingsScreen(Screen parent) {
        super(Component.literal("Better Villager Trades Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        int panelW = 284;
        int panelH = 190;
        // Integer division centres the panel, e.g. a 427x240 scaled window gives px = (427 - 284)
        // / 2 = 71 and py = (240 - 190) / 2 = 25.
        int px = (width - panelW) / 2;
        int py = (height - panelH) / 2;
        ModConfig cfg = ModConfig.get();

        themeBtn = addRenderableWidget(Button.builder(themeLabel(cfg), btn -> {
            cfg.cycleTheme();
            // The label is rebuilt from the config after cycling, so it shows the newly saved
            // theme name.
            btn.setMessage(themeLabel(cfg));
        }).bounds(px + 14, py + 38, 190, 20).build());

        // Two 125-wide columns sit at px+14 and px+145, leaving a 6-pixel gap. Rows sit at py+66,
        // 90 and 114, so 20-high buttons are 4 pixels apart.
        int colW = 125;
        int leftColX = px + 14;
        int rightColX = px + 145;
        cameraBtn = addRenderableWidget(Button.builder(toggleLabel("Camera", cfg.cinematicVillagerCamera), btn -> {
            // Every toggle follows the same steps: flip the field, persist it, and redraw the
            // label from the new value.
            cfg.cinematicVillagerCamera = !cfg.cinematicVillagerCamera;
            cfg.save();
            btn.setMessage(toggleLabel("Camera", cfg.cinematicVillagerCamera));
        }).bounds(leftColX, py + 66, colW, 20).build());

        merchantBtn = addRenderableWidget(Button.builder(toggleLabel("Traders", cfg.enableMerchantGui), btn -> {
            cfg.enableMerchantGui = !cfg.enableMerchantGui;
            cfg.save();
            btn.setMessage(toggleLabel("Traders", cfg.enableMerchantGui));
        }).bounds(rightColX, py + 66, colW, 20).build());

        mountBtn = addRenderableWidget(Button.builder(toggleLabel("Mounts", cfg.enableMountGui), btn -> {
            cfg.enableMountGui = !cfg.enableMountGui;
            cfg.save();
            btn.setMessage(toggleLabel("Mounts", cfg.enableMountGui));
        }).bounds(leftColX, py + 90, colW, 20).build());

        workstationBtn = addRenderableWidget(Button.builder(toggleLabel("Blocks", cfg.enableWorkstationGuis), btn -> {
            cfg.enableWorkstationGuis = !cfg.enableWorkstationGuis;
            cfg.save();
            btn.setMessage(toggleLabel("Blocks", cfg.enableWorkstationGuis));
        }).bounds(rightColX, py + 90, colW, 20).build());

        storageBtn = addRenderableWidget(Button.builder(toggleLabel("Chests", cfg.enableStorageGuis), btn -> {
            cfg.enableStorageGuis = !cfg.enableStorageGuis;
            cfg.save();
            btn.setMessage(toggleLabel("Chests", cfg.enableStorageGuis));
        }).bounds(leftColX, py + 114, colW, 20).build());

        inventoryBtn = addRenderableWidget(Button.builder(toggleLabel("Inventory", cfg.enableInventoryGui), btn -> {
            cfg.enableInventoryGui = !cfg.enableInventoryGui;
            cfg.save();
            btn.setMessage(toggleLabel("Inventory", cfg.enableInventoryGui));
        }).bounds(rightColX, py + 114, colW, 20).build());

        // Centred horizontally: px + (284 - 100) / 2 = px + 92.
        addRenderableWidget(Button.builder(Component.literal("Done"), btn -> onClose())
                .bounds(px + (panelW - 100) / 2, py + 160, 100, 20).build());
    }

    private static Component themeLabel(ModConfig cfg) {
        return Component.literal("Theme: " + cfg.getTheme().displayName);
    }

    private static Component toggleLabel(String name, boolean enabled) {
        return Component.literal(name + ": " + (enabled ? "ON" : "OFF"));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Replaces the default background with one translucent dark fill over the whole window.
        g.fill(0, 0, width, height, 0x9905080F);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        ModConfig cfg = ModConfig.get();
        ModConfig.GuiTheme theme = cfg.getTheme();
        int accent = theme.accentTint;
        // Keeps the accent's colour bytes and sets the top byte to 0x1A, e.g. 0xFF38BDF8 becomes
        // 0x1A38BDF8.
        int glow = (accent & 0x00FFFFFF) | 0x1A000000;
        // These must match the values in init, or the panel and the buttons drift apart.
        int panelW = 284;
        int panelH = 190;
        int px = (width - panelW) / 2;
        int py = (height - panelH) / 2;

        BetterGuiRenderer.drawRpgPanel(g, px, py, panelW, panelH, accent, glow);
        g.drawCenteredString(font, "BETTER GUI SETTINGS", px + panelW / 2, py + 9, 0xFFF8FAFC);
        g.drawCenteredString(font, "Customize UI themes, camera & RPG screens", px + panelW / 2, py + 21, 0xFF94A3B8);

        // Theme preview swatches on the theme row.
        ModConfig.GuiTheme[] themes = ModConfig.GuiTheme.values();
        // The swatches start just right of the 190-wide theme button, which ends at px+204. A
        // 16-pixel pitch for 13-pixel squares puts four themes between px+210 and px+271, inside
        // the panel.
        int swX = px + 210;
        int swY = py + 41;
        for (int i = 0; i < themes.length; i++) {
            ModConfig.GuiTheme t = themes[i];
            int sx = swX + i * 16;
            // OR-ing in 0xFF000000 sets the top byte of panelBg, so each swatch is filled with
            // that colour opaquely.
            g.fill(sx, swY, sx + 13, swY + 13, 0xFF000000 | t.panelBg);
            g.fill(sx + 2, swY + 2, sx + 11, swY + 5, t.accentTint);
            // The active theme gets the highlighted outline. It is read from the config each
            // frame, so it moves as soon as the theme button is clicked.
            int outline = t == theme ? 0xFFFBBF24 : 0xFF334155;
            BetterGuiRenderer.drawOutline(g, sx, swY, 13, 13, outline);
        }

        // Counts 0 if the set is null.
        int favCount = cfg.favoriteTrades != null ? cfg.favoriteTrades.size() : 0;
        g.drawCenteredString(font, "Pinned trades: " + favCount + "  •  Changes apply live", px + panelW / 2, py + 143, 0xFF94A3B8);

        // Called last so the buttons are drawn after the panel and text, over them.
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Saves again even though every click already saved.
        ModConfig.get().save();
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }
}
