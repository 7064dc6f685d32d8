/*
 * Runs the card-payment plug-in end to end under Robolectric. open() drives the recharge screen
 * until it starts PayActivity with a trade number. Each test then works the host's current page
 * through small helpers: they find views by their text, type into enabled fields by position,
 * click and then idle the main looper, and read or answer the latest dialog. start() removes all
 * bound cards and stop() sets the engine's paid answer back to false, so no test sees another
 * test's cards or outcome.
 */
package com.unionpay.mpay.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.mpay.utils.UPPayEngine;
import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.net.HttpRequest;
import com.unionpay.uppay.net.HttpRequester;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.activity.ChargingActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The bank-card plug-in as the recharge screen starts it: the trade number from the bank gateway
 * stand-in opens the host, whose pages talk to the engine stand-in (unpaid unless a test says so).
 */
@RunWith(RobolectricTestRunner.class)
public class CardPluginTest {

	/** 16 digits: the card service takes it as a credit card (expiry and CVN2) */
	private static final String CREDIT = "4111111111111111";
	/** 19 digits: a debit card, which the card service opens for payment first */
	private static final String DEBIT = "6222020000000000000";
	private static final String PHONE = "13800000000";

	private ChargingActivity charging;
	private PayActivity host;

	@Before
	public void start() throws Exception {
		StandIns.start();
		GoldenMallApp.config.put("key.session", "1");
		UPPayEngine engine = new UPPayEngine();
		// Removes each card left bound by an earlier run so every test starts on the add-card
		// page; element 0 of each entry is what deleteCard takes.
		for (JSONArray card : engine.getBoundCards()) {
			engine.deleteCard(card.getString(0));
		}
	}

	@After
	public void stop() {
		UPPayEngine.answerPaid(false);
		StandIns.stop();
	}

	/** Recharge 20 by bank card: the plug-in host opens on its card page */
	private void open() throws Exception {
		charging = Robolectric.buildActivity(ChargingActivity.class, new Intent().putExtra("balance", 100.0)).setup().get();
		((ViewPager) charging.findViewById(R.id.recharge_viewpager)).setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		((EditText) charging.findViewById(R.id.recharge_money_shengnum)).setText("20");
		charging.findViewById(R.id.btn_submit_shengpay).performClick();
		// Polls until the recharge screen has recorded an activity started for result, because the
		// trade number does not arrive synchronously.
		StandIns.await(() -> shadowOf(charging).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(charging).getNextStartedActivityForResult().intent;
		assertTrue(intent.getStringExtra("tn").startsWith("B"));
		// The host is built from the very intent the recharge screen asked for, and setup runs it
		// through resume.
		host = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		awaitPage(CardInfoPage.class);
	}

	private PayViewBase page() {
		// The page now shown is read as child 0 of the host's content view, so this follows every
		// page change.
		return (PayViewBase) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Depth-first search for the first TextView (buttons and checkboxes included, since they
	 * extend it) whose whole text equals text. It returns null when nothing matches, which makes
	 * click fail with a NullPointerException.
	 */
	private static View find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static List<EditText> edits(View root, List<EditText> found) {
		// Disabled fields are skipped, so the positions used by type count only editable fields,
		// in layout order.
		if (root instanceof EditText && root.isEnabled()) {
			found.add((EditText) root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			edits(((ViewGroup) root).getChildAt(i), found);
		}
		return found;
	}

	private void click(String text) {
		find(page(), text).performClick();
		// 300 ms of looper time lets delayed work started by the click, such as a page change, run
		// before the next step.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	/** Types into the page's fields in order; null leaves a field as it is */
	private void type(String... values) {
		// fields.get(i) throws when more values are given than the page has enabled fields.
		List<EditText> fields = edits(page(), new ArrayList<EditText>());
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				fields.get(i).setText(values[i]);
			}
		}
	}

	private static List<String> dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns an empty list when no dialog is showing, so callers can use contains or isEmpty
		// without a null check.
		return dialog != null && dialog.isShowing() ? StandIns.texts(dialog.getWindow().getDecorView()) : Collections.<String>emptyList();
	}

	private static void awaitDialog(String message) throws Exception {
		StandIns.await(() -> dialog().contains(message));
	}

	private static void answer(String button) {
		// Clicks a button in the latest dialog by its label, then idles so the button's handler
		// runs.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void awaitPage(Class<?> type) throws Exception {
		StandIns.await(() -> type.isInstance(page()));
	}

	/** The plug-in has ended: what the recharge screen says of its result */
	private String result() {
		assertTrue(host.isFinishing());
		// Hands the host's result code and data back to the recharge screen as if the plug-in had
		// returned, then reads the message of the alert that screen shows.
		shadowOf(charging).receiveResult(host.getIntent(), shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A new credit card's pay form, filled, with an SMS code asked for and typed */
	private void fillCreditForm() throws Exception {
		// On the card page the only field takes the number. After the page change the same helper
		// fills the pay form by position: number, expiry, CVN2, phone, then the SMS code.
		type(CREDIT);
		click("下一步");
		awaitPage(SmsVerifyView.class);
		type(CREDIT, "1230", "123", PHONE);
		click("获取验证码");
		// The four nulls leave the fields already filled as they are and put the code into the
		// fifth field.
		type(null, null, null, null, "123456");
	}

	@Test
	public void cardPageRefusesABadNumberTakesABoundCardAndDeletesOne() throws Exception {
		open();
		assertEquals("添加银行卡", StandIns.texts(page()).get(0));
		assertFalse("Next waits for a whole number", find(page(), "下一步").isEnabled());
		assertTrue("the number box takes typing", ((CardInfoPage) page()).cardInput.isEnabled());
		// This differs from CREDIT only in its last digit. The refusal is read without waiting, so
		// the number is rejected on the device.
		type("4111111111111112");
		click("下一步");
		assertTrue(dialog().contains("银行卡号格式不正确，请重新输入"));
		answer("确定");
		// This number passes the check on the device, so the refusal comes back from the card
		// service and has to be awaited.
		type("7111111111111114");
		click("下一步");
		awaitDialog("暂不支持该银行卡，请更换银行卡");
		answer("确定");

		// a paid payment that keeps the card binds it
		UPPayEngine.answerPaid(true);
		fillCreditForm();
		click("确认支付");
		awaitPage(OpenRulesView.class);
		click("完成");

		open();
		assertEquals("选择银行卡", StandIns.texts(page()).get(0));
		// The bound card is listed with its middle digits masked and its kind after the number.
		assertTrue(StandIns.texts(page()).contains("411111******1111  信用卡"));
		click("+ 使用新银行卡");
		assertEquals("添加银行卡", StandIns.texts(page()).get(0));
		host.onBackPressed();
		assertEquals("back to the list, without asking to quit", "选择银行卡", StandIns.texts(page()).get(0));
		assertTrue(dialog().isEmpty());
		click("下一步");
		awaitPage(SmsVerifyView.class);
		assertTrue(StandIns.texts(page()).contains("411111******1111"));
		// With a bound card the pay form has one field fewer than for a new card, four instead of
		// five, because the number is not typed again.
		assertEquals("the bound card's number is not asked for", 4, edits(page(), new ArrayList<EditText>()).size());
		host.onBackPressed();
		// Back returns to the card list, where 删除 removes the card. The list then offers only a
		// new card, and the engine holds no bound cards.
		click("删除");
		StandIns.await(() -> StandIns.texts(page()).contains("使用新银行卡支付"));
		assertTrue(new UPPayEngine().getBoundCards().isEmpty());
	}

	@Test
	public void payFormChecksItsFieldsCountsDownAndShowsTheRefusal() throws Exception {
		open();
		type(CREDIT);
		click("下一步");
		awaitPage(SmsVerifyView.class);
		List<String> texts = StandIns.texts(page());
		assertTrue(texts.containsAll(Arrays.asList("卡号", "有效期", "CVN2", "手机号", "短信验证码", "保存此卡，下次支付无需再输入卡号")));

		// Checks stop at the first bad field: a two-digit CVN2 is reported while the SMS code is
		// still empty, and the missing code is reported only once CVN2 is fixed.
		type(CREDIT, "1230", "12", PHONE);
		click("确认支付");
		assertTrue(dialog().contains("CVN2格式不正确，请重新输入"));
		answer("确定");
		type(null, null, "123");
		click("确认支付");
		assertTrue(dialog().contains("请输入短信验证码"));
		answer("确定");

		click("获取验证码");
		StandIns.await(() -> find(page(), "60秒后重新获取") != null);
		// One second of looper time moves the countdown from 60 to 59, and the button stays
		// disabled while it runs.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(find(page(), "59秒后重新获取").isEnabled());
		type(null, null, null, null, "123456");
		((CheckBox) find(page(), "同意")).setChecked(false);
		click("确认支付");
		assertTrue(dialog().contains("请先阅读并同意《用户服务协议》"));
		answer("确定");
		((CheckBox) find(page(), "同意")).setChecked(true);
		click("确认支付");
		// The engine answers unpaid by default, so the issuer's refusal is shown while the form
		// stays open and the host keeps running.
		awaitDialog("支付失败：发卡行未确认本次扣款，请稍后重试或更换银行卡");
		answer("确定");
		assertTrue(page() instanceof SmsVerifyView);
		assertFalse(host.isFinishing());
	}

	@Test
	public void theOrderOfTheTradeNumberHeadsThePagesAndATapOpensAndClosesItsRest() throws Exception {
		open();
		// A recharge of 20 shows as 20.00 元. The order number shown is the trade number up to its
		// last '-'.
		String tn = host.getIntent().getStringExtra("tn");
		List<String> texts = StandIns.texts(page());
		assertTrue(texts.containsAll(Arrays.asList("商品名称：", "GameBox酷币网银宝付充值", "订单金额：", "20.00 元")));
		assertFalse(texts.contains("订单号："));
		// Each tap on contentLayout toggles the extra order rows: the first tap shows them and the
		// second hides them again.
		page().contentLayout.performClick();
		texts = StandIns.texts(page());
		assertTrue(texts.containsAll(Arrays.asList("订单号：", tn.substring(0, tn.lastIndexOf('-')), "交易日期：")));
		page().contentLayout.performClick();
		assertFalse(StandIns.texts(page()).contains("订单号："));

		// the pay form folds all the rows under the arrow
		type(CREDIT);
		click("下一步");
		awaitPage(SmsVerifyView.class);
		// On the pay form even the name and amount rows start hidden, and a single tap shows all
		// of them.
		assertFalse(StandIns.texts(page()).contains("商品名称："));
		page().contentLayout.performClick();
		assertTrue(StandIns.texts(page()).containsAll(Arrays.asList("商品名称：", "20.00 元", "订单号：", "交易日期：")));
	}

	@Test
	public void aNewDebitCardIsOpenedOnTheEntrustFormBeforeItsPayForm() throws Exception {
		open();
		type(DEBIT);
		click("下一步");
		awaitPage(SmsCodeView.class);
		assertTrue(StandIns.texts(page()).containsAll(Arrays.asList("开通银行卡", "持卡人姓名", "证件类型", "证件号码", "手机号", "短信验证码")));
		click("确认开通");
		assertTrue(dialog().contains("请输入持卡人姓名"));
		answer("确定");
		// The ID type is not a text field, so the four fields are name, ID number, phone and SMS
		// code. The short 1101 goes in as the ID number so that its format error can be checked.
		type("张三", "1101", PHONE);
		click("获取验证码");
		type(null, null, null, "123456");
		click("确认开通");
		assertTrue(dialog().contains("证件号码格式不正确，请重新输入"));
		answer("确定");
		type(null, "110101199001011234");

		// unpaid: 确定 stays on the form, 继续 goes on to the pay form
		click("确认开通");
		awaitDialog("开通失败：发卡行未确认开通，请稍后重试");
		answer("确定");
		assertTrue(page() instanceof SmsCodeView);
		// Sixty seconds of looper time let the SMS countdown end, so 获取验证码 can be pressed again.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		click("获取验证码");
		click("确认开通");
		awaitDialog("开通失败：发卡行未确认开通，请稍后重试");
		// 继续 on the failure dialog skips opening the card and goes to its pay form. That form asks
		// for the card password, and no card is bound.
		answer("继续");
		awaitPage(SmsVerifyView.class);
		assertTrue(StandIns.texts(page()).contains("银行卡密码"));
		assertTrue(new UPPayEngine().getBoundCards().isEmpty());

		// paid: the card is opened, then its pay form
		host.onBackPressed();
		UPPayEngine.answerPaid(true);
		// 61 seconds let the earlier countdown finish before a new code is requested in paid mode.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		click("获取验证码");
		click("确认开通");
		awaitPage(SmsVerifyView.class);
		assertTrue(StandIns.texts(page()).contains("银行卡密码"));
		// Element 1 of the bound entry is the masked number: the first six and last four digits
		// kept and nine stars between them, 19 characters in all.
		assertEquals("622202*********0000", new UPPayEngine().getBoundCards().get(0).getString(1));
	}

	@Test
	public void aRuleThatIsNoFieldIsSkippedOnEachForm() throws Exception {
		open();
		CardInfoPage card = (CardInfoPage) page();
		String mobile = "{type:'mobile',name:'mobile',label:'手机号'}";
		// Setting requestState to 2 makes onPayResponse treat the next answer as the one that
		// carries the form rules, so a rule list can be fed in directly.
		card.requestState = 2;
		// The rules hold one field rule and a bare 0. The 0 adds no field, so the form has exactly
		// one enabled field.
		card.onPayResponse(0, "{resp:'00',params:{rules:[" + mobile + ",0]}}");
		assertTrue(page() instanceof SmsVerifyView);
		assertEquals(1, edits(page(), new ArrayList<EditText>()).size());
		host.onBackPressed();
		// An answer with entrust_rules in place of rules opens the card-opening form, and the bare
		// 0 is skipped there too.
		card.onPayResponse(0, "{resp:'00',params:{entrust_rules:[" + mobile + ",0]}}");
		assertTrue(page() instanceof SmsCodeView);
		assertEquals(1, edits(page(), new ArrayList<EditText>()).size());
		// startPage(10) switches to SmsPaymentPage, which also shows one field for the same single
		// rule.
		page().startPage(10);
		assertTrue(page() instanceof SmsPaymentPage);
		assertEquals(1, edits(page(), new ArrayList<EditText>()).size());
	}

	@Test
	public void theRequesterKeepsAUrlsCaseAndFreesTheConnectionsOfRefusals() throws Exception {
		open();
		HttpRequest https = new HttpRequest(0, "https://127.0.0.1/uppay/Pay?tn=AbC", null, null);
		// Only constructed, not executed. The constructor rewrites the URL with the default port
		// 443 for https, while the path and query keep their case.
		new HttpRequester(https);
		assertEquals("https://127.0.0.1:443/uppay/Pay?tn=AbC", https.getUrl());
		// more refused requests than the pool keeps connections for one server, then the help page
		FutureTask<Integer> help = new FutureTask<Integer>(() -> {
			for (int i = 0; i < 3; i++) {
				// Each request to a missing path returns 0, and after three of them the help page
				// must still return 1.
				assertEquals(0, new HttpRequester(new HttpRequest(0, StandIns.pay.baseUrl() + "none", null, null)).execute());
			}
			return new HttpRequester(new HttpRequest(0, StandIns.pay.baseUrl() + "uppay/help", null, null)).execute();
		});
		new Thread(help).start();
		assertEquals(1, (int) help.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void helpAndAgreementOpenFromTheirLinksAndGoBack() throws Exception {
		open();
		click("支持哪些银行卡？");
		assertEquals("帮助", StandIns.texts(page()).get(0));
		WebView web = (WebView) page().getChildAt(1);
		assertEquals(StandIns.pay.baseUrl() + "uppay/help", shadowOf(web).getLastLoadedUrl());
		// A progress dialog stays open while the help page loads and closes once progress 100 is
		// reported.
		assertTrue(dialog().contains("正在处理，请稍候…"));
		// Robolectric's WebView does not load pages, so progress is reported by hand through the
		// chrome client.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		ShadowLooper.idleMainLooper();
		assertTrue(dialog().isEmpty());
		host.onBackPressed();
		assertTrue(page() instanceof CardInfoPage);

		type(CREDIT);
		click("下一步");
		awaitPage(SmsVerifyView.class);
		click("《用户服务协议》");
		assertEquals("用户服务协议", StandIns.texts(page()).get(0));
		host.onBackPressed();
		assertTrue(page() instanceof SmsVerifyView);
	}

	@Test
	public void backOnTheCardPageAsksThenCancels() throws Exception {
		open();
		host.onBackPressed();
		// Back on the first page asks before quitting, and 继续支付 closes only the dialog.
		assertTrue(dialog().contains("确定要放弃本次支付吗？"));
		answer("继续支付");
		assertTrue(dialog().isEmpty());
		assertFalse(host.isFinishing());
		host.onBackPressed();
		answer("放弃");
		// 放弃 ends the plug-in with a result the recharge screen reports as cancelled, and that
		// screen then finishes as well.
		assertEquals("支付已被取消", result());
		assertTrue(charging.isFinishing());
	}

	@Test
	public void paidPaymentShowsTheOrderOpensTheCardAndSucceeds() throws Exception {
		// Set before open so that every answer in this run is paid.
		UPPayEngine.answerPaid(true);
		open();
		fillCreditForm();
		((CheckBox) find(page(), "保存此卡，下次支付无需再输入卡号")).setChecked(false);
		click("确认支付");
		awaitPage(OpenRulesView.class);
		List<String> texts = StandIns.texts(page());
		assertTrue(texts.contains(host.getIntent().getStringExtra("tn")));
		assertTrue(texts.contains("411111******1111"));

		click("开通此卡");
		awaitPage(SmsPaymentPage.class);
		// The opening form has three fields before the SMS code: name, ID number and phone.
		type("张三", "110101199001011234", PHONE);
		click("获取验证码");
		type(null, null, null, "123456");
		click("确认开通");
		awaitPage(SuccessPage.class);
		assertTrue(StandIns.texts(page()).contains("银行卡开通成功"));
		click("完成");
		// Finishing after the card is opened reports the payment to the recharge screen as
		// successful.
		assertEquals("支付成功", result());
	}

	@Test
	public void aPaymentPollThatRunsOutFails() throws Exception {
		open();
		fillCreditForm();
		// the payment's server keeps answering "pending"
		SmsVerifyView form = (SmsVerifyView) page();
		// State 3 makes onPayResponse read the answers as the payment and its polls. The first
		// answer carries the query number q1, and each later status 01 leaves the poll pending.
		form.requestState = 3;
		form.onPayResponse(0, "{resp:'00',params:{qn:'q1'}}");
		// Twenty pending answers are enough to use up the polling, which ends the payment with the
		// not-confirmed dialog.
		for (int i = 0; i < 20; i++) {
			form.onPayResponse(0, "{resp:'00',params:{status:'01'}}");
		}
		assertTrue(dialog().contains("未能确认支付结果，本次支付未完成，请稍后查询交易记录"));
		answer("确定");
		assertEquals("支付失败", result());
	}

	@Test
	public void engineErrorsAndEmptyOrTimedOutAnswersShowTheirMessages() throws Exception {
		open();
		PayViewBase card = page();
		// Code 4 with no body is shown as a network failure, and code 0 with empty text as bad
		// data; neither one ends the plug-in.
		card.onPayResponse(4, null);
		assertTrue(dialog().contains("网络连接失败，请检查网络设置后重试"));
		answer("确定");
		card.onPayResponse(0, "");
		assertTrue(dialog().contains("服务器返回的数据有误，请稍后重试"));
		answer("确定");
		assertFalse(host.isFinishing());
		// An answer whose resp is not 00 shows its own msg, and confirming that dialog ends the
		// payment as failed.
		card.onPayResponse(0, "{resp:'21',msg:'订单已超时'}");
		assertTrue(dialog().contains("订单已超时"));
		answer("确定");
		assertEquals("支付失败", result());
	}
}
