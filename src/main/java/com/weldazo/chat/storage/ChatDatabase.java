/*
 * Process-wide singleton over one SQLite database per name and user, with message history in
 * tbl_history and agent records in tbl_csinfo. open must run before the query and update methods,
 * which use the database field directly. Every public method is synchronized on the single
 * instance. Query methods hand back Cursors that the caller reads, for example through
 * ChatMessage.fromCursor, and then closes. Message rows carry an is_delete flag, and the read
 * queries filter on is_delete=0.
 */
package com.weldazo.chat.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldazo.chat.message.BigImageMessage;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.SmallImageMessage;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.message.VoiceFileMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.chat.model.CustomerService;

public class ChatDatabase {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static ChatDatabase instance;

	private ChatDatabaseHelper helper;
	/**
	 * Null before open and after close, so the methods that dereference it throw until open
	 * succeeds.
	 */
	private SQLiteDatabase database;

	public synchronized static ChatDatabase getInstance() {
		if (instance == null) {
			instance = new ChatDatabase();
		}
		return instance;
	}

	private ChatDatabase() {
	}

	/**
	 * Closes any previous database first, so switching name or user never leaves two open.
	 */
	public synchronized void open(Context context, String name, String userName) {
		if (context == null || userName == null || name == null) {
			throw new IllegalArgumentException("Null argument");
		}
		close();
		helper = new ChatDatabaseHelper(context, name, userName);
		database = helper.getWritableDatabase();
	}

	public synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
			database = null;
		} else if (database != null) {
			if (database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	public synchronized int countUnread() {
		int count = 0;

		try {
			// Counts rows that are received, unread and not deleted. COUNT(is_read) counts
			// non-null is_read values. Any exception, including a database that is not open,
			// yields 0.
			Cursor cursor = database.query("tbl_history",
					new String[] { "COUNT(is_read) as count" },
					"is_read=? and is_received_msg=? and is_delete=?",
					new String[] { "0", "1", "0" }, null, null, null);
			if (cursor != null) {
				count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
				cursor.close();
			}
		} catch (Exception e) {

		}

		return count;
	}

	/**
	 * Pages backwards through undeleted messages, newest first. With last=50, count=20 and
	 * in=false it returns up to 20 rows with ids 49 and below; in=true also includes id 50. The
	 * caller closes the cursor.
	 */
	public synchronized Cursor queryMessages(long last, int count, boolean in) {
		String tag;
		if (in)
			tag = "<=";
		else
			tag = "<";
		Cursor cursor = database.query("tbl_history", null, "is_delete=? and _id" + tag + "?", new String[] { "0", String.valueOf(last) }, null, null, "_id desc limit " + count);
		return cursor;
	}

	public synchronized long getLastMessageId() {
		// SQLite treats the bare _id selection as true for any non-zero id. Column 0 is _id, so
		// this returns the highest id, or 0 on an empty table.
		Cursor cursor = database.query("tbl_history", null, "_id", null, null, null, "_id desc limit 1");
		long id = 0;
		while (cursor.moveToNext()) {
			id = cursor.getLong(0);
		}
		cursor.close();
		return id;
	}

	/**
	 * Writes flags as 0/1, the type as its ordinal and is_delete as 0. The returned row id is also
	 * stored on the message; SQLiteDatabase.insert returns -1 on failure, and the message then
	 * gets id -1.
	 */
	public synchronized long insertMessage(ChatMessage message) {
		if (message == null) {
			throw new IllegalArgumentException("Message is null");
		}

		ContentValues values = new ContentValues();
		values.put("customerServiceID", message.getCustomerServiceId());
		values.put("date", message.getDate());
		values.put("is_received_msg", message.isReceived() ? 1 : 0);
		values.put("is_read", message.isRead() ? 1 : 0);
		values.put("type", message.getType().ordinal());
		values.put("is_delete", 0);

		// Big images store the raw imageData, not the packed getData output.
		if (message instanceof BigImageMessage) {
			BigImageMessage m = (BigImageMessage) message;
			values.put("content", m.getImageData());
			// Clears only the base data field after the row values are taken; url and imageData
			// are kept.
			m.setData(null);
			values.put("res_url", m.getUrl());
			if (m.getFile() != null) {
				values.put("filepath", m.getFile().getAbsolutePath());
			}
		} else if (message instanceof VoiceMessage) {
			VoiceMessage m = (VoiceMessage) message;
			values.put("res_url", m.getResUrl());
			values.put("time", m.getTime());
			if (m.getFile() != null) {
				values.put("filepath", m.getFile().getAbsolutePath());
			}
			m.setData(null);
		} else if (message instanceof VoiceFileMessage) {
			VoiceFileMessage m = (VoiceFileMessage) message;
			values.put("res_url", m.getResUrl());
			values.put("time", m.getTime());
			if (m.getFile() != null) {
				values.put("filepath", m.getFile().getAbsolutePath());
			}
			m.setData(null);
		} else if (message instanceof SmallImageMessage) {
			// Small images and text store their getData output; for TextMessage that is its text
			// encoded as UTF-8.
			values.put("content", ((SmallImageMessage) message).getData());
		} else if (message instanceof TextMessage) {
			values.put("content", ((TextMessage) message).getData());
		} else {
			values.put("content", message.getData());
		}

		long id = database.insert("tbl_history", null, values);
		message.setId(id);
		return id;
	}

	public synchronized int updateTime(long id, long time) {
		ContentValues values = new ContentValues();
		values.put("time", time);
		return database.update("tbl_history", values, "_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * No selection, so every row is marked read, including sent and deleted messages.
	 */
	public synchronized int markAllRead() {
		ContentValues values = new ContentValues();
		values.put("is_read", 1);
		return database.update("tbl_history", values, null, null);
	}

	public synchronized int markRead(long id) {
		ContentValues values = new ContentValues();
		values.put("is_read", 1);
		return database.update("tbl_history", values, "_id=?", new String[] { String.valueOf(id) });
	}

	public synchronized int updateProgress(long id, int pro) {
		ContentValues values = new ContentValues();
		values.put("pro", pro);
		return database.update("tbl_history", values, "_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Recording a file path also sets progress to 100.
	 */
	public synchronized int updateFilePath(long id, String path) {
		ContentValues values = new ContentValues();
		values.put("filepath", path);
		values.put("pro", 100);
		return database.update("tbl_history", values, "_id=?", new String[] { String.valueOf(id) });
	}

	public synchronized int updateFileInfo(long id, String path, int time, int progress) {
		ContentValues values = new ContentValues();
		values.put("filepath", path);
		values.put("pro", progress);
		values.put("time", time);
		return database.update("tbl_history", values, "_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * A csId of 0 returns a blank placeholder without touching the database. Otherwise it returns
	 * the last matching row, or null when none matches.
	 */
	public synchronized CustomerService getCustomerService(long csId) {
		CustomerService cs = null;
		if (csId != 0) {
			Cursor cursor = database.query("tbl_csinfo", null, "cs_id=?", new String[] { String.valueOf(csId) }, null, null, null);
			while (cursor.moveToNext()) {
				cs = CustomerService.fromCursor(cursor);
			}
			cursor.close();
		} else {
			cs = new CustomerService();
			cs.setId(0);
			cs.setHead("");
			cs.setName("");
		}
		return cs;
	}

	public synchronized long saveCustomerService(CustomerService cs) {
		if (cs == null) {
			throw new IllegalArgumentException("cs is null");
		}

		long id = 0;
		// Upsert keyed by csId. When a row exists, every row with that csId is updated and the
		// stored row id is returned, while cs keeps its own id. With csId 0 the placeholder is
		// non-null, so nothing is ever inserted.
		CustomerService c = getCustomerService(cs.getCsId());
		if (c != null) {
			updateCustomerService(cs);
			id = c.getId();
		} else {
			ContentValues values = new ContentValues();
			values.put("cs_head", cs.getHead());
			values.put("cs_id", cs.getCsId());
			values.put("cs_level", cs.getLevel());
			values.put("cs_name", cs.getName());
			id = database.insert("tbl_csinfo", null, values);
			cs.setId(id);
		}

		return id;
	}

	public synchronized int updateCustomerService(CustomerService cs) {
		if (cs == null) {
			throw new IllegalArgumentException("cs is null");
		}

		ContentValues values = new ContentValues();
		values.put("cs_head", cs.getHead());
		values.put("cs_id", cs.getCsId());
		values.put("cs_level", cs.getLevel());
		values.put("cs_name", cs.getName());

		// Returns the number of rows changed, which is 0 when no row has that csId.
		int count = database.update("tbl_csinfo", values, "cs_id=?", new String[] { String.valueOf(cs.getCsId()) });

		return count;
	}

}
