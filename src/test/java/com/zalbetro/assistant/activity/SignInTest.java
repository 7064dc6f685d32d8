/*
 * Exercises LoginActivity, two-step registration and password reset against the StandIns mall
 * service. It checks that the session is stored through AppUtils, that a captcha appears after
 * repeated wrong passwords, that SMS codes must match, and that some input is refused locally
 * before anything is sent. login() opens the login screen with a firstLevelPage extra, types a
 * name and password and submits. stepOne() runs the phone-and-code screen shared by register and
 * reset, and hands back the RegStepTwoActivity built from the intent that step one started.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void awaitToast(final String text) throws Exception {
		StandIns.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static LoginActivity login(String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("firstLevelPage", "我的3YX")).setup().get();
		type(login, R.id.et_login_username, name);
		type(login, R.id.et_login_passsword, pwd);
		login.findViewById(R.id.btn_login_next).performClick();
		return login;
	}

	@Test
	public void loginStoresTheSessionAndReturnsToTheTabItCameFrom() throws Exception {
		final LoginActivity login = login("tester", "abc123");
		// The activity finishing is the only sign the test uses that the login reply was accepted.
		StandIns.await(() -> login.isFinishing());
		assertEquals("1", AppUtils.getSession());
		assertEquals("我的3YX", shadowOf(login).getNextStartedActivity().getStringExtra("switchTab"));
	}

	@Test
	public void wrongPasswordsLeadToACaptchaThatMustMatch() throws Exception {
		// The first wrong password only toasts; the second attempt, on a new screen, is answered
		// with the captcha row shown and its picture loaded.
		login("tester", "wrong1");
		awaitToast("用户登录密码错误");
		final LoginActivity login = login("tester", "wrong2");
		StandIns.await(() -> login.findViewById(R.id.ll_login_captcha).getVisibility() == View.VISIBLE
				&& ((ImageView) login.findViewById(R.id.iv_login_captch_img)).getDrawable() != null);

		final ImageView captcha = (ImageView) login.findViewById(R.id.iv_login_captch_img);
		// The drawable object is kept so the test can later see, by identity, that a new picture
		// replaced it.
		final Drawable refused = captcha.getDrawable();
		type(login, R.id.et_login_passsword, "abc123");
		type(login, R.id.et_login_captcha_text, "no");
		login.findViewById(R.id.btn_login_next).performClick();
		awaitToast("验证码错误");
		// the refusal brings a new picture under a new id: its text is the one to type
		StandIns.await(() -> captcha.getDrawable() != refused);

		type(login, R.id.et_login_passsword, "abc123");
		// lastCaptcha gives the text of the latest picture issued, so after the refresh this
		// attempt is expected to succeed.
		type(login, R.id.et_login_captcha_text, StandIns.mall.lastCaptcha());
		login.findViewById(R.id.btn_login_next).performClick();
		StandIns.await(() -> login.isFinishing());
	}

	@Test
	public void emptyNameIsRefusedBeforeSending() {
		login("", "abc123");
		assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
		// An empty mall log proves the empty name was refused before any request went out.
		assertTrue(StandIns.mall.getLog().isEmpty());
	}

	/** Step one of register or reset: phone, SMS code from the stand-in, next; returns step two */
	private static RegStepTwoActivity stepOne(Class<? extends Activity> cls, int phoneId, int codeId, int sendId, int nextId,
			String phone, String type) throws Exception {
		final Activity one = Robolectric.buildActivity(cls).setup().get();
		type(one, phoneId, phone);
		one.findViewById(sendId).performClick();
		awaitToast("验证码已发送，请查收短信");
		// The typed code is chosen to differ from the real one: "111111" when the real code is
		// "000000", otherwise "000000". The first try is therefore always wrong.
		type(one, codeId, "000000".equals(StandIns.mall.lastSmsCode(phone, type)) ? "111111" : "000000");
		one.findViewById(nextId).performClick();
		awaitToast("验证码不正确");

		// The code-type argument passed to stepOne is forwarded to lastSmsCode, so the code looked
		// up is the one sent for this flow.
		type(one, codeId, StandIns.mall.lastSmsCode(phone, type));
		one.findViewById(nextId).performClick();
		StandIns.await(() -> one.isFinishing());
		Intent next = shadowOf(one).getNextStartedActivity();
		assertEquals(RegStepTwoActivity.class.getName(), next.getComponent().getClassName());
		// Step two is built from the intent step one started, so it receives whatever extras step
		// one put on it.
		return Robolectric.buildActivity(RegStepTwoActivity.class, next).setup().get();
	}

	@Test
	public void registerWithTheSmsCodeAndAPasswordOfSixOrMore() throws Exception {
		final RegStepTwoActivity two = stepOne(RegStepOneActivity.class, R.id.register_phone, R.id.register_captcha,
				R.id.btn_reload_captcha, R.id.btn_register_next, "13900000009", "9901");
		type(two, R.id.register_passsword, "abc");
		two.findViewById(R.id.btn_register_next).performClick();
		// "abc" has 3 characters, below the 6-16 range, so it is refused with a toast and nothing
		// finishes.
		assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());

		type(two, R.id.register_passsword, "中abc12345");
		// The field drops the non-ASCII character, so "中abc12345" becomes "abc12345", 8
		// characters, which is inside the allowed range.
		assertEquals("abc12345", ((EditText) two.findViewById(R.id.register_passsword)).getText().toString());
		two.findViewById(R.id.btn_register_next).performClick();
		StandIns.await(() -> two.isFinishing());
		// Registration leaves the new account's session, "3", stored in place of any earlier one.
		assertEquals("3", AppUtils.getSession());
	}

	@Test
	public void forgottenPasswordIsResetThroughTheSmsCode() throws Exception {
		final RegStepTwoActivity two = stepOne(FindPasswordActivity.class, R.id.et_findpwd_phone, R.id.et_findpwd_captcha,
				R.id.btn_find_reload_captcha, R.id.btn_findpwd_next, "13800000001", "9902");
		type(two, R.id.register_passsword, "newpw123");
		two.findViewById(R.id.btn_register_next).performClick();
		StandIns.await(() -> two.isFinishing());
		// Logging in with the new password only succeeds if the reset reached the mall service.
		final LoginActivity login = login("tester", "newpw123");
		StandIns.await(() -> login.isFinishing());
	}
}
