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

	public int getRankId() {
		return msgId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDesc() {
		return createTime;
	}

	public void setMailState(int mailState) {
		this.mailState = mailState;
	}

	public void setScore(int mailState) {
		setMailState(mailState);
	}

	public int getScore() {
		return mailState;
	}
}
