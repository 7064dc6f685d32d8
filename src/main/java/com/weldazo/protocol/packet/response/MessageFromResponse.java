/*
 * Holds an incoming message response: parseBody fills the peer id, kind, date and payload from the
 * packet body, and the getters return them afterwards.
 */
package com.weldazo.protocol.packet.response;

public class MessageFromResponse extends Response {
    private long peerId;
    private int kind;
    private long date;
    private byte[] payload;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.peerId = readInt(b);
        this.kind = readByte(b);
        this.date = readInt(b);
        // The payload is length-prefixed: a short read first gives how many bytes readBytes takes
        // next.
        this.payload = readBytes(b, readShort(b));
    }

    public int getKind() {
        return kind;
    }

    public long getPeerId() {
        return peerId;
    }

    public long getDate() {
        return date;
    }

    public byte[] getData() {
        return payload;
    }
}
