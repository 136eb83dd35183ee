// Stand-in for Minecraft's BlockGetter: the world's blocks, which this stand-in does not hold.
package net.minecraft.world.level;

/**
 * Declares no methods, unlike the game's.
 */
public interface BlockGetter {
}
