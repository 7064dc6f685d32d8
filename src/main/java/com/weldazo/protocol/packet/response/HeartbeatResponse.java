package com.weldazo.protocol.packet.response;

public class HeartbeatResponse extends Response {
    private long timestamp3;
    private int sequence;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.timestamp3 = readInt(b);
        this.sequence = readByte(b);
    }
}
