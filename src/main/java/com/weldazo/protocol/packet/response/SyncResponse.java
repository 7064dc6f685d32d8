/*
 * Parses a four-byte server time followed by a one-byte drift value.
 */
package com.weldazo.protocol.packet.response;

public class SyncResponse extends Response {
    private long serverTime;
    private int drift;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.serverTime = readInt(b);
        this.drift = readByte(b);
    }
}
