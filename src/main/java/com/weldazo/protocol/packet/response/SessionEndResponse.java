/*
 * Parses the reply to a session end request, whose body holds only a csId.
 */
package com.weldazo.protocol.packet.response;

public class SessionEndResponse extends Response {
    private long csId;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        csId = readInt(b);
    }

    public long getCsId() {
        return csId;
    }
}
