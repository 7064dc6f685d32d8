/*
 * SQLiteOpenHelper that creates the two chat tables at schema version 1; ChatDatabase opens one
 * per name and user. Each CREATE is attempted separately and a failure is only logged, so one
 * table can exist without the other. onUpgrade only logs, so raising the version leaves existing
 * tables unchanged.
 */
package com.weldazo.chat.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldazo.cssdk.util.ChatLog;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The file name is name + "_" + userName, e.g. "chat" and "a1" give "chat_a1", one database
	 * per user.
	 */
	public ChatDatabaseHelper(Context context, String name, String userName) {
		super(context, name+"_"+userName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// These column names must match those used by ChatMessage.fromCursor and ChatDatabase.
			// The AUTOINCREMENT _id gives the increasing ids that queryMessages pages by.
			db.execSQL("CREATE TABLE '"
					+ "tbl_history"
					+ "' (_id integer PRIMARY KEY AUTOINCREMENT,customerServiceID varchar,type integer,content blob"
					+ ",filepath varchar,date timestamp" + ",is_read integer"
					+ ",is_received_msg integer" + ",time integer" + ",is_success integer" + ",res_url varchar" + ",pro integer" + ",is_delete integer" + ")");
			ChatLog.debug("DB", "create table" + "tbl_history" + "success.");
		} catch (SQLException e) {
			ChatLog.debug("DB", "create table" + "tbl_history" + "failed.");
		}
		try {
			// cs_id has no unique constraint, so duplicates can exist;
			// ChatDatabase.getCustomerService then returns the last one it reads.
			db.execSQL("CREATE TABLE '"
					+ "tbl_csinfo"
					+ "' (_id integer PRIMARY KEY AUTOINCREMENT,cs_name varchar,cs_head varchar,cs_id integer,cs_level integer"
					+ ")");
			ChatLog.debug("DB", "create table" + "tbl_csinfo" + "success.");
		} catch (SQLException e) {
			ChatLog.debug("DB", "create table" + "tbl_csinfo" + "failed.");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		ChatLog.debug("DB", "db update");
	}

}
