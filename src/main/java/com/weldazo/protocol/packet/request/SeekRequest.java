package com.weldazo.protocol.packet.request;

public class SeekRequest extends PacketWriter {
    public SeekRequest build(long l) {
        begin();
        valid = true;

        int length = 0;
        length += writeLong(l);

        finish(length);
        return this;
    }
}
