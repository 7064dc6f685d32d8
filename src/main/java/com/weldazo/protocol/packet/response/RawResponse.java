/*
 * Parses a one-byte length, then copies that many bytes as the payload.
 */
package com.weldazo.protocol.packet.response;

public class RawResponse extends Response {
    private byte[] payload;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        payload = readBytes(b, readByte(b));
    }
}
