/*
 * Callbacks for playback start, progress in milliseconds played, and end.
 */
package com.weldazo.voice;

public interface PlaybackListener {
	public void onStart();
	public void onProgress(float duration);
	public void onEnd();
}
