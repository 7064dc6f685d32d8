/*
 * Stand-in for the native AMR-NB codec that the chat SDK's voice messages use (com.amr.codec, a
 * bundled native library that no registry serves). It keeps the AMR-NB frame format the SDK reads
 * and writes: one frame per 160 samples (20 ms at 8 kHz), a header byte (mode << 3) | 4 and, for
 * mode 7 (12.2 kbit/s), 31 payload bytes. The payload is not real AMR speech coding: it holds 31
 * evenly spaced samples in 8-bit mu-law, which the decoder interpolates back to 160 samples.
 */
package com.amr.codec;

final class AmrFrames {

	static final int SAMPLES = 160;
	static final int PAYLOAD = 31;
	static final byte HEADER = (byte) ((7 << 3) | 4);

	private AmrFrames() {
	}

	static byte toMuLaw(short sample) {
		int sign = sample < 0 ? 0x80 : 0;
		int magnitude = Math.min(Math.abs((int) sample), 32635) + 0x84;
		int exponent = 7;
		for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
			exponent--;
		}
		int mantissa = (magnitude >> (exponent + 3)) & 0x0f;
		return (byte) ~(sign | (exponent << 4) | mantissa);
	}

	static short fromMuLaw(byte code) {
		int u = ~code & 0xff;
		int magnitude = ((((u & 0x0f) << 3) + 0x84) << ((u >> 4) & 7)) - 0x84;
		return (short) ((u & 0x80) != 0 ? -magnitude : magnitude);
	}
}
