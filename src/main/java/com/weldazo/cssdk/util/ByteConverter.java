/*
 * Packs and unpacks unsigned little-endian integers of one, two, four and eight bytes for the wire
 * protocol.
 */
package com.weldazo.cssdk.util;

/**
 * 协议中的整数一律为小端序（低字节在前），无符号。
 */
public final class ByteConverter {

	/** 4 字节小端序；写 u16 时取前 2 字节 */
	public static byte[] intToBytes(int n) {
		// Example: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}; each cast keeps only the low 8
		// bits of the shifted value.
		return new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) };
	}

	/** 8 字节小端序；写 u32 时取前 4 字节 */
	public static byte[] longToBytes(long n) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (n >> (8 * i));
		}
		return b;
	}

	public static int byteToInt(byte b) {
		return b & 0xff;
	}

	public static int bytesToShort(byte lo, byte hi) {
		return (lo & 0xff) | (hi & 0xff) << 8;
	}

	public static long bytesToInt(byte b0, byte b1, byte b2, byte b3) {
		// Masking with 0xffL widens each byte without sign extension, so four 0xFF bytes give
		// 4294967295 rather than -1.
		return (b0 & 0xffL) | (b1 & 0xffL) << 8 | (b2 & 0xffL) << 16 | (b3 & 0xffL) << 24;
	}

	public static byte[] toShortBytes(int n) {
		return new byte[] { (byte) n, (byte) (n >> 8) };
	}

	public static int fromShortBytes(byte lo, byte hi) {
		return bytesToShort(lo, hi);
	}
}
