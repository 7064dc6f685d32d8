/*
 * Result of placing a recharge order: a public success flag, the order number to pay and the
 * server's message. ShengpayRechargeHandler reads the flag directly.
 */
package com.zalbetro.assistant.model;

/** 充值下单结果 */
public class PayData {
	public boolean success;
	private String orderNo;
	private String message;

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
