package com.weldazo.voice;

public abstract class FrameEncoder {

	/**
	 * init() runs from this constructor, before any subclass field initializers have been applied.
	 */
	public FrameEncoder()  {
		 init();
	}

	public abstract void init();

	public abstract void release();
	
	public abstract void setParams(int pitch, float speedChanged);

	/**
	 * 将pcm数据编码成amr(每次编码一帧)
	 * @param pcm pcm数据
	 * @param pcmOff 输入pcm的偏移
	 * @param amr 输出amr数据
	 * @param sampleRate 采样率
	 * @param mode amr编码类型
	 * @param frameSize 帧大小
	 * @return 返回数组,[0] 编码帧数  [1] 总共编码多少个byte  
	 */
	public abstract short[] encode(short[] pcm,  int pcmOff, byte[] amr,  int sampleRate, int mode,int frameSize);

}
