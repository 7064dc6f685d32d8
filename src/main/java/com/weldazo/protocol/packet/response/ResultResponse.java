/*
 * Parses a one-byte result code, which getResult returns.
 */
package com.weldazo.protocol.packet.response;

public class ResultResponse extends Response {
    private int result;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        result = readByte(b);
    }

    public int getResult() {
        return result;
    }
}
