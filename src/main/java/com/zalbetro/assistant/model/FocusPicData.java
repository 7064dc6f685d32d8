/*
 * Serves two shapes of data: a list of banner pictures filled through addPic, or a single notice
 * with title, time and content. The second constructor also records opcode and count.
 */
package com.zalbetro.assistant.model;

import com.zalbetro.assistant.widget.AdBanner;

import java.util.ArrayList;
import java.util.List;

/** 首页广告图列表，或一条公告的标题、时间、内容 */
public class FocusPicData {
	private int opcode;
	private int count;
	private final List<AdBanner> pics = new ArrayList<AdBanner>();
	private String title;
	private String time;
	private String content;

	public FocusPicData() {
	}

	public FocusPicData(int opcode, int count) {
		this.opcode = opcode;
		this.count = count;
	}

	public void addPic(AdBanner banner) {
		pics.add(banner);
	}

	/**
	 * Returns the live final list, so callers see pictures added later; the list itself is never
	 * replaced.
	 */
	public List<AdBanner> getPics() {
		return pics;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
