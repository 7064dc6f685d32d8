package com.zalbetro.assistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.assistant.alipay.AlipayPayer;
import com.zalbetro.assistant.h.api.ApiService;
import com.umeng.fb.FeedbackAgent;
import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.net.GprsUtil;
import com.unionpay.uppay.net.HttpRequester;
import com.zalbetro.assistant.pay.CreatePayOrderTask;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import stub.mall.MallServer;
import stub.pay.PaymentServer;

/**
 * Starts the stand-in servers from stubs/ on free loopback ports and points the app at them
 * through its settings; helpers to wait for replies and to look at a screen.
 */
public final class StandIns {

	public static MallServer mall;
	public static PaymentServer pay;

	private StandIns() {
	}

	/** The permissions the manifest asks for, granted as the user would at install */
	private static final String[] PERMISSIONS = { "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
			"android.permission.CHANGE_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.RECORD_AUDIO", "android.permission.SYSTEM_ALERT_WINDOW" };

	public static synchronized void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		if (mall == null) {
			mall = MallServer.start(0);
		}
		System.setProperty(ApiService.SERVER_PROPERTY, mall.baseUrl());
		System.setProperty(FeedbackAgent.SERVER_PROPERTY, mall.baseUrl());
		// the card plug-in's network probe reaches the mall stand-in, so it needs no WAP proxy
		System.setProperty(GprsUtil.PROBE_PROPERTY, mall.baseUrl());
		System.setProperty(HttpRequester.PROXY_PROPERTY, "127.0.0.1:" + mall.getPort());
		if (pay == null) {
			pay = PaymentServer.start(0);
		}
		System.setProperty(AlipayPayer.GATEWAY_PROPERTY, pay.baseUrl() + "mcashier");
		System.setProperty(CreatePayOrderTask.GATEWAY_PROPERTY, pay.baseUrl() + "payupwap");
		System.setProperty(PayActivity.HELP_PROPERTY, pay.baseUrl() + "uppay/help");
	}

	public static synchronized void stop() {
		if (failing != null) {
			failing.stop(0);
			failing = null;
		}
		if (mall != null) {
			mall.stop();
			mall = null;
		}
		if (pay != null) {
			pay.stop();
			pay = null;
		}
	}

	private static HttpServer failing;

	/** Points the app at a server that answers every request with an error status and body, until stop() */
	public static synchronized void failEveryRequest(int status, String body) throws IOException {
		failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		failing.start();
		System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
	}

	/** Runs the main looper until condition holds (replies arrive on other threads), at most 10 s */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	/** The texts of the visible text views under root, in layout order */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into target/NAME.png */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return png;
	}
}
