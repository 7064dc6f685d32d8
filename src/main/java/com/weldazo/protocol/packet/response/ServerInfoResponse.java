/*
 * Parses server connection details: a status byte, a 16-byte address text field, a two-byte port,
 * a four-byte user id, a 32-byte token and a length-prefixed base URL. That makes the fixed part
 * before the URL bytes 56 bytes long. isSuccess treats status 0 as success.
 */
package com.weldazo.protocol.packet.response;

import com.weldazo.cssdk.util.PayloadCodec;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServerInfoResponse extends Response {
    private int status;
    private byte[] ipBytes;
    private int port;
    private long userId;
    private byte[] token;
    private byte[] baseUrl;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.status = readByte(b);
        this.ipBytes = readBytes(b, 16);
        this.port = readShort(b);
        this.userId = readInt(b);
        this.token = readBytes(b, 32);
        this.baseUrl = readBytes(b, readByte(b));
    }

    public boolean isSuccess() {
        return this.status == 0;
    }

    /**
     * trim strips surrounding characters at or below U+0020 from the decoded text before the
     * lookup. A name that cannot be resolved prints the trace and yields null.
     */
    public InetAddress getAddress() {
        InetAddress address = null;
        try {
            String strAddress = PayloadCodec.decodeUtf8(ipBytes);
            address = InetAddress.getByName(strAddress.trim());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }

    public int getPort() {
        return port;
    }

    public byte[] getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getBaseUrl() {
        return PayloadCodec.decodeUtf8(baseUrl);
    }
}
