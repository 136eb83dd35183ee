// Stand-in for Minecraft's SoundEvent: a sound named by its location.
package net.minecraft.sounds;

public record SoundEvent(String location) {
}
