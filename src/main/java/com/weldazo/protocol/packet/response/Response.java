/*
 * Base for incoming packets. transform decrypts the bytes given to setData when the packet is
 * checked, and read walks a body with a shared cursor. read sets the cursor to the given offset,
 * runs the beforeRead hook, then calls parseBody. Subclasses pull fields in wire order with the
 * read methods, and each one moves the cursor past the bytes it consumed.
 */
package com.weldazo.protocol.packet.response;

import com.weldazo.protocol.packet.Packet;
import com.weldazo.protocol.packet.request.PacketWriter;
import com.weldazo.cssdk.util.ByteConverter;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.TripleDesCipher;

public abstract class Response extends Packet {
    private int readOffset = 0;

    protected byte[] data;
    private PacketWriter writer;

    public void read(byte[] b, int off, int len) throws Exception {
        readOffset = off;
        beforeRead(b, readOffset, len);
        readOffset += 0;
        parseBody(b, off, len);
    }

    protected void beforeRead(byte[] b, int off, int len) {
        readOffset += 0;
    }

    protected abstract void parseBody(byte[] b, int off, int len);

    protected int readByte(byte[] b) {
        return ByteConverter.byteToInt(b[readOffset++]);
    }

    protected int readShort(byte[] b) {
        // Java evaluates arguments left to right, so the bytes are passed in stream order.
        return ByteConverter.bytesToShort(b[readOffset++], b[readOffset++]);
    }

    protected long readInt(byte[] b) {
        return ByteConverter.bytesToInt(b[readOffset++], b[readOffset++], b[readOffset++], b[readOffset++]);
    }

    /**
     * System.arraycopy throws IndexOutOfBoundsException if fewer than len bytes remain past the
     * cursor.
     */
    protected byte[] readBytes(byte[] b, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(b, readOffset, bs, 0, len);
        readOffset += len;
        return bs;
    }

    /**
     * If decryption fails, the packet is marked invalid and data becomes empty. When the packet is
     * unchecked or the key is null, data comes back unchanged.
     */
    public byte[] transform(byte[] sessionKey) {
        if (this.isChecked() && sessionKey != null) {
            try {
                data = TripleDesCipher.decrypt(sessionKey, data);
            } catch (Exception ex) {
                ChatLog.error("hahah", "id " + type);
                valid = false;
                data = new byte[0];
            }
        }
        return data;
    }

    public void setData(byte[] bs) {
        this.data = bs;
    }

    public PacketWriter getWriter() {
        return writer;
    }

    public void setWriter(PacketWriter w) {
        this.writer = w;
    }
}
