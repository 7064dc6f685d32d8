/*
 * Stand-in for the customer-service chat service the SDK (com.weldazo) talks to; the real one can't
 * be reached here. On 127.0.0.1 it runs:
 * - the login server on the port LoginManager uses (8880 unless given another): it checks the app key
 *   and hands out the user server's address, a user id, a 32-byte token and the HTTP base URL;
 * - the user server: it checks the token, then speaks the SDK's framing (5-byte header, little-endian
 *   fields, bodies in 3DES with the session key) and answers each request the client waits for:
 *   an agent for a customer-service request, an acknowledgement for each message, the end of a
 *   session; it keeps each user's messages, and a test or a run can post an agent's reply or hand
 *   the session to another agent;
 * - the HTTP endpoints the SDK posts to under <base>: customer-service info, welcome text, bound
 *   account, photo and voice upload and download.
 * The packet codes are the client's own table, com.weldazo.protocol.packet.RequestType.
 */
package stub.chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weldazo.cssdk.util.ByteConverter;
import com.weldazo.cssdk.util.PayloadCodec;
import com.weldazo.cssdk.util.TripleDesCipher;
import com.weldazo.protocol.packet.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChatServer {

	public static final int AGENT_ID = 1001;
	public static final String AGENT_NAME = "客服小美";
	public static final String WELCOME = "您好，请问有什么可以帮您？";

	private final String appKey;
	private final ServerSocket loginServer;
	private final ServerSocket userServer;
	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean running = true;
	/** While set, messages are read but never acknowledged, as from a server that hangs */
	public volatile boolean silent;
	/** While set, uploads are refused, as by a server whose storage is full */
	public volatile boolean refuseUploads;
	private long nextSession = 5000;

	/** One signed-in user: token, session key, open connection and messages */
	public static class User {
		public final long uid;
		public final String account;
		final byte[] token;
		final byte[] key;
		volatile Socket socket;
		public volatile long sessionId;
		public volatile String boundAccount = "";
		public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

		User(long uid, String account, byte[] token) {
			this.uid = uid;
			this.account = account;
			this.token = token;
			this.key = new byte[24];
			// the key the client derives: token XOR its key mask, whose bytes are all zero
			byte[] mask = PayloadCodec.encodeKey("");
			for (int i = 0; i < key.length; i++) {
				key[i] = (byte) (token[i] ^ mask[i]);
			}
		}
	}

	public ChatServer(int loginPort, String appKey) throws IOException {
		this.appKey = appKey;
		loginServer = new ServerSocket();
		loginServer.setReuseAddress(true);
		loginServer.bind(new InetSocketAddress("127.0.0.1", loginPort));
		userServer = new ServerSocket(0, 50, loginServer.getInetAddress());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/cs/", this::handleHttp);
	}

	public static ChatServer start(int loginPort, String appKey) throws IOException {
		final ChatServer server = new ChatServer(loginPort, appKey);
		server.http.start();
		server.acceptLoop(server.loginServer, true);
		server.acceptLoop(server.userServer, false);
		return server;
	}

	public void stop() throws IOException {
		running = false;
		loginServer.close();
		userServer.close();
		http.stop(0);
		dropConnections();
	}

	public List<String> getLog() {
		return log;
	}

	public User user(String account) {
		for (User user : users.values()) {
			if (user.account.equals(account)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * The user once connected to the user server: one who is (again) between login and that
	 * connection is waited for, up to ten seconds, so an agent's packet has a connection to go on.
	 */
	private User online(String account) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		User user = user(account);
		while ((user == null || user.socket == null) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			user = user(account);
		}
		return user;
	}

	/** Closes every user's connection, as a network drop would */
	public void dropConnections() {
		for (User user : users.values()) {
			try {
				if (user.socket != null) {
					user.socket.close();
				}
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private void acceptLoop(final ServerSocket server, final boolean login) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (running) {
					try {
						final Socket socket = server.accept();
						new Thread(new Runnable() {
							public void run() {
								try {
									if (login) {
										login(socket);
									} else {
										serve(socket);
									}
								} catch (Exception e) {
									log.add("connection ended: " + e);
								}
							}
						}, "chat-stub-connection").start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, login ? "chat-stub-login" : "chat-stub-user");
		thread.setDaemon(true);
		thread.start();
	}

	// ---- framing ----

	static final class Packet {
		int type;
		byte[] body;
		int at;

		int u8() {
			return body[at++] & 0xff;
		}

		int u16() {
			int v = ByteConverter.bytesToShort(body[at], body[at + 1]);
			at += 2;
			return v;
		}

		long u32() {
			long v = ByteConverter.bytesToInt(body[at], body[at + 1], body[at + 2], body[at + 3]);
			at += 4;
			return v;
		}

		byte[] raw(int n) {
			byte[] b = new byte[n];
			System.arraycopy(body, at, b, 0, n);
			at += n;
			return b;
		}

		String str() {
			return PayloadCodec.decodeUtf8(raw(u8()));
		}
	}

	static Packet read(DataInputStream in, byte[] key) throws Exception {
		byte[] header = new byte[5];
		in.readFully(header);
		Packet p = new Packet();
		int length = ByteConverter.bytesToShort(header[1], header[2]);
		p.type = ByteConverter.bytesToShort(header[3], header[4]);
		p.body = new byte[length];
		in.readFully(p.body);
		if (header[0] != 0) {
			p.body = TripleDesCipher.decrypt(key, p.body);
		}
		return p;
	}

	/** Builds a body from bytes, u16 and u32 values and strings */
	static final class Body {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Body u8(int v) {
			out.write(v);
			return this;
		}

		Body u16(int v) {
			out.write(ByteConverter.toShortBytes(v), 0, 2);
			return this;
		}

		Body u32(long v) {
			out.write(ByteConverter.longToBytes(v), 0, 4);
			return this;
		}

		Body raw(byte[] b) {
			out.write(b, 0, b.length);
			return this;
		}

		Body str(String s) {
			byte[] b = PayloadCodec.encodeUtf8(s);
			return u8(b.length).raw(b);
		}
	}

	static synchronized void write(OutputStream out, RequestType type, Body body, byte[] key) throws Exception {
		byte[] data = body.out.toByteArray();
		if (key != null) {
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
			data = cipher.doFinal(data);
		}
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		packet.write(key != null ? 1 : 0);
		packet.write(ByteConverter.toShortBytes(data.length), 0, 2);
		packet.write(ByteConverter.toShortBytes(type.getCode()), 0, 2);
		packet.write(data, 0, data.length);
		out.write(packet.toByteArray());
		out.flush();
	}

	// ---- login server ----

	private void login(Socket socket) throws Exception {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			Packet request = read(in, null);
			request.raw(4);
			request.u8();
			String account = request.str();
			request.str();
			String key = request.str();
			Body reply = new Body();
			if (request.type != RequestType.C2L_REQ_LOGIN.getCode() || !appKey.equals(key) || account.isEmpty()) {
				log.add("login refused for " + account);
				reply.u8(1).raw(new byte[16]).u16(0).u32(0).raw(new byte[32]).str("");
			} else {
				byte[] token = new byte[32];
				random.nextBytes(token);
				User old = user(account);
				long uid = old != null ? old.uid : 10000 + users.size();
				users.put(uid, new User(uid, account, token));
				byte[] host = new byte[16];
				byte[] ip = "127.0.0.1".getBytes(StandardCharsets.UTF_8);
				System.arraycopy(ip, 0, host, 0, ip.length);
				reply.u8(0).raw(host).u16(userServer.getLocalPort()).u32(uid).raw(token)
						.str("http://127.0.0.1:" + http.getAddress().getPort() + "/cs/");
				log.add("login " + account + " as " + uid);
			}
			write(socket.getOutputStream(), RequestType.L2C_RSP_LOGIN, reply, null);
		} finally {
			socket.close();
		}
	}

	// ---- user server ----

	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		Packet auth = read(in, null);
		auth.raw(4);
		auth.str();
		byte[] token = auth.raw(32);
		User user = users.get(auth.u32());
		boolean ok = auth.type == RequestType.C2U_REQ_LOGIN.getCode() && user != null && java.util.Arrays.equals(token, user.token);
		write(socket.getOutputStream(), RequestType.U2C_RSP_LOGIN, new Body().u8(ok ? 0 : 1), null);
		if (!ok) {
			socket.close();
			return;
		}
		user.socket = socket;
		log.add("online " + user.account);
		while (running) {
			Packet p = read(in, user.key);
			OutputStream out = socket.getOutputStream();
			if (p.type == RequestType.C2U_NOTIFY_CLIENT_ONLINE.getCode()) {
				log.add("keep-alive " + user.account);
			} else if (p.type == RequestType.C2U_REQ_CUSTOMER_SERVICE.getCode()) {
				synchronized (this) {
					user.sessionId = nextSession++;
				}
				log.add("agent for " + user.account + " from " + PayloadCodec.decodeUtf8(p.raw(p.u8())));
				write(out, RequestType.U2C_RSP_CUSTOMER_SERVICE, new Body().u32(user.sessionId).u32(AGENT_ID).u8(0), user.key);
				// the agent takes the session
				write(out, RequestType.U2C_SYN_CS_CHANGED, new Body().u32(user.sessionId).u32(AGENT_ID), user.key);
			} else if (p.type == RequestType.C2U_REQ_CHAT_SENDMSG.getCode() && silent) {
				log.add("message from " + user.account + " left unanswered");
			} else if (p.type == RequestType.C2U_REQ_CHAT_SENDMSG.getCode()) {
				long session = p.u32();
				int kind = p.u8();
				byte[] data = p.raw(p.u16());
				boolean accepted = session == user.sessionId;
				if (accepted) {
					user.received.add(kind == 0 ? PayloadCodec.decodeUtf8(data) : "[" + kind + ":" + data.length + " bytes]");
				}
				log.add("message from " + user.account + (accepted ? "" : " refused"));
				write(out, RequestType.U2C_RSP_CHAT_SENDMSG, new Body().u32(session).u8(accepted ? 0 : 1), user.key);
			} else if (p.type == RequestType.C2U_REQ_SESSION_END.getCode()) {
				p.u32();
				user.sessionId = 0;
				log.add("session ended by " + user.account);
				write(out, RequestType.U2C_RSP_SESSION_END, new Body().u32(AGENT_ID), user.key);
			} else {
				log.add("unknown packet " + p.type);
			}
		}
	}

	/** The agent writes to a user: a text message pushed on the user's connection */
	public void postAgentMessage(String account, String text) throws Exception {
		User user = online(account);
		byte[] data = PayloadCodec.encodeUtf8(text);
		write(user.socket.getOutputStream(), RequestType.U2C_SYN_CHAT_MSG,
				new Body().u32(0).u8(0).u32(System.currentTimeMillis() / 1000).u16(data.length).raw(data), user.key);
	}

	/** The agent sends a voice message: the AMR file is kept for download and its id pushed to the user */
	public void postAgentVoice(String account, byte[] amr) throws Exception {
		User user = online(account);
		String id = "agent-" + files.size() + ".amr";
		files.put(id, amr);
		byte[] data = PayloadCodec.encodeUtf8(id);
		write(user.socket.getOutputStream(), RequestType.U2C_SYN_CHAT_MSG,
				new Body().u32(0).u8(4).u32(System.currentTimeMillis() / 1000).u16(data.length).raw(data), user.key);
	}

	/** Sends a packet of a type the client's table doesn't know */
	public void sendUnknownPacket(String account) throws Exception {
		User user = online(account);
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		packet.write(new byte[] { 0, 0, 0, (byte) 0x7e, 0 });
		user.socket.getOutputStream().write(packet.toByteArray());
		user.socket.getOutputStream().flush();
	}

	/** The service hands the user's session to another agent and tells the user so */
	public void postAgentChange(String account, long agent) throws Exception {
		User user = online(account);
		write(user.socket.getOutputStream(), RequestType.U2C_RSP_CS_CHANGE,
				new Body().u32(user.sessionId).u32(agent).u8(0), user.key);
	}

	// ---- HTTP ----

	private void handleHttp(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/cs/".length());
		byte[] body = readAll(exchange.getRequestBody());
		User user = users.get(Long.parseLong(header(exchange, "UID", "0")));
		int status = 200;
		byte[] reply;
		try {
			if (name.startsWith("files/")) {
				String id = name.substring("files/".length());
				reply = files.containsKey(id) ? files.get(id) : new byte[0];
				status = files.containsKey(id) ? 200 : 404;
			} else if (user == null || !PayloadCodec.toText(user.token).equals(header(exchange, "UKEY", ""))) {
				status = 403;
				reply = "未登录".getBytes(StandardCharsets.UTF_8);
			} else {
				reply = api(name, user, exchange, body);
			}
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		log.add("http " + name + " -> " + status);
		exchange.sendResponseHeaders(status, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private static String header(HttpExchange exchange, String name, String otherwise) {
		String value = exchange.getRequestHeaders().getFirst(name);
		return value == null ? otherwise : value;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The form the SDK sends: k=v&k=v&, in 3DES with the session key when ENCRYPT is set */
	private static Map<String, String> form(HttpExchange exchange, User user, byte[] body) throws Exception {
		String text = exchange.getRequestHeaders().getFirst("ENCRYPT") != null
				? PayloadCodec.decodeUtf8(TripleDesCipher.decrypt(user.key, body)) : PayloadCodec.decodeUtf8(body);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private byte[] api(String name, User user, HttpExchange exchange, byte[] body) throws Exception {
		JSONObject json = new JSONObject();
		if ((name.equals("UploadPhoto") || name.equals("UploadFile")) && refuseUploads) {
			throw new IOException("storage full");
		}
		if (name.equals("UploadPhoto") || name.equals("UploadFile")) {
			String id = user.uid + "-" + files.size() + (name.equals("UploadPhoto") ? ".jpg" : ".amr");
			files.put(id, lastPart(body, exchange.getRequestHeaders().getFirst("Content-Type")));
			return (name.equals("UploadPhoto") ? json.put("URL", "files/" + id) : json.put("FileID", id)).toString().getBytes(StandardCharsets.UTF_8);
		}
		Map<String, String> form = form(exchange, user, body);
		switch (name) {
		case "GetCSInfo":
			json.put("name", AGENT_NAME).put("headValue", "").put("level", 1);
			break;
		case "GetWelcomeMsg":
			json.put("welcome", appKey.equals(form.get("AppKey")) ? WELCOME : "");
			break;
		case "getBindAccount":
			json.put("bindaccont", user.boundAccount);
			break;
		case "BindAccount":
			user.boundAccount = form.get("pertainID");
			break;
		case "GetFile":
			byte[] file = files.get(form.get("FileID"));
			if (file == null) {
				throw new JSONException("no file " + form.get("FileID"));
			}
			return file;
		default:
			throw new JSONException("unknown request " + name);
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The content of the last part of a multipart body: the uploaded file */
	private static byte[] lastPart(byte[] body, String contentType) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int end = text.lastIndexOf(boundary);
		int start = text.lastIndexOf(boundary, end - 1);
		int data = text.indexOf("\r\n\r\n", start) + 4;
		return text.substring(data, end - 2).getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Runs the stand-in on the login port (default 8880) with the given app key until the process ends */
	public static void main(String[] args) throws Exception {
		ChatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8880, args.length > 1 ? args[1] : "assistant");
		System.out.println("chat stand-in: login server on " + server.loginServer.getLocalPort());
	}
}
