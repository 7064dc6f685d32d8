/*
 * Parses the server packet of type 0x0013 into a session id, a csId and a one-byte result, read in
 * that order from the body.
 */
package com.weldazo.protocol.packet.response;

public class CsChangeResponse extends Response {
    private long sessionId;
    private long csId;
    private int result;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.sessionId = readInt(b);
        this.csId = readInt(b);
        this.result = readByte(b);
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getCsId() {
        return csId;
    }

    public int getResult() {
        return result;
    }
}
