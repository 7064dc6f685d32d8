/*
 * Builds an unchecked login request: the raw version bytes, the device type cut to one byte, then
 * account, key, app key and pl as length-prefixed strings. isChecked always returns false and
 * encode does nothing, so the flag is 0x00, no padding is added and setChecked has no effect here.
 */
package com.weldazo.protocol.packet.request;

import com.weldazo.protocol.packet.Packet;

public class LoginRequest extends PacketWriter {
    public LoginRequest build(byte[] version, int deviceType, String account, String key, String appKey, String pl) {
        begin();
        valid = true;

        int length = 0;
        length += writeBytes(version, 0, version.length);
        length += writeByte((byte) deviceType);

        length += writeString(account);
        length += writeString(key);
        length += writeString(appKey);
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
