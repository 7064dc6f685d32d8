/*
 * Carries a goods search across screens: game, region, server, camp and goods type as id and name
 * pairs, plus paging, sort settings and the region and server catalog for the chosen game. Nothing
 * is checked or derived except by resetPage and formatSummary; every other member just stores or
 * returns a field. The class is Serializable, and so is ServiceCatalog, so the whole query,
 * catalog included, can be serialized as one object.
 */
package com.zalbetro.assistant.model;

import java.io.Serializable;

/** 商品查询条件：游戏、区、服、阵营、商品类型、排序与分页 */
public class GameStats implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 游戏编号 */
	private int gameId;
	/** 游戏名称 */
	private String gameName;
	/** 区编号 */
	private int regionId;
	/** 区名称 */
	private String regionName;
	/** 服编号 */
	private int serverId;
	/** 服名称 */
	private String serverName;
	/** 阵营编号 */
	private int campId;
	/** 阵营名称 */
	private String campName;
	/** 商品类型编号 */
	private int goodsTypeId;
	/** 每页条数 */
	private int pageSize;
	/** 排序：1 最新，3 价格 */
	private int sort;
	/** 排序方向：1 降序，0 升序 */
	private int descending;
	/** 条数上限 */
	private int maxCount;
	/** 页码，从 1 开始 */
	private int page;
	/** 终端类型 */
	private int deviceType;
	/** 该游戏的区服选项 */
	private ServiceCatalog catalog;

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

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getCampId() {
		return campId;
	}

	public void setCampId(int campId) {
		this.campId = campId;
	}

	public String getCampName() {
		return campName;
	}

	public void setCampName(String campName) {
		this.campName = campName;
	}

	public int getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(int goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getDescending() {
		return descending;
	}

	/**
	 * Stored as an int rather than a boolean, so values other than 1 and 0 are kept unchanged.
	 */
	public void setDescending(int descending) {
		this.descending = descending;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// No bound is checked here; any int is stored as the page.
		this.page = page;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public ServiceCatalog getCatalog() {
		return catalog;
	}

	public void setCatalog(ServiceCatalog catalog) {
		this.catalog = catalog;
	}

	/** 回到第一页 */
	public void resetPage() {
		// Setting 1 matches the first page under the one-based numbering of page.
		page = 1;
	}

	/** 游戏/区/服/阵营 */
	public CharSequence formatSummary() {
		// Joins the four names with "/". For example, game G, region R1, server S2 and camp C give
		// "G/R1/S2/C", and an unset name appears as "null".
		return gameName + "/" + regionName + "/" + serverName + "/" + campName;
	}
}
