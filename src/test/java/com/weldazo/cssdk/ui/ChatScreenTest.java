package com.weldazo.cssdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;

import com.weldazo.chat.ChatTestBase;
import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.main.CSAPIFactory;
import com.weldazo.res.cs.app.R;
import com.zalbetro.assistant.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.amr.codec.AmrEncoder;

import stub.chat.ChatServer;

/** The chat screen, opened as a user opens it, against the chat stand-in */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSpeaker.class)
public class ChatScreenTest extends ChatTestBase {

	/**
	 * Controller of the chat screen most recently built by enterChat; it stays null in tests that
	 * never enter the chat, and a test that enters twice overwrites it.
	 */
	private ActivityController<ClientChatActivity> chatScreen;

	@After
	public void closeChat() {
		// Tests that never open the chat leave the field null, so teardown has nothing to destroy.
		if (chatScreen != null) {
			chatScreen.destroy();
		}
	}

	/** From the order page's "联系客服" to the chat screen with an agent */
	private ClientChatActivity openChat() throws Exception {
		// A test that already logged in, for example to store messages first, reuses that order
		// page instead of logging in again.
		if (orderPage == null) {
			openOrderAndLogIn();
		}
		// The click only asks the SDK to start the chat; the started activity is fetched
		// afterwards by enterChat.
		orderPage.get().findViewById(com.zalbetro.assistant.R.id.tv_dialog).performClick();
		return enterChat();
	}

	/** The chat screen the SDK started, with an agent */
	private ClientChatActivity enterChat() throws Exception {
		// A one-element array lets the lambda store the intent it fetched; the condition takes the
		// next started activity and stops polling on the first non-null one.
		final Intent[] started = { null };
		serve(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Fails at once if the SDK started any activity other than the chat screen.
		assertEquals(ClientChatActivity.class.getName(), started[0].getComponent().getClassName());
		// setup() brings the activity up to resumed; the controller is kept so the screen can be
		// torn down later.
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
		// The input box is cleared once the text is sent.
		assertEquals("", screen.inputEdit.getText().toString());
		this.chat.postAgentMessage("tester", "马上为您处理");
		serve(() -> StandIns.texts(screen.listView).contains("马上为您处理"));
		assertTrue(StandIns.texts(screen.listView).contains("订单什么时候发货？"));
		// The exact list proves the empty click sent nothing and the typed text arrived once.
		assertEquals(Arrays.asList("订单什么时候发货？"), this.chat.user("tester").received);
	}

	@Test
	public void anEmojiPickedFromThePanelGoesIntoTheTextAsAnImage() throws Exception {
		ClientChatActivity screen = openChat();
		screen.inputEdit.setText("好的");
		screen.findViewById(R.id.layout_chat_control).performClick();
		// The "+" control opens a popup window; its content view holds the panel's buttons.
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		panel.findViewById(R.id.gotye_pannel_face).performClick();
		GridView faces = (GridView) screen.findViewById(R.id.chat_face_list);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Picking position 2, the third face, appends [s3] after the text already typed, and that
		// code is drawn as a single ImageSpan.
		faces.performItemClick(null, 2, 2);
		Editable text = screen.inputEdit.getText();
		assertEquals("好的[s3]", text.toString());
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void pullingTheListDownShowsOlderMessages() throws Exception {
		openOrderAndLogIn();
		// Twelve received messages are stored before the chat opens; the assertion below shows the
		// oldest of them is not loaded on opening.
		for (int i = 1; i <= 12; i++) {
			TextMessage old = new TextMessage();
			old.setText("旧消息" + i);
			old.setReceived(true);
			ChatDatabase.getInstance().insertMessage(old);
		}
		ClientChatActivity screen = openChat();
		// Checked on the adapter, not on the views, so rows out of view count too.
		assertFalse(texts(screen.messageAdapter).contains("旧消息1"));
		pull(screen.messageListView);
		// the oldest message is now in the list, above the rows in view, which keep their place
		serve(() -> texts(screen.messageAdapter).contains("旧消息1"));
		ShadowLooper.idleMainLooper();
		// The oldest row is in the adapter but not among the visible views, so the list did not
		// scroll to the top.
		assertFalse(StandIns.texts(screen.listView).contains("旧消息1"));
	}

	/**
	 * Collects the text of each TextMessage in adapter order, skipping other kinds of message;
	 * unlike StandIns.texts, it sees rows that have no view.
	 */
	private static List<String> texts(Adapter messages) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < messages.getCount(); i++) {
			if (messages.getItem(i) instanceof TextMessage) {
				texts.add(((TextMessage) messages.getItem(i)).getText());
			}
		}
		return texts;
	}

	/**
	 * A synthetic drag: down at y=10, moves every 20 pixels from 30 to 1190 (59 moves), then up at
	 * 1200, all at x=100 with one shared timestamp.
	 */
	private static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 1200; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1200, 0));
	}

	/**
	 * Gets a picture through the "+" panel's picker or camera button; the test plays the picker (a
	 * picture in the app's files, or in a provider that gives no path to it) or the camera (it
	 * writes the picture to the file it is given and answers OK)
	 */
	private void pickPicture(ClientChatActivity screen, int button, boolean pathless) throws Exception {
		screen.findViewById(R.id.layout_chat_control).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		// The request the screen started for the picker or the camera; it is answered below
		// through receiveResult.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		boolean camera = button == R.id.gotye_pannel_camera;
		// A camera request names its output file in EXTRA_OUTPUT and the picture is written there;
		// for the picker, the picture is placed in the app's files directory.
		File picture = camera ? new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
		// A 64×48 all-red bitmap, saved as PNG at quality 100.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri picked = Uri.fromFile(picture);
		// The pathless case hands back a content URI under the media store's authority; the shadow
		// resolver serves the file's bytes for it, while queries go to MediaScanner, which finds
		// nothing.
		if (pathless) {
			picked = Uri.parse("content://" + MediaStore.AUTHORITY + "/photo");
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new FileInputStream(picture));
		}
		// The camera answers OK with no data, since the picture is already in its output file; the
		// picker answers with the picked URI as the intent's data.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(picked));
	}

	/** Gets a picture as pickPicture does and submits it from the editor */
	private void sendPicture(ClientChatActivity screen, int button) throws Exception {
		pickPicture(screen, button, false);
		// A picked picture opens the editor dialog; its submit button sends the picture.
		Dialog editor = ShadowDialog.getLatestDialog();
		assertTrue(editor instanceof ImageEditorDialog);
		editor.findViewById(R.id.submit).performClick();
	}

	/** The first shown view with this id under root */
	private static View shown(View root, int id) {
		// Depth-first search that stops at any view that is not visible, so a view under a hidden
		// parent is never found even if it is itself visible.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shown(((ViewGroup) root).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aPictureIsUploadedShownAsABubbleAndOpensFullScreen() throws Exception {
		ClientChatActivity screen = openChat();
		sendPicture(screen, R.id.gotye_pannel_pic);
		// Waits for one received message and for at least one counted UploadPhoto request answered
		// with 200.
		serve(() -> this.chat.user("tester").received.size() == 1 && count("http UploadPhoto -> 200") > 0);
		// An uploaded picture reaches the agent as text starting with [3:, not the [2: of the
		// pathless case.
		assertTrue(this.chat.user("tester").received.get(0).startsWith("[3:"));
		serve(() -> shown(screen.listView, R.id.item_session_my_pic) != null);
		// Null means no visible view with the progress id remains in the list.
		assertEquals("no spinner stays on a sent picture", null, shown(screen.listView, R.id.progress));
		shown(screen.listView, R.id.item_session_my_pic).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The device's media store, as far as a camera request needs it: it scans the output file in
	 * place; a query finds nothing, as in a provider that gives no file paths
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets Robolectric bring the provider up.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A null cursor means no lookup finds a file path.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPhotoTakenWithTheCameraIsSent() throws Exception {
		// Registered under the media store's authority before the chat opens, so the app's media
		// store requests in this test reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ClientChatActivity screen = openChat();
		sendPicture(screen, R.id.gotye_pannel_camera);
		serve(() -> this.chat.user("tester").received.size() == 1);
		assertTrue(this.chat.user("tester").received.get(0).startsWith("[3:"));
	}

	@Test
	public void aPictureWhoseProviderGivesNoPathIsSentAsItIs() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ClientChatActivity screen = openChat();
		pickPicture(screen, R.id.gotye_pannel_pic, true);
		serve(() -> this.chat.user("tester").received.size() == 1);
		// With no path to load, the picture reaches the agent as text starting with [2:.
		assertTrue(this.chat.user("tester").received.get(0).startsWith("[2:"));
		// the editor, with nothing to show, is gone
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRefusedUploadSendsNothingAndSaysSo() throws Exception {
		ClientChatActivity screen = openChat();
		// Set only after the chat is open, so login and session setup still go through.
		this.chat.refuseUploads = true;
		sendPicture(screen, R.id.gotye_pannel_pic);
		// String.valueOf turns a missing toast into the text "null" instead of failing, so polling
		// can start before any toast is shown.
		serve(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(this.chat.user("tester").received.isEmpty());
		// said once: the upload's own dialog is gone and nothing more is posted
		serve(() -> !ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper();
		// Exactly one toast is shown in the whole test.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/**
	 * The microphone: a steady tone at the pace a real one gives it, 8 samples a millisecond;
	 * once the recorder is stopped a read gives nothing, as on a device
	 */
	private static final ShadowAudioRecord.AudioRecordSourceProvider MICROPHONE = record -> new ShadowAudioRecord.AudioRecordSource() {
		@Override
		public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
			// A recorder that is not recording gets no samples, which lets the recording loop end
			// after stop.
			if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				return 0;
			}
			try {
				// Paces reads in real time: 1600 samples sleep 200 ms, i.e. 8000 samples a second.
				Thread.sleep(size / 8);
			} catch (InterruptedException e) {
				// An interrupted read returns no samples.
				return 0;
			}
			for (int i = 0; i < size; i++) {
				// Sine with amplitude 8000 and a period of 8π, about 25 samples.
				audio[offset + i] = (short) (8000 * Math.sin(i / 4.0));
			}
			return size;
		}
	};

	/** Switches to voice input and holds the talk button for the given time, then ends the touch with end */
	private void holdToTalk(ClientChatActivity screen, long millis, int end) throws Exception {
		// Installed before the voice mode is entered, so any recorder created afterwards reads
		// from this source.
		ShadowAudioRecord.setSourceProvider(MICROPHONE);
		screen.findViewById(R.id.concrol_voice_png).performClick();
		long now = SystemClock.uptimeMillis();
		screen.voiceButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The deadline uses the wall clock because the microphone sleeps in real time; the
		// condition keeps serve polling until it passes.
		final long release = System.currentTimeMillis() + millis;
		serve(() -> System.currentTimeMillis() >= release);
		// end is ACTION_UP for a normal release or ACTION_CANCEL for a touch the system cancels.
		screen.voiceButton.dispatchTouchEvent(MotionEvent.obtain(now, now, end, 10, 10, 0));
	}

	@Test
	public void aVoiceHeldForASecondAndAHalfIsUploadedSentAndScrolledIntoView() throws Exception {
		ClientChatActivity screen = openChat();
		// Twelve agent messages push the list down, so the new voice row must be scrolled into
		// view.
		for (int i = 1; i <= 12; i++) {
			this.chat.postAgentMessage("tester", "消息" + i);
		}
		serve(() -> StandIns.texts(screen.listView).contains("消息12"));
		holdToTalk(screen, 1500, MotionEvent.ACTION_UP);
		// Waits for a counted UploadFile request answered with 200 and one received message, whose
		// text starts with [4:.
		serve(() -> count("http UploadFile -> 200") > 0 && this.chat.user("tester").received.size() == 1);
		assertTrue(this.chat.user("tester").received.get(0).startsWith("[4:"));
		// the list holds views only for the rows in view
		serve(() -> shown(screen.listView, R.id.item_session_my_voice_bg) != null);
	}

	@Test
	public void aVoiceUnderASecondIsRefusedAlsoWhenTheSystemCancelsTheTouch() throws Exception {
		ClientChatActivity screen = openChat();
		// The count before the hold, so an unchanged count afterwards shows no upload.
		final int uploads = count("http UploadFile -> 200");
		// A 300 ms hold ended by a cancel rather than a release.
		holdToTalk(screen, 300, MotionEvent.ACTION_CANCEL);
		// Waits until the latest toast is the one the screen keeps in its toast field.
		serve(() -> screen.toast != null && ShadowToast.getLatestToast() == screen.toast);
		// The button shows its idle label again.
		assertEquals("按住发送语音", screen.voiceButton.getText().toString());
		assertEquals(uploads, count("http UploadFile -> 200"));
		assertTrue(this.chat.user("tester").received.isEmpty());
	}

	@Test
	public void aVoiceFromTheAgentIsFetchedAndPlaysOnTap() throws Exception {
		ClientChatActivity screen = openChat();
		ByteArrayOutputStream amr = new ByteArrayOutputStream();
		// A silent frame of 160 samples, encoded 50 times; only the byte count taken from index 1
		// of each encode result is kept from the 128-byte buffer.
		short[] tone = new short[160];
		for (int frame = 0; frame < 50; frame++) {
			byte[] encoded = new byte[128];
			amr.write(encoded, 0, new AmrEncoder().encode(tone, 0, encoded, 160, 0, 0)[1]);
		}
		this.chat.postAgentVoice("tester", amr.toByteArray());
		serve(() -> count("http GetFile -> 200") > 0 && shown(screen.listView, R.id.item_session_other_voice_bg) != null);
		// the row takes a tap once the whole voice is stored and the row is bound again
		serve(() -> Storage.getVoiceFile(voiceUrl(screen)).length() == amr.size()
				&& shown(screen.listView, R.id.item_session_other_voice_bg).hasOnClickListeners());
		shown(screen.listView, R.id.item_session_other_voice_bg).performClick();
		// Anything other than -1 means a message is playing; ShadowSpeaker advances the playback
		// head in real time.
		assertTrue(screen.messageAdapter.getPlayingId() != -1);
		// played to the end
		serve(() -> screen.messageAdapter.getPlayingId() == -1);
	}

	private static String voiceUrl(ClientChatActivity screen) {
		// Takes the last adapter item as the voice; the cast throws if the agent's voice is not
		// last.
		VoiceMessage voice = (VoiceMessage) screen.messageAdapter.getItem(screen.messageAdapter.getCount() - 1);
		return voice.getResUrl();
	}

	@Test
	public void theFloatingButtonCountsWhatIsUnreadAndReopensTheChatWithItsAgent() throws Exception {
		// Clears the button's static instance so no button from an earlier test is reused.
		ReflectionHelpers.setStaticField(CSEnterButton.class, "instance", null);
		openOrderAndLogIn();
		// Turns the floating button on for the order page; it is then fetched and awaited until it
		// is attached to a window.
		CSAPIFactory.getCSAPI().setShowPopEnter(orderPage.get(), true);
		CSEnterButton button = CSAPIFactory.getCSAPI().getPopButton(orderPage.get());
		serve(() -> button.isAttachedToWindow());
		// a button in a screen's layout, the screen then closed
		ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
		// A button placed in an ordinary screen's layout, checked below to show no count once that
		// screen is destroyed.
		CSButton inLayout = new CSButton(closed.get(), null);
		closed.get().setContentView(inLayout);
		closed.pause().stop().destroy();
		this.chat.postAgentMessage("tester", "您的订单已发货");
		// Waits until the unread count is positive and the button's only visible text is that
		// count.
		serve(() -> ChatDatabase.getInstance().countUnread() > 0
				&& StandIns.texts(button).equals(Arrays.asList(String.valueOf(ChatDatabase.getInstance().countUnread()))));
		assertEquals(Arrays.asList(), StandIns.texts(inLayout));
		button.performClick();
		// The click starts the chat screen anew, and enterChat picks it up.
		ClientChatActivity screen = enterChat();
		// read in the open window: not counted once it is left
		this.chat.postAgentMessage("tester", "还需要帮忙吗");
		serve(() -> StandIns.texts(screen.listView).contains("还需要帮忙吗"));
		screen.findViewById(R.id.btn_chat_back).performClick();
		// The back click only finishes the activity; the controller is stepped to destroyed here
		// so the screen is really closed.
		chatScreen.pause().stop().destroy();
		this.chat.postAgentMessage("tester", "一");
		this.chat.postAgentMessage("tester", "二");
		// Only the two messages posted after leaving are counted, not the one read in the open
		// window.
		serve(() -> StandIns.texts(button).equals(Arrays.asList("2")));

		button.performClick();
		ClientChatActivity again = enterChat();
		// The reopened chat shows the same agent name.
		assertEquals(ChatServer.AGENT_NAME, again.subStatusText.getText().toString());
	}

	@Test
	public void aBindCommandWithoutAnAccountBindsNothing() throws Exception {
		openOrderAndLogIn();
		serve(() -> "tester".equals(this.chat.user("tester").boundAccount));
		com.weldazo.chat.client.ServiceController.bindAccount(RuntimeEnvironment.getApplication(), null);
		serve(() -> true);
		// the SDK's requests run one after another: this one ends after the bind's
		AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute();
		serve(() -> after.getStatus() == AsyncTask.Status.FINISHED);
		// The null bind left the earlier binding unchanged.
		assertEquals("tester", this.chat.user("tester").boundAccount);
	}

	@Test
	public void leavingKeepsTheSession() throws Exception {
		ClientChatActivity screen = openChat();
		screen.findViewById(R.id.btn_chat_back).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(ChatRegistry.getInstance().isChatWindowOpen());
		// Leaving the screen closes the window in the registry but keeps the current session.
		assertTrue(ChatSessionHolder.getInstance().getCurrentSession() != null);
	}

	@Test
	public void endingTheChatClosesTheSessionAndTheScreen() throws Exception {
		ClientChatActivity screen = openChat();
		// The count before the tap, so exactly one more ending can be checked.
		final int ended = count("session ended by tester");
		screen.findViewById(R.id.bottom2).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(ChatRegistry.getInstance().isChatWindowOpen());
		serve(() -> count("session ended by tester") == ended + 1);
	}
}
