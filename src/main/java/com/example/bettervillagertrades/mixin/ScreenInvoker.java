/*
 * Lets code outside a screen add a widget that both draws and takes input: cast the screen to this
 * interface and call the invoker, which hands back the widget it was given.
 */
package com.example.bettervillagertrades.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Calls the screen's protected addRenderableWidget from outside the screen.
 */
@Mixin(Screen.class)
public interface ScreenInvoker {

    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable> T invokeAddRenderableWidget(T widget);
}
