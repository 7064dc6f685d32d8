package com.zalbetro.assistant.model;

/** 操作结果：success 为成功，sessionInvalid 为需要重新登录，text 为说明 */
public class PromptInfo {
	public boolean success;
	public boolean sessionInvalid;
	public String text;
}
