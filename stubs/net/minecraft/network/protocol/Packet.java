// Stand-in for Minecraft's Packet: a message to the game's server.
package net.minecraft.network.protocol;

public interface Packet {
}
