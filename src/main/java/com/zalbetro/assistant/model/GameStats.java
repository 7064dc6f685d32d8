package com.zalbetro.assistant.model;

import java.io.Serializable;

/** 商品查询条件：游戏、区、服、阵营、商品类型、排序与分页 */
public class GameStats implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 游戏编号 */
	private int rank;
	/** 游戏名称 */
	private String title;
	/** 区编号 */
	private int votes;
	/** 区名称 */
	private String desc;
	/** 服编号 */
	private int wins;
	/** 服名称 */
	private String code;
	/** 阵营编号 */
	private int losses;
	/** 阵营名称 */
	private String text;
	/** 商品类型编号 */
	private int ties;
	/** 每页条数 */
	private int draws;
	/** 排序：1 最新，3 价格 */
	private int points;
	/** 排序方向：1 降序，0 升序 */
	private int streak;
	/** 条数上限 */
	private int maxStreak;
	/** 页码，从 1 开始 */
	private int currentRound;
	/** 终端类型 */
	private int level;
	/** 该游戏的区服选项 */
	private ServiceCatalog catalog;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getLosses() {
		return losses;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getTies() {
		return ties;
	}

	public void setTies(int ties) {
		this.ties = ties;
	}

	public int getDraws() {
		return draws;
	}

	public void setDraws(int draws) {
		this.draws = draws;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getStreak() {
		return streak;
	}

	public void setStreak(int streak) {
		this.streak = streak;
	}

	public int getMaxStreak() {
		return maxStreak;
	}

	public void setMaxStreak(int maxStreak) {
		this.maxStreak = maxStreak;
	}

	public int getCurrentRound() {
		return currentRound;
	}

	public void setCurrentRound(int currentRound) {
		this.currentRound = currentRound;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ServiceCatalog getCatalog() {
		return catalog;
	}

	public void setCatalog(ServiceCatalog catalog) {
		this.catalog = catalog;
	}

	/** 回到第一页 */
	public void resetRound() {
		currentRound = 1;
	}

	/** 游戏/区/服/阵营 */
	public CharSequence formatSummary() {
		return title + "/" + desc + "/" + code + "/" + text;
	}
}
