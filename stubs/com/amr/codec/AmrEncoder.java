/*
 * Stand-in for the native AMR-NB encoder (see AmrFrames): writes one frame in the AMR-NB frame
 * format for each 160 PCM samples.
 */
package com.amr.codec;

import com.weldazo.voice.FrameEncoder;

public class AmrEncoder extends FrameEncoder {

	@Override
	public void init() {
	}

	@Override
	public void release() {
	}

	/** Pitch and speed effects are not applied. */
	@Override
	public void setParams(int pitch, float speedChanged) {
	}

	/** Encodes the 160 samples at pcm[pcmOff] into one frame; returns {frames, bytes}. */
	@Override
	public short[] encode(short[] pcm, int pcmOff, byte[] amr, int sampleRate, int mode, int frameSize) {
		amr[0] = AmrFrames.HEADER;
		for (int i = 0; i < AmrFrames.PAYLOAD; i++) {
			int at = pcmOff + i * (AmrFrames.SAMPLES - 1) / (AmrFrames.PAYLOAD - 1);
			amr[1 + i] = AmrFrames.toMuLaw(at < pcm.length ? pcm[at] : 0);
		}
		return new short[] { 1, (short) (1 + AmrFrames.PAYLOAD) };
	}
}
