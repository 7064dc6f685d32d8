/*
 * Holds one fund record as strings exactly as received: amount, date, trade type name and related
 * order number. No field is parsed or checked, so amount and date keep whatever format they were
 * set with.
 */
package com.zalbetro.assistant.model;

/** 一条资金记录 */
public class BillChildData {
	private String tradeMoney;
	private String tradeDate;
	private String tradeTypeName;
	private String relationOrderNo;

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeTypeName(String tradeTypeName) {
		this.tradeTypeName = tradeTypeName;
	}

	public String getTradeTypeName() {
		return tradeTypeName;
	}

	public void setRelationOrderNo(String relationOrderNo) {
		this.relationOrderNo = relationOrderNo;
	}

	public String getRelationOrderNo() {
		return relationOrderNo;
	}
}
