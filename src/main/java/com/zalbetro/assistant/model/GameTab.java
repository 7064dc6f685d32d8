/*
 * One game in the user's game tabs. Equality and hash use only the name, so two tabs with the same
 * name but different ids or icons count as the same. GameTabManager relies on this for duplicate
 * checks and for finding its add-game entry.
 */
package com.zalbetro.assistant.model;

import java.io.Serializable;

/** “我的游戏”中的一个游戏；按名称比较 */
public class GameTab implements Serializable {
	private static final long serialVersionUID = 1L;

	private int gameId;
	private String gameName;
	private String url;
	private int index;

	public GameTab() {
	}

	public GameTab(String gameName) {
		this.gameName = gameName;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/**
	 * setTabId, setName and setIcon forward to the game-id, name and url setters, so both sets of
	 * names write the same fields.
	 */
	public void setTabId(int gameId) {
		setGameId(gameId);
	}

	public int getTabId() {
		return gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setName(String gameName) {
		setGameName(gameName);
	}

	public String getName() {
		return gameName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIcon(String url) {
		setUrl(url);
	}

	public String getIcon() {
		return url;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public boolean equals(Object o) {
		// A null name makes this return false for every argument, including the same tab.
		return o instanceof GameTab && gameName != null && gameName.equals(((GameTab) o).gameName);
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0; otherwise the hash is the name's String.hashCode, matching
		// equals.
		return gameName == null ? 0 : gameName.hashCode();
	}

	@Override
	public String toString() {
		return gameName;
	}
}
