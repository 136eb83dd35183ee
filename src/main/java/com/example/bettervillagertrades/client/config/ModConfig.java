/*
 * Keeps client UI preferences in one lazily loaded instance that is stored as pretty-printed JSON
 * at config/bettervillagertrades.json under the game directory. get() loads the file on first use
 * and hands out that same object afterwards. cycleTheme and toggleFavorite write to disk
 * themselves. Screens that change the public fields directly must call save. The theme is stored
 * as an enum name string and resolved through getTheme, which falls back to OBSIDIAN_SLATE.
 */
package com.example.bettervillagertrades.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

/**
 * Client preferences for villager trade UI (theme + pinned favorites).
 */
public final class ModConfig {

    /**
     * Each constant carries a display name and seven colour ints for the screens to draw with. The
     * declaration order is also the order in which next cycles.
     */
    public enum GuiTheme {
        OBSIDIAN_SLATE("Obsidian Slate", 0xE80D111A, 0xCC0D111A, 0xFF1F2937, 0x28FFFFFF, 0xAA080B10, 0xFF293548, 0xFF38BDF8),
        ARCANE_INDIGO("Arcane Indigo", 0xE8110E24, 0xCC110E24, 0xFF312E81, 0x30A5B4FC, 0xAA090717, 0xFF3730A3, 0xFF818CF8),
        EMERALD_FOREST("Emerald Forest", 0xE80A1815, 0xCC0A1815, 0xFF134E4A, 0x306EE7B7, 0xAA050E0C, 0xFF115E59, 0xFF34D399),
        CRIMSON_FORGE("Crimson Forge", 0xE81C0E12, 0xCC1C0E12, 0xFF7F1D1D, 0x30FCA5A5, 0xAA100709, 0xFF991B1B, 0xFFF97316);

        public final String displayName;
        public final int panelBg;
        public final int merchantBg;
        public final int outerBorder;
        public final int innerGlass;
        public final int slotBg;
        public final int slotBorder;
        public final int accentTint;

        GuiTheme(String displayName, int panelBg, int merchantBg, int outerBorder, int innerGlass, int slotBg, int slotBorder, int accentTint) {
            this.displayName = displayName;
            this.panelBg = panelBg;
            this.merchantBg = merchantBg;
            this.outerBorder = outerBorder;
            this.innerGlass = innerGlass;
            this.slotBg = slotBg;
            this.slotBorder = slotBorder;
            this.accentTint = accentTint;
        }

        public GuiTheme next() {
            GuiTheme[] values = values();
            // Wraps around at the end, e.g. CRIMSON_FORGE has ordinal 3, and (3 + 1) % 4 = 0 gives
            // OBSIDIAN_SLATE.
            return values[(ordinal() + 1) % values.length];
        }
    }

    /**
     * Kept as a string so the JSON holds a readable name. An unknown name in the file loads
     * without error and is only resolved, to the default, by getTheme.
     */
    public String theme = GuiTheme.OBSIDIAN_SLATE.name();
    public boolean cinematicVillagerCamera = true;
    public boolean enableMerchantGui = true;
    public boolean enableMountGui = true;
    public boolean enableWorkstationGuis = true;
    public boolean enableStorageGuis = true;
    public boolean enableInventoryGui = true;
    /**
     * A fresh config starts with a LinkedHashSet, so pins keep the order in which they were added.
     */
    public Set<String> favoriteTrades = new LinkedHashSet<>();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get(). After that, every caller shares and mutates this one object.
     */
    private static ModConfig instance;

    /**
     * Synchronized so that two first calls cannot both run load and end up with different
     * instances.
     */
    public static synchronized ModConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static Path configPath() {
        Minecraft mc = Minecraft.getInstance();
        // Falls back to the working directory when there is no client instance or game directory
        // yet, so config/ is resolved relative to it.
        Path gameDir = mc != null && mc.gameDirectory != null ? mc.gameDirectory.toPath() : Path.of(".");
        return gameDir.resolve("config").resolve("bettervillagertrades.json");
    }

    private static ModConfig load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // An empty file makes fromJson return null and falls through to defaults, which
                // then overwrite the file. A read or parse error gives defaults but keeps the file
                // until the next save, so a hand edit can still be fixed.
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                if (loaded != null) {
                    // An explicit null in the JSON would replace the field initializer. It is
                    // reset here so that isFavorite and toggleFavorite callers see a set.
                    if (loaded.favoriteTrades == null) {
                        loaded.favoriteTrades = new LinkedHashSet<>();
                    }
                    return loaded;
                }
            } catch (Exception ignored) {
                return new ModConfig();
            }
        }
        // Reached when the file is missing or parses to nothing. The defaults are written out at
        // once so the file exists for later edits.
        ModConfig cfg = new ModConfig();
        cfg.save();
        return cfg;
    }

    /**
     * A failed write is swallowed. The in-memory values still apply for this session but will not
     * survive a restart.
     */
    public synchronized void save() {
        Path path = configPath();
        try {
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
        }
    }

    public GuiTheme getTheme() {
        if (theme != null) {
            try {
                // valueOf is case-sensitive and needs the exact constant name, so "arcane_indigo"
                // or a display name such as "Arcane Indigo" both fall back to OBSIDIAN_SLATE.
                return GuiTheme.valueOf(theme);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return GuiTheme.OBSIDIAN_SLATE;
    }

    public void cycleTheme() {
        // Because this goes through getTheme, an invalid stored name first resolves to
        // OBSIDIAN_SLATE and then advances to ARCANE_INDIGO.
        theme = getTheme().next().name();
        save();
    }

    public boolean isFavorite(String key) {
        return key != null && favoriteTrades != null && favoriteTrades.contains(key);
    }

    /**
     * Null or empty keys are ignored and nothing is saved, so an unkeyed trade can never be
     * pinned.
     */
    public void toggleFavorite(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        if (favoriteTrades == null) {
            favoriteTrades = new LinkedHashSet<>();
        }
        // add returns false when the key is already present. That same call then removes it, so
        // repeated calls alternate between pinned and unpinned.
        if (!favoriteTrades.add(key)) {
            favoriteTrades.remove(key);
        }
        save();
    }
}
