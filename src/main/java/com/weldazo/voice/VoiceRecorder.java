/*
 * Records microphone audio at 8000 Hz mono 16-bit, encodes each 160-sample read through AmrEncoder
 * with the chosen pitch and speed, and writes the frames to a new .amr file named by a random UUID
 * in the voice directory. Each frame adds 20 ms to the VoiceMessage's time. The listener gets
 * onStart once 1000 ms are recorded, onProgress from then on, and finally onFinish, onTooShort or
 * onError. The static available flag allows one recording at a time: start() claims it and run()
 * frees it in its finally block.
 */
package com.weldazo.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.amr.codec.AmrEncoder;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.chat.message.MessageType;
import com.weldazo.chat.message.VoiceMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder implements Runnable {
	public static final String TAG = VoiceRecorder.class.getSimpleName();
	static int SAMPLE_RATE = 8000;
	static int bufferSize = 0;
	private static boolean available = true;
	/**
	 * Recording stops once the message time reaches this; at 20 ms per frame that is after 3010
	 * frames.
	 */
	public static long maxDurationMs = 60200;
	File outputFile;

	private AudioRecord recorder;
	boolean paused = false;
	int byteCount = 0;

	int pitch = 0;
	float speed = 0;
	Context context;

	boolean stopRequested = false;
	private VoiceMessage audioMessage;
	
	private RecordListener listener;

	public VoiceRecorder(Context context, int pitch, float speed) {
		this.context = context;
		this.pitch = pitch;
		this.speed = speed;

		this.audioMessage = new VoiceMessage();
		this.audioMessage.setType(MessageType.VOICE);

	}

	/**
	 * Claims the static flag for this recording; returns false while another recording holds it.
	 */
	protected synchronized boolean acquire() {
		if (available) {
			available = false;
			return true;
		}
		return false;
	}
	
	public static boolean isAvailable(){
		return available;
	}

	public boolean start() {
		if (acquire() == false)
			return false;
		new Thread(this).start();
		return true;
	}

	/**
	 * Only requests the end and stops the AudioRecord; run() notices through its read loop and
	 * does the cleanup. If stopping throws, the recorder is released and nulled, which also ends
	 * run()'s loop.
	 */
	public synchronized void stop() {
		stopRequested = true;

		if (recorder != null){
			try{
				recorder.stop();
			}catch(Exception e){
				e.printStackTrace();
				recorder.release();
				recorder = null;
			}
		}
	}

	@Override
	public void run() {
		try {
			if(recorder == null){
				bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT)*8;
			
				recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			}

		
			String UUID_string = UUID.randomUUID().toString();
			outputFile = new File(Storage.getVoiceDir().getAbsoluteFile()+"/"+UUID_string+".amr");

			boolean isError = false;
			if(outputFile != null && outputFile.exists()){
				outputFile.delete();
			}
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				isError = true;
				e.printStackTrace();
			}
		
			getAudioMessage().setFile(outputFile);
			// resUrl starts as the device id; VoiceUploadQueue later replaces it with the FileID
			// returned by the server.
			getAudioMessage().setResUrl(DeviceInfo.getId());
		
			getAudioMessage().setSent(false);
		
			ChatLog.debug(TAG, "recorder is " + recorder);

			try {
				recorder.startRecording();
			} catch (Exception e) {
				isError = true;
				e.printStackTrace();
			}

			FrameEncoder encoder = new AmrEncoder();
			encoder.setParams(pitch, speed);
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try {
				fos = new FileOutputStream(outputFile);
				bos = new BufferedOutputStream(fos);
			} catch (Exception e) {
				isError = true;
				e.printStackTrace();
			}

			int totalFrames = 0;
			boolean hasStarted = false;
			ChatLog.info(TAG, "开始录音");
			// A failure to create the file, start recording or open the stream leaves isError set,
			// so the loop is skipped and onError follows.
			while (recorder != null && !isError) {
				if(stopRequested){
					stop();
				}
				short[] srcBuffer = new short[160];
				int len = 0;
				try {
					len = recorder.read(srcBuffer, 0, srcBuffer.length);
					ChatLog.debug(TAG, "send fr read count : " + len);
					switch (len) {
					case AudioRecord.ERROR_BAD_VALUE:
					case AudioRecord.ERROR_INVALID_OPERATION:
						isError = true;
						break;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
				byte[] amr = new byte[128];
				if (len > 0) {
					// Per FrameEncoder's contract, rets[0] is the number of frames encoded and
					// rets[1] the number of bytes written into amr.
					short[] rets = encoder
							.encode(srcBuffer, 0, amr,
									srcBuffer.length, 0, 0);
					totalFrames = totalFrames + rets[0];
					if(this.getAudioMessage() != null){
						this.getAudioMessage().setTime(totalFrames * 20);
					}
					byteCount += rets[1];
					try {
						bos.write(amr, 0, rets[1]);
					} catch (IOException e) {
						isError = true;
						e.printStackTrace();
						break;
					}
					// onStart fires once, when 50 frames (1000 ms) have been encoded; from that
					// frame on, every frame reports progress.
					if (!hasStarted && (this.getAudioMessage().getTime() >= 1000)) {
						hasStarted = true;
						if(listener != null){
							listener.onStart(this.audioMessage);
						}
					}
					if(hasStarted){
						if (listener != null) {
							listener.onProgress(this.getAudioMessage(), byteCount, (int)this.getAudioMessage().getTime());
						}
					}
				} else {
					// A read of 0 or an error code, such as after stop(), ends recording.
					ChatLog.debug(TAG, "len is "+len+"< 0, break the loop");
					break;
				}
				if (this.getAudioMessage().getTime() >= maxDurationMs) {
					break;
				}
			}
			if (fos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					isError = true;
					e.printStackTrace();
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
			// Without an error, fewer than 50 frames counts as too short and the file is deleted;
			// an error reports onError whatever the length.
			if (isError == false && (totalFrames  * 20) < 1000) {
				if (listener != null) {
					listener.onTooShort();
				}
				if(outputFile != null && outputFile.exists()){
					outputFile.delete();
				}
			} else if (isError == true) {
				if (listener != null) {
					listener.onError();
				}
			} else {
				if (listener != null) {
					listener.onFinish(this.getAudioMessage());
				}
			}
		
			encoder.release();
			// Calling stop() here stops the recorder before it is released, also when the loop
			// ended by itself.
			stop();
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			ChatLog.info(TAG, "停止录音");
		} finally {
			// The lock is always released here, on every path through run(), an exception's too.
			available = true;
		}
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public interface RecordListener {
		void onStart(VoiceMessage msg);

		void onProgress(VoiceMessage msg, int byteCount, int duration);

		void onFinish(VoiceMessage msg);

		void onError();

		void onTooShort();
	}

	public VoiceMessage getAudioMessage() {
		return audioMessage;
	}

}
