/*
 * Stand-in for the game mall's server (no address of it is anywhere in the project): HTTP on
 * 127.0.0.1, one path per ApiService call, answering in the envelope that ResponseParser reads,
 * {opcode, reason, result} with opcode 0 for success and the codes of constant/ResultMessages.
 * Users, sessions, SMS codes, games, goods, orders, messages and bills live in memory, seeded from
 * mall-data.json beside this file. An SMS is a device: each code it "sends" is written to the log.
 * Payment services are not this server's: a phone card is never credited here.
 */
package stub.mall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalbetro.assistant.net.sign.ParamSigner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Each request goes through handle: paths under img/ get a generated PNG, feedback and captcha
 * paths are answered without a signature, and every other path must carry a sign parameter equal
 * to ParamSigner's signature of the filtered remaining parameters before dispatch runs it under
 * the server's lock. Paths past dispatch's first switch need a session, which is the decimal id of
 * a user in the users list. Once a name has failed twice, login needs the captcha shown for its
 * captchaId. placeOrder creates an unpaid order, and payOrder later charges it against the user's
 * balance and the goods' stock, then adds a bill.
 */
public class MallServer {

	public static final String DATA_FILE = "stubs/stub/mall/mall-data.json";
	/** Failed logins after which a captcha is required */
	static final int CAPTCHA_AFTER_FAILURES = 2;

	private final HttpServer http;
	private final Random random = new Random();
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private final JSONObject data;
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final List<JSONObject> bills = new ArrayList<JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private String lastCaptcha;
	private final Map<String, Integer> failedLogins = new HashMap<String, Integer>();
	/** Each feedback user's texts and the replies given to them, in order */
	private final Map<String, JSONArray> feedback = new HashMap<String, JSONArray>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	public MallServer(int port) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
		JSONArray seedUsers = data.getJSONArray("users");
		for (int i = 0; i < seedUsers.length(); i++) {
			JSONObject user = seedUsers.getJSONObject(i);
			user.put("id", i + 1);
			users.add(user);
		}
		JSONArray seedBills = data.getJSONArray("bills");
		for (int i = 0; i < seedBills.length(); i++) {
			bills.add(seedBills.getJSONObject(i));
		}
		JSONArray seedMessages = data.getJSONArray("messages");
		for (int i = 0; i < seedMessages.length(); i++) {
			JSONObject message = seedMessages.getJSONObject(i);
			message.put("msgId", i + 1).put("mailState", 0);
			messages.add(message);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public static MallServer start(int port) throws IOException, JSONException {
		MallServer server = new MallServer(port);
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** What the server wrote to its log, such as the SMS codes it sent */
	public List<String> getLog() {
		return log;
	}

	/** The last SMS code sent to phone for a purpose */
	public synchronized String lastSmsCode(String phone, String type) {
		return smsCodes.get(phone + "/" + type);
	}

	/** Announces a newer version of the app, as a release would */
	public synchronized void publishVersion(int verCode, String verName) throws JSONException {
		data.getJSONObject("version").put("verCode", verCode).put("verName", verName);
	}

	/** Answers a feedback user, as the app's makers would */
	public synchronized void replyToFeedback(String user, String text) throws JSONException {
		conversation(user).put(new JSONObject().put("from", "reply").put("text", text));
	}

	/** The users who have sent feedback */
	public synchronized List<String> feedbackUsers() {
		return new ArrayList<String>(feedback.keySet());
	}

	/** The text on the captcha image sent last */
	public synchronized String lastCaptcha() {
		return lastCaptcha;
	}

	// ---- plumbing ----

	private static Map<String, String> parseForm(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/")) {
				send(exchange, "image/png", image(path.substring(4), null));
				return;
			}
			Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
			InputStream in = exchange.getRequestBody();
			params.putAll(parseForm(new String(readAll(in), StandardCharsets.UTF_8)));
			if (path.startsWith("feedback")) {
				send(exchange, "application/json; charset=utf-8", feedback(path, params).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("captcha")) {
				send(exchange, "image/png", captcha(params.get("captchaId")));
				return;
			}
			JSONObject reply;
			String sign = params.remove("sign");
			if (sign == null || !sign.equals(ParamSigner.sign(ParamSigner.filterParams(params)))) {
				reply = fail(9999, "签名错误");
			} else {
				synchronized (this) {
					reply = dispatch(path, params);
				}
			}
			log.add(path + " " + params + " -> " + reply.optInt("opcode"));
			send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			log.add("error: " + e);
			send500(exchange, e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void send500(HttpExchange exchange, Exception e) throws IOException {
		byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(500, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static JSONObject ok(Object result) throws JSONException {
		return new JSONObject().put("opcode", 0).put("result", result == null ? JSONObject.NULL : result);
	}

	static JSONObject fail(int opcode, String reason) throws JSONException {
		return new JSONObject().put("opcode", opcode).put("reason", reason);
	}

	private JSONObject sessionUser(Map<String, String> p) {
		String session = p.get("session");
		for (JSONObject user : users) {
			if (String.valueOf(user.optInt("id")).equals(session)) {
				return user;
			}
		}
		return null;
	}

	private JSONObject userByName(String name) {
		for (JSONObject user : users) {
			if (user.optString("userAccount").equals(name) || user.optString("userPhone").equals(name)) {
				return user;
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	private String imageUrl(String name) {
		return baseUrl() + "img/" + name + ".png";
	}

	// ---- endpoints ----

	private JSONObject dispatch(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "login": return login(p);
		case "register": return register(p);
		case "resetPassword": return resetPassword(p);
		case "sendSmsCode": return sendSmsCode(p);
		case "checkSmsCode": return checkSmsCode(p);
		case "home": return home();
		case "announcement": return announcement(p);
		case "games": return games();
		case "gameOptions": return ok(data.getJSONObject("options"));
		case "goods": return goods(p);
		case "goodsDetail": return goodsDetail(p);
		case "rechargeCards": return rechargeCards(p);
		case "update": return update(p);
		default: break;
		}
		JSONObject user = sessionUser(p);
		if (user == null) {
			return fail(6033, "Session失效，客户端需要重新登录");
		}
		switch (path) {
		case "userInfo": return userInfo(user);
		case "saveAccountInfo": return saveAccountInfo(user, p);
		case "changePassword": return changePassword(user, p);
		case "lockAccount": return lockAccount(user, p);
		case "bindPhone":
		case "changePhone": return bindPhone(user, p);
		case "saveUserGames": return saveUserGames(user, p);
		case "placeOrder": return placeOrder(user, p);
		case "setPayPassword": user.put("payPassword", p.get("password")); return ok(null);
		case "payOrder": return payOrder(user, p);
		case "reorder": return reorder(user, p);
		case "orders": return orders(user, p);
		case "bills": return bills(user, p);
		case "messages": return messages(user);
		case "readMessage": return readMessage(user, p);
		case "rechargeTelcard": return fail(9999, "充值卡验证失败，未到账");
		case "rechargeAlipay": return ok("out_trade_no=A" + System.currentTimeMillis() + "&total_fee=" + p.get("amount") + "&subject=账户充值");
		case "rechargeBank": return new JSONObject().put("opcode", 0).put("orderNo", "B" + System.currentTimeMillis());
		default: return fail(6012, "当前功能不可用");
		}
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		String name = p.get("userName");
		JSONObject user = userByName(name);
		if (user == null) {
			return fail(6003, "用户不存在");
		}
		int failures = failedLogins.containsKey(name) ? failedLogins.get(name) : 0;
		if (failures >= CAPTCHA_AFTER_FAILURES) {
			String expected = captchas.get(p.get("captchaId"));
			if (!p.containsKey("captcha")) {
				return fail(6006, "");
			}
			if (expected == null || !expected.equalsIgnoreCase(p.get("captcha"))) {
				return fail(6004, "验证码错误");
			}
		}
		if (!user.optString("pwd").equals(p.get("pwd"))) {
			failedLogins.put(name, failures + 1);
			return fail(failures + 1 >= CAPTCHA_AFTER_FAILURES ? 6006 : 6005, "用户登录密码错误");
		}
		failedLogins.remove(name);
		return ok(new JSONObject().put("session", String.valueOf(user.getInt("id"))));
	}

	/** The feedback endpoint (not signed: the feedback SDK is not the app): a send adds the text; both answer with the conversation */
	private synchronized JSONObject feedback(String path, Map<String, String> p) throws JSONException {
		if (path.equals("feedback/send")) {
			conversation(p.get("user")).put(new JSONObject().put("from", "user").put("text", p.get("text")));
			log.add("feedback from " + p.get("user") + ": " + p.get("text"));
		}
		return ok(feedback.containsKey(p.get("user")) ? conversation(p.get("user")) : new JSONArray());
	}

	private JSONArray conversation(String user) {
		if (!feedback.containsKey(user)) {
			feedback.put(user, new JSONArray());
		}
		return feedback.get(user);
	}

	private byte[] captcha(String captchaId) throws IOException {
		String text = String.format("%04d", random.nextInt(10000));
		synchronized (this) {
			captchas.put(captchaId, text);
			lastCaptcha = text;
		}
		return image(text, text);
	}

	/** A 96x40 picture in a colour taken from the name, with text on it when given */
	private static byte[] image(String name, String text) throws IOException {
		BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
		g.fillRect(0, 0, 96, 40);
		if (text != null) {
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
			g.drawString(text, 18, 28);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private JSONObject sendSmsCode(Map<String, String> p) throws JSONException {
		String phone = p.get("phone");
		String type = p.get("type");
		boolean registered = userByName(phone) != null;
		if ("9901".equals(type) && registered) {
			return fail(6052, "手机号已被注册");
		}
		if ("9902".equals(type) && !registered) {
			return fail(6003, "用户不存在");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "/" + type, code);
		log.add("SMS to " + phone + " (" + type + "): " + code);
		return ok(null);
	}

	private boolean smsMatches(String phone, String type, String code) {
		return code != null && code.equals(smsCodes.get(phone + "/" + type));
	}

	private JSONObject checkSmsCode(Map<String, String> p) throws JSONException {
		return smsMatches(p.get("phone"), p.get("type"), p.get("smsCode")) ? ok(null) : fail(6004, "验证码错误");
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String phone = p.get("phone");
		if (!smsMatches(phone, "9901", p.get("smsCode"))) {
			return fail(6004, "验证码错误");
		}
		if (userByName(phone) != null) {
			return fail(6052, "手机号已被注册");
		}
		JSONObject user = new JSONObject().put("id", users.size() + 1).put("userAccount", phone).put("pwd", p.get("pwd"))
				.put("userPhone", phone).put("qq", "").put("email", "").put("userBalance", 0).put("depositBalance", 0)
				.put("userPhoneYzFlag", 1).put("userEmailYzFlag", 0).put("lockAccountState", 0).put("realFlag", 0)
				.put("userRealName", "").put("userCard", "").put("txFeeFlag", 0).put("payPassword", "").put("games", new JSONArray());
		users.add(user);
		return ok(new JSONObject().put("session", String.valueOf(user.getInt("id"))));
	}

	private JSONObject resetPassword(Map<String, String> p) throws JSONException {
		String phone = p.get("phone");
		JSONObject user = userByName(phone);
		if (user == null) {
			return fail(6003, "用户不存在");
		}
		if (!smsMatches(phone, "9902", p.get("smsCode"))) {
			return fail(6004, "验证码错误");
		}
		user.put("pwd", p.get("pwd"));
		return ok(null);
	}

	private JSONObject userInfo(JSONObject user) throws JSONException {
		int unread = 0;
		for (JSONObject message : messages) {
			if (message.getString("to").equals(user.getString("userAccount")) && message.getInt("mailState") == 0) {
				unread++;
			}
		}
		JSONObject result = new JSONObject(user.toString());
		result.remove("pwd");
		result.remove("games");
		return ok(result.put("session", String.valueOf(user.getInt("id"))).put("unreadMessages", unread));
	}

	private JSONObject saveAccountInfo(JSONObject user, Map<String, String> p) throws JSONException {
		if (!p.getOrDefault("qq", "").matches("[1-9][0-9]{4,10}")) {
			return fail(6035, "qq格式有误");
		}
		if (!p.getOrDefault("email", "").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			return fail(6036, "邮箱格式有误");
		}
		if (!p.getOrDefault("phone", "").matches("1[0-9]{10}")) {
			return fail(6037, "手机号有误");
		}
		user.put("qq", p.get("qq")).put("email", p.get("email")).put("userPhone", p.get("phone"));
		return ok(null);
	}

	private JSONObject changePassword(JSONObject user, Map<String, String> p) throws JSONException {
		String field = "2".equals(p.get("mode")) ? "payPassword" : "pwd";
		if (!user.optString(field).equals(p.get("oldPwd"))) {
			return fail(9999, "原密码错误");
		}
		user.put(field, p.get("newPwd"));
		return ok(null);
	}

	private JSONObject lockAccount(JSONObject user, Map<String, String> p) throws JSONException {
		if (!user.optString("pwd").equals(p.get("pwd"))) {
			return fail(6005, "用户登录密码错误");
		}
		user.put("lockAccountState", "1".equals(p.get("mode")) ? 1 : 0);
		return ok(null);
	}

	private JSONObject bindPhone(JSONObject user, Map<String, String> p) throws JSONException {
		String phone = p.get("newPhone");
		String code = p.get("smsCaptcha");
		if (!smsMatches(phone, "9905", code) && !smsMatches(phone, "9907", code)) {
			return fail(6004, "验证码错误");
		}
		user.put("userPhone", phone).put("userPhoneYzFlag", 1);
		return ok(null);
	}

	private JSONObject home() throws JSONException {
		JSONArray pics = new JSONArray();
		JSONArray banners = data.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject banner = banners.getJSONObject(i);
			pics.put(new JSONObject().put("id", banner.getInt("id")).put("index", banner.getInt("index"))
					.put("url", imageUrl("banner" + banner.getInt("id")))
					.put("contentUrl", banner.getString("contentUrl").isEmpty() ? "" : baseUrl() + banner.getString("contentUrl")));
		}
		JSONArray hot = new JSONArray();
		JSONArray games = data.getJSONArray("games");
		for (int i = 0; i < games.length(); i++) {
			JSONObject game = games.getJSONObject(i);
			if (game.getInt("isHot") == 1) {
				hot.put(new JSONObject().put("gameId", game.getInt("gameId")).put("gameName", game.getString("gameName"))
						.put("index", game.getInt("index")).put("url", imageUrl("game" + game.getInt("gameId"))));
			}
		}
		return ok(new JSONObject().put("count", pics.length()).put("pics", pics).put("games", hot));
	}

	private JSONObject announcement(Map<String, String> p) throws JSONException {
		JSONArray banners = data.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject banner = banners.getJSONObject(i);
			if (String.valueOf(banner.getInt("id")).equals(p.get("ids"))) {
				return ok(new JSONObject().put("title", banner.getString("title")).put("createDate", banner.getString("createDate"))
						.put("content", banner.getString("content")));
			}
		}
		return fail(6010, "当前没有数据信息");
	}

	private JSONObject games() throws JSONException {
		JSONArray games = new JSONArray();
		JSONArray all = data.getJSONArray("games");
		for (int i = 0; i < all.length(); i++) {
			JSONObject game = new JSONObject(all.getJSONObject(i).toString());
			games.put(game.put("url", imageUrl("game" + game.getInt("gameId"))));
		}
		return ok(new JSONObject().put("games", games));
	}

	private JSONObject saveUserGames(JSONObject user, Map<String, String> p) throws JSONException {
		JSONArray items = new JSONObject(p.get("games")).getJSONArray("games");
		JSONArray ids = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt("gameId") != 0) {
				ids.put(items.getJSONObject(i).getInt("gameId"));
			}
		}
		user.put("games", ids);
		return ok(null);
	}

	private JSONObject goodsJson(JSONObject goods) throws JSONException {
		JSONObject g = new JSONObject(goods.toString());
		JSONObject options = data.getJSONObject("options");
		g.put("gameName", name(data.getJSONArray("games"), "gameId", goods.getInt("gameId"), "gameName"));
		JSONArray areas = options.getJSONArray("areas");
		for (int i = 0; i < areas.length(); i++) {
			if (areas.getJSONObject(i).getInt("regionId") == goods.getInt("regionId")) {
				g.put("region", areas.getJSONObject(i).getString("regionName"));
				g.put("server", name(areas.getJSONObject(i).getJSONArray("servers"), "serverId", goods.getInt("serverId"), "serverName"));
			}
		}
		g.put("camp", name(options.getJSONArray("camps"), "campId", goods.getInt("campId"), "campName"));
		g.put("goodsUnit", name(options.getJSONArray("goodSmallTypes"), "goodsTypeId", goods.getInt("goodsTypeId"), "goodsUnit"));
		g.put("imgUrl", imageUrl("game" + goods.getInt("gameId")));
		return g;
	}

	private static String name(JSONArray list, String idKey, int id, String nameKey) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getInt(idKey) == id) {
				return list.getJSONObject(i).getString(nameKey);
			}
		}
		return "";
	}

	private static boolean matches(JSONObject goods, String key, String value) {
		return value == null || Integer.parseInt(value) == Integer.MAX_VALUE || goods.optInt(key) == Integer.parseInt(value);
	}

	private JSONObject goods(Map<String, String> p) throws JSONException {
		final List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONObject goods = all.getJSONObject(i);
			if (matches(goods, "gameId", p.get("gameId")) && matches(goods, "regionId", p.get("regionId"))
					&& matches(goods, "serverId", p.get("serverId")) && matches(goods, "campId", p.get("campId"))
					&& matches(goods, "goodsTypeId", p.get("goodsTypeId"))) {
				found.add(goods);
			}
		}
		if (found.isEmpty()) {
			return fail(6039, "当前区服暂时没有商品");
		}
		final String sortKey = "3".equals(p.get("sort")) ? "price" : "createDate";
		final boolean desc = "1".equals(p.get("desc"));
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = sortKey.equals("price") ? Double.compare(a.optDouble("price"), b.optDouble("price"))
						: a.optString("createDate").compareTo(b.optString("createDate"));
				return desc ? -c : c;
			}
		});
		int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
		int page = Integer.parseInt(p.getOrDefault("page", "1"));
		int from = (page - 1) * size;
		if (from >= found.size()) {
			return fail(6040, "目前没有更多商品了");
		}
		JSONArray result = new JSONArray();
		for (JSONObject goods : found.subList(from, Math.min(found.size(), from + size))) {
			result.put(goodsJson(goods));
		}
		return ok(new JSONObject().put("goods", result));
	}

	private JSONObject findGoods(int id) throws JSONException {
		JSONArray all = data.getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("id") == id) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject goodsDetail(Map<String, String> p) throws JSONException {
		JSONObject goods = findGoods(Integer.parseInt(p.get("goodsId")));
		return goods == null ? fail(6018, "当前商品已经下架了") : ok(goodsJson(goods));
	}

	private JSONObject rechargeCards(Map<String, String> p) throws JSONException {
		JSONArray cards = data.getJSONObject("cards").optJSONArray(p.get("cardTypeId"));
		return cards == null ? fail(6010, "当前没有数据信息") : ok(new JSONObject().put("cardDetails", cards));
	}

	private JSONObject update(Map<String, String> p) throws JSONException {
		JSONObject version = data.getJSONObject("version");
		if (Integer.parseInt(p.get("verCode")) >= version.getInt("verCode")) {
			return fail(6051, "当前已经是最新版本");
		}
		return ok(new JSONObject(version.toString()).put("url", baseUrl() + "img/update.apk"));
	}

	// ---- orders and money ----

	private JSONObject orderJson(JSONObject order) throws JSONException {
		JSONObject o = goodsJson(findGoods(order.getInt("goodsId")));
		for (java.util.Iterator<String> keys = order.keys(); keys.hasNext();) {
			String key = keys.next();
			o.put(key, order.get(key));
		}
		return o.put("goodsName", o.getString("name")).put("goodsCode", String.valueOf(order.getInt("goodsId")));
	}

	private static String decodeGbk(String base64) {
		if (base64 == null) {
			return "";
		}
		byte[] bytes = java.util.Base64.getMimeDecoder().decode(base64);
		return new String(bytes, java.nio.charset.Charset.forName("GBK"));
	}

	private JSONObject newOrder(JSONObject user, JSONObject goods, int count, double sum, Map<String, String> p) throws JSONException {
		JSONObject order = new JSONObject().put("orderId", orders.size() + 1).put("orderNo", "O" + (100000 + orders.size() + 1))
				.put("goodsId", goods.getInt("id")).put("buyer", user.getInt("id")).put("seller", goods.getInt("sellId"))
				.put("orderNum", count).put("orderSumFee", sum).put("tradeWay", p.getOrDefault("tradeWay", ""))
				.put("tradeAddress", p.getOrDefault("tradeAddress", "")).put("orderShRole", p.getOrDefault("orderShRole", ""))
				.put("buyerPhone", p.getOrDefault("buyerPhone", "")).put("buyerQq", p.getOrDefault("buyerQq", ""))
				.put("orderCreateDate", now()).put("orderPayDate", "").put("orderState", "10").put("financeState", "0");
		orders.add(order);
		return ok(new JSONObject().put("orders", orderJson(order)));
	}

	private JSONObject placeOrder(JSONObject user, Map<String, String> p) throws JSONException {
		JSONObject goods = findGoods(Integer.parseInt(p.get("goodsId")));
		if (goods == null) {
			return fail(6018, "当前商品已经下架了");
		}
		if (goods.getInt("sellId") == user.getInt("id")) {
			return fail(6021, "商品信息异常");
		}
		int count = Integer.parseInt(p.get("orderNum"));
		if (count > goods.getInt("kc")) {
			return fail(6020, "当前商品库存不足");
		}
		String way = name(tradeWays(goods), "id", Integer.parseInt(p.get("tradeType")), "name");
		Map<String, String> fields = new HashMap<String, String>(p);
		fields.put("tradeWay", way);
		fields.put("tradeAddress", decodeGbk(p.get("tradeAddr")));
		fields.put("orderShRole", decodeGbk(p.get("orderShRole")));
		return newOrder(user, goods, count, Double.parseDouble(p.get("orderSumFee")), fields);
	}

	private static JSONArray tradeWays(JSONObject goods) throws JSONException {
		JSONArray ways = new JSONArray();
		JSONArray raw = goods.getJSONArray("tradeWay");
		for (int i = 0; i < raw.length(); i++) {
			String[] parts = raw.getString(i).split("_");
			ways.put(new JSONObject().put("id", Integer.parseInt(parts[0])).put("name", parts[1]));
		}
		return ways;
	}

	private JSONObject findOrder(int orderId) {
		for (JSONObject order : orders) {
			if (order.optInt("orderId") == orderId) {
				return order;
			}
		}
		return null;
	}

	private JSONObject payOrder(JSONObject user, Map<String, String> p) throws JSONException {
		JSONObject order = findOrder(Integer.parseInt(p.get("orderId")));
		if (order == null || order.getInt("buyer") != user.getInt("id")) {
			return fail(6030, "订单不存在");
		}
		if (!"10".equals(order.getString("orderState")) || !"0".equals(order.getString("financeState"))) {
			return fail(6032, "订单状态异常");
		}
		if (user.getInt("lockAccountState") == 1) {
			return fail(6028, "您已设置【账户锁定】，不能支付");
		}
		if (user.optString("payPassword").isEmpty() || !user.optString("payPassword").equals(p.get("password"))) {
			return fail(6011, "支付密码错误，请重新输入");
		}
		double sum = order.getDouble("orderSumFee");
		double balance = user.getDouble("userBalance");
		if (balance < sum) {
			return fail(6022, "可用余额不足");
		}
		user.put("userBalance", Math.round((balance - sum) * 100) / 100.0);
		order.put("financeState", "1").put("orderPayDate", now());
		JSONObject goods = findGoods(order.getInt("goodsId"));
		goods.put("kc", goods.getLong("kc") - order.getInt("orderNum"));
		bills.add(new JSONObject().put("user", user.getInt("id")).put("tradeMoney", String.valueOf(-sum))
				.put("relationOrderNo", order.getString("orderNo")).put("tradeDate", now()).put("tradeTypeName", "购买商品"));
		return ok(null);
	}

	private JSONObject reorder(JSONObject user, Map<String, String> p) throws JSONException {
		int goodsId = Integer.parseInt(p.get("goodsCode"));
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject old = orders.get(i);
			if (old.getInt("buyer") == user.getInt("id") && old.getInt("goodsId") == goodsId) {
				Map<String, String> fields = new HashMap<String, String>();
				for (String key : new String[] { "tradeWay", "tradeAddress", "orderShRole", "buyerPhone", "buyerQq" }) {
					fields.put(key, old.getString(key));
				}
				return newOrder(user, findGoods(goodsId), old.getInt("orderNum"), old.getDouble("orderSumFee"), fields);
			}
		}
		return fail(6030, "订单不存在");
	}

	private JSONObject orders(JSONObject user, Map<String, String> p) throws JSONException {
		String side = "2".equals(p.get("orderType")) ? "seller" : "buyer";
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject order : orders) {
			if (order.getInt(side) == user.getInt("id")) {
				mine.add(0, order);
			}
		}
		if (mine.isEmpty()) {
			return fail(6041, "还没有产生交易记录");
		}
		int page = Integer.parseInt(p.getOrDefault("page", "1"));
		int from = (page - 1) * 10;
		if (from >= mine.size()) {
			return fail(6042, "目前没有更多交易记录了");
		}
		JSONArray result = new JSONArray();
		for (JSONObject order : mine.subList(from, Math.min(mine.size(), from + 10))) {
			result.put(orderJson(order));
		}
		return ok(new JSONObject().put("orders", result));
	}

	private JSONObject bills(JSONObject user, Map<String, String> p) throws JSONException {
		Map<String, List<JSONObject>> byMonth = new java.util.TreeMap<String, List<JSONObject>>(Collections.reverseOrder());
		for (JSONObject bill : bills) {
			if (bill.getInt("user") == user.getInt("id")) {
				String month = bill.getString("tradeDate").substring(0, 7);
				if (!byMonth.containsKey(month)) {
					byMonth.put(month, new ArrayList<JSONObject>());
				}
				byMonth.get(month).add(0, bill);
			}
		}
		if (byMonth.isEmpty() || !"1".equals(p.get("page"))) {
			return fail(byMonth.isEmpty() ? 6043 : 6044, byMonth.isEmpty() ? "还没有产生收支记录" : "目前没有更多收支记录了");
		}
		JSONArray funds = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> month : byMonth.entrySet()) {
			double in = 0, out = 0;
			JSONArray items = new JSONArray();
			for (JSONObject bill : month.getValue()) {
				double money = Double.parseDouble(bill.getString("tradeMoney"));
				if (money >= 0) {
					in += money;
				} else {
					out -= money;
				}
				items.put(bill);
			}
			funds.put(new JSONObject().put("assembledDate", month.getKey()).put("totalOfIncome", String.valueOf(in))
					.put("totalOfExpenditure", String.valueOf(out)).put("orders", items));
		}
		return ok(new JSONObject().put("funds", funds));
	}

	private JSONObject messages(JSONObject user) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject message : messages) {
			if (message.getString("to").equals(user.getString("userAccount"))) {
				list.put(new JSONObject().put("msgId", message.getInt("msgId")).put("title", message.getString("title"))
						.put("createTime", message.getString("createTime")).put("mailState", message.getInt("mailState")));
			}
		}
		return list.length() == 0 ? fail(6045, "收件箱是空的") : ok(new JSONObject().put("userMessages", list));
	}

	private JSONObject readMessage(JSONObject user, Map<String, String> p) throws JSONException {
		for (JSONObject message : messages) {
			if (String.valueOf(message.getInt("msgId")).equals(p.get("msgId")) && message.getString("to").equals(user.getString("userAccount"))) {
				message.put("mailState", 1);
				return ok(message.getString("content"));
			}
		}
		return fail(6010, "当前没有数据信息");
	}

	/** Runs the server on the given port (default 8686) until the process ends */
	public static void main(String[] args) throws Exception {
		MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
		System.out.println("mall stand-in on " + server.baseUrl());
	}
}
