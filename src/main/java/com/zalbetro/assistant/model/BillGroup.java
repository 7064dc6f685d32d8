/*
 * Result of a fund-detail query: success and session flags, a message, and the month groups, which
 * start as an empty list.
 */
package com.zalbetro.assistant.model;

import java.util.ArrayList;

/** 资金明细：按月分组 */
public class BillGroup {
	public boolean success;
	public boolean sessionInvalid;
	public String message;
	public ArrayList<BillParentData> parents = new ArrayList<BillParentData>();

	public void setParents(ArrayList<BillParentData> parents) {
		this.parents = parents;
	}
}
