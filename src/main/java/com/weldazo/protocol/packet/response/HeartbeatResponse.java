/*
 * Parses a body made of a four-byte time followed by a one-byte sequence number.
 */
package com.weldazo.protocol.packet.response;

public class HeartbeatResponse extends Response {
    private long time;
    private int sequence;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.time = readInt(b);
        this.sequence = readByte(b);
    }
}
