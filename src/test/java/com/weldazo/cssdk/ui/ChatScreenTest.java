package com.weldazo.cssdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.weldazo.chat.ChatTestBase;
import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.res.cs.app.R;
import com.zalbetro.assistant.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stub.chat.ChatServer;

/** The chat screen, opened as a user opens it, against the chat stand-in */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ChatScreenTest extends ChatTestBase {

	private ActivityController<ClientChatActivity> chatScreen;

	@After
	public void closeChat() {
		if (chatScreen != null) {
			chatScreen.destroy();
		}
	}

	/** From the order page's "联系客服" to the chat screen with an agent */
	private ClientChatActivity openChat() throws Exception {
		if (orderPage == null) {
			openOrderAndLogIn();
		}
		orderPage.get().findViewById(com.zalbetro.assistant.R.id.tv_dialog).performClick();
		final Intent[] started = { null };
		serve(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(ClientChatActivity.class.getName(), started[0].getComponent().getClassName());
		chatScreen = Robolectric.buildActivity(ClientChatActivity.class, started[0]).setup();
		ClientChatActivity chat = chatScreen.get();
		// the agent takes the session: the title tells
		serve(() -> chat.statusText.getText().toString().equals("在线客服对话中") && chat.messageAdapter != null);
		return chat;
	}

	@Test
	public void aTextTypedAndSentShowsAsABubbleAndReachesTheAgent() throws Exception {
		ClientChatActivity screen = openChat();
		serve(() -> screen.subStatusText.getText().toString().equals(ChatServer.AGENT_NAME));
		// an empty text is not sent
		screen.findViewById(R.id.layout_chat_sentMsg).performClick();
		screen.inputEdit.setText("订单什么时候发货？");
		screen.findViewById(R.id.layout_chat_sentMsg).performClick();
		serve(() -> this.chat.user("tester").received.contains("订单什么时候发货？"));
		assertEquals("", screen.inputEdit.getText().toString());
		this.chat.postAgentMessage("tester", "马上为您处理");
		serve(() -> StandIns.texts(screen.listView).contains("马上为您处理"));
		assertTrue(StandIns.texts(screen.listView).contains("订单什么时候发货？"));
		StandIns.screenshot(screen, "chat-text");
		assertEquals(Arrays.asList("订单什么时候发货？"), this.chat.user("tester").received);
	}

	@Test
	public void anEmojiPickedFromThePanelGoesIntoTheTextAsAnImage() throws Exception {
		ClientChatActivity screen = openChat();
		screen.inputEdit.setText("好的");
		screen.findViewById(R.id.layout_chat_control).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		panel.findViewById(R.id.gotye_pannel_face).performClick();
		GridView faces = (GridView) screen.findViewById(R.id.chat_face_list);
		assertEquals(View.VISIBLE, faces.getVisibility());
		faces.performItemClick(null, 2, 2);
		Editable text = screen.inputEdit.getText();
		assertEquals("好的[s3]", text.toString());
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void pullingTheListDownShowsOlderMessages() throws Exception {
		openOrderAndLogIn();
		for (int i = 1; i <= 12; i++) {
			TextMessage old = new TextMessage();
			old.setText("旧消息" + i);
			ChatDatabase.getInstance().insertMessage(old);
		}
		ClientChatActivity screen = openChat();
		assertTrue(screen.messageAdapter.getCount() < 12);
		final int shown = screen.messageAdapter.getCount();
		// scrolled to the top first, as a user does
		screen.messageListView.setSelection(0);
		serve(() -> screen.messageListView.getFirstVisiblePosition() == 0);
		pull(screen.messageListView);
		serve(() -> screen.messageAdapter.getCount() == shown + 10);
	}

	private static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	@Test
	public void endingTheChatClosesTheSessionAndTheScreen() throws Exception {
		ClientChatActivity screen = openChat();
		screen.findViewById(R.id.bottom2).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(ChatRegistry.getInstance().isChatWindowOpen());
		serve(() -> count("session ended by tester") == 1);
	}
}
