package com.weldazo.protocol.packet.response;

import com.weldazo.cssdk.util.PayloadCodec;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServerInfoResponse extends Response {
    private int status;
    private byte[] ipBytes;
    private int port;
    private long timestamp2;
    private byte[] token;
    private byte[] message;

    @Override
    protected void parseBody(byte[] b, int off, int len) {
        this.status = readByte(b);
        this.ipBytes = readBytes(b, 16);
        this.port = readShort(b);
        this.timestamp2 = readInt(b);
        this.token = readBytes(b, 32);
        this.message = readBytes(b, readByte(b));
    }

    public boolean isSuccess() {
        return this.status == 0;
    }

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

    public long getTimestamp() {
        return timestamp2;
    }

    public String getMessage() {
        return PayloadCodec.decodeUtf8(message);
    }
}
