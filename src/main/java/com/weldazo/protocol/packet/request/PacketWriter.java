/*
 * Serialises a request into a 5-byte header plus a body, and for checked packets pads and encrypts
 * the body in place. Callers set the type, call begin, append fields with the write methods (each
 * returns the bytes it added), call finish, then fetch the result with getEncoded. begin reads
 * type and isChecked, so both must be settled before it runs, and every write needs the buffer
 * that begin creates.
 */
package com.weldazo.protocol.packet.request;

import com.weldazo.protocol.packet.Packet;
import com.weldazo.cssdk.util.ByteConverter;
import com.weldazo.cssdk.util.TripleDesCipher;
import com.weldazo.cssdk.util.PayloadCodec;

import org.apache.http.util.ByteArrayBuffer;

public abstract class PacketWriter extends com.weldazo.protocol.packet.Packet {
    ByteArrayBuffer buffer;
    private int padding, length;
    byte[] encoded;

    public void begin() {
        buffer = new ByteArrayBuffer(1024);
        buffer.clear();
        if (isChecked()) {
            writeFlag((byte) 0x01);
        } else {
            writeFlag((byte) 0x00);
        }
        // Two-byte placeholder that finish later overwrites with the body length.
        writeReserved(0);
        writeType(type);
    }

    protected void finish(int bodyLength) {
        length = buffer.length() - 5; // exclude the 5-byte header: flag byte, two size bytes, two type bytes
        if (isChecked()) {
            // pad the body to a multiple of 8 bytes
            padding = 8 - (length % 8);
            // For a 13-byte body, padding is 8 - 5 = 3, giving a length of 16.
            length += padding;
            buffer.append(new byte[padding], 0, padding);
        }
        encoded = buffer.toByteArray();
        // Writing the length into bytes 1 and 2 replaces the reserved placeholder from begin.
        byte[] lengthBytes = ByteConverter.intToBytes(length);
        encoded[1] = lengthBytes[0];
        encoded[2] = lengthBytes[1];
    }

    protected void writeType(int type) {
        writeShort(type);
    }

    protected void writeReserved(int size) {
        writeShort(size);
    }

    protected void writeFlag(byte flag) {
        this.writeByte(flag);
    }

    /**
     * Appends only the first four bytes of the array that longToBytes returns, and reports 4.
     */
    protected int writeLong(long l) {
        byte[] bs = ByteConverter.longToBytes(l);
        buffer.append(bs, 0, 4);
        return 4;
    }

    protected int writeByte(byte b) {
        buffer.append(b);
        return 1;
    }

    /**
     * Writes a one-byte length, then the encoded bytes. The cast keeps only the low 8 bits, so a
     * 300-byte string gets a length byte of 44.
     */
    protected int writeString(String s) {
        int written = 0;
        byte[] bs = PayloadCodec.encodeUtf8(s);
        written += writeByte((byte) bs.length);
        written += writeBytes(bs, 0, bs.length);
        return written;
    }

    protected int writeShort(int n) {
        byte[] bs = ByteConverter.intToBytes(n);
        buffer.append(bs, 0, 2);
        return 2;
    }

    protected int writeBytes(byte[] b, int off, int len) {
        buffer.append(b, off, len);
        return len;
    }

    @Override
    public Packet copy() {
        return super.copy();
    }

    /**
     * If encode throws, the trace is printed and encoded is returned as it stands.
     */
    public byte[] getEncoded(byte[] k) {
        try {
            encode(k);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Encrypts from offset 5 and copies the result back over the body, so the header stays plain.
     * Because encoded is rewritten in place, a second getEncoded call runs the cipher again over
     * the already-encrypted body.
     */
    @Override
    protected void encode(byte[] k) throws Exception {
        if (isChecked()) {
            byte[] encrypted = TripleDesCipher.encrypt(k, encoded, 5, padding);
            System.arraycopy(encrypted, 0, encoded, 5, encrypted.length);
        }
    }
}
