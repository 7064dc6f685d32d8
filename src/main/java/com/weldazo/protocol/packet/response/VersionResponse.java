/*
 * Parses a single byte as the version number.
 */
package com.weldazo.protocol.packet.response;

public class VersionResponse extends Response {
    int version;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        version = readByte(b);
    }
}
