package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.gui.BetterGuiRenderer;
import com.example.bettervillagertrades.client.gui.BetterGuiSettingsScreen;
import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into AbstractContainerScreen to:
 * 1. Add a floating "GUI Settings" button (bottom-left of overhauled screens and the player inventory)
 * 2. Replace vanilla label rendering for our overhauled container screens
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

	// ── Add floating settings button after init ──────────────────────────────
	@Inject(method = "init", at = @At("TAIL"))
	private void onInit(CallbackInfo ci) {
		// The double cast through Object is required because the compiler sees the mixin class; at
		// runtime this is the container screen itself.
		AbstractContainerScreen<?> self = (AbstractContainerScreen<?>)(Object)this;
		// Skip BetterMerchantScreen
		if (self instanceof BetterMerchantScreen) return;
		// Only add to overhauled screens and the player inventory
		if (!BetterGuiRenderer.isOverhauledScreen(self) && !(self instanceof InventoryScreen)) return;

		// The callback captures this screen so the settings screen can return to it. Y is height
		// minus 24 but never above 8, so a 20-pixel-high screen still puts the button at 8.
		Button btn = Button.builder(Component.literal("⚙ GUI"), b -> {
			Minecraft.getInstance().setScreen(new BetterGuiSettingsScreen(self));
		})
			.bounds(8, Math.max(8, self.height - 24), 52, 18)
			.build();
		((ScreenInvoker) self).invokeAddRenderableWidget(btn);
	}

	// ── Replace labels in overhauled screens ─────────────────────────────────
	@Inject(method = "renderLabels", at = @At("HEAD"), cancellable = true)
	private void onRenderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
		AbstractContainerScreen<?> self = (AbstractContainerScreen<?>)(Object)this;
		// Screens that are not overhauled return without cancelling, so vanilla labels draw as
		// usual.
		if (!BetterGuiRenderer.isOverhauledScreen(self)) return;

		AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
		BetterGuiRenderer.drawLabels(
			guiGraphics,
			Minecraft.getInstance().font,
			self,
			acc.getTitleLabelX(), acc.getTitleLabelY(),
			acc.getInventoryLabelX(), acc.getInventoryLabelY(),
			self.getTitle(),
			acc.getPlayerInventoryTitle()
		);
		// Cancelling stops vanilla labels from drawing a second time over ours.
		ci.cancel();
	}
}
