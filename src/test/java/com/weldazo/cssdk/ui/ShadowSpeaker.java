package com.weldazo.cssdk.ui;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The speaker, a device the host lacks: 16-bit samples written to an AudioTrack are taken whole
 * and played from the first write on, in real time at the track's own sample rate.
 */
@Implements(AudioTrack.class)
public class ShadowSpeaker extends ShadowAudioTrack {

	@RealObject
	private AudioTrack track;
	private int played;
	private long firstWrite;

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
		if (played == 0) {
			firstWrite = System.nanoTime();
		}
		played += sizeInShorts;
		return sizeInShorts;
	}

	@Implementation
	protected int native_get_playback_rate() {
		return track.getSampleRate();
	}

	@Override
	@Implementation
	protected int getPlaybackHeadPosition() {
		long elapsed = (System.nanoTime() - firstWrite) * track.getSampleRate() / 1000000000L;
		return (int) Math.min(played, elapsed);
	}
}
