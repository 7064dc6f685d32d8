/*
 * Voice message tagged VOICE_FILE whose byte payload is its resource URL as UTF-8 through
 * PayloadCodec, so setData and getData read and write resUrl.
 */
package com.weldazo.chat.message;

import com.weldazo.cssdk.util.PayloadCodec;

public class VoiceFileMessage extends VoiceMessage {

	public VoiceFileMessage() {
		super();
		super.setType(MessageType.VOICE_FILE);
	}

	@Override
	public void setData(byte[] data) {
		super.setResUrl(PayloadCodec.decodeUtf8(data));
	}

	@Override
	public byte[] getData() {
		return PayloadCodec.encodeUtf8(super.getResUrl());
	}
	
}
