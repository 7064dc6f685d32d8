/*
 * Sends real HTTP calls through ApiService to the StandIns mall server and reads the replies with
 * ResponseParser. Reply keeps the JSON or the error from the response handler, and the thread the
 * success arrived on. await polls until one of the two is set, so each test waits the same way for
 * success or failure. A failure is forced by pointing ApiService at a port where nothing listens.
 */
package com.zalbetro.assistant.h.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.model.DialogInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** Calls go through ApiService to the mall stand-in and come back through ResponseParser on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

	/**
	 * Records whichever callback fires: the parsed JSON on success, the throwable on failure, and
	 * the thread that delivered the success.
	 */
	static class Reply extends JsonHttpResponseHandler {
		JSONObject json;
		Throwable error;
		Thread thread;

		@Override
		public void onSuccess(JSONObject response) {
			json = response;
			thread = Thread.currentThread();
		}

		@Override
		public void onFailure(Throwable e) {
			error = e;
		}
	}

	@Before
	public void start() throws Exception {
		StandIns.start();
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	private static Reply await(final Reply reply) throws Exception {
		// Either field being set ends the wait, so a failing call does not leave the test polling
		// for JSON that never comes.
		StandIns.await(() -> reply.json != null || reply.error != null);
		return reply;
	}

	@Test
	public void signedLoginReturnsTheSessionOnTheMainThread() throws Exception {
		Reply reply = new Reply();
		new ApiService().login("tester", "abc123", reply);
		await(reply);
		DialogInfo result = ResponseParser.parseLoginSessionResult(reply.json);
		assertTrue(result.success);
		assertEquals("1", result.session);
		// The success callback must run on the main looper's thread, where the screens can touch
		// views.
		assertEquals(Looper.getMainLooper().getThread(), reply.thread);
	}

	@Test
	public void serverRefusalComesBackAsItsMessage() throws Exception {
		Reply reply = new Reply();
		new ApiService().login("tester", "wrong", reply);
		DialogInfo result = ResponseParser.parseLoginSessionResult(await(reply).json);
		assertFalse(result.success);
		assertEquals("用户登录密码错误", result.message);
	}

	@Test
	public void noServerReachesTheNetworkFailure() throws Exception {
		// Binding port 0 gets a free port from the system; closing the socket at once leaves
		// nothing listening there. The connection attempt therefore fails and reaches onFailure.
		ServerSocket socket = new ServerSocket(0);
		int freePort = socket.getLocalPort();
		socket.close();
		System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:" + freePort + "/");
		Reply reply = new Reply();
		new ApiService().getHomeData(reply);
		assertNotNull(await(reply).error);
	}
}
