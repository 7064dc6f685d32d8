package com.weldazo.voice;

public abstract class AudioCodec {

	/**
	 * The constructor calls the abstract init(), so a subclass's init runs before that subclass's
	 * own field initializers.
	 */
	public AudioCodec() {
		init();
	}
	public abstract void init();
	public abstract void release();
	
	/**
	 * 
	 * @param inData inBuf 输入帧
	 * @param outData 输出pcm buffer
	 * @param outOffset  写入opc buffer的offset
	 * @param nbFrames  要解码的帧数
	 */
	public abstract int decode(byte[] inData, short[] outData, int outOffset, int nbFrames);
}
