// Stand-in for Minecraft's client: holds the player, the level, the open screen and the services the
// mod calls; opens screens the way the game does with Forge loaded, and renders frames with the
// plain renderer.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ScreenEvent;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final SoundManager soundManager = new SoundManager();
    /**
     * Always 854 by 480 here; the game's scaled size follows the window and GUI scale.
     */
    private final Window window = new Window(854, 480);
    private ClientPacketListener connection;
    public Player player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joins a world: the player, the level around them and the connection to the server. */
    public void joinWorld(Player player, ClientLevel level) {
        this.player = player;
        this.level = level;
        this.gameMode = new MultiPlayerGameMode();
        this.connection = new ClientPacketListener();
        level.addEntity(player);
    }

    /** Posts ScreenEvent.Opening, then opens the event's screen in place of the old one. */
    public void setScreen(Screen screen) {
        // A null screen just closes here; the game substitutes a title screen without a level, or
        // a death screen for a dead player.
        if (screen != null) {
            screen = ScreenEvent.Opening.BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        }
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** One frame: the camera follows the player, then the open screen draws with the mouse at the given point. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        if (player != null) {
            CameraType type = options.getCameraType();
            gameRenderer.getMainCamera().setup(level, player, type != CameraType.FIRST_PERSON,
                    type == CameraType.THIRD_PERSON_FRONT, 1.0F);
        }
        GuiGraphics graphics = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        if (screen != null) {
            screen.renderBackground(graphics, mouseX, mouseY, 1.0F);
            screen.render(graphics, mouseX, mouseY, 1.0F);
        }
        return graphics;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }
}
