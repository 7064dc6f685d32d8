/*
 * Describes one listed goods item as parsed from a reply, plus the purchase the user picks. Count
 * and total sit beside price and are set together through setPurchase. Trade ways and trade
 * addresses are kept in two parallel lists built from split parts and read back by index. The
 * class is Serializable, and so is TradeWay, so the item can be serialized together with its
 * chosen purchase.
 */
package com.zalbetro.assistant.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 一件商品，以及购买时选定的数量与应付金额 */
public class GameDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String gameName;
	private int sellId;
	private String sellerName;
	private String region;
	private String server;
	private String camp;
	private double price;
	private String goodsUnit;
	private String rate;
	private long stock;
	private String imgUrl;
	private double minBuyFee;
	private int minBuyCount;
	private int whpfFlag;
	private int cspfFlag;
	private int ysFlag;
	private int authFlag;
	private final List<TradeWay> tradeWays = new ArrayList<TradeWay>();
	private final List<String> tradeAddresses = new ArrayList<String>();
	/** 购买数量 */
	private int count;
	/** 应付金额 */
	private double total;

	/** 交易方式，如 “1_当面交易” */
	public static class TradeWay implements Serializable {
		private static final long serialVersionUID = 1L;
		private final int id;
		private final String name;

		/**
		 * parts[0] is trimmed and parsed as the id, so a non-numeric first part throws
		 * NumberFormatException. For example, {"1","当面交易"} gives id 1 and that name, while {" 2"}
		 * gives id 2 and an empty name.
		 */
		TradeWay(String[] parts) {
			this.id = Integer.parseInt(parts[0].trim());
			this.name = parts.length > 1 ? parts[1] : "";
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	/** 商品编号 */
	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 商品名称 */
	public String getName() {
		return name;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setSellId(int sellId) {
		this.sellId = sellId;
	}

	/** 卖家编号 */
	public int getSellId() {
		return sellId;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setCamp(String camp) {
		this.camp = camp;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/** 单价 */
	public double getPrice() {
		return price;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/** 比例 */
	public String getRate() {
		return rate;
	}

	public void setStock(long stock) {
		this.stock = stock;
	}

	/** 库存 */
	public long getStock() {
		return stock;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setMinBuyFee(double minBuyFee) {
		this.minBuyFee = minBuyFee;
	}

	public void setMinBuyCount(int minBuyCount) {
		this.minBuyCount = minBuyCount;
	}

	public void setWhpfFlag(int whpfFlag) {
		this.whpfFlag = whpfFlag;
	}

	public int getWhpfFlag() {
		return whpfFlag;
	}

	public void setCspfFlag(int cspfFlag) {
		this.cspfFlag = cspfFlag;
	}

	public int getCspfFlag() {
		return cspfFlag;
	}

	public void setYsFlag(int ysFlag) {
		this.ysFlag = ysFlag;
	}

	/**
	 * Only a flag of exactly 1 counts as featured; 0, 2 or any other value does not.
	 */
	public boolean isFeatured() {
		return ysFlag == 1;
	}

	public void setAuthFlag(int authFlag) {
		this.authFlag = authFlag;
	}

	/** 卖家已认证 */
	public int getAuthFlag() {
		return authFlag;
	}

	public void addTradeWay(String[] parts) {
		tradeWays.add(new TradeWay(parts));
	}

	public TradeWay getTradeWay(int index) {
		// The index must fall within the added trade ways, or ArrayList throws
		// IndexOutOfBoundsException.
		return tradeWays.get(index);
	}

	public boolean hasMultipleTradeWays() {
		// True only with two or more trade ways; zero or one gives false.
		return tradeWays.size() > 1;
	}

	/** 交易地点，如 “1_拍卖行”，与交易方式一一对应 */
	public void addTradeAddress(String[] parts) {
		// Keeps the second part when present, else the first, so {"1","拍卖行"} and {"拍卖行"} both
		// store 拍卖行.
		tradeAddresses.add(parts.length > 1 ? parts[1] : parts[0]);
	}

	public String getTradeAddress(int index) {
		// The index follows insertion order, so it pairs with getTradeWay only when both lists
		// were filled in the same order.
		return tradeAddresses.get(index);
	}

	public String getServerText() {
		// This is plain string concatenation, so an unset region or server appears as "null", for
		// example "null/S1".
		return region + "/" + server;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public double getMinBuyFee() {
		return minBuyFee;
	}

	public int getMinBuyCount() {
		return minBuyCount;
	}

	/** 选定购买数量与应付金额 */
	public void setPurchase(int count, double total) {
		// Both values are stored as given; total is not worked out from price or count here.
		this.count = count;
		this.total = total;
	}

	/** 购买数量 */
	public int getPurchaseCount() {
		return count;
	}

	/** 应付金额 */
	public double getPurchaseTotal() {
		return total;
	}
}
