package com.zalbetro.assistant.model;

/** 操作结果：enabled 为成功，sessionInvalid 为需要重新登录，text 为说明 */
public class PromptInfo {
	public boolean enabled;
	public boolean sessionInvalid;
	public String text;
}
