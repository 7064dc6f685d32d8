/*
 * Reads little-endian 16-bit values from fixed offsets: b[1]=0x34, b[2]=0x12 gives a length of
 * 0x1234 (4660).
 */
package com.weldazo.cssdk.util;

public class ShortReader {
	static public int readLength(byte[] b) {
		return ((b[2] & 0xff) << 8) + (b[1] & 0xff);
	}

	static public int readType(byte[] b) {
		return ((b[4] & 0xff) << 8) | (b[3] & 0xff);
	}
}
