// Stand-in for Minecraft's Camera: placed at the entity's eyes with its rotation on every frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    /**
     * Always at the eyes here; the game pulls a detached camera back and turns it for the front
     * view.
     */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        setRotation(entity.getYRot(), entity.getXRot());
        setPosition(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    protected void setPosition(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }
}
