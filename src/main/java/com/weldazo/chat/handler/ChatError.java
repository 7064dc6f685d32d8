/*
 * Error kinds a chat session posts to its handler as message objects.
 */
package com.weldazo.chat.handler;

public enum ChatError {
    VOICE_TOO_SHORT,

    RECORDER_BUSY,

    UNKNOWN_ERROR
}
