package com.weldazo.protocol.packet.request;

public class SeekRequest extends PacketWriter {
    public SeekRequest build(long sessionId) {
        begin();
        valid = true;

        int length = 0;
        length += writeLong(sessionId);

        finish(length);
        return this;
    }
}
