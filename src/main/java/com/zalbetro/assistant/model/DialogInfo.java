/*
 * Public fields for one server reply: success, captcha and password-clearing flags, a session
 * value and a message.
 */
package com.zalbetro.assistant.model;

/** 服务器应答的结果与提示 */
public class DialogInfo {
	public boolean success;
	public boolean captchaRequired;
	public boolean clearPassword;
	public String session;
	public String message;
}
