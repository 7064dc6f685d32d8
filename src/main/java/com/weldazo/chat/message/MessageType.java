/*
 * Message kinds; their ordinals are what tbl_history's type column stores.
 */
package com.weldazo.chat.message;

public enum MessageType {

	TEXT,

	VOICE,

	SMALL_IMAGE,

	BIG_IMAGE,

	VOICE_FILE,

	UNKNOWN;

}
