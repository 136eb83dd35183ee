// Stand-in for Minecraft's GuiEventListener: a part of a screen that takes mouse input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
