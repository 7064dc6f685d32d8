/*
 * Text message that stores a String and converts it to and from bytes through PayloadCodec's UTF-8
 * helpers, in place of the base data field.
 */
package com.weldazo.chat.message;

import com.weldazo.cssdk.util.PayloadCodec;

public class TextMessage extends ChatMessage {

	private String text;

	public TextMessage() {
		super.setType(MessageType.TEXT);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void setData(byte[] data) {
		text = PayloadCodec.decodeUtf8(data);
	}

	@Override
	public byte[] getData() {
		return PayloadCodec.encodeUtf8(text);
	}
	
}
