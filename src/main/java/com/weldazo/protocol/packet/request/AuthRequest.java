/*
 * Builds an unchecked authentication request whose body is the raw version bytes, a
 * length-prefixed string, the raw token bytes and four bytes from the user id. Because isChecked
 * returns false, begin writes flag 0x00 and finish adds no padding, and the empty encode leaves
 * the body unencrypted.
 */
package com.weldazo.protocol.packet.request;

import com.weldazo.protocol.packet.Packet;

public class AuthRequest extends PacketWriter {
    public AuthRequest build(byte[] version, String v, byte[] token, long userId) {
        begin();
        valid = true;

        int length = 0;
        length += writeBytes(version, 0, version.length);
        length += writeString(v);
        length += writeBytes(token, 0, token.length);
        length += writeLong(userId);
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
