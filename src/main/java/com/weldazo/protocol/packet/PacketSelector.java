/*
 * Picks by an integer type through select, which returns a selector, and hands out a Packet
 * through getPacket.
 */
package com.weldazo.protocol.packet;

public interface PacketSelector {

    PacketSelector select(int pType);

    Packet getPacket();
}
