package com.weldazo.protocol.packet.response;

public class WindowResponse extends Response {
    private long start;
    private long end;
    private int count;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.start = readInt(b);
        this.end = readInt(b);
        this.count = readByte(b);
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getCount() {
        return count;
    }
}
