/*
 * Hosts the customer-service chat screen: onCreate reads the user name and entry tag from the
 * intent, wires one ChatController under four field names, registers a ChatScreenListener with
 * ChatRegistry, starts loading history and asks to log in when ChatCore is not logged in. Gallery
 * and camera images pass through ImageEditorDialog and come back through handleImageResult to be
 * sent. Many package-private fields are shared with helper listeners, tasks and runnables that
 * receive this activity. onDestroy detaches the controller, removes the listener and closes the
 * recording popup.
 */
package com.weldazo.cssdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldazo.chat.client.ChatCore;
import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.client.core.UserInfoManager;
import com.weldazo.chat.handler.ChatSessionHolder;
import com.weldazo.chat.model.CustomerService;
import com.weldazo.cssdk.ui.adapter.MessageAdapter;
import com.weldazo.cssdk.util.RingAnimationFactory;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.res.cs.app.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 客服聊天界面：文字、表情、图片与语音消息，下拉加载更早的消息。
 */
public class ClientChatActivity extends Activity {

	/**
	 * Request codes passed to startActivityForResult and checked again in onActivityResult.
	 */
	static final int REQUEST_PICK_IMAGE = 1;
	static final int REQUEST_TAKE_PHOTO = 2;
	/** handleImageResult：1 为未上传的原图，3 为已上传的大图 */
	static final int RESULT_RAW_IMAGE = 1;
	static final int RESULT_UPLOADED_IMAGE = 3;

	/**
	 * onCreate assigns the same ChatController to all four of these fields.
	 */
	ChatController chatManager;
	ChatController messageSender;
	ChatController exitHandler;
	ChatController unreadView;
	ChatCore loginClient;
	String userName;
	String chatTarget;
	ProgressDialog loginDialog;
	Dialog progressDialog;
	CustomerService customerService;
	/**
	 * Agent id last reported by the chat listener; 0 means no agent, and refreshCsInfo then skips
	 * the lookup.
	 */
	long currentCsId;
	int historyCount;
	MessageAdapter messageAdapter;
	ChatListView messageListView;
	ListView listView;
	/**
	 * Set to a ChatMessageHandler in onCreate; scrolling, the recording popup and the short-voice
	 * toast are posted to it.
	 */
	Handler handler;
	/**
	 * Ring animation of the recording popup, stopped by hideRecordingView.
	 */
	AnimationDrawable ringPlayer;
	/**
	 * Recording popup; hideRecordingView dismisses and clears it, so a second call does nothing.
	 */
	PopupWindow popupWindow;
	View rootView;
	/**
	 * Built once by the chat listener for short-recording warnings and then reused.
	 */
	Toast toast;
	TextView statusText;
	TextView subStatusText;
	TextView voiceButton;
	EditText inputEdit;

	ChatScreenListener chatListener;
	private GridView faceGrid;
	private View textBar;
	private View sendButton;
	private PopupWindow panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gotye_cs_main_activity);
		// The intent is read first so userName and chatTarget are set before anything else runs.
		readIntent(getIntent());
		loginClient = ChatCore.getInstance();
		// One controller plays every role, so all four names share one message list.
		chatManager = messageSender = exitHandler = unreadView = new ChatController(this);
		handler = new ChatMessageHandler(this);
		bindViews();
		// The listener is built after bindViews because its callbacks write into statusText and
		// subStatusText.
		chatListener = new ChatScreenListener(this);
		ChatRegistry.getInstance().addChatListener(chatListener);
		// History loading starts before the login check, so stored messages show even when not
		// logged in.
		new HistoryLoadTask(this).execute();
		if (!loginClient.isLogin()) {
			askLogin();
		}
	}

	private void readIntent(Intent intent) {
		userName = intent.getStringExtra("CS_USER_NAME");
		chatTarget = intent.getStringExtra("Origin_Tag");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused activity takes the new user name and tag here; a missing extra overwrites the
		// old value with null.
		readIntent(intent);
	}

	private void bindViews() {
		rootView = findViewById(R.id.chat_page);
		statusText = (TextView) findViewById(R.id.chatwith_name);
		subStatusText = (TextView) findViewById(R.id.chat_title_land);
		inputEdit = (EditText) findViewById(R.id.layout_chat_msg);
		voiceButton = (TextView) findViewById(R.id.btn_chat_sentVoice);
		sendButton = findViewById(R.id.layout_chat_sentMsg);
		textBar = findViewById(R.id.bottom);
		faceGrid = (GridView) findViewById(R.id.chat_face_list);

		// messageListView and listView point to the same ChatListView, which is added to the
		// message container and fills it.
		messageListView = new ChatListView(this, this);
		listView = messageListView;
		((ViewGroup) findViewById(R.id.layout_chat_msg_ui)).addView(messageListView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		messageListView.setLoadMoreListener(new LoadMoreListener(this));
		messageListView.setOnTouchListener(new HideInputTouchListener(this));

		findViewById(R.id.btn_chat_back).setOnClickListener(new QuitClickListener(this));
		findViewById(R.id.bottom2).setOnClickListener(new CloseChatClickListener(this));
		sendButton.setOnClickListener(new SendTextClickListener(this));
		inputEdit.setOnTouchListener(new ShowInputTouchListener(this));
		inputEdit.setOnClickListener(new InputClickListener(this));
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		findViewById(R.id.concrol_voice_png).setOnClickListener(new ToolbarClickListener(this));
		findViewById(R.id.concrol_writing_png).setOnClickListener(new ShowFaceClickListener(this));
		findViewById(R.id.layout_chat_control).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(v);
			}
		});
		faceGrid.setOnItemClickListener(new EmojiItemClickListener(this));
	}

	/** “+” 面板：表情、图片、拍照 */
	private void showPanel(View anchor) {
		View content = getLayoutInflater().inflate(R.layout.gotye_cs_pop_chat_pannel, null);
		// A new focusable popup is created on each tap; the panel field keeps the latest one.
		panel = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		panel.setOnDismissListener(new PopupDismissListener(this));
		content.findViewById(R.id.gotye_pannel_face).setOnClickListener(new MenuEmojiClickListener(this, panel));
		content.findViewById(R.id.gotye_pannel_pic).setOnClickListener(new MenuOptionClickListener(this, panel));
		content.findViewById(R.id.gotye_pannel_camera).setOnClickListener(new TakePhotoClickListener(this, panel));
		panel.showAsDropDown(anchor);
	}

	private void askLogin() {
		new AlertDialog.Builder(this).setMessage("未登录客服，是否登录？")
				.setPositiveButton("登录", new LoginClickListener(this))
				.setNegativeButton("退出", new ExitClickListener(this))
				.setOnCancelListener(new LoginCancelListener(this)).show();
	}

	boolean isChatReady() {
		// Ready only when the client is logged in and a current session exists.
		return loginClient.isLogin() && ChatSessionHolder.getInstance().getCurrentSession() != null;
	}

	public void hideFace() {
		faceGrid.setVisibility(View.GONE);
	}

	void showEmojiPanel() {
		faceGrid.setVisibility(View.VISIBLE);
	}

	/** 表情面板列出 [s1] 到 [s99] */
	void fillEmojiPanel() {
		// The adapter is built once; later calls leave it as it is.
		if (faceGrid.getAdapter() == null) {
			String[] names = new String[99];
			for (int i = 0; i < names.length; i++) {
				names[i] = "[s" + (i + 1) + "]";
			}
			faceGrid.setAdapter(new SmileyAdapter(this, names));
		}
	}

	void showInputMethod() {
		inputEdit.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);
	}

	public void hideInputMethod() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	void switchToTextInput() {
		voiceButton.setVisibility(View.GONE);
		textBar.setVisibility(View.VISIBLE);
	}

	void switchToVoiceInput() {
		textBar.setVisibility(View.GONE);
		voiceButton.setVisibility(View.VISIBLE);
	}

	void onInputClick(View view) {
		switchToTextInput();
	}

	void refreshToTail() {
		// Scrolling is posted through handler rather than run at once, so it runs after the
		// current call returns.
		handler.post(new ScrollToBottomRunnable(this));
	}

	void refreshList() {
		// Does nothing until messageAdapter has been assigned.
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
	}

	void showRecordingView() {
		handler.post(new ShowRecordPopupRunnable(this));
	}

	void hideRecordingView() {
		if (ringPlayer != null) {
			ringPlayer.stop();
		}
		// Checking for null lets this run both from onDestroy and after the popup was already
		// closed.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	AnimationDrawable loadRingPlayer(View recordView) {
		AnimationDrawable ring = RingAnimationFactory.createRingAnimration(getResources());
		((ImageView) recordView.findViewById(R.id.recorder_ring)).setImageDrawable(ring);
		return ring;
	}

	/** 显示客服的名字；0 为没有客服 */
	void refreshCsInfo(long csId) {
		// Id 0 skips the lookup; a missing record is replaced by an empty CustomerService holding
		// just the id, so customerService is never null after this call.
		CustomerService cs = csId == 0 ? null : UserInfoManager.getInstance().getCustomerService(csId);
		if (cs == null) {
			cs = new CustomerService();
			cs.setCsId(csId);
		}
		customerService = cs;
		// A null or empty name leaves the subtitle as it was, such as the status text set by the
		// chat listener.
		if (cs.getName() != null && cs.getName().length() > 0) {
			subStatusText.setText(cs.getName());
		}
	}

	void pickImage() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
	}

	void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its picture to Storage's camera file instead of returning it in the
		// result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Storage.getCameraFile()));
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_TAKE_PHOTO) {
			// The camera result is replaced by an intent pointing at the camera file, so both
			// request codes reach the editor the same way.
			data = new Intent().setData(Uri.fromFile(Storage.getCameraFile()));
		}
		if (data != null && (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_TAKE_PHOTO)) {
			ImageEditorDialog.show(this, data);
		}
	}

	/** 编辑后的图片：已上传的作为大图发送，否则把原图压缩后作为小图发送 */
	void handleImageResult(Context context, int requestCode, Intent data, Dialog dialog) {
		// An uploaded image arrives with its bytes, full url and local path from the upload
		// result, and is sent as a big image.
		if (requestCode == RESULT_UPLOADED_IMAGE) {
			new SendMessageWithInfoTask(this, data.getByteArrayExtra("extra_bitmap_data"),
					data.getStringExtra("extra_bitmap_url"), data.getStringExtra("extra_bitmap_PATH"), dialog).execute(new Void[0]);
		} else if (requestCode == RESULT_RAW_IMAGE && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// Copies the stream in 8 KB chunks until read returns 0 or -1.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The raw bytes are compressed before being sent as a small image.
				new SendMessageTask(this, ImageEditorDialog.compressImage(out.toByteArray()), dialog).execute(new Void[0]);
			} catch (Exception e) {
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes on to the open image editor and preview dialogs.
		ImageEditorDialog.handleConfigurationChange(newConfig);
		ImagePreviewDialog.onConfigChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops ChatRegistry from calling back into this activity after it is
		// destroyed.
		chatManager.detach(this);
		ChatRegistry.getInstance().removeChatListener(chatListener);
		hideRecordingView();
		super.onDestroy();
	}

	/** 表情面板的格子 */
	private static class SmileyAdapter extends ArrayAdapter<String> {
		SmileyAdapter(Context context, String[] names) {
			super(context, android.R.layout.simple_list_item_1, names);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the TextView built by ArrayAdapter and replaces its plain name with the
			// smiley parsed from it.
			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setText(com.weldazo.cssdk.util.SmileyParser.parseSmileys(getContext(), getContext().getResources(), getItem(position)));
			return view;
		}
	}
}
