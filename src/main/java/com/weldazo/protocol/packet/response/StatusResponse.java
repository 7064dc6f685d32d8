/*
 * Parses a single status byte into code.
 */
package com.weldazo.protocol.packet.response;

public class StatusResponse extends Response {
    private int code;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        code = readByte(b);
    }
}
