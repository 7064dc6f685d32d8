/*
 * Stand-in for the native AMR-NB decoder (see AmrFrames): turns frames of the stand-in encoder
 * back into 160 PCM samples each; a frame of another mode decodes to silence.
 */
package com.amr.codec;

import com.weldazo.voice.AudioCodec;

public class AmrDecoder extends AudioCodec {

	@Override
	public void init() {
	}

	@Override
	public void release() {
	}

	/** Decodes nbFrames frames from inData into outData at outOffset; returns the samples written. */
	@Override
	public int decode(byte[] inData, short[] outData, int outOffset, int nbFrames) {
		int frameLength = 1 + AmrFrames.PAYLOAD;
		int written = 0;
		for (int f = 0; f < nbFrames && (f + 1) * frameLength <= inData.length; f++) {
			int base = f * frameLength;
			boolean known = inData[base] == AmrFrames.HEADER;
			for (int n = 0; n < AmrFrames.SAMPLES; n++) {
				short sample = 0;
				if (known) {
					float pos = n * (AmrFrames.PAYLOAD - 1) / (float) (AmrFrames.SAMPLES - 1);
					int i = (int) pos;
					int j = Math.min(i + 1, AmrFrames.PAYLOAD - 1);
					float a = AmrFrames.fromMuLaw(inData[base + 1 + i]);
					float b = AmrFrames.fromMuLaw(inData[base + 1 + j]);
					sample = (short) (a + (b - a) * (pos - i));
				}
				outData[outOffset + written++] = sample;
			}
		}
		return written;
	}
}
