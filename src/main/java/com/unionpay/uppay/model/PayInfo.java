/*
 * Carries the data of one payment through the program: merchant and order identifiers, amount and
 * currency, server, return and notify URLs, card details, and session and status values. Each of
 * the 23 string fields and the one boolean has exactly one getter and one setter, placed in mixed
 * order, and nothing is checked, parsed or converted. A new instance starts with every string null
 * and enabled false.
 */
package com.unionpay.uppay.model;

public class PayInfo
{
	private String message;
	private String merchantId;
	private String orderId;
	private String orderTime;
	/**
	 * Kept as text exactly as set; nothing here parses it, so any rounding or unit rules belong to
	 * the code that reads it.
	 */
	private String amount;
	private String currency;
	private String tn;
	private String mode;
	private String serverUrl;
	private String version;
	/**
	 * Held like the other fields; no code here computes it or checks it against them.
	 */
	private String signature;
	private String channel;
	private String bankName;
	/**
	 * Card number and expiry are stored as given, with no format check.
	 */
	private String cardNo;
	private String expiry;
	private String phone;
	private String sessionId;
	private String returnUrl;
	private String payStatus;
	private String token;
	private String extra;
	private String desc;
	private String notifyUrl;
	/**
	 * Defaults to false until setEnabled is called; isEnabled reports it.
	 */
	private boolean enabled;
	
	public String getMessage() {
		return message;
	}

	/**
	 * Replaces the stored message; a null argument clears it.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getMerchantId()
	{
		return merchantId;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getOrderTime()
	{
		return orderTime;
	}

	public void setPayStatus(String payStatus)
	{
		this.payStatus = payStatus;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setExtra(String extra)
	{
		this.extra = extra;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getTn()
	{
		return tn;
	}

	public void setReturnUrl(String returnUrl)
	{
		this.returnUrl = returnUrl;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMerchantId(String merchantId)
	{
		this.merchantId = merchantId;
	}

	public String getServerUrl()
	{
		return serverUrl;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getVersion()
	{
		return version;
	}

	public void setOrderTime(String orderTime)
	{
		this.orderTime = orderTime;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getChannel()
	{
		return channel;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getBankName()
	{
		return bankName;
	}

	public void setTn(String tn)
	{
		this.tn = tn;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public String getExpiry()
	{
		return expiry;
	}

	public void setServerUrl(String serverUrl)
	{
		this.serverUrl = serverUrl;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public String getReturnUrl()
	{
		return returnUrl;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public String getPayStatus()
	{
		return payStatus;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getToken()
	{
		return token;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public String getExtra()
	{
		return extra;
	}

	public void setExpiry(String expiry)
	{
		this.expiry = expiry;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setNotifyUrl(String notifyUrl)
	{
		this.notifyUrl = notifyUrl;
	}

	public String getNotifyUrl()
	{
		return notifyUrl;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
