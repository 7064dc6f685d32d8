/*
 * Parses the pushed packet of type 0x0012: a session id followed by a csId, both read with
 * readInt.
 */
package com.weldazo.protocol.packet.response;

public class CsChangedResponse extends Response {
    private long sessionId;
    private long csId;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        sessionId = readInt(b);
        csId = readInt(b);
    }

    public long getCsId() {
        return csId;
    }

    public long getSessionId() {
        return sessionId;
    }
}
