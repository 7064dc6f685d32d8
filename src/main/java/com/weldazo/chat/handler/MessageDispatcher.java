/*
 * Fans chat events out to registered ChatListener objects on the thread whose Looper runs this
 * handler. Each Message's what code picks one callback. arg1 usually carries success as 0, arg2
 * carries a second flag or a count, and obj carries the payload, cast to the type that callback
 * expects. dispatchMessage is overridden directly, so every message is handled here rather than
 * through handleMessage.
 */
package com.weldazo.chat.handler;

import android.os.Handler;
import android.os.Message;

import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.chat.model.CustomerService;

import java.util.ArrayList;
import java.util.List;

class MessageDispatcher extends Handler {

	/**
	 * Notification follows registration order, and duplicates are allowed, so a listener added
	 * twice is called twice per event.
	 */
	List<ChatListener> listeners = new ArrayList<ChatListener>();

	MessageDispatcher() {
	}

	void addListener(ChatListener listener) {
		listeners.add(listener);
	}

	/**
	 * ArrayList.remove drops only the first matching copy and returns false when the listener was
	 * not registered.
	 */
	boolean removeListener(ChatListener listener) {
		return listeners.remove(listener);
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (listeners == null)
			return;
		// Work on a snapshot so listeners may unregister while being notified
		Object[] ls = listeners.toArray();
		switch (msg.what) {
		// Session created: arg1 == 0 means success; obj must be a Long or the cast throws.
		case 32:
			for (Object l : ls) {
				if (msg.arg1 == 0)
					((ChatListener) l).onSessionCreated(true, (Long) msg.obj);
				else
					((ChatListener) l).onSessionCreated(false, (Long) msg.obj);
			}
			break;
		// Session result: on success the second flag is arg2 == 0, so arg1=0 and arg2=1 give
		// (true, false, obj); on failure the second flag is forced to true.
		case 34:
			for (Object l : ls) {
				if (msg.arg1 == 0)
					((ChatListener) l).onSessionResult(true, msg.arg2 == 0,
							(Long) msg.obj);
				else
					((ChatListener) l).onSessionResult(false, true,
							(Long) msg.obj);
			}
			break;
		// Same success mapping as case 32, with arg1 == 0 meaning success.
		case 33:
			for (Object l : ls) {
				if (msg.arg1 == 0)
					((ChatListener) l).onSessionStateChanged(true,
							(Long) msg.obj);
				else
					((ChatListener) l).onSessionStateChanged(false,
							(Long) msg.obj);
			}
			break;
		case 25:
			for (Object l : ls)
				((ChatListener) l).onError((ChatError) msg.obj);
			break;
		case 16:
			for (Object l : ls) {
				((ChatListener) l).onMessageReady((ChatMessage) msg.obj);
			}
			break;
		case 35:
			for (Object l : ls) {
				((ChatListener) l).onCustomerServiceInfo((CustomerService) msg.obj);
			}
			break;
		case 21:
			// Cast once before the loop, so every listener receives the same message instance.
			final ChatMessage chatMessage = (ChatMessage) msg.obj;
			for (Object l : ls) {
				if (msg.arg1 == 0) {
					((ChatListener) l).onMessageSent(true, chatMessage);
				} else {
					((ChatListener) l).onMessageSent(false, chatMessage);
				}
			}
			break;
		case 17:
			for (Object l : ls) {
				((ChatListener) l).onFileDone((VoiceMessage) msg.obj);
			}
			break;
		case 18:
			for (Object l : ls) {
				((ChatListener) l).onFileReady((VoiceMessage) msg.obj);
			}
			break;
		case 19:
			for (Object l : ls) {
				((ChatListener) l).onRecordStarted((VoiceMessage) msg.obj);
			}
			break;
		case 23:
			for (Object l : ls) {
				((ChatListener) l).onFileStarted((VoiceMessage) msg.obj);
			}
			break;
		// Progress values arg1 and arg2 are passed through unchanged.
		case 20:
			for (Object l : ls) {
				((ChatListener) l).onFileProgress((VoiceMessage) msg.obj,
						msg.arg1, msg.arg2);
			}
			break;
		// Unknown what codes reach no listener.
		default:
			break;
		}
	}

}
