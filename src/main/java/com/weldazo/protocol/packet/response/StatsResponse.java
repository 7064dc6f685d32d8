package com.weldazo.protocol.packet.response;

public class StatsResponse extends Response {
    private long total;
    private int count;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.total = readInt(b);
        this.count = readByte(b);
    }

    public long getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
