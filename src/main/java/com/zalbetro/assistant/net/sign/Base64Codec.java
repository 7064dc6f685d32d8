/*
 * Encodes byte arrays to standard Base64 text with '=' padding and decodes such text back, using
 * two lookup tables filled once in the static block. encode walks the input in 3-byte groups,
 * writes 4 characters for each, and pads the last partial group. decode first removes spaces, tabs
 * and line breaks in place and requires a multiple of 4 characters. It then decodes every quartet
 * but the last in a loop and treats the last separately because it may hold padding. Malformed
 * input makes decode return null rather than throw.
 */
package com.zalbetro.assistant.net.sign;

public final class Base64Codec {

	/**
	 * 是否严格验证Base64编码
	 */
	private static final boolean STRICT_MODE = false;

	private static final int ASCII_SIZE = 128;
	private static final int ENCODED_SET_SIZE = 64;
	private static final int GROUP_BITS = 24;
	private static final int BYTE_BITS = 8;
	private static final int HALF_GROUP_BITS = 16;
	private static final int QUARTET_BITS = 4;
	private static final int HIGH_BIT_MASK = -128;
	/**
	 * 解码表
	 */
	private static final byte[] DECODE_TABLE;
	/**
	 * 编码表
	 */
	private static final char[] ENCODE_TABLE;
	/**
	 * 补位符
	 */
	private static final char PAD_CHAR = '=';

	static {
		int i, k, j;
		k = 0;
		j = 0;
		DECODE_TABLE = new byte[ASCII_SIZE];
		ENCODE_TABLE = new char[ENCODED_SET_SIZE];

		for (i = 0; i < ASCII_SIZE; i++) {
			// Any ASCII code not set below, '=' among them, stays -1, which isBase64Char treats as
			// outside the alphabet.
			DECODE_TABLE[i] = -1;
		}

		for (i = (int) 'Z'; i >= (int) 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'A');// 0 ~ 25
		}
		for (i = (int) 'z'; i >= (int) 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);// 26 ~ 51
		}
		for (i = (int) '9'; i >= (int) '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);// 52 ~ 61
		}

		DECODE_TABLE[(int) ('+')] = 62;
		DECODE_TABLE[(int) ('/')] = 63;

		// ----------------------------------------------------------------------

		for (i = 0; i <= (int) ('Z') - (int) ('A'); i++) {
			ENCODE_TABLE[i] = (char) ((int) ('A') + i);
		}

		for (i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ((int) ('a') + j);
		}

		for (i = 52, k = 0; i <= 61; i++, k++) {
			ENCODE_TABLE[i] = (char) ((int) ('0') + k);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';

	}

	private static boolean isWhitespace(char octect) {
		return (octect == ' ' || octect == '\r' || octect == '\n'
				|| octect == '\t');
	}

	private static boolean isPadChar(char pad) {
		return (pad == PAD_CHAR);
	}

	/**
	 * 按照RFC2045 测试一个字节(在Java中，就是一个字符)是否属于 Base64 Alphabet table
	 */
	private static boolean isBase64Char(char octect) {
		// 判断字符落在字符基础表中
		return (octect < ASCII_SIZE) && (DECODE_TABLE[(int) octect] != -1);
	}

	/**
	 * Shifts every non-whitespace character to the front of data in place and returns how many
	 * were kept; characters past that count are leftovers the caller must ignore. A null array
	 * gives 0.
	 */
	private static int stripWhitespace(char[] data) {
		if (data != null) {
			int newSize = 0;
			int len = data.length;

			// 单次遍历将非空格字符挪到字符数组的首部
			for (int i = 0; i < len; i++) {
				if (!isWhitespace(data[i])) {
					data[newSize++] = data[i];
				}
			}
			return newSize;
		}
		return 0;
	}

	/**
	 * Base64中，将输入字节数组开始，将连续3个字节编码为一个组 4个octet，在加入补位之后，一直要保证整个输出的长度是4的倍数
	 */
	public static String encode(byte[] data) {
		if (null == data) {
			return null;
		}
		int numBits = data.length * BYTE_BITS;

		if (numBits == 0)
			return "";
		int bitMod = numBits % GROUP_BITS;
		// Example: 5 bytes are 40 bits, giving one full group with bitMod 16, so the buffer holds
		// two quartets, 8 characters, the last ending in one pad.
		int numFullGroups = numBits / GROUP_BITS;
		// 根据模之后的余数，最后根据是否有余数，来设置输出缓冲区长度
		char[] result = new char[((bitMod != 0) ? numFullGroups + 1 : numFullGroups) * 4];

		int dataIndex = 0;
		int resultIndex = 0;
		for (int j = 0; j < numFullGroups; j++) {
			byte r = data[dataIndex++];
			byte g = data[dataIndex++];
			byte b = data[dataIndex++];
			byte gLow = (byte) (g & 0xf);
			byte rLow = (byte) (r & 3);
			// 负数右移时清除符号位扩展出来的高位
			byte rHigh = (r & HIGH_BIT_MASK) == 0 ? (byte) (r >> 2) : (byte) (r >> 2 ^ 0xc0);
			byte gHigh = (g & HIGH_BIT_MASK) == 0 ? (byte) (g >> 4) : (byte) (g >> 4 ^ 0xf0);
			byte bHigh = (b & HIGH_BIT_MASK) == 0 ? (byte) (b >> 6) : (byte) (b >> 6 ^ 0xfc);

			result[resultIndex++] = ENCODE_TABLE[rHigh];
			// The second character joins the low 2 bits of r with the high 4 bits of g; the third
			// joins the low 4 bits of g with the top 2 bits of b.
			result[resultIndex++] = ENCODE_TABLE[gHigh | rLow << 4];
			result[resultIndex++] = ENCODE_TABLE[bHigh | gLow << 2];
			result[resultIndex++] = ENCODE_TABLE[b & 0x3f];
		}
		// 剩余一个byte，补两个补位符
		if (bitMod == BYTE_BITS) {
			byte r = data[dataIndex];
			byte rLow = (byte) (r & 3);
			byte rHigh = (r & HIGH_BIT_MASK) == 0 ? (byte) (r >> 2) : (byte) (r >> 2 ^ 0xc0);

			result[resultIndex++] = ENCODE_TABLE[rHigh];
			// Example: byte 0xFF gives rHigh 63 ('/') and rLow 3 shifted to 48 ('w'), so the
			// output is "/w==".
			result[resultIndex++] = ENCODE_TABLE[rLow << 4];
			result[resultIndex++] = PAD_CHAR;
			result[resultIndex] = PAD_CHAR;
		} else if (bitMod == HALF_GROUP_BITS) {
			// 剩余两个byte，补一个补位符
			byte r = data[dataIndex];
			byte g = data[dataIndex + 1];
			byte gLow = (byte) (g & 0xf);
			byte rLow = (byte) (r & 3);
			byte rHigh = (r & HIGH_BIT_MASK) == 0 ? (byte) (r >> 2) : (byte) (r >> 2 ^ 0xc0);
			byte gHigh = (g & HIGH_BIT_MASK) == 0 ? (byte) (g >> 4) : (byte) (g >> 4 ^ 0xf0);

			result[resultIndex++] = ENCODE_TABLE[rHigh];
			result[resultIndex++] = ENCODE_TABLE[gHigh | rLow << 4];
			result[resultIndex++] = ENCODE_TABLE[gLow << 2];
			result[resultIndex] = PAD_CHAR;
		}
		return new String(result);
	}

	public static byte[] decode(String inputStr) {
		if (inputStr != null) {
			char[] data = inputStr.toCharArray();

			int len = stripWhitespace(data);
			// A compacted length that is not a multiple of 4 skips this block and ends in return
			// null.
			if ((len % 4) == 0) {
				int numBytes = len / 4;
				if (numBytes == 0) {
					return new byte[0];
				}
				byte b1, b2, b3, b4;
				char c1, c2, c3, c4;

				int i;
				int encodedIndex = 0;

				byte[] out = new byte[numBytes * 3];
				int dataIndex = 0;
				// Only the first numBytes-1 quartets are decoded here, and a '=' in any of them
				// fails isBase64Char and returns null.
				for (i = 0; i < (numBytes - 1); i++) {
					c1 = data[dataIndex++];
					if (!isBase64Char(c1)) {
						return null;
					}
					c2 = data[dataIndex++];
					if (!isBase64Char(c2)) {
						return null;
					}
					c3 = data[dataIndex++];
					if (!isBase64Char(c3)) {
						return null;
					}
					c4 = data[dataIndex++];
					if (!isBase64Char(c4)) {
						return null;
					}
					b1 = DECODE_TABLE[c1];
					b2 = DECODE_TABLE[c2];
					b3 = DECODE_TABLE[c3];
					b4 = DECODE_TABLE[c4];

					out[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
					out[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
					out[encodedIndex++] = (byte) (b3 << 6 | b4);
				}
				// 处理最后一组
				c1 = data[dataIndex++];
				if (!isBase64Char(c1)) {
					return null;
				}
				c2 = data[dataIndex++];
				if (!isBase64Char(c2)) {
					return null;
				}
				b1 = DECODE_TABLE[c1];
				b2 = DECODE_TABLE[c2];
				c3 = data[dataIndex++];
				c4 = data[dataIndex++];

				if (isBase64Char(c3) && isBase64Char(c4)) {
					// 完整的四个字符
					b3 = DECODE_TABLE[c3];
					b4 = DECODE_TABLE[c4];
					out[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
					out[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
					out[encodedIndex++] = (byte) (b3 << 6 | b4);
					return out;
				}

				if (isPadChar(c3) && isPadChar(c4)) {
					// 两个补位符，最后一组只有一个byte
					byte[] tmp = null;
					// With two pads, the low 4 bits of the second character would belong to a byte
					// that is absent, so they must be zero; otherwise tmp stays null and null is
					// returned. Example: "/w==" gives 63 and 48, and 63<<2 | 48>>4 is the single
					// byte 0xFF.
					if ((b2 & 0xf) == 0) {
						tmp = new byte[i * 3 + 1];
						System.arraycopy(out, 0, tmp, 0, i * 3);
						// encodedIndex equals i*3 here, since the loop ran i times and wrote 3
						// bytes each time.
						tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
					}
					return tmp;
				}

				if (!isPadChar(c3) && isPadChar(c4)) {
					// 一个补位符，最后一组有两个byte
					b3 = DECODE_TABLE[c3];
					// With one pad, the low 2 bits of the third character must likewise be zero.
					if ((b3 & 3) == 0) {
						byte[] tmp = new byte[i * 3 + 2];
						System.arraycopy(out, 0, tmp, 0, i * 3);
						tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
						tmp[encodedIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
						return tmp;
					}
				}
				// Reached when a pad is followed by a non-pad, when either of the last two
				// characters is invalid, or when leftover bits are nonzero.
				return null;
			}
		}
		return null;
	}

}
