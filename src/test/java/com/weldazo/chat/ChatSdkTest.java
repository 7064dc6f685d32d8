/*
 * Runs the chat SDK end to end against the local chat server that ChatTestBase starts. Each test
 * opens the order page to log in, then drives the SDK through its singletons. It watches the
 * server's log, the message database and packet listeners. Every wait goes through serve, which
 * also delivers the SDK's service commands, so asynchronous results are checked by polling a
 * condition.
 */
package com.weldazo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.main.CSAPIFactory;
import com.weldazo.cssdk.main.CSService;
import com.weldazo.cssdk.main.IUnReadMessageListener;
import com.weldazo.login.LoginManager;
import com.weldazo.net.socket.ConnectionManager;
import com.weldazo.protocol.packet.PacketListener;
import com.weldazo.protocol.packet.response.ErrorResponse;
import com.weldazo.protocol.packet.response.CsChangeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat SDK as the order page starts it, against the chat stand-in on this machine */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkTest extends ChatTestBase {

	@Test
	public void theOrderPageLogsInGetsAnAgentAndExchangesTexts() throws Exception {
		openOrderAndLogIn();
		// Login counts as complete only once the server has bound the user to its account name.
		serve(() -> "tester".equals(chat.user("tester").boundAccount));

		getAgent();
		// only the head message is in flight: the second goes once the first is acknowledged
		sendText("订单什么时候发货？");
		sendText("谢谢");
		// Both texts must arrive in this order, which shows that the second was held until the
		// first was acknowledged.
		serve(() -> chat.user("tester").received.equals(Arrays.asList("订单什么时候发货？", "谢谢")));

		// Read before the agent message, so the badge is expected to report exactly one more than
		// this.
		final int unread = ChatDatabase.getInstance().countUnread();
		final int[] told = { -1 };
		// A one-element array lets the lambda store the count, and -1 means the listener has not
		// been called yet.
		IUnReadMessageListener badge = count -> told[0] = count;
		CSAPIFactory.getCSAPI().addUnReadMessageListener(badge);
		chat.postAgentMessage("tester", "马上为您处理");
		serve(() -> told[0] == unread + 1);
		CSAPIFactory.getCSAPI().removeUnReadMessageListener(badge);

		Cursor stored = ChatDatabase.getInstance().queryMessages(Long.MAX_VALUE, 1, true);
		assertTrue(stored.moveToFirst());
		// The stored content column is a byte blob, decoded as UTF-8 to compare it with the text
		// the agent sent.
		assertEquals("马上为您处理", new String(stored.getBlob(stored.getColumnIndexOrThrow("content")), "UTF-8"));
	}

	@Test
	public void aKeepAliveGoesOutOnTheAlarmWhileLoggedIn() throws Exception {
		openOrderAndLogIn();
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		serve(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		// Robolectric never fires alarms on its own, so the scheduled PendingIntent is sent by
		// hand to trigger the keep-alive.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		serve(() -> count("keep-alive tester") == 1);
	}

	@Test
	public void aDroppedConnectionLogsInAgain() throws Exception {
		openOrderAndLogIn();
		// Logins are counted from the server log before the drop, so exactly one more is expected
		// after it.
		final int logins = count("online tester");
		chat.dropConnections();
		serve(() -> count("online tester") == logins + 1 && LoginManager.loginState == 3);
	}

	@Test
	public void aPacketOfUnknownTypeLeavesTheConnectionUp() throws Exception {
		openOrderAndLogIn();
		final int logins = count("online tester");
		final int unread = ChatDatabase.getInstance().countUnread();
		final List<Integer> errors = new CopyOnWriteArrayList<Integer>();
		// Records the code of each ErrorResponse. The list copes with concurrent use because the
		// listener may run on a different thread from the one serve checks on.
		PacketListener errorWatch = event -> {
			if (event.getResponse() instanceof ErrorResponse) {
				errors.add(((ErrorResponse) event.getResponse()).getErrorCode());
			}
		};
		ConnectionManager.addListener(errorWatch);
		chat.sendUnknownPacket("tester");
		serve(() -> errors.contains(3));
		ConnectionManager.removeListener(errorWatch);
		// An agent message still arrives after the error, and the login count is unchanged, so the
		// unknown packet did not cost the connection.
		chat.postAgentMessage("tester", "还在吗？");
		serve(() -> ChatDatabase.getInstance().countUnread() == unread + 1);
		assertEquals(logins, count("online tester"));
	}

	@Test
	public void anAgentChangeAfterTheSessionEndedStillReachesTheListeners() throws Exception {
		openOrderAndLogIn();
		getAgent();
		// The session is ended first, so the listener has to receive the agent change with no
		// active session.
		ChatSessionHolder.getInstance().endSession();
		final List<Long> agents = new CopyOnWriteArrayList<Long>();
		PacketListener changeWatch = event -> {
			if (event.getResponse() instanceof CsChangeResponse) {
				agents.add(((CsChangeResponse) event.getResponse()).getCsId());
			}
		};
		ConnectionManager.addListener(changeWatch);
		chat.postAgentChange("tester", 1002);
		serve(() -> agents.contains(1002L));
		ConnectionManager.removeListener(changeWatch);
	}

	@Test
	public void aMessageLeftUnansweredDropsTheConnectionAndLogsInAgain() throws Exception {
		openOrderAndLogIn();
		getAgent();
		final int logins = count("online tester");
		// While the server is silent, sent messages get no acknowledgment.
		chat.silent = true;
		sendText("有人吗？");
		serve(() -> count("message from tester left unanswered") == 1);
		// Forty seconds instead of ten, because the reconnect comes only after the unanswered
		// message has timed out and the connection has dropped.
		serve(() -> count("online tester") == logins + 1, 40);
	}

	@Test
	public void leavingTheOrderPageReleasesTheChatAndLogsOut() throws Exception {
		openOrderAndLogIn();
		// Destroying the page must stop CSService. The test then destroys the service itself, as
		// the system would, and clears the field so that stop() does not destroy it a second time.
		orderPage.pause().stop().destroy();
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(CSService.class.getName(), stop.getComponent().getClassName());
		service.destroy();
		service = null;
		serve(() -> LoginManager.loginState == 1);
	}
}
