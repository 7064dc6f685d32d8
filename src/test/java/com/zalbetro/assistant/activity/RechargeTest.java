/*
 * Drives ChargingActivity under Robolectric through the phone-card and Alipay recharge flows
 * against the StandIns services. It checks the validation toasts, the payment result dialogs and
 * how an order shortfall preselects the Alipay page. Each test starts StandIns, stores session "1"
 * under key.session in GoldenMallApp.config, and stops StandIns afterwards. Helpers build the
 * activity, switch ViewPager pages, type into fields and read the latest dialog's text. Replies
 * that arrive asynchronously are waited for with StandIns.await, which polls a condition.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The payment stand-ins never report a payment as made; the bank-card plug-in has its own CardPluginTest. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
		GoldenMallApp.config.put("key.session", "1");
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	private static ChargingActivity charging(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist and
		// their click listeners are wired before the test touches them.
		return Robolectric.buildActivity(ChargingActivity.class, intent).setup().get();
	}

	private static void page(ChargingActivity a, int page) {
		((ViewPager) a.findViewById(R.id.recharge_viewpager)).setCurrentItem(page);
		// Running the tasks posted to the main looper lets the page change settle before the
		// caller looks up views on the new page.
		ShadowLooper.idleMainLooper();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A text of the latest dialog, or null before it has one */
	private static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Each step tolerates null, whether there is no dialog yet or the dialog has no view with
		// that id, so await conditions can poll this before the dialog appears without throwing.
		TextView text = d == null ? null : (TextView) d.findViewById(id);
		return text == null ? null : text.getText().toString();
	}

	@Test
	public void phoneCardNeedsADenominationAndIsRefusedByTheCardService() throws Exception {
		final ChargingActivity a = charging(new Intent().putExtra("balance", 100.0));
		// the denominations are not here yet: their button opens nothing
		a.findViewById(R.id.ibtn_recharge_popwindow).performClick();
		// Waiting for cardList to be filled means the card request has been answered; no
		// denomination has been picked yet, so submitting only toasts the request to choose one.
		StandIns.await(() -> a.cardList != null);
		a.findViewById(R.id.btn_submit_telcard).performClick();
		assertEquals("请选择充值面额", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_charging_unicom).performClick();
		// After the unicom button is tapped, the list is reloaded and must hold exactly one card
		// before it is tapped.
		StandIns.await(() -> a.cardList != null && a.cardList.size() == 1);
		// channelList is private, so it is read by reflection rather than through a view id.
		ListView cards = (ListView) ReflectionHelpers.getField(a, "channelList");
		// Passing the adapter's own view for position 0 makes this act like a tap on the first
		// card, which fills the label with "50元" and cardDetailId with "7601".
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		assertEquals("50元", ((TextView) a.findViewById(R.id.tv_recharge_popwindow)).getText().toString());
		assertEquals("7601", a.cardDetailId);
		type(a, R.id.register_card, "123456789");
		type(a, R.id.register_pwd, "987654321");
		a.findViewById(R.id.btn_submit_telcard).performClick();
		// The card number and password pass the local checks, so the refusal toast can only come
		// from the StandIns card service's answer.
		StandIns.await(() -> "充值卡验证失败，未到账".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void alipayAmountKeepsTwoDecimalsAndTheCashierAnswersUnpaid() throws Exception {
		final ChargingActivity a = charging(new Intent().putExtra("balance", 100.0));
		page(a, 1);
		a.findViewById(R.id.btn_submit_alipay).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		EditText amount = (EditText) a.findViewById(R.id.recharge_money_num);
		amount.setText("10.12");
		// Appending a third decimal digit is dropped by the field, so "10.123" stays "10.12" and
		// the amount keeps at most two decimals.
		amount.append("3");
		assertEquals("10.12", amount.getText().toString());
		a.findViewById(R.id.btn_submit_alipay).performClick();
		// The StandIns cashier answers resultStatus 6001, which the activity shows as the
		// user-cancelled message under the title "提示".
		StandIns.await(() -> "用户中途取消".equals(dialogText(R.id.dialog_message)));
		assertEquals("提示", dialogText(R.id.dialog_title));
		assertTrue(StandIns.pay.getLog().toString().contains("\"resultStatus\":6001"));
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.findViewById(R.id.right_button).isShown());
		// The right button dismisses the result dialog; idling the looper lets the dismissal run
		// before isShowing is checked.
		result.findViewById(R.id.right_button).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(result.isShowing());

		// With an error queued, the dialog shows the generic network message, not the server's
		// text "系统繁忙".
		StandIns.pay.answerAlipayError("系统繁忙");
		a.findViewById(R.id.btn_submit_alipay).performClick();
		StandIns.await(() -> "网络连接出错".equals(dialogText(R.id.dialog_message)));
	}

	@Test
	public void shortfallForAnOrderOpensAlipayWithTheMissingAmount() {
		// With a balance of 100.0 and an order total of 150.0, the screen opens on page 1 (Alipay)
		// with the shortfall 150.0 - 100.0 = 50.0 already in the amount field, printed as "50.0".
		ChargingActivity a = charging(new Intent().putExtra("balance", 100.0).putExtra("ordersumfee", 150.0));
		assertEquals(1, ((ViewPager) a.findViewById(R.id.recharge_viewpager)).getCurrentItem());
		assertEquals("50.0", ((EditText) a.findViewById(R.id.recharge_money_num)).getText().toString());
	}
}
