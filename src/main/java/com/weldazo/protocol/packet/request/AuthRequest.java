package com.weldazo.protocol.packet.request;

import com.weldazo.protocol.packet.Packet;

public class AuthRequest extends PacketWriter {
    public AuthRequest build(byte[] token, String v, byte[] signature, long ct) {
        begin();
        valid = true;

        int length = 0;
        length += writeBytes(token, 0, token.length);
        length += writeString(v);
        length += writeBytes(signature, 0, signature.length);
        length += writeLong(ct);
        finish(length);

        return this;
    }

    @Override
    public Packet copy() {
        return super.copy();
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    protected void encode(byte[] k) throws Exception {
    }
}
