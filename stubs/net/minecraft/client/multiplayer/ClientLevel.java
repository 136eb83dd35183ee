// Stand-in for Minecraft's ClientLevel: the entities around the player; particles are recorded, not drawn.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

public class ClientLevel implements BlockGetter {
    public record Particle(SimpleParticleType type, double x, double y, double z) {
    }

    private final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addParticle(SimpleParticleType type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // The speed arguments are dropped; Minecraft's ClientLevel passes them on to be rendered.
        particles.add(new Particle(type, x, y, z));
    }
}
