package com.zalbetro.assistant.model;

/** 绑定/验证结果：success 为成功，message 为结果说明 */
public class ShareInfo {
	public boolean success;
	public String message;
}
