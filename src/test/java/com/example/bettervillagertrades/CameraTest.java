/*
 * Checks the trade camera over rendered frames. Opening a villager trade switches to third person
 * and eases the camera to a side view, and closing or losing the screen restores first person. The
 * config option either leaves the camera alone or restores it during a trade. The player stands at
 * the origin, so the resting camera sits at eye height 1.62 with yaw 0.
 */
package com.example.bettervillagertrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.Test;

class CameraTest extends GameTestBase {
    private static final double EYE_Y = 1.62;

    @Test
    void tradeScreenEasesTheCameraToTheSideViewAndClosingEasesItBack() {
        frames(30);
        openTrades(new Villager(), true);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());

        frames(10);
        // Smoothstep t²(3 − 2t) at progress 0.15 is 0.06075, so after ten frames the camera should
        // be at x −0.2126, y 1.6504, z 0.1519 with yaw −4.556.
        float t = 0.15f * 0.15f * (3 - 2 * 0.15f);
        assertCamera(-3.5 * t, EYE_Y + 0.5 * t, 2.5 * t, -75 * t);
        frames(90);
        assertCamera(-3.5, EYE_Y + 0.5, 2.5, -75);

        mc.screen.keyPressed(256, 0, 0);
        assertEquals(CameraType.FIRST_PERSON, mc.options.getCameraType());
        frames(1);
        // One frame after closing, the camera is still near the side view, so the return is eased
        // rather than snapped.
        assertTrue(camera().getPosition().x < -3.4);
        frames(28);
        assertCamera(0, EYE_Y, 0, 0);

        openTrades(new Villager(), true);
        // The server ends the trade (the villager is hurt): the game drops the screen without onClose.
        mc.setScreen(null);
        assertEquals(CameraType.FIRST_PERSON, mc.options.getCameraType());
        assertFalse(BetterMerchantScreen.isTrading);
    }

    @Test
    void cameraOffLeavesThePerspectiveAndCameraAloneAndTurningItOffWhileTradingRestoresIt() {
        frames(30);
        mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
        ModConfig.get().cinematicVillagerCamera = false;
        openTrades(new Villager(), true);
        frames(20);
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.options.getCameraType());
        assertCamera(0, EYE_Y, 0, 0);

        mc.screen.keyPressed(256, 0, 0);
        ModConfig.get().cinematicVillagerCamera = true;
        openTrades(new Villager(), true);
        frames(20);
        // These clicks open settings from the trade screen, switch the Camera toggle off and go
        // back. They use the same places SettingsTest uses for the settings button, the first
        // toggle and the back button.
        mc.screen.mouseClicked(20, 460, 0);
        mc.screen.mouseClicked(300, 215, 0);
        mc.screen.mouseClicked(380, 310, 0);
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.options.getCameraType());
        frames(30);
        assertCamera(0, EYE_Y, 0, 0);
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            mc.renderFrame(-1, -1);
        }
    }

    private Camera camera() {
        return mc.gameRenderer.getMainCamera();
    }

    private void assertCamera(double x, double y, double z, double yaw) {
        Camera camera = camera();
        assertEquals(x, camera.getPosition().x, 1e-4);
        assertEquals(y, camera.getPosition().y, 1e-4);
        assertEquals(z, camera.getPosition().z, 1e-4);
        assertEquals(yaw, camera.getYRot(), 1e-4);
    }
}
