/*
 * Tests the reminder dialogs and notifications under Robolectric. A builder registers content
 * under a string key, and the static show, hide and cancel calls then act on that key. The first
 * test follows the dialog from the started intent into a ReminderActivity and checks the shown
 * AlertDialog. It then hides the reminder and checks that a cleared key opens nothing. The second
 * test posts a notification and cancels it under an id taken from the key.
 */
package com.app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void showReminderOpensTheRegisteredDialogAndHideClosesIt() {
		Application app = RuntimeEnvironment.getApplication();
		// The builder is not kept: the test relies on building under the key being enough for
		// showReminder to find the content later.
		new ReminderDialogs.ReminderBuilder("update").setTitle("新版本").setMessage("请更新").setPositiveButton("好", null);

		ReminderDialogs.showReminder(app, "update");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ReminderConstants.showDialogAction, started.getAction());
		// Resolving through the package manager checks that the action really maps to
		// ReminderActivity, not just that some intent was sent.
		assertEquals(ReminderActivity.class.getName(), started.resolveActivity(app.getPackageManager()).getClassName());

		// The activity is built from the same intent the app started, as the system would launch
		// it.
		ActivityController<ReminderActivity> controller = Robolectric.buildActivity(ReminderActivity.class, started).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请更新", shadowOf(dialog).getMessage().toString());

		ReminderDialogs.hideReminder(app, "update", true);
		// Idling runs anything hideReminder queued on the main looper before isFinishing is
		// checked.
		ShadowLooper.idleMainLooper();
		assertTrue(controller.get().isFinishing());

		ReminderDialogs.showReminder(app, "update");
		assertNull("a cleared reminder opens nothing", shadowOf(app).getNextStartedActivity());
		// Relaunching the old intent after the key was cleared must finish the screen at once.
		assertTrue("recreated with no reminder, the screen closes", Robolectric.buildActivity(ReminderActivity.class, started).setup().get().isFinishing());
	}

	@Test
	public void notificationIsShownAndCancelledByKey() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		new NotificationHelper.NotificationBuilder("download").setTitle("下载").setContent("50%").setIcon(android.R.drawable.stat_sys_download);

		NotificationHelper.showNotification(app, "download");
		// The notification id is the key's String.hashCode, so a given key always maps to the same
		// id for show and cancel.
		assertNotNull(shadowOf(nm).getNotification("download".hashCode()));

		NotificationHelper.cancelNotification(app, "download");
		assertNull(shadowOf(nm).getNotification("download".hashCode()));
	}
}
