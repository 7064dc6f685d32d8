package com.weldazo.protocol.packet.request;

public class DataRequest extends PacketWriter {
    public DataRequest build(long f, int dl, byte[] data) {
        begin();
        valid = true;

        int length = 0;
        length += writeLong(f);
        length += writeByte((byte) dl);
        length += writeShort(data.length);
        length += writeBytes(data, 0, data.length);

        finish(length);
        return this;
    }
}
