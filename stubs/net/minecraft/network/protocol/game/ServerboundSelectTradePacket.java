// Stand-in for Minecraft's ServerboundSelectTradePacket: selects a trade by its index in the offer list.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundSelectTradePacket(int item) implements Packet {
    public int getItem() {
        return item;
    }
}
