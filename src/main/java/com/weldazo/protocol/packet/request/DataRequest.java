/*
 * Checked data request whose body is four bytes of session id, one type byte, a two-byte data
 * length, then the data. Five data bytes give a 12-byte body, padded to 16.
 */
package com.weldazo.protocol.packet.request;

public class DataRequest extends PacketWriter {
    public DataRequest build(long sessionId, int messageType, byte[] data) {
        begin();
        valid = true;

        int length = 0;
        length += writeLong(sessionId);
        length += writeByte((byte) messageType);
        length += writeShort(data.length);
        length += writeBytes(data, 0, data.length);

        finish(length);
        return this;
    }
}
