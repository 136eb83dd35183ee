// Stand-in for Minecraft's ClientPacketListener: the connection to the server, which is not rebuilt;
// every packet sent is recorded for a run to read.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    public final List<Packet> sent = new ArrayList<>();

    public void send(Packet packet) {
        sent.add(packet);
    }
}
