/*
 * Exercises the util helpers under Robolectric: field validators and the toast each failed check
 * shows, exact decimal arithmetic, counting minutes from a formatted time, pager page removal, the
 * network-error dialog's retry and logout. Each test builds its own plain Activity and reads
 * toasts, dialogs and started activities back through Robolectric shadows.
 */
package com.zalbetro.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zalbetro.assistant.adapter.ViewPagerAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.helper.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

	@Test
	public void validatorsAcceptWellFormedInputAndToastTheFirstFault() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(FieldValidator.validateQq(a, "10001"));
		assertFalse(FieldValidator.validateQq(a, "0123"));
		assertEquals("QQ号格式不正确,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(FieldValidator.validatePhone(a, ""));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(FieldValidator.validateEmail(a, "a.b@example.com"));
		assertFalse(FieldValidator.validateEmail(a, "a@b"));
		// A five-digit code is expected to fail with the six-digit captcha message, not a phone
		// message.
		assertFalse(FieldValidator.validatePhoneAndCaptcha(a, "13800000001", "12345"));
		assertEquals("请输入6位短信验证码", ShadowToast.getTextOfLatestToast());
		assertTrue(FieldValidator.isInvalidPassword("abc 123"));
		assertFalse(FieldValidator.isInvalidPassword("abc123"));

		EditText phone = new EditText(a);
		phone.setText("1380000");
		// checkPhoneFormat toasts the given message and then throws IllegalArgumentException;
		// reaching fail() means it did not throw.
		try {
			FieldValidator.checkPhoneFormat(phone, "手机号格式不正确");
			fail("a bad phone must throw");
		} catch (IllegalArgumentException e) {
			assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void amountsAreExactAndMinutesCountFromTheServerTime() throws Exception {
		// A delta of 0 demands exactly 0.1, which plain double subtraction of 0.3 and 0.2 misses
		// (it gives 0.09999999999999998).
		assertEquals(0.1, AmountCalculator.subtract(0.3, 0.2), 0);
		assertTrue(AmountCalculator.isLess(9.99, 10));
		assertFalse(AmountCalculator.isLess(10, 10));
		// The extra 500 ms leaves a margin past the ten-minute mark, so the expected count stays
		// 10 despite the time the test takes.
		String tenMinutesAgo = new SimpleDateFormat(DateUtils.FORMAT, Locale.CHINA).format(new Date(System.currentTimeMillis() - 10 * 60000 - 500));
		assertEquals(10, DateUtils.minutesSince(tenMinutesAgo));
	}

	@Test
	public void aPagerPageIsTakenOffAfterThePagesAreReplaced() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout pager = new FrameLayout(a);
		ViewPagerAdapter pages = new ViewPagerAdapter(Arrays.asList(new View(a), new View(a)));
		Object second = pages.instantiateItem(pager, 1);
		pages.setViews(Arrays.asList(new View(a)));
		// Position 1 no longer exists in the one-view list, yet the page instantiated earlier must
		// still leave the container.
		pages.destroyItem(pager, 1, second);
		assertEquals(0, pager.getChildCount());
	}

	/**
	 * Counts refresh() calls, so the retry test can see the dialog reached the activity through
	 * Refreshable.
	 */
	public static class RefreshingActivity extends Activity implements Refreshable {
		int refreshed;

		@Override
		public void refresh() {
			refreshed++;
		}
	}

	@Test
	public void networkErrorRetryRefreshesTheScreen() {
		RefreshingActivity a = Robolectric.buildActivity(RefreshingActivity.class).setup().get();
		DialogUtils.showNetworkError(a);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work, so a refresh the click posts has happened before the count
		// is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(1, a.refreshed);
	}

	@Test
	public void logoutFinishesEveryOpenScreenAndOpensLogin() {
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityHelper.addActivity(first);
		ActivityHelper.addActivity(second);
		AppUtils.showExitMessage(second, "退出");
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		// The started intent is read from the application's shadow, not from either activity's.
		assertEquals("退出", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("firstLevelPage"));
	}
}
