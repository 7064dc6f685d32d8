/*
 * Holds one chat message: its type, raw payload bytes, date, read and received flags, and the
 * customer service id; subclasses replace the payload accessors with their own state. fromCursor
 * rebuilds a message from a tbl_history row. It picks the subclass by the stored type integer,
 * which is compared against MessageType ordinals, so that enum's order must match what
 * ChatDatabase.insertMessage wrote.
 */
package com.weldazo.chat.message;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

public class ChatMessage {

	private long id;
	private MessageType type;
	/**
	 * Subclasses such as TextMessage override getData and setData and keep their own fields, so
	 * for them this field stays unused.
	 */
	private byte[] data;
	private long date;
	protected boolean sent = false;
	private boolean expired = false;
	private boolean deleted = false;

	private long customerServiceId;

	private boolean received;
	private boolean read;

	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public long getCustomerServiceId() {
		return customerServiceId;
	}

	public void setCustomerServiceId(long customerServiceId) {
		this.customerServiceId = customerServiceId;
	}

	public boolean isReceived() {
		return received;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	@Override
	public String toString() {
		return "Message [type=" + type + ", date=" + date + ", customer service=" + customerServiceId + "]";
	}

	/**
	 * Reads only the row the cursor currently points at; the caller positions the cursor and
	 * closes it.
	 */
	public static ChatMessage fromCursor(Cursor cursor) throws Exception {
		ChatMessage message;
		// This local is written onto the message at the end, overriding what any subclass
		// constructor set, so the fallback branch stays UNKNOWN.
		MessageType type = MessageType.UNKNOWN;
		int typeCode = cursor.getInt(cursor.getColumnIndex("type"));
		byte[] data = cursor.getBlob(cursor.getColumnIndex("content"));
		// A NULL content column becomes a one-byte array, so subclass setData overrides are not
		// handed null.
		if (data == null) {
			data = new byte[1];
		}
		// The stored integer is matched by ordinal: TEXT=0, VOICE=1, SMALL_IMAGE=2, so a stored 2
		// yields a SmallImageMessage.
		if (typeCode == MessageType.SMALL_IMAGE.ordinal()) {
			message = new SmallImageMessage();
			message.setData(data);
			type = MessageType.SMALL_IMAGE;
		} else if (typeCode == MessageType.BIG_IMAGE.ordinal()) {
			BigImageMessage msg = new BigImageMessage();
			String resUrl = cursor.getString(cursor.getColumnIndex("res_url"));
			String path = cursor.getString(cursor.getColumnIndex("filepath"));
			msg.setUrl(resUrl);
			msg.setImageData(data);
			if (!TextUtils.isEmpty(path))
				msg.setFile(new File(path));
			message = msg;
			type = MessageType.BIG_IMAGE;
		} else if (typeCode == MessageType.TEXT.ordinal()) {
			message = new TextMessage();
			message.setData(data);
			type = MessageType.TEXT;
		} else if (typeCode == MessageType.VOICE_FILE.ordinal()) {
			VoiceMessage msg = new VoiceMessage();
			msg.setData(data);
			msg.setResUrl(cursor.getString(cursor.getColumnIndex("res_url")));
			msg.setProgress(cursor.getInt(cursor.getColumnIndex("pro")));
			msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			String path = cursor.getString(cursor.getColumnIndex("filepath"));
			if (!TextUtils.isEmpty(path))
				msg.setFile(new File(path));
			message = msg;
			type = MessageType.VOICE_FILE;
		} else if (typeCode == MessageType.VOICE.ordinal()) {
			VoiceMessage msg = new VoiceMessage();
			msg.setResUrl(cursor.getString(cursor.getColumnIndex("res_url")));
			msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			String path = cursor.getString(cursor.getColumnIndex("filepath"));
			if (!TextUtils.isEmpty(path))
				msg.setFile(new File(path));
			message = msg;
			type = MessageType.VOICE;
		} else {
			message = new ChatMessage();
			message.setType(MessageType.UNKNOWN);
			message.setData(data);
		}
		long customerServiceId = cursor.getLong(cursor.getColumnIndex("customerServiceID"));
		long date = cursor.getLong(cursor.getColumnIndex("date"));
		int received = cursor.getInt(cursor.getColumnIndex("is_received_msg"));
		int read = cursor.getInt(cursor.getColumnIndex("is_read"));
		int id = cursor.getInt(cursor.getColumnIndex("_id"));
		message.setType(type);
		message.setId(id);
		message.setCustomerServiceId(customerServiceId);
		message.setDate(date);
		// The flags are stored as integers, and only exactly 1 counts as true.
		message.setReceived(received == 1);
		message.setRead(read == 1);
        return message;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

}
