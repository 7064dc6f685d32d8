/*
 * Customer service agent record with a local row id, an agent id csId, a name, a head and a level;
 * fromCursor maps one tbl_csinfo row. Equality and hashing use only csId, so two records for the
 * same agent with different row ids or names compare equal.
 */
package com.weldazo.chat.model;

import android.database.Cursor;

public class CustomerService {

	private long id;
	/**
	 * Defaults to empty, but fromCursor can set null here because Cursor.getString returns null
	 * for a NULL column.
	 */
	private String name = "";
	private long csId;
	private String head = "";
	private int level;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCsId() {
		return csId;
	}

	public void setCsId(long csId) {
		this.csId = csId;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public static CustomerService fromCursor(Cursor cursor) {
		CustomerService cs = new CustomerService();
		cs.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		cs.setCsId(cursor.getLong(cursor.getColumnIndex("cs_id")));
		cs.setHead(cursor.getString(cursor.getColumnIndex("cs_head")));
		cs.setLevel(cursor.getInt(cursor.getColumnIndex("cs_level")));
		cs.setName(cursor.getString(cursor.getColumnIndex("cs_name")));
		return cs;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit csId into an int by xoring its halves; csId=5 gives 31*1+5=36.
		result = prime * result + (int) (csId ^ (csId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CustomerService other = (CustomerService) obj;
		if (csId != other.csId)
			return false;
		return true;
	}

}
