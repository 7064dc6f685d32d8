/*
 * Holds one home-screen hot game as an id, a name, an icon URL and a position index, each set
 * field by field.
 */
package com.zalbetro.assistant.model;

/** 首页热门游戏 */
public class HotGameData {
	private int gameId;
	private String gameName;
	private int index;
	private String url;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 图标地址 */
	public String getUrl() {
		return url;
	}
}
