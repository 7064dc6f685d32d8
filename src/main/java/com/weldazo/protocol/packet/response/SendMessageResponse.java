/*
 * Parses the reply to a sent chat message: a session id read with readInt, then a one-byte result
 * code.
 */
package com.weldazo.protocol.packet.response;

public class SendMessageResponse extends Response {
    private long sessionId;
    private int result;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.sessionId = readInt(b);
        this.result = readByte(b);
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getResult() {
        return result;
    }
}
