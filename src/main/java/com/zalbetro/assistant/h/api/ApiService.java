/*
 * Wraps each mall server endpoint in one method. Every method packs its arguments into
 * RequestParams, and all except loadCaptcha go through post, which signs the params with
 * RequestSigner and posts the form to the server address plus the endpoint name. Replies go to the
 * handler each caller supplies. Several methods only forward to another one, so two names reach
 * the same endpoint. All calls on one ApiService share its single AsyncHttpClient.
 */
package com.zalbetro.assistant.h.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalbetro.assistant.model.GameStats;
import com.zalbetro.assistant.net.sign.RequestSigner;
import com.zalbetro.assistant.util.AppUtils;

import java.util.Map;

/**
 * 商城服务器接口。每个请求的参数经 RequestSigner 签名后以表单 POST 到 服务器地址 + 接口名，
 * 应答交给调用者给的处理器（在发起请求的线程上回调）。
 * 服务器地址取系统属性 mall.server，未设置时为本机的 DEFAULT_SERVER。
 */
public class ApiService {

	public static final String SERVER_PROPERTY = "mall.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8686/";

	/**
	 * This one client is reused by every request made through this object.
	 */
	private final AsyncHttpClient client = new AsyncHttpClient();

	/** 接口 path 的完整地址 */
	public static String url(String path) {
		// The property is read on every call, so a new mall.server value takes effect on the next
		// request. The path is appended with no separator, so the base address must end with "/".
		// For example, the default plus "goods".
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path;
	}

	/** 以成对的 键, 值 组成请求参数 */
	private static RequestParams params(Object... keysAndValues) {
		RequestParams params = new RequestParams();
		// Arguments are read two at a time: each key is cast to String, and each value goes
		// through String.valueOf. An int 2 becomes "2" and a null value becomes "null". An odd
		// count reads past the end of the array at the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
		}
		return params;
	}

	private static RequestParams params(Map<String, String> values) {
		RequestParams params = new RequestParams();
		// Map values are copied as they are, with no conversion.
		for (Map.Entry<String, String> entry : values.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		return params;
	}

	private void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
		// Signing comes last, once every field is in place, and it adds to the same params object
		// that is then posted.
		RequestSigner.addSignature(params);
		client.post(url(path), params, handler);
	}

	// ---- 登录、注册、找回密码 ----

	public void login(String userName, String pwd, AsyncHttpResponseHandler handler) {
		post("login", params("userName", userName, "pwd", pwd), handler);
	}

	public void loginWithCaptcha(String userName, String pwd, String captchaId, String captcha,
			AsyncHttpResponseHandler handler) {
		// Uses the same "login" endpoint as plain login, with the captcha id and text added as two
		// more fields.
		post("login", params("userName", userName, "pwd", pwd, "captchaId", captchaId, "captcha", captcha), handler);
	}

	/** 验证码图片 */
	public void loadCaptcha(String captchaId, AsyncHttpResponseHandler handler) {
		// Sent as a GET directly on the client, not through post, so no signature is added.
		client.get(url("captcha"), params("captchaId", captchaId), handler);
	}

	public void register(String phone, String pwd, String smsCode, int deviceFlag, AsyncHttpResponseHandler handler) {
		// The int deviceFlag is sent as its decimal text.
		post("register", params("phone", phone, "pwd", pwd, "smsCode", smsCode, "deviceFlag", deviceFlag), handler);
	}

	public void resetPassword(String phone, String pwd, String smsCode, int type, AsyncHttpResponseHandler handler) {
		post("resetPassword", params("phone", phone, "pwd", pwd, "smsCode", smsCode, "type", type), handler);
	}

	/** 发短信验证码；type 为用途：9901 注册、9902 找回密码、9904 验证手机、9905/9907 绑定或更换手机 */
	public void sendSmsCode(String phone, String type, String session, AsyncHttpResponseHandler handler) {
		post("sendSmsCode", params("phone", phone, "type", type, "session", session), handler);
	}

	public void sendSmsCaptcha(String phone, String type, String session, AsyncHttpResponseHandler handler) {
		// Only forwards to sendSmsCode, so both names post to "sendSmsCode".
		sendSmsCode(phone, type, session, handler);
	}

	public void checkCaptcha(String phone, String smsCode, String type, AsyncHttpResponseHandler handler) {
		// The endpoint is "checkSmsCode", and checkSmsCaptcha below forwards here.
		post("checkSmsCode", params("phone", phone, "smsCode", smsCode, "type", type), handler);
	}

	public void checkSmsCaptcha(String phone, String smsCode, String type, AsyncHttpResponseHandler handler) {
		checkCaptcha(phone, smsCode, type, handler);
	}

	// ---- 个人中心 ----

	public void bindPhone(String session, String originalPhone, String captcha, String newPhone, String smsCaptcha,
			AsyncHttpResponseHandler handler) {
		post("bindPhone", params("session", session, "originalPhone", originalPhone, "captcha", captcha,
				"newPhone", newPhone, "smsCaptcha", smsCaptcha), handler);
	}

	public void changePhone(String session, String newPhone, String smsCaptcha, AsyncHttpResponseHandler handler) {
		post("changePhone", params("session", session, "newPhone", newPhone, "smsCaptcha", smsCaptcha), handler);
	}

	public void getPersonalInfo(String session, AsyncHttpResponseHandler handler) {
		post("userInfo", params("session", session), handler);
	}

	public void queryUserInfo(String session, AsyncHttpResponseHandler handler) {
		// Only forwards to getPersonalInfo, so both names post to "userInfo".
		getPersonalInfo(session, handler);
	}

	public void saveAccountInfo(String session, String qq, String email, String phone, AsyncHttpResponseHandler handler) {
		post("saveAccountInfo", params("session", session, "qq", qq, "email", email, "phone", phone), handler);
	}

	/** mode：1 登录密码，2 支付密码 */
	public void changePassword(String session, String oldPwd, String newPwd, int mode, AsyncHttpResponseHandler handler) {
		post("changePassword", params("session", session, "oldPwd", oldPwd, "newPwd", newPwd, "mode", mode), handler);
	}

	/** mode：1 锁定，0 解锁 */
	public void lockAccount(String session, String pwd, int mode, AsyncHttpResponseHandler handler) {
		post("lockAccount", params("session", session, "pwd", pwd, "mode", mode), handler);
	}

	public void fetchBills(String session, int page, AsyncHttpResponseHandler handler) {
		post("bills", params("session", session, "page", page), handler);
	}

	public void getMessages(String session, AsyncHttpResponseHandler handler) {
		post("messages", params("session", session), handler);
	}

	public void markMessageRead(String session, Integer msgId, AsyncHttpResponseHandler handler) {
		// msgId is an Integer, so a null id is sent as the text "null".
		post("readMessage", params("session", session, "msgId", msgId), handler);
	}

	// ---- 首页、游戏 ----

	public void getHomeData(AsyncHttpResponseHandler handler) {
		// params() with no arguments gives an empty form, so only what addSignature puts in is
		// sent.
		post("home", params(), handler);
	}

	public void loadFocusPicDetail(String ids, AsyncHttpResponseHandler handler) {
		post("announcement", params("ids", ids), handler);
	}

	public void loadGameList(AsyncHttpResponseHandler handler) {
		post("games", params(), handler);
	}

	public void requestGameList(AsyncHttpResponseHandler handler) {
		// Only forwards to loadGameList, so both names post to "games".
		loadGameList(handler);
	}

	public void saveUserGames(Map<String, String> values, AsyncHttpResponseHandler handler) {
		post("saveUserGames", params(values), handler);
	}

	public void requestGameOptions(int gameId, AsyncHttpResponseHandler handler) {
		post("gameOptions", params("gameId", gameId), handler);
	}

	// ---- 商品、订单 ----

	public void queryGoodsList(AsyncHttpResponseHandler handler, GameStats query) {
		// All nine query fields are sent on every call. getDescending goes under the key "desc",
		// and the page is whatever the caller last set; the goods list scroll listener raises it
		// before each call.
		post("goods", params("gameId", query.getGameId(), "regionId", query.getRegionId(), "serverId", query.getServerId(),
				"campId", query.getCampId(), "goodsTypeId", query.getGoodsTypeId(), "sort", query.getSort(),
				"desc", query.getDescending(), "pageSize", query.getPageSize(), "page", query.getPage()), handler);
	}

	public void getGoodsDetail(int goodsId, AsyncHttpResponseHandler handler) {
		post("goodsDetail", params("goodsId", goodsId), handler);
	}

	public void placeOrder(Map<String, String> values, AsyncHttpResponseHandler handler) {
		post("placeOrder", params(values), handler);
	}

	public void setPayPassword(String session, String password, AsyncHttpResponseHandler handler) {
		post("setPayPassword", params("session", session, "password", password), handler);
	}

	public void payOrder(Map<String, String> values, AsyncHttpResponseHandler handler) {
		post("payOrder", params(values), handler);
	}

	/** 按商品编码重新下单 */
	public void reorder(String goodsCode, AsyncHttpResponseHandler handler) {
		// Unlike the other session calls, this one reads the session from AppUtils.getSession
		// instead of taking it as an argument.
		post("reorder", params("session", AppUtils.getSession(), "goodsCode", goodsCode), handler);
	}

	/** orderType：1 买入，2 卖出 */
	public void getOrders(String session, int orderType, int pageNo, AsyncHttpResponseHandler handler) {
		post("orders", params("session", session, "orderType", orderType, "page", pageNo), handler);
	}

	// ---- 更新 ----

	public void requestUpdate(int appType, int versionCode, int deviceType, AsyncHttpResponseHandler handler) {
		// versionCode is sent under the key "verCode".
		post("update", params("appType", appType, "verCode", versionCode, "deviceType", deviceType), handler);
	}

	// ---- 充值 ----

	/** carrier：75 移动，76 联通，77 电信 */
	public void loadRechargeCards(String carrier, AsyncHttpResponseHandler handler) {
		// The carrier code is sent under the key "cardTypeId", as it is in rechargeTelcard.
		post("rechargeCards", params("cardTypeId", carrier), handler);
	}

	public void rechargeTelcard(String session, int carrier, String cardDetailId, String cardNo, String cardPwd,
			AsyncHttpResponseHandler handler) {
		post("rechargeTelcard", params("session", session, "cardTypeId", carrier, "cardDetailId", cardDetailId,
				"cardNo", cardNo, "cardPwd", cardPwd), handler);
	}

	public void rechargeAlipay(String session, String amount, AsyncHttpResponseHandler handler) {
		post("rechargeAlipay", params("session", session, "amount", amount), handler);
	}

	public void rechargeShengpay(String session, String amount, AsyncHttpResponseHandler handler) {
		// Shengpay recharge posts to the "rechargeBank" endpoint.
		post("rechargeBank", params("session", session, "amount", amount), handler);
	}
}
