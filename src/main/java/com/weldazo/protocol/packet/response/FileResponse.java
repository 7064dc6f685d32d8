package com.weldazo.protocol.packet.response;

public class FileResponse extends Response {
    private long createdAt;
    private int kind;
    private long size;
    private byte[] payload;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.createdAt = readInt(b);
        this.kind = readByte(b);
        this.size = readInt(b);
        this.payload = readBytes(b, readShort(b));
    }

    public int getKind() {
        return kind;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getSize() {
        return size;
    }

    public byte[] getData() {
        return payload;
    }
}
