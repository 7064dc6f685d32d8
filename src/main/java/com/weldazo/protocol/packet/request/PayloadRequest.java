/*
 * Body is one length byte holding the low 8 bits of the payload size, then the payload itself; a
 * 260-byte payload writes a length of 4.
 */
package com.weldazo.protocol.packet.request;

public class PayloadRequest extends PacketWriter {

    public PayloadRequest build(byte[] payload) {
        begin();
        valid = true;

        int length = 0;
        length += writeByte((byte) (payload.length & 0xff));
        length += writeBytes(payload, 0, payload.length);

        finish(length);
        return this;
    }

}
