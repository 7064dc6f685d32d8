/*
 * Robolectric tests cover the message box and the message detail, and the settings screen: cache
 * size and clearing, the update check, the feedback conversation, about and logout. Each test
 * starts StandIns and sets a session; text reads a TextView's string from an activity. Checks use
 * the StandIns.mall request log and feedback records, and several wait on toasts, dialogs or
 * started intents because the screens work asynchronously.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.FeedbackActivity;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
		GoldenMallApp.config.put("key.session", "1");
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void messagesListThenOneOpensAndIsMarkedRead() throws Exception {
		final MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class).setup().get();
		final ListView list = (ListView) box.findViewById(R.id.lv_msgbox_msglist);
		// Waits for exactly one message in the box.
		StandIns.await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The detail intent is started asynchronously, so the test peeks until it appears and then
		// takes it.
		StandIns.await(() -> shadowOf(box).peekNextStartedActivity() != null);
		Intent detail = shadowOf(box).getNextStartedActivity();
		MsgDetailActivity page = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
		assertEquals("欢迎来到商城。", text(page, R.id.tv_msgdetail_content).trim());
		// Opening the detail sends readMessage, which the request log must show.
		assertTrue(StandIns.mall.getLog().toString().contains("readMessage"));

		// With the session cleared, the box refuses to open and shows 请先登录!.
		AppUtils.clearSession();
		Robolectric.buildActivity(MsgBoxActivity.class).setup();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cacheIsMeasuredAndCleared() throws Exception {
		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.layout_setting_clear_cache).performClick();
		// An empty cache directory gives 没有缓存文件需要清理 instead of clearing.
		assertEquals("没有缓存文件需要清理", ShadowToast.getTextOfLatestToast());

		FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "old.bin"));
		out.write(new byte[2048]);
		out.close();
		settings.refreshCacheSize();
		// After 2048 bytes are written, refreshCacheSize reads 2048 / 1024 = 2.0 and shows "2.0
		// K".
		assertEquals("2.0 K", text(settings, R.id.tv_setting_cache));
		settings.findViewById(R.id.layout_setting_clear_cache).performClick();
		// The clear runs asynchronously, so the test waits for an empty directory and the 点击清除
		// label together. The size then reads "0.0 M": zero shows in M here, while 2048 bytes
		// showed in K.
		StandIns.await(() -> settings.getCacheDir().list().length == 0 && text(settings, R.id.tv_settings_clear_cache).equals("点击清除"));
		assertEquals("0.0 M", text(settings, R.id.tv_setting_cache));
	}

	@Test
	public void updateCheckSaysNewestOrDownloadsTheNewVersion() throws Exception {
		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.layout_setting_check_version).performClick();
		// Before any newer version exists, the check reports 当前已经是最新版本.
		StandIns.await(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Once version 2 is published, the check shows an AlertDialog.
		StandIns.mall.publishVersion(2, "2.0");
		settings.findViewById(R.id.layout_setting_check_version).performClick();
		StandIns.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Here the NEGATIVE button starts the download. It ends in an ACTION_VIEW intent whose
		// data path points to a non-empty file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIns.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void feedbackIsSentShownAndAnsweredAfterASync() throws Exception {
		final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.layout_setting_feedback).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		// page: title, conversation, then the text field and the send button
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		EditText input = (EditText) bar.getChildAt(0);
		// Sending with an empty field is refused with 请输入反馈内容, and no feedback user is recorded.
		bar.getChildAt(1).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertTrue(StandIns.mall.feedbackUsers().isEmpty());

		// Each message is awaited on the page before the next is sent. Both messages must belong
		// to one feedback user.
		for (final String text : new String[] { "希望增加更多游戏", "充值到账很快" }) {
			input.setText(text);
			bar.getChildAt(1).performClick();
			StandIns.await(() -> StandIns.texts(feedback.getWindow().getDecorView()).contains(text));
		}
		assertEquals(1, StandIns.mall.feedbackUsers().size());

		// A reply added for that user shows up only after feedback is opened again from settings.
		StandIns.mall.replyToFeedback(StandIns.mall.feedbackUsers().get(0), "感谢您的建议");
		settings.findViewById(R.id.layout_setting_feedback).performClick();
		StandIns.await(() -> StandIns.texts(feedback.getWindow().getDecorView()).contains("感谢您的建议"));
		// The first four texts on the page, in order, are the title, the two messages and the
		// reply.
		assertEquals(Arrays.asList("意见反馈", "希望增加更多游戏", "充值到账很快", "感谢您的建议"),
				StandIns.texts(feedback.getWindow().getDecorView()).subList(0, 4));
	}

	@Test
	public void aboutAndLogout() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.layout_setting_aboutus).performClick();
		assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// settings is registered with ActivityHelper before logout, and it is then expected to be
		// finishing.
		ActivityHelper.addActivity(settings);
		settings.findViewById(R.id.btn_setting_logout).performClick();
		// Confirming the exit dialog clears the session to "" and opens LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting_exit_dialog_confirm).performClick();
		assertEquals("", AppUtils.getSession());
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
