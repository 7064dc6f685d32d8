/*
 * Plain data holder filled from a server response about the signed-in account: session, contact
 * fields, balances, verification and lock flags, unread count, a success flag and a result
 * message.
 */
package com.zalbetro.assistant.model;

/** 用户信息 */
public class UserInfo {
	public boolean success;
	public String session;
	public String userAccount;
	public String userPhone;
	public String qq;
	public String email;
	public double balance;
	public boolean phoneVerified;
	public String userCard;
	public boolean txFeeEnabled;
	public boolean emailVerified;
	public boolean accountLocked;
	public String displayName;
	public double depositBalance;
	public int unreadMessages;
	public boolean realNameVerified;
	public String realName;
	/** 支付密码（摘要），未设置时为空 */
	public String payPassword;
	public boolean sessionInvalid;
	public String message;
}
