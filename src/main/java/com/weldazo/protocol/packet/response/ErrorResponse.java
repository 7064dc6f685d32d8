/*
 * Response made locally from an error code rather than parsed from a body: parseBody reads
 * nothing, and transform returns an empty array without decrypting. Both constructors set the
 * ERROR_PACKET selector, and the no-argument one leaves the code at 0.
 */
package com.weldazo.protocol.packet.response;

import com.weldazo.protocol.packet.RequestType;

public class ErrorResponse extends Response {
    private int errorCode;

    public ErrorResponse(int ec) {
        this();
        this.errorCode = ec;
    }

    public ErrorResponse() {
        setSelector(RequestType.ERROR_PACKET);
    }

    @Override
    protected void parseBody(byte[] b, int off, int len) {
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public byte[] transform(byte[] sk) {
        return new byte[0];
    }
}
