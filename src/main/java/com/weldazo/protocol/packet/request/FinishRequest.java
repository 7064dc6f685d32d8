package com.weldazo.protocol.packet.request;

public class FinishRequest extends PacketWriter {
    public FinishRequest build() {
        begin();
        finish(0);
        return this;
    }
}
