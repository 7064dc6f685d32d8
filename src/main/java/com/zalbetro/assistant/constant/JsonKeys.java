/*
 * Names key strings grouped by topic: request metadata, games with their regions, servers and
 * camps, account details, orders, cards, goods, version info, messages and fund records. Each
 * constant is just its literal string, and the class holds no logic. Several constants share a
 * string, so any code that compares key names sees those constants as the same key.
 */
package com.zalbetro.assistant.constant;

public class JsonKeys {

	/**
	 * The private constructor keeps this a static-only holder.
	 */
	private JsonKeys() {
		
	}
	
	public static final String opcode = "opcode";
	public static final String reason = "reason";
	public static final String result = "result";
	public static final String session = "session";
	public static final String pics = "pics";
	public static final String url = "url";	
	/**
	 * listIndex and pageIndex below both hold "index", so they name one and the same key.
	 */
	public static final String listIndex = "index";	
	public static final String contentUrl = "contentUrl";
	public static final String count = "count";
	
	public static final String games = "games";	
	public static final String gameId = "gameId";	
	/**
	 * gameDisplayName further down holds this same "gameName" string, so the two constants are
	 * interchangeable.
	 */
	public static final String gameName = "gameName";	
	public static final String teamFlag = "teamFlag";
	public static final String initial = "initial";	
	public static final String isHot = "isHot";
	public static final String pageIndex = "index";
	public static final String areas = "areas";
	public static final String servers = "servers";
	public static final String camps = "camps";
	public static final String goodSmallTypes = "goodSmallTypes";
	
	public static final String regionId = "regionId";
	public static final String regionName = "regionName";
	
	public static final String serverId = "serverId";
	public static final String serverName = "serverName";
	
	public static final String campId = "campId";
	public static final String campName = "campName";
	
	public static final String goodsTypeId = "goodsTypeId";
	public static final String goodsTypeName = "goodsTypeName";
	/**
	 * goodsUnitKey below repeats this value, so either constant reaches the same field.
	 */
	public static final String goodsUnit = "goodsUnit";
	
	public static final String userAccount = "userAccount";
	public static final String userPhone = "userPhone";
	/**
	 * These are the same strings as qqKey and emailKey in AppConstants; the two classes keep
	 * separate copies that must be changed together.
	 */
	public static final String qq = "qq";
	public static final String email = "email";
	public static final String userBalance = "userBalance";
	public static final String realFlag = "realFlag";
	public static final String userPhoneYzFlag = "userPhoneYzFlag";
	public static final String userRealName = "userRealName";
	public static final String userCard = "userCard";
	public static final String txFeeFlag = "txFeeFlag";
	public static final String userEmailYzFlag = "userEmailYzFlag";
	
	public static final String lockAccountState = "lockAccountState";
	public static final String depositBalance = "depositBalance";
	public static final String orders = "orders";            
	public static final String orderId = "orderId";        
	public static final String goodsTitle = "goodsTitle";  
	public static final String orderPayDate = "orderPayDate"; 
	public static final String orderSumFee = "orderSumFee";
	public static final String gameDisplayName = "gameName"; 
	public static final String region = "region";              
	public static final String server = "server";             
	public static final String camp = "camp";                   
	public static final String price = "price";         
	public static final String goodsUnitKey = "goodsUnit";
	public static final String orderNum = "orderNum";    
	public static final String tradeWay = "tradeWay";   
	public static final String tradeAddress = "tradeAddress";
	public static final String orderShRole = "orderShRole";
	public static final String buyerPhone = "buyerPhone";
	public static final String buyerQq = "buyerQq";
	public static final String goodsName = "goodsName";
	public static final String orderCreateDate = "orderCreateDate";
	public static final String financeState = "financeState";
	public static final String orderState = "orderState";
	
	public static final String cardLists = "cardLists";
	public static final String cardDetails = "cardDetails";
	public static final String cardTypeId = "cardTypeId";
	public static final String cardTypeName = "cardTypeName";
	public static final String cardDetailId = "cardDetailId";
	public static final String cardName = "cardName";
	public static final String cardFace = "cardFace";
	public static final String effectMoney = "effectMoney";
	
	public static final String goods = "goods";
	
	/**
	 * id and name carry no topic prefix, so the calling code alone decides which record they are
	 * read from.
	 */
	public static final String id = "id";
	public static final String name = "name";
	public static final String sellId = "sellId";
	public static final String sellerName = "sellerName";
	public static final String rate = "rate";
	public static final String kc = "kc";
	public static final String imgUrl = "imgUrl";
	public static final String minBuyFee = "minBuyFee";
	public static final String minBuyCount = "minBuyCount";
	
	public static final String whpfFlag = "whpfFlag";
	public static final String cspfFlag = "cspfFlag";
	public static final String ysFlag = "ysFlag";
	public static final String isAuth = "isAuth";
	
	public static final String verName = "verName";
	public static final String verCode = "verCode";
	public static final String desc = "desc";
	public static final String fileSize = "fileSize";
	
	public static final String userMessages = "userMessages";
	public static final String msgId = "msgId";
	public static final String title = "title";
	public static final String createTime = "createTime";
	
	public static final String funds = "funds";
	public static final String assembledDate = "assembledDate";
	public static final String totalOfIncome = "totalOfIncome";
	public static final String totalOfExpenditure = "totalOfExpenditure";
	
	public static final String relationOrderNo = "relationOrderNo";            
	public static final String tradeDate = "tradeDate";
	public static final String tradeTypeName = "tradeTypeName";
	public static final String tradeMoney = "tradeMoney";
	public static final String moneyAfterTrade = "moneyAfterTrade";
}
