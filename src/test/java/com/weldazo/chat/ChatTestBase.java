/*
 * Shared setup for the chat tests. One chat server, listening on the SDK's login port, serves the
 * whole run, and the app config and the SDK's singletons are reset for each test. Robolectric
 * records the service starts the SDK asks for instead of running them. serve drains them into a
 * single CSService controller, created on the first command, until a condition holds or a time
 * limit fails the test. stop destroys that service and waits up to ten seconds for the login state
 * to return to 1.
 */
package com.weldazo.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldazo.chat.client.ChatCore;
import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.cssdk.main.CSService;
import com.weldazo.login.LoginManager;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.activity.GoodsOrderActivity;
import com.zalbetro.assistant.model.GoodsItem;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.chat.ChatServer;

/**
 * Runs the chat stand-in on this machine and the order page that starts the chat SDK; runs the
 * commands the SDK sends to CSService as the system would.
 */
public abstract class ChatTestBase {

	/**
	 * Static and started only once, because its port is fixed and the server outlives each test.
	 */
	protected static ChatServer chat;
	protected ServiceController<CSService> service;
	protected ActivityController<GoodsOrderActivity> orderPage;

	@Before
	public void start() throws Exception {
		StandIns.start();
		if (chat == null) {
			chat = ChatServer.start(LoginManager.loginServerPort, "assistant");
		}
		GoldenMallApp.config.put("key.session", "1");
		GoldenMallApp.config.put("key.user.name", "tester");
		// the SDK's singletons outlive a test's application: let init wire them to this one
		ReflectionHelpers.setField(ChatCore.getInstance(), "context", null);
		// Clears any session an earlier test left behind, so getAgent waits for a session made in
		// this test.
		ChatSessionHolder.getInstance().clearSession();
		// These flags are set by some tests on the shared server, so they are reset before each
		// test.
		chat.silent = false;
		chat.refuseUploads = false;
	}

	@After
	public void stop() {
		if (service != null) {
			service.destroy();
		}
		StandIns.stop();
		long end = System.currentTimeMillis() + 10000;
		// Does not fail if the state never returns to 1; it simply stops waiting after ten
		// seconds.
		while (LoginManager.loginState != 1 && System.currentTimeMillis() < end) {
			Thread.yield();
		}
	}

	/** Runs the commands the SDK sent to CSService, as the system would, until cond holds */
	protected void serve(Callable<Boolean> cond) throws Exception {
		serve(cond, 10);
	}

	protected void serve(Callable<Boolean> cond, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			Intent command;
			// Drains every recorded service start. The first one builds and creates the service,
			// and each one is delivered through startCommand.
			while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (service == null) {
					service = Robolectric.buildService(CSService.class, command).create();
				}
				service.withIntent(command).startCommand(0, 1);
			}
			if (cond.call()) {
				return;
			}
			// Checked only after the condition, so a success found late still passes; the current
			// login state goes into the failure message.
			assertTrue("timed out waiting, login state " + LoginManager.loginState, System.currentTimeMillis() < end);
			// Sleeps in real time so the socket threads make progress, then advances the main
			// looper by the same 20 ms so posted and delayed main-thread work runs.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	protected int count(String logLine) {
		// Copies the log before counting, so the server can keep appending while frequency
		// iterates.
		return Collections.frequency(new ArrayList<String>(chat.getLog()), logLine);
	}

	protected void sendText(String text) {
		TextMessage message = new TextMessage();
		message.setText(text);
		// Needs a current session, so getAgent must run first; before that, getCurrentSession
		// would give null.
		ChatSessionHolder.getInstance().getCurrentSession().queueMessage(message);
	}

	protected void getAgent() throws Exception {
		// Connects with an empty string, then waits until the SDK reports a current session.
		ChatRegistry.getInstance().connect("");
		serve(() -> ChatSessionHolder.getInstance().getCurrentSession() != null);
	}

	protected void openOrderAndLogIn() throws Exception {
		GoodsItem order = new GoodsItem();
		order.setOrderId(1);
		order.setOrderState("10");
		order.setFinanceState("0");
		// setup runs the order page through resume, which starts the SDK. serve then delivers its
		// service commands until login reaches state 3 and the server knows the user.
		orderPage = Robolectric.buildActivity(GoodsOrderActivity.class, new Intent().putExtra("orderResult", order)).setup();
		serve(() -> LoginManager.loginState == 3 && chat.user("tester") != null);
	}

}
