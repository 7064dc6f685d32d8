/*
 * Stand-in for the payment services the recharge screen reaches, both billing services that can't
 * be had here, on one HTTP server on 127.0.0.1:
 * - /mcashier, Alipay's cashier: takes the app's requestData and answers with a result code in
 *   {"data":{"sign":"","params":{"resultStatus":...}}}; the code is 6001 (the user left the
 *   payment), never 9000 (paid), unless a test sets another with answerAlipay;
 * - /payupwap, the Baofoo bank-card gateway: checks the order form's fields and MD5 signature
 *   field, and hands out a trade number for the card plug-in; it never marks anything paid;
 * - /uppay/help, the card plug-in's help page: which cards the card-payment stand-in takes.
 */
package stub.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
	private int trades;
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
		JSONObject params = new JSONObject().put("resultStatus", alipayResult);
		return new JSONObject().put("data", new JSONObject().put("sign", "").put("params", params)).toString();
	}

	private synchronized String gateway(Map<String, String> form) throws JSONException {
		for (String field : new String[] { "PayID", "MemberID", "TradeDate", "OrderMoney", "TransId", "Signature" }) {
			if (form.get(field) == null || form.get(field).isEmpty()) {
				return "tradeNo=, respCode=0001 " + field + " missing";
			}
		}
		if (!form.get("Signature").matches("[0-9a-f]{32}")) {
			return "tradeNo=, respCode=0002 bad signature";
		}
		trades++;
		return "tradeNo=" + form.get("TransId") + "-" + trades + ", respCode=0000";
	}
}
