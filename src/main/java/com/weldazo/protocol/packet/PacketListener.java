/*
 * Single-method callback that receives a PacketEvent wrapping a Response.
 */
package com.weldazo.protocol.packet;

public interface PacketListener {
    void onPacketEvent(PacketEvent ev);
}
