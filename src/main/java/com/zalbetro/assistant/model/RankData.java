/*
 * Holds one message as an id, title, creation time string and int state, each set and read without
 * checks. The state is kept as received, so values other than 1 pass through unchanged.
 */
package com.zalbetro.assistant.model;

/** 一条站内消息：编号、标题、时间、状态（1 为已读） */
public class RankData {
	private int msgId;
	private String title;
	private String createTime;
	private int mailState;

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setMailState(int mailState) {
		this.mailState = mailState;
	}

	public int getMailState() {
		return mailState;
	}
}
