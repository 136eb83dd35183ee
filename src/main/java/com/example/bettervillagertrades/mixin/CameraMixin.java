/*
 * Adds a side-on view to the camera while a villager trade is open. After vanilla Camera.setup
 * places the camera, it shifts the camera up, forward and to the right, and turns its yaw to the
 * left. A single static progress value, shared by every Camera instance, rises on each setup call
 * while BetterMerchantScreen.isTrading and the cinematicVillagerCamera config flag are both true,
 * and falls otherwise, so the view eases in and back out.
 */
package com.example.bettervillagertrades.mixin;

import com.example.bettervillagertrades.client.config.ModConfig;
import com.example.bettervillagertrades.client.gui.BetterMerchantScreen;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Moves the camera into a side-on cinematic view while trading with a villager.
 * Eases the offset in while trading and eases it back out afterwards.
 */
@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow protected abstract void setPosition(double x, double y, double z);
    @Shadow protected abstract void setRotation(float yRot, float xRot);
    @Shadow public abstract Vec3 getPosition();
    @Shadow public abstract float getYRot();
    @Shadow public abstract float getXRot();

    /**
     * Runs from 0 (vanilla view) to 1 (full offset). Steps of 0.015 reach 1 after 67 setup calls,
     * and steps of 0.035 return to 0 after 29.
     */
    @Unique private static float cinematicProgress = 0f;

    @Inject(method = "setup", at = @At("TAIL"))
    private void onSetup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTickTime, CallbackInfo ci) {
        if (BetterMerchantScreen.isTrading && ModConfig.get().cinematicVillagerCamera) {
            if (cinematicProgress < 1f) {
                cinematicProgress += 0.015f; // slower lerp in
            }
        } else {
            if (cinematicProgress > 0f) {
                cinematicProgress -= 0.035f; // faster retract
            }
        }
        
        // Steps can overshoot, for example 0.99 + 0.015 = 1.005. Clamping keeps t in range and
        // lets progress land exactly on 0, which switches the effect off below.
        cinematicProgress = Math.max(0f, Math.min(1f, cinematicProgress));
        
        if (cinematicProgress > 0f) {
            // Smoothstep easing: progress 0.25 gives t = 0.15625 and 0.5 gives 0.5, so the motion
            // is slow at both ends.
            float t = cinematicProgress * cinematicProgress * (3.0f - 2.0f * cinematicProgress); // Smoothstep easing
            
            // Camera offsets at full progress: up, forward, right
            float targetY = 0.5f;
            float targetForward = 2.5f;
            float targetRight = 3.5f;
            
            float curY = targetY * t;
            float curForward = targetForward * t;
            float curRight = targetRight * t;

            // Yaw and position are read before setRotation and setPosition, so the offsets are
            // measured from the vanilla camera.
            double yawRad = Math.toRadians(getYRot());
            double rightX = -Math.cos(yawRad);
            double rightZ = -Math.sin(yawRad);
            double forwardX = -Math.sin(yawRad);
            double forwardZ = Math.cos(yawRad);

            double cX = getPosition().x + rightX * curRight + forwardX * curForward;
            double cY = getPosition().y + curY;
            double cZ = getPosition().z + rightZ * curRight + forwardZ * curForward;

            setPosition(cX, cY, cZ);

            // Turn yaw left by up to 75 degrees; pitch is unchanged
            float targetYaw = getYRot() - 75f * t;
            float targetPitch = getXRot(); 

            setRotation(targetYaw, targetPitch);
        }
    }
}
