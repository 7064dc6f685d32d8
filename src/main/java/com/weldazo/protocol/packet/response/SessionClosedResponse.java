/*
 * Parses the pushed session-closed packet: the closed session's id, then a one-byte reason code.
 */
package com.weldazo.protocol.packet.response;

public class SessionClosedResponse extends Response {
    private long sessionId;
    private int reason;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.sessionId = readInt(b);
        this.reason = readByte(b);
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getReason() {
        return reason;
    }
}
