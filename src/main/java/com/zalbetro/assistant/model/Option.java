/*
 * One game in the game list, with id, name, icon URL, team and hot flags, list index and an
 * initial letter for grouping. It compares and hashes only by name, so sets and contains treat
 * same-named games as one.
 */
package com.zalbetro.assistant.model;

/** 游戏列表中的一个游戏；按名称比较 */
public class Option {
	private int gameId;
	private String gameName;
	private String url;
	private int teamFlag;
	private int hotFlag;
	private int index;
	private String initial;

	public Option() {
	}

	public Option(String gameName) {
		this.gameName = gameName;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTeamFlag(int teamFlag) {
		this.teamFlag = teamFlag;
	}

	/** 1 为热门游戏 */
	public void setHotFlag(int hotFlag) {
		this.hotFlag = hotFlag;
	}

	public boolean isHot() {
		// Only a flag of exactly 1 is hot; the default 0 and any other value are not.
		return hotFlag == 1;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** 首字母分组 */
	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getInitial() {
		return initial;
	}

	@Override
	public boolean equals(Object o) {
		// With a null name this is false for every argument, including the same object.
		return o instanceof Option && gameName != null && gameName.equals(((Option) o).gameName);
	}

	@Override
	public int hashCode() {
		return gameName == null ? 0 : gameName.hashCode();
	}

	@Override
	public String toString() {
		return gameName;
	}
}
