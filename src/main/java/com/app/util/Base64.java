/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back. The static
 * block fills decodeTable, which maps ASCII characters to 6-bit values, and encodeTable, its
 * inverse. Both methods return null for null input. decode also returns null, rather than
 * throwing, for any malformed text.
 */
package com.app.util;

/**
 * Java代码实现Base64编码解码
 */
public final class Base64 {
    private static final int byteBits = 8;
    private static final int signMask = -128;
    private static final int twoByteBits = 16;
    private static final int nibbleBits = 4;
    private static final int tripletBits = 24;
    private static final int asciiLimit = 128;
    private static final int sextetBlockSize = 64;
    private static final boolean debugFlag = false;
    private static final char PAD_CHAR = '=';
    /**
     * Indexed by character code below 128; -1 marks characters outside the alphabet, including '='
     * and whitespace.
     */
    private static final byte[] decodeTable = new byte[asciiLimit];
    private static final char[] encodeTable = new char[sextetBlockSize];
    static {
        for (int i = 0; i < asciiLimit; ++i) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; --i) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; --i) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; --i) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; ++i) {
            encodeTable[i] = (char) ('A' + i);
        }
        int j = 0;
        for (int i = 26; i <= 51; ++j, ++i) {
            encodeTable[i] = (char) ('a' + j);
        }
        j = 0;
        for (int i = 52; i <= 61; ++j, ++i) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
    private static boolean isWhitespace(char ch) {
        return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
    }
 
    private static boolean isPadChar(char ch) {
        return (ch == PAD_CHAR);
    }
    /**
     * The range check runs first, so characters at or above 128 never index past decodeTable.
     */
    private static boolean isBase64Char(char ch){
        return ch<asciiLimit && decodeTable[ch]!=-1;
    }
 
    public static String encode(byte[] input) {
        String encodedString = null;
        if (input == null) {
            encodedString = null;
        } else {
            // Output has four characters per started 24-bit group. For example, 4 bytes are 32
            // bits: one full triplet plus an 8-bit overhang, so 8 characters.
            int totalBits = input.length * byteBits;
            int nrOfBitsOverhang = totalBits % tripletBits;
            int nrOfInputTriplets = (totalBits / tripletBits);
            int nrOfSextets = 4 * (nrOfInputTriplets + (nrOfBitsOverhang != 0 ? 1 : 0));
            char[] sextetChars = new char[nrOfSextets];
            int index = 0;
            int byteIndex=0;
            int tripletIndex = 0;
            while (tripletIndex < nrOfInputTriplets) {
                byte b1 = input[byteIndex++];
                byte b2 = input[byteIndex++];
                byte b3 = input[byteIndex++];
 
                // A triplet splits into four 6-bit values: the top 6 bits of b1; the low 2 of b1
                // with the top 4 of b2; the low 4 of b2 with the top 2 of b3; and the low 6 of b3.
                int lowSb2 = b2 & 0x0F;
                int lowSb1 = b1 & 0x03;
                // 负数右移后清除符号扩展出的高位
                byte highSb1 = (b1 & signMask) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xC0);
                byte highSb2 = (b2 & signMask) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xF0);
                byte highSb3 = (b3 & signMask) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xFC);
                // For "Man" (77, 97, 110) the values are 19, 22, 5 and 46, giving "TWFu".
                sextetChars[index++] = encodeTable[highSb1];
                sextetChars[index++] = encodeTable[highSb2 | (lowSb1 << 4)];
                sextetChars[index++] = encodeTable[highSb3 | (lowSb2 << 2)];
                sextetChars[index++] = encodeTable[b3 & 0x3F];
                ++tripletIndex;
            }
 
            int positiveByteValue;
            // One leftover byte gives two characters and two pads. For 77 the values are 19 and
            // (77 & 3) << 4 = 16, so the output is "TQ==".
            if (nrOfBitsOverhang == byteBits) {
                byte leftoverByte = input[byteIndex];
                positiveByteValue = leftoverByte & 0x03;
                byte sextet0 = (leftoverByte & signMask) == 0 ? (byte) (leftoverByte >> 2) : (byte) ((leftoverByte >> 2) ^ 0xC0);
                sextetChars[index++] = encodeTable[sextet0];
                sextetChars[index++] = encodeTable[positiveByteValue << 4];
                sextetChars[index++] = PAD_CHAR;
                sextetChars[index++] = PAD_CHAR;
            } else if (nrOfBitsOverhang == twoByteBits) {
                byte rb0 = input[byteIndex++];
                byte rb1 = input[byteIndex];
                int positiveRb1 = rb1 & 0x0F;
                positiveByteValue = rb0 & 0x03;
                byte sextet0 = (rb0 & signMask) == 0 ? (byte) (rb0 >> 2) : (byte) ((rb0 >> 2) ^ 0xC0);
                byte sextet1 = (rb1 & signMask) == 0 ? (byte) (rb1 >> 4) : (byte) ((rb1 >> 4) ^ 0xF0);
                sextetChars[index++] = encodeTable[sextet0];
                sextetChars[index++] = encodeTable[sextet1 | (positiveByteValue << 4)];
                sextetChars[index++] = encodeTable[positiveRb1 << 2];
                sextetChars[index++] = PAD_CHAR;
            }
            encodedString = new String(sextetChars);
        }
        return encodedString;
    }

	/**
	 * Spaces, tabs, CR and LF are removed first, wherever they occur. The remaining length must be
	 * a multiple of four, and text that is empty or all whitespace yields an empty array.
	 */
	public static byte[] decode(String encodedString) {
		byte[] decodedBytes = null;
		if (encodedString != null) {
			char[] sextetToken = encodedString.toCharArray();
			int charCount=removeWhitespace(sextetToken);
			if (charCount % 4 != 0) {//输入流长度肯定为4的倍数
				return decodedBytes;
			}
			int nrOfQuadruplets = charCount / 4;
			if (nrOfQuadruplets == 0) {//没有字节
				decodedBytes = new byte[0];
				return decodedBytes;
			}
			// Sized for three bytes per quadruplet. A padded last quadruplet shortens the result,
			// and the bytes are then copied into a smaller array.
			byte[] preDecodedBytes = new byte[nrOfQuadruplets * 3];// nrofBytes
																	// <=
																	// |payloadSizeInBits|<
																	// nrOfBytes+3
			int index = 0;
			int charIndex=0;
			int quadrupletIndex = 0;
			// Every quadruplet except the last must hold four alphabet characters, so '=' anywhere
			// before the last quadruplet returns null.
			while (quadrupletIndex < nrOfQuadruplets - 1) {
				char c1 = sextetToken[charIndex++];
				if (!isBase64Char(c1)) {
					return null;
				}
				char c2 = sextetToken[charIndex++];
				if (!isBase64Char(c2)) {
					return null;
				}
				char c3 = sextetToken[charIndex++];
				if (!isBase64Char(c3)) {
					return null;
				}
				char c4 = sextetToken[charIndex++];
				if (!isBase64Char(c4)) {
					return null;
				}
				// Decoded values are 0 to 63, so the shifts below see no sign bits; the byte casts
				// drop any bits pushed above the low eight.
				byte b1 = decodeTable[c1];
				byte b2 = decodeTable[c2];
				byte b3 = decodeTable[c3];
				byte b4 = decodeTable[c4];
				preDecodedBytes[index++] = (byte) ((b1 << 2) | (b2 >> 4));// 高六位加低两位
				preDecodedBytes[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));// 低四位加次低四位
				preDecodedBytes[index++] = (byte) ((b3 << 6) | b4);// 高两位加低六位
				++quadrupletIndex;
			}
			char c1 = sextetToken[charIndex++];
			if (!isBase64Char(c1)) {
				return null;
			}
			char c2 = sextetToken[charIndex++];
			if (!isBase64Char(c2)) {
				return null;
			}
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			char c3 = sextetToken[charIndex++];
			char c4 = sextetToken[charIndex++];
			if (isBase64Char(c3) && isBase64Char(c4)) {//没有填充说明字节流长度为3的倍数
				byte b3 = decodeTable[c3];
				byte b4 = decodeTable[c4];
				preDecodedBytes[index++] = (byte) ((b1 << 2) | (b2 >> 4));// b1作为高6位，b2高2位作为低2位
				preDecodedBytes[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));//将b2低4位作为高4位，将b3高4位作为低4位合并成8位
				preDecodedBytes[index++] = (byte) ((b3 << 6) | b4);//将b3低2位作为高2位，b4作为低6位
				decodedBytes = preDecodedBytes;
			} else if (isPadChar(c3) && isPadChar(c4)) {//只有8位的话，需要用两个'='进行填充
				// With two pads, only b1 and the top 2 bits of b2 carry data, so nonzero low bits
				// are rejected. For "TQ==", b2 is 16 and the byte is 19 << 2 | 16 >> 4 = 77.
				if ((b2 & 0xf) != 0) {
					return null;
				}
				byte[] fragment = new byte[quadrupletIndex * 3 + 1];//原本应该有三个字节，就补一个字节
				System.arraycopy(preDecodedBytes, 0, fragment, 0, quadrupletIndex * 3);
				fragment[index] = (byte) (b1 << 2 | b2 >> 4);
				decodedBytes = fragment;
			} else if(!isPadChar(c3) && isPadChar(c4)){//16位的话，需要用一个'='进行填充
				byte b3 = decodeTable[c3];
				// With one pad, the low 2 bits of b3 must be zero. "TWE=" passes with b1 = 19, b2
				// = 22 and b3 = 4, and decodes to 77 and 97.
				if ((b3 & 3) != 0) {
					return null;
				}
				byte[] fragment = new byte[quadrupletIndex*3+2];//原本应该有三个字节，就补两个字节
				System.arraycopy(preDecodedBytes,0,fragment,0,quadrupletIndex*3);
				fragment[index++] = (byte) (b1 << 2 | b2 >> 4);
				fragment[index] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				
				decodedBytes=fragment;
			}else
				return null;

		}
		return decodedBytes;
	}

    /**
     * Moves the non-whitespace characters to the front of the array in place and returns their
     * count; decode ignores the stale characters past that count.
     */
    private static int removeWhitespace(char[] sextetToken) {
        if (sextetToken == null) {
            return 0;
        }
 
        int nextSpace = 0;
        for (int i = 0; i < sextetToken.length; i++) {
            if (!isWhitespace(sextetToken[i])) {
                sextetToken[nextSpace++] = sextetToken[i];
            }
        }
        return nextSpace;
    }
}
