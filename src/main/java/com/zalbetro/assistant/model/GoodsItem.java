/*
 * Holds one order as parsed from the server: goods, seller, location, trade and buyer details,
 * with order and finance states kept as server strings. Most members are plain setters and
 * getters. The derived ones build display text: price per unit, the game/region/server/camp line
 * and the trade way with its address. Pay amount is another name for the order sum rather than a
 * field of its own, and the class is Serializable.
 */
package com.zalbetro.assistant.model;

import java.io.Serializable;

/** 一个订单 */
public class GoodsItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int orderId;
	private String orderNo;
	private String goodsTitle;
	private String goodsName;
	private String goodsCode;
	private String sellerName;
	private String imgUrl;
	private String orderPayDate;
	private String orderCreateDate;
	private double orderSumFee;
	private int orderNum;
	private double price;
	private String goodsUnit;
	private String gameName;
	private String region;
	private String server;
	private String camp;
	private String tradeWay;
	private String tradeAddress;
	private String orderShRole;
	private String buyerPhone;
	private String buyerQq;
	/** 10 待付款、-1 已取消 …… */
	private String orderState;
	/** 0 未付款 …… */
	private String financeState;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/** 订单编号（数字） */
	public int getOrderId() {
		return orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/** 订单号 */
	public String getOrderNo() {
		return orderNo;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	/** 重新购买时提交的商品编码 */
	public String getGoodsCode() {
		return goodsCode;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setOrderPayDate(String orderPayDate) {
		this.orderPayDate = orderPayDate;
	}

	public void setOrderCreateDate(String orderCreateDate) {
		this.orderCreateDate = orderCreateDate;
	}

	/** 下单时间 */
	public String getOrderCreateDate() {
		return orderCreateDate;
	}

	public void setOrderSumFee(double orderSumFee) {
		this.orderSumFee = orderSumFee;
	}

	public double getOrderSumFee() {
		return orderSumFee;
	}

	/** 应付金额即订单总额 */
	public void setPayAmount(double payAmount) {
		// Writes orderSumFee, so setOrderSumFee and setPayAmount overwrite each other and both
		// getters return the same number.
		setOrderSumFee(payAmount);
	}

	public double getPayAmount() {
		return orderSumFee;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public int getQuantity() {
		return orderNum;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	/** 单价，如 “1.5元/万金” */
	public String getPriceText() {
		// Concatenates the double as text: 1.5 and 万金 give "1.5元/万金", while 2 gives "2.0元/万金" and
		// 10000000 prints as "1.0E7".
		return price + "元/" + goodsUnit;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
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

	/** 游戏/区/服/阵营 */
	public String getLocationText() {
		// Unset parts appear as "null" in the joined text.
		return gameName + "/" + region + "/" + server + "/" + camp;
	}

	public void setTradeWay(String tradeWay) {
		this.tradeWay = tradeWay;
	}

	public void setTradeAddress(String tradeAddress) {
		this.tradeAddress = tradeAddress;
	}

	/** 交易方式与地点 */
	public String getTradeText() {
		// A null or empty address returns the trade way alone; otherwise way and address are
		// joined by one space, so 当面交易 and 拍卖行 give "当面交易 拍卖行".
		return tradeAddress == null || tradeAddress.length() == 0 ? tradeWay : tradeWay + " " + tradeAddress;
	}

	public void setOrderShRole(String orderShRole) {
		this.orderShRole = orderShRole;
	}

	/** 收货角色 */
	public String getOrderShRole() {
		return orderShRole;
	}

	public void setBuyerPhone(String buyerPhone) {
		this.buyerPhone = buyerPhone;
	}

	public void setBuyerQq(String buyerQq) {
		this.buyerQq = buyerQq;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	/**
	 * Kept as the server's string, such as "10" or "-1", not as an int.
	 */
	public String getOrderState() {
		return orderState;
	}

	public void setFinanceState(String financeState) {
		this.financeState = financeState;
	}

	public String getFinanceState() {
		return financeState;
	}
}
