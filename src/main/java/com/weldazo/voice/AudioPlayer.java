/*
 * Plays an AMR stream through an 8000 Hz mono 16-bit AudioTrack on a background thread, decoding
 * one frame at a time into 160 PCM samples. play() stores the stream, builds the track and starts
 * the thread on its first call. run() reads each frame header, looks up the payload size, decodes
 * and writes the samples, then waits for the track to drain. The listener hears start, progress in
 * milliseconds and end. stop() sets the shared volatile flag, stops the track and joins the
 * thread.
 */
package com.weldazo.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.amr.codec.AmrDecoder;
import com.weldazo.cssdk.util.ChatLog;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class AudioPlayer implements Runnable {

	public static final String TAG = AudioPlayer.class.getSimpleName();
	private InputStream input;
	private AudioTrack track;
	/**
	 * Read by the playback thread and set by stop(), hence volatile.
	 */
	private volatile boolean stopped = false;
	private boolean started = false;
	private boolean muted = false;
	private Thread thread;
	private PlaybackListener listener;

	private static AudioPlayer instance = null;

	private AudioPlayer() {
	}

	/**
	 * A Thread can be started only once, so each instance gets its own thread here, and run()
	 * resets instance when it finishes so the next call builds a fresh player.
	 */
	public synchronized static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
			instance.thread = new Thread(instance);
		}
		return instance;
	}

	public synchronized void play(InputStream input) {
		if (input == null) {
			return;
		}
		this.input = input;
		if (!started) {
			started = true;
			this.track = createTrack();
			// Applying the stored flag once the track exists carries over a mute chosen before
			// play().
			setMuted(this.muted);
			thread.start();
		}
	}

	public synchronized void setMuted(boolean mute) {
		this.muted = mute;
		if (this.track != null) {
			if (this.muted) {
				this.track.setStereoVolume(0.0f, 0.0f);
			} else {
				this.track.setStereoVolume(1.0f, 1.0f);
			}
		}
	}

	public synchronized void stop() {
		if (!started)
			return;

		stopped = true;

		try {
			if (track != null) {
				track.stop();
			}
		} catch (Exception e) {
			// ignore
		}

		// The join blocks the caller until run() has finished its cleanup; the flag set above ends
		// both of its loops.
		try {
			if (thread != null)
				thread.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	AudioTrack createTrack() {
		int bufferSize = AudioTrack.getMinBufferSize(8000,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
				AudioFormat.CHANNEL_OUT_MONO,

				AudioFormat.ENCODING_PCM_16BIT, bufferSize * 4,
				AudioTrack.MODE_STREAM);
		track.setStereoVolume(1.0f, 1.0f);
		ChatLog.debug(TAG, "buffer size : " + bufferSize);
		return track;
	}

	@Override
	public void run() {
		// payload size per AMR frame type; unlisted types carry no payload
		int[] sizeTable = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0 };
		AudioCodec decoder = new AmrDecoder();
		decoder.init();
		DataInputStream dataInput = new DataInputStream(input);
		try {
			if (listener != null) {
				listener.onStart();
			}
			track.play();
			int totalFrame = 0;
			while (!stopped) {
				byte[] input = null;
				try {
					int frameType = dataInput.read();
					if (frameType == -1) {
						break;
					}
					// Bits 3 to 6 of the header byte index the table; for a header of 0x3C the
					// index is 7, so 31 payload bytes follow and the array holds 32.
					int size = sizeTable[(frameType >> 3) & 0x0f];
					input = new byte[size + 1];
					input[0] = (byte) frameType;
					dataInput.readFully(input, 1, size);
				} catch (EOFException e) {
					e.printStackTrace();
					break;
				}
				// One decoded frame is 160 samples, 20 ms at 8000 Hz, which is why totalFrame is
				// later multiplied by 20.
				short[] out = new short[160];
				decoder.decode(input, out, 0, 1);
				totalFrame++;
				int offset = 0;
				// A write may accept fewer samples than offered, so this loops until all 160 are
				// queued; an error code from the track ends playback.
				do {
					int written = track.write(out, offset, 160 - offset);
					if (written < 0) {
						throw new IOException("track write failed: " + written);
					}
					offset += written;
					// Head position in frames divided by the sample rate gives seconds played; the
					// listener receives milliseconds.
					float duration = (float) track.getPlaybackHeadPosition()
							/ (float) track.getPlaybackRate();
					if (listener != null) {
						listener.onProgress(duration * 1000);
					}
				} while (offset != 160);
			}
			track.flush();

			// After the last write, this polls every 100 ms until the played time reaches the
			// written time, or the head position stays unchanged on 10 polls, or stop() is called.
			// With 50 frames written, it exits once 1000 ms have played.
			int failedCount = 10;
			float lastDuration = -1f;
			while (!stopped && failedCount > 0) {
				float duration = (float) track.getPlaybackHeadPosition()
						/ (float) track.getPlaybackRate();
				if (lastDuration != duration) {
					lastDuration = duration;
				} else {
					failedCount--;
				}
				if (listener != null) {
					listener.onProgress(duration * 1000);
				}
				Thread.sleep(100);
				ChatLog.debug(TAG, "total frames " + totalFrame * 20 + ",  "
						+ duration);
				if (totalFrame * 20 <= duration * 1000) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (decoder != null) {
				decoder.release();
			}
			try {
				if (track != null) {
					track.release();
					track = null;
				}
			} catch (Exception e) {

			}
			if (listener != null) {
				listener.onEnd();
			}

			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			instance = null;
		}
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
	}
}
