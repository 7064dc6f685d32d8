/*
 * Image message tagged SMALL_IMAGE that keeps its bytes in the base data field.
 */
package com.weldazo.chat.message;

public class SmallImageMessage extends ChatMessage {

	public SmallImageMessage() {
		super.setType(MessageType.SMALL_IMAGE);
	}

}
