package com.weldazo.protocol.packet.response;

public class SessionResponse extends Response {
    private long sequence;
    private int flags;
    private long expiry;
    private byte[] payload;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.sequence = readInt(b);
        this.flags = readByte(b);
        this.expiry = readInt(b);
        this.payload = readBytes(b, readShort(b));
    }

    public long getSequence() {
        return sequence;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getExpiry() {
        return expiry;
    }
}
