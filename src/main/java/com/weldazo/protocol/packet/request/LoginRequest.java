package com.weldazo.protocol.packet.request;

import com.weldazo.protocol.packet.Packet;

public class LoginRequest extends PacketWriter {
    public LoginRequest build(byte[] token, int login2, String n, String key, String ver, String pl) {
        begin();
        valid = true;

        int length = 0;
        length += writeBytes(token, 0, token.length);
        length += writeByte((byte) login2);

        length += writeString(n);
        length += writeString(key);
        length += writeString(ver);
        length += writeString(pl);
        finish(length);

        return this;
    }


    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    protected void encode(byte[] sk) throws Exception {

    }

    @Override
    public Packet copy() {
        return super.copy();
    }
}
