/*
 * Gathers shared static constants: labels and hints, key strings, result-code strings, activity
 * name strings, small int flags and an index-letter array. Nothing here is computed. Every value
 * is a compile-time literal, and the class can't be instantiated.
 */
package com.zalbetro.assistant.constant;

public class AppConstants {
	
	/**
	 * Private and empty, so the holder is used only through its static fields.
	 */
	private AppConstants() {
		
	}
	
	public static final String customGameLabel = "定制游戏";
	
	public static final String sessionExpiredLabel = "session失效";
	
	public static final String balanceKey = "balance";
	public static final String phoneFlagKey = "phoneflag";
	public static final String qqKey = "qq";
	public static final String emailKey = "email";
	public static final String phoneKey = "phone";
	public static final String roleKey = "role";
	public static final String emailFlagKey = "email_flag";
	public static final String lockFlagKey = "lock_flag";

	public static final String smsCaptchaField = "mEtSmsCaptcha";
	public static final String switchTabKey = "switchTab";
	
	public static final String homeLabel = "首页";
	public static final String gameCenterLabel = "游戏中心";
	public static final String myAccountLabel = "我的GameBox";
	public static final String settingsLabel = "设置";
	
	/**
	 * Both limits hold the same value, so code that compares against one cannot tell it from the
	 * other.
	 */
	public static final int limitCountA = 3;
	public static final int limitCountB = 3;
	
	public static final String appApkName = "GameBoxAssistant.apk";
	/** 支付密码摘要后附加的盐，设置与支付时相同 */
	public static final String payPasswordSalt = "PAY_PASSWORD_SALT_PLACEHOLDER";
	public static final String orderSumFeeKey = "ordersumfee";
	
	public static final String resultCode9901 = "9901";
	public static final String resultCode9902 = "9902";
	public static final String resultCode9904 = "9904";
	public static final String resultCode9903 = "9903";
	public static final String resultCode9905 = "9905";
	public static final String resultCode9906 = "9906";
	public static final String resultCode9907 = "9907";
	
	/**
	 * These three keys are qualified with the app's package name, unlike the short keys above.
	 */
	public static final String gameRegionKey = "com.zalbetro.assistant.key.game_region";
	public static final String gameServerKey = "com.zalbetro.assistant.key.game_server";
	public static final String gameTeamKey = "com.zalbetro.assistant.key.game_team";
	
	public static final String selectRegionHint = "请选择区";
	public static final String selectServerHint = "请选择服";
	public static final String selectCampHint = "请选择阵营";
	
	public static final String addGameLabel = "添加游戏";
	public static final int maxItems = 6;
	public static final String paramKey = "param";
	public static final String selectGoodsKey = "selectGoods";
	public static final String orderResultKey = "orderResult";
	public static final int tabFirst = 1;
	public static final int tabThird = 3;
	/**
	 * stateNone and stateOff share 0, while stateOn and stateDone share 1, so a stored flag alone
	 * cannot say which pair it was written with.
	 */
	public static final int stateNone = 0;
	public static final int stateOn = 1;
	public static final int stateOff = 0;
	public static final int stateDone = 1;
	
	public static final String findPwdActivityName = "FindPwdActivity";
	public static final String regStepOneActivityName = "RegStepOneActivity";
	public static final String goodsOrderActivityName = "GoodsOrderActivity";
	
	public static final String bankNameKey = "bankName";
	public static final String hashLockedKey = "hashlocked";
	
	public static final int levelOne = 1;
	public static final int levelTwo = 2;
	
	public static final String firstLevelPageKey = "firstLevelPage";
	
	public static final String myAccountTitle = "我的GameBox";
	public static final String settingsTitle = "设置";
	public static final String logoutLabel = "退出";
	
	/**
	 * 28 entries in order: "HOT", then A to Z, then "#". In this array HOT is at position 0, A at
	 * 1 and # at 27.
	 */
	public static final String[ ] indexLetters = {"HOT", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
		"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
}
