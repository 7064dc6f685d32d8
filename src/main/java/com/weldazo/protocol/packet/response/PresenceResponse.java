package com.weldazo.protocol.packet.response;

public class PresenceResponse extends Response {
    private long lastSeen;
    private int level;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.lastSeen = readInt(b);
        this.level = readByte(b);
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public int getLevel() {
        return level;
    }
}
