package com.weldazo.protocol.packet.response;

public class RangeResponse extends Response {
    private long offset;
    private long length;
    private int flags;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.offset = readInt(b);
        this.length = readInt(b);
        this.flags = readByte(b);
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public int getFlags() {
        return flags;
    }
}
