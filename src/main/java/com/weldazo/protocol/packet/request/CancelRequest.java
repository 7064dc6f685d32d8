/*
 * Request with no body builder; copy only defers to PacketWriter.
 */
package com.weldazo.protocol.packet.request;

import com.weldazo.protocol.packet.Packet;

public class CancelRequest extends PacketWriter {
    @Override
    public Packet copy() {
        return super.copy();
    }
}
