/*
 * Builds the session end request: the body is only the session id, and finish receives the byte
 * count that writeLong reports.
 */
package com.weldazo.protocol.packet.request;

public class SessionEndRequest extends PacketWriter {
    public SessionEndRequest build(long sessionId) {
        begin();
        valid = true;

        int length = 0;
        length += writeLong(sessionId);

        finish(length);
        return this;
    }
}
