/*
 * Response with no body fields; transform returns a new empty array whatever argument it is given.
 */
package com.weldazo.protocol.packet.response;

public class KickedOutResponse extends Response {
    @Override
    protected void parseBody(byte[] b, int off, int len) {
    }

    @Override
    public byte[] transform(byte[] sk) {
        return new byte[0];
    }
}
