/*
 * Robolectric tests cover the personal screens: the summary page, account details, real name,
 * login and pay password changes, account lock and unlock, phone rebinding, error statuses and the
 * monthly bills. Each test runs between StandIns.start and StandIns.stop with session "1". type,
 * text and awaitToast set a field's text, read it and wait for a given toast. Server state is read
 * back through StandIns.mall, such as its request log or the last SMS code issued for a phone and
 * code type.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.model.GoodsItem;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
		GoldenMallApp.config.put("key.session", "1");
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void awaitToast(final String text) throws Exception {
		StandIns.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void summaryComesFromTheServerAndWithoutASessionLoginOpens() throws Exception {
		final PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// The name stays empty until the summary arrives, so a non-empty name is what the test
		// waits on.
		StandIns.await(() -> text(personal, R.id.tv_personnal_name).length() > 0);
		assertEquals("tester", text(personal, R.id.tv_personnal_name));
		// The balance, message count, phone binding and lock state all come from the same summary.
		assertEquals("100.00 元", text(personal, R.id.tv_personnal_balance));
		assertEquals("1条新消息", text(personal, R.id.tv_personnal_count_msg));
		assertEquals("已绑定手机", text(personal, R.id.tv_personnal_mobile));
		assertEquals("锁定", text(personal, R.id.tv_personal_iflock));

		personal.findViewById(R.id.iv_personnal_realname_auth).performClick();
		assertEquals(AuthenticationActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());

		personal.findViewById(R.id.item_personnal_profile).performClick();
		// The profile item passes the bound phone and its phoneflag on as extras.
		Intent account = shadowOf(personal).getNextStartedActivity();
		assertEquals("13800000001", account.getStringExtra("phone"));
		assertTrue(account.getBooleanExtra("phoneflag", false));

		// Without a session, the page opens LoginActivity instead of loading.
		AppUtils.clearSession();
		PersonalActivity out = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountDetailsAreValidatedThenSaved() throws Exception {
		Intent intent = new Intent().putExtra("qq", "10001").putExtra("email", "").putExtra("phone", "13800000001")
				.putExtra("phoneflag", true).putExtra("email_flag", false);
		final AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		// The phone shows masked: 13800000001 becomes 1380000****, with the last four digits
		// hidden.
		assertEquals("1380000****", text(account, R.id.et_myprofile_phone));
		type(account, R.id.et_myprofile_email, "not-an-email");
		account.findViewById(R.id.tv_myprofile_save).performClick();
		// An email without a valid form is refused with 邮箱格式不正确,请重新输入 before anything is sent.
		assertEquals("邮箱格式不正确,请重新输入", ShadowToast.getTextOfLatestToast());

		type(account, R.id.et_myprofile_email, "new@example.com");
		account.findViewById(R.id.tv_myprofile_save).performClick();
		// A valid email saves and finishes the screen.
		StandIns.await(() -> account.isFinishing());
	}

	@Test
	public void realNameStaysOnTheDeviceBesideTheLoginName() {
		GoldenMallApp.config.put("key.user.name", "tester");
		AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		type(auth, R.id.et_myrealname_realname, "张三");
		type(auth, R.id.et_myrealname_card, "110101199001011234");
		// Saving keeps key.user.name as the login name, tester, and stores the card number under
		// key.user.idcard in GoldenMallApp.config.
		auth.findViewById(R.id.tv_myrealname_save).performClick();
		assertEquals("tester", GoldenMallApp.config.getString("key.user.name", null));
		assertEquals("110101199001011234", GoldenMallApp.config.getString("key.user.idcard", null));
		assertTrue(auth.isFinishing());
	}

	@Test
	public void loginPasswordChangeRefusesTheSamePasswordThenSignsInAgain() throws Exception {
		final PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
		type(change, R.id.et_old_loginpwd, "abc123");
		type(change, R.id.et_new_loginpwd, "abc123");
		change.findViewById(R.id.btn_login_ok).performClick();
		// A new password equal to the old one is refused with 原密码和新密码不能相同.
		assertEquals("原密码和新密码不能相同", ShadowToast.getTextOfLatestToast());

		type(change, R.id.et_new_loginpwd, "xyz789");
		change.findViewById(R.id.btn_login_ok).performClick();
		// A valid change finishes the screen and opens LoginActivity, so the user signs in again.
		StandIns.await(() -> change.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}

	private static String dialogMessage() {
		// Reads the message of the latest AlertDialog through its shadow.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void payPasswordIsChangedInTheFormItIsSetInAndTheNewOnePays() throws Exception {
		// A pay password is set first through the API as hashPayPassword("654321"). The empty
		// JsonHttpResponseHandler ignores the answer.
		GoldenMallApp.api.setPayPassword("1", AppUtils.hashPayPassword("654321"), new JsonHttpResponseHandler());
		Map<String, String> order = new HashMap<String, String>();
		// An order for good 501 is placed through the API with these form fields.
		for (String[] field : new String[][] { { "session", "1" }, { "goodsId", "501" }, { "orderSumFee", "15" },
				{ "orderNum", "10" }, { "tradeType", "1" }, { "tradeAddr", "MQ==" }, { "orderShRole", "MQ==" } }) {
			order.put(field[0], field[1]);
		}
		GoldenMallApp.api.placeOrder(order, new JsonHttpResponseHandler());
		// Two log entries mean both calls reached the server before the screen starts.
		StandIns.await(() -> StandIns.mall.getLog().size() == 2);

		final PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
		// tv_pay_pwd switches the form to its pay password part.
		change.findViewById(R.id.tv_pay_pwd).performClick();
		type(change, R.id.et_old_paypwd, "111111");
		type(change, R.id.et_new_paypwd, "246810");
		change.findViewById(R.id.btn_pay_ok).performClick();
		// 111111 is not the set password and is refused with 原密码错误.
		awaitToast("原密码错误");
		type(change, R.id.et_old_paypwd, "654321");
		type(change, R.id.et_new_paypwd, "246810");
		change.findViewById(R.id.btn_pay_ok).performClick();
		// With the right old password, the change to 246810 finishes the screen.
		StandIns.await(() -> change.isFinishing());

		GoodsItem placed = new GoodsItem();
		placed.setOrderId(1);
		placed.setOrderSumFee(15);
		placed.setOrderState("10");
		placed.setFinanceState("0");
		final GoodsOrderActivity page = Robolectric.buildActivity(GoodsOrderActivity.class,
				new Intent().putExtra("orderResult", placed)).setup().get();
		StandIns.await(() -> ReflectionHelpers.getField(page, "balanceInfo") != null);
		page.findViewById(R.id.btn_goodsorder_immediate_pay).performClick();
		View payDialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_goodspay_dialog_input_pwd).getRootView();
		((TextView) payDialog.findViewById(R.id.et_goodspay_dialog_input_pwd)).setText("246810");
		payDialog.findViewById(R.id.btn_goodspay_dialog_pay).performClick();
		// Paying an order with 246810 finishes the order page, so the new password is the one the
		// payment check accepts.
		StandIns.await(() -> page.isFinishing());
	}

	@Test
	public void lockNeedsTheSamePasswordTwiceAndUnlockSaysItsResult() throws Exception {
		final LockAccountActivity lock = Robolectric.buildActivity(LockAccountActivity.class,
				new Intent().putExtra("lock_flag", false)).setup().get();
		type(lock, R.id.et_myaccount_password, "abc123");
		type(lock, R.id.et_myaccount_password_confirm, "abc124");
		lock.findViewById(R.id.btn_confirm_locked).performClick();
		// A confirm field that differs is refused with 两次输入的密码不一致 before any request.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		type(lock, R.id.et_myaccount_password, "abc123");
		type(lock, R.id.et_myaccount_password_confirm, "abc123");
		lock.findViewById(R.id.btn_confirm_locked).performClick();
		StandIns.await(() -> lock.isFinishing());
		// Matching fields lock the account, close the screen and report 账户锁定成功 in a dialog.
		assertEquals("账户锁定成功", dialogMessage());

		final LockAccountActivity unlock = Robolectric.buildActivity(LockAccountActivity.class,
				new Intent().putExtra("lock_flag", true)).setup().get();
		type(unlock, R.id.et_myaccount_password, "abc124");
		unlock.findViewById(R.id.btn_confirm_locked).performClick();
		// Unlocking with the wrong password reports 无法解锁,密码错误, while the right one reports 账户解锁成功.
		StandIns.await(() -> "无法解锁,密码错误".equals(dialogMessage()));
		type(unlock, R.id.et_myaccount_password, "abc123");
		unlock.findViewById(R.id.btn_confirm_locked).performClick();
		StandIns.await(() -> unlock.isFinishing());
		assertEquals("账户解锁成功", dialogMessage());
	}

	@Test
	public void boundPhoneIsVerifiedThenChanged() throws Exception {
		Intent intent = new Intent().putExtra("phone", "13800000001").putExtra("phoneflag", true);
		final PhoneBindingActivity verify = Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
		// The bound phone is masked in the same way as on the account screen.
		assertEquals("1380000****", text(verify, R.id.tv_phonebind_num));
		verify.findViewById(R.id.btn_phonebind_confirm).performClick();
		verify.findViewById(R.id.btn_phonebind_send_sms).performClick();
		// lastSmsCode reads the code StandIns.mall issued for this phone with type "9904". The
		// test types that code back in.
		StandIns.await(() -> StandIns.mall.lastSmsCode("13800000001", "9904") != null);
		type(verify, R.id.et_phonebind_captcha, StandIns.mall.lastSmsCode("13800000001", "9904"));
		verify.findViewById(R.id.btn_phonebind_next).performClick();
		StandIns.await(() -> verify.isFinishing());

		// The intent started by the verify screen opens PhoneChgBindingActivity.
		final PhoneChgBindingActivity change = Robolectric.buildActivity(PhoneChgBindingActivity.class,
				shadowOf(verify).getNextStartedActivity()).setup().get();
		type(change, R.id.et_phonebind_num, "13900000008");
		change.findViewById(R.id.btn_phonebind_send_sms).performClick();
		// the code is asked for with the type that binding checks
		StandIns.await(() -> StandIns.mall.lastSmsCode("13900000008", "9905") != null);
		type(change, R.id.et_phonebind_captcha, StandIns.mall.lastSmsCode("13900000008", "9905"));
		// With a number and a code filled in, the confirm button is enabled.
		assertTrue(change.findViewById(R.id.btn_phonebind_confirm).isEnabled());
		change.findViewById(R.id.btn_phonebind_confirm).performClick();
		StandIns.await(() -> change.isFinishing());
	}

	@Test
	public void aRefusalWithAnErrorStatusIsShownAndItsProgressCloses() throws Exception {
		// Every request answers HTTP 500 with opcode 6007 in its body.
		StandIns.failEveryRequest(500, "{\"opcode\":6007}");
		final LockAccountActivity lock = Robolectric.buildActivity(LockAccountActivity.class,
				new Intent().putExtra("lock_flag", true)).setup().get();
		type(lock, R.id.et_myaccount_password, "abc123");
		lock.findViewById(R.id.btn_confirm_locked).performClick();
		// The lock screen still reads that error body, shows 无法解锁,密码错误 and closes its progress
		// dialog.
		awaitToast("无法解锁,密码错误");
		assertFalse(lock.progressDialog.isShowing());

		PhoneChgBindingActivity bind = Robolectric.buildActivity(PhoneChgBindingActivity.class).setup().get();
		type(bind, R.id.et_phonebind_num, "13900000008");
		type(bind, R.id.et_phonebind_captcha, "123456");
		bind.findViewById(R.id.btn_phonebind_confirm).performClick();
		// The same failure on binding a phone shows 验证码错误.
		awaitToast("验证码错误");
	}

	@Test
	public void billsShowByMonthAndAnEndedSessionOpensLogin() throws Exception {
		final BillDetailActivity bills = Robolectric.buildActivity(BillDetailActivity.class,
				new Intent().putExtra("balance", "100.00 元")).setup().get();
		final ExpandableListView list = (ExpandableListView) bills.findViewById(R.id.elv_mybill_list);
		// The bills arrive asynchronously as one month group. Its first child is the 账户充值 entry.
		StandIns.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals("账户充值", ((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
				.findViewById(R.id.tv_mybill_name)).getText().toString());

		// With session "99", the bills screen opens LoginActivity once its request comes back.
		GoldenMallApp.config.put("key.session", "99");
		final BillDetailActivity out = Robolectric.buildActivity(BillDetailActivity.class,
				new Intent().putExtra("balance", "0.00 元")).setup().get();
		StandIns.await(() -> shadowOf(out).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
	}
}
