/*
 * Preset voice effects, each holding a pitch value and a speed value; every preset here sets speed
 * to zero.
 */
package com.weldazo.voice;

public enum VoiceEffect {
	DEFAULT(0, 0), 
	FATHER_CHRISTMAS(-5, 0), 
	OPTIMUS(-8, 0), 
	DOLPHINE(7, 0), 
	BABY(4, 0), 
	SUBWOOFER(-3,0);
	private int pitch = 0;
	private float speed = 0;

	private VoiceEffect(int pitch, float speed) {
		this.pitch = pitch;
		this.speed = speed;
	}

	public int getPitch() {
		return pitch;
	}

	public float getSpeed() {
		return speed;
	}
}
