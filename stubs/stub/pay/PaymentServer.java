/*
 * Stand-in for the payment services the recharge screen reaches, both billing services that can't
 * be had here, on one HTTP server on 127.0.0.1:
 * - /mcashier, Alipay's cashier: takes the app's requestData and answers with a result code in
 *   {"data":{"sign":"","params":{"resultStatus":...}}}; the code is 6001 (the user left the
 *   payment), never 9000 (paid), unless a test sets another with answerAlipay, or an error
 *   answer with no data object with answerAlipayError;
 * - /payupwap, the Baofoo bank-card gateway: checks the order form's fields and MD5 signature
 *   field, and hands out a trade number for the card plug-in; it keeps each trade number's order
 *   form and, asked with the field tradeNo, answers it as the rows the plug-in shows (a JSON array
 *   of label and value); it never marks anything paid;
 * - /uppay/help, the card plug-in's help page: which cards the card-payment stand-in takes.
 */
package stub.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentServer {

	/** The user left the payment unfinished */
	public static final int UNPAID = 6001;

	private final HttpServer http;
	private int alipayResult = UNPAID;
	private String alipayError;
	private int trades;
	/** The order form of each trade number handed out */
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	public PaymentServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public static PaymentServer start(int port) throws IOException {
		PaymentServer server = new PaymentServer(port);
		server.http.start();
		return server;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public List<String> getLog() {
		return log;
	}

	/** For a test only: the result code the cashier answers next */
	public synchronized void answerAlipay(int resultStatus) {
		alipayResult = resultStatus;
	}

	/** For a test only: from now on the cashier answers {"error":message}, with no data object */
	public synchronized void answerAlipayError(String message) {
		alipayError = message;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Map<String, String> form = parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8));
		String reply;
		int status = 200;
		try {
			if (path.equals("/mcashier")) {
				reply = cashier(form);
			} else if (path.equals("/payupwap")) {
				reply = gateway(form);
			} else if (path.equals("/uppay/help")) {
				reply = "支持哪些银行卡？\n以3、4、5、6开头的13至19位银联卡：16位卡号为信用卡，其余为借记卡。";
			} else {
				status = 404;
				reply = "not found";
			}
		} catch (JSONException e) {
			status = 400;
			reply = String.valueOf(e.getMessage());
		}
		log.add(path + " -> " + reply);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized String cashier(Map<String, String> form) throws JSONException {
		JSONObject request = new JSONObject(form.get("requestData")).getJSONObject("data");
		if (!"sdk_pay".equals(request.getString("api_name")) || request.getJSONObject("params").optString("orderInfo").isEmpty()) {
			throw new JSONException("bad request");
		}
		if (alipayError != null) {
			return new JSONObject().put("error", alipayError).toString();
		}
		JSONObject params = new JSONObject().put("resultStatus", alipayResult);
		return new JSONObject().put("data", new JSONObject().put("sign", "").put("params", params)).toString();
	}

	private synchronized String gateway(Map<String, String> form) throws JSONException {
		if (form.containsKey("tradeNo")) {
			return order(orders.get(form.get("tradeNo")));
		}
		for (String field : new String[] { "PayID", "MemberID", "TradeDate", "OrderMoney", "TransId", "Signature" }) {
			if (form.get(field) == null || form.get(field).isEmpty()) {
				return "tradeNo=, respCode=0001 " + field + " missing";
			}
		}
		if (!form.get("Signature").matches("[0-9a-f]{32}")) {
			return "tradeNo=, respCode=0002 bad signature";
		}
		trades++;
		String tradeNo = form.get("TransId") + "-" + trades;
		orders.put(tradeNo, form);
		return "tradeNo=" + tradeNo + ", respCode=0000";
	}

	/** An order form as rows: goods, amount (OrderMoney is in fen), order number, trade date */
	private static String order(Map<String, String> form) throws JSONException {
		if (form == null) {
			throw new JSONException("no such trade");
		}
		int fen = Integer.parseInt(form.get("OrderMoney"));
		return new JSONArray().put(row("商品名称", form.get("CommodityName")))
				.put(row("订单金额", String.format("%d.%02d 元", fen / 100, fen % 100)))
				.put(row("订单号", form.get("TransId"))).put(row("交易日期", form.get("TradeDate"))).toString();
	}

	private static JSONObject row(String label, String value) throws JSONException {
		return new JSONObject().put("label", label).put("value", value);
	}
}
