/*
 * Robolectric tests follow goods from the filtered, sorted and paged goods list through buying and
 * paying from the balance, on to the trade history. They also cover a recharge for a short balance
 * and the cancelling of a stale unpaid order. The query helper builds a GameStats as the select
 * screen would, using a catalog parsed by ResponseParser. goodsList opens the list screen with
 * that query and waits for two goods. pageToTheEnd, pick, pullDown and pullUp drive the list
 * footer, the sliding filter menu and the pull-to-refresh view. Each test runs between
 * StandIns.start and StandIns.stop, with a session and user name in GoldenMallApp.config.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.constant.GameSelectMode;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.model.GameStats;
import com.zalbetro.assistant.model.GoodsItem;
import com.zalbetro.assistant.model.ServiceCatalog;
import com.zalbetro.assistant.util.DateUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
		GoldenMallApp.config.put("key.session", "1");
		GoldenMallApp.config.put("key.user.name", "tester");
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	/**
	 * setText fires any TextWatcher on the field, so screens that watch typing react as they would
	 * to input, for example the buy total.
	 */
	private static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call takes the next start in
	 * order.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The query the select screen builds for 剑侠世界 电信一区 长安 正派, with the options' camps */
	private static GameStats query(String camps) throws Exception {
		// camps is spliced into the JSON text just before goodSmallTypes. A non-empty value must
		// therefore end with a comma, and "" gives a catalog with no camps field at all.
		ServiceCatalog catalog = (ServiceCatalog) ResponseParser.parseByType(GameSelectMode.GAME_SELECT, new JSONObject("{opcode:0,result:{"
				+ "areas:[{regionId:11,regionName:'电信一区',servers:[{serverId:111,serverName:'长安'},{serverId:112,serverName:'洛阳'}]},{regionId:12,regionName:'网通一区',servers:[{serverId:121,serverName:'北京'}]}],"
				+ camps + "goodSmallTypes:[{goodsTypeId:31,goodsTypeName:'游戏币',goodsUnit:'万金'}]}}"));
		// The ids match the parsed catalog: region 11 is 电信一区, server 111 is 长安 and goods type 31
		// is 游戏币. Camp 21 is set even when the catalog has no camps, so callers without camps must
		// clear it.
		GameStats q = new GameStats();
		q.setGameId(1);
		q.setGameName("剑侠世界");
		q.setRegionId(11);
		q.setRegionName("电信一区");
		q.setServerId(111);
		q.setServerName("长安");
		q.setCampId(21);
		q.setCampName("正派");
		q.setGoodsTypeId(31);
		q.setPageSize(10);
		q.setSort(1);
		q.setDescending(1);
		q.setMaxCount(10);
		q.setPage(1);
		q.setDeviceType(3);
		q.setCatalog(catalog);
		return q;
	}

	private static GoodsListActivity goodsList() throws Exception {
		final GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("param", query("camps:[{campId:21,campName:'正派'},{campId:22,campName:'邪派'}],"))).setup().get();
		// Waits for the first page to hold exactly two goods, the count the tests below expect on
		// every first page.
		StandIns.await(() -> list.goodsAdapter.getCount() == 2);
		return list;
	}

	@Test
	public void goodsAreSortedPagedAndFiltered() throws Exception {
		final GoodsListActivity list = goodsList();
		// In the default order, good 502 comes first.
		assertEquals(502, ((GameDetail) list.goodsAdapter.getItem(0)).getId());

		// Each tap on the price tab flips the direction: the first tap puts 501 first, the second
		// puts 502 first again. Count and order are awaited together because the list reloads
		// asynchronously.
		list.findViewById(R.id.tv_goodslist_tab_price).performClick();
		StandIns.await(() -> list.goodsAdapter.getCount() == 2 && ((GameDetail) list.goodsAdapter.getItem(0)).getId() == 501);
		list.findViewById(R.id.tv_goodslist_tab_price).performClick();
		StandIns.await(() -> list.goodsAdapter.getCount() == 2 && ((GameDetail) list.goodsAdapter.getItem(0)).getId() == 502);

		// Paging past the last page ends with the 目前没有更多商品了 toast.
		pageToTheEnd(list);
		assertEquals("目前没有更多商品了", ShadowToast.getTextOfLatestToast());
		// a new sort pages again from the start
		list.findViewById(R.id.tv_goodslist_tab_price).performClick();
		StandIns.await(() -> list.goodsAdapter.getCount() == 2);
		pageToTheEnd(list);

		// With 0 as the hint, position 2 in the camp row is 邪派, which has no goods, so the list
		// shows 当前区服暂时没有商品.
		pick(list, R.id.layout_gameselect_gameteam, 2);
		StandIns.await(() -> "当前区服暂时没有商品".equals(ShadowToast.getTextOfLatestToast()));
		// back to the first camp after paging: its goods again, from the first page
		pick(list, R.id.layout_gameselect_gameteam, 1);
		StandIns.await(() -> list.goodsAdapter.getCount() == 2);
		pageToTheEnd(list);
	}

	/** Scrolls to the last row, which asks for the next page; the footer goes once there is none */
	private static void pageToTheEnd(final GoodsListActivity list) throws Exception {
		// The list gets a real size so that rows have on-screen positions. The footer must be
		// showing while further pages may still come.
		ListView rows = (ListView) list.findViewById(R.id.lv_goodslist_list);
		rows.layout(0, 0, 320, 2000);
		assertEquals(View.VISIBLE, list.footerView.getVisibility());
		// onScrollStateChanged is called directly with SCROLL_STATE_IDLE, the same call the list
		// makes when a scroll stops.
		new GoodsListScrollListener(list).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIns.await(() -> list.footerView.getVisibility() == View.GONE);
	}

	/** Opens the filter menu, picks the option at position (0 is its hint) in a row and confirms */
	private static void pick(GoodsListActivity list, int row, int position) {
		// The action bar button opens the sliding menu. slidingMenuView and bottomListView are
		// private fields, so they are read by reflection.
		list.findViewById(R.id.ib_common_action_bar).performClick();
		View menu = ReflectionHelpers.getField(list, "slidingMenuView");
		menu.findViewById(row).performClick();
		ListView options = ReflectionHelpers.getField(list, "bottomListView");
		options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
		// btn_gameselect_ok applies the picked option and reloads the goods.
		menu.findViewById(R.id.btn_gameselect_ok).performClick();
	}

	@Test
	public void aGameWithoutCampsIsFilteredByServer() throws Exception {
		// An empty camps string leaves the catalog without camps, and the camp fields are cleared,
		// so the query filters by area and server only.
		GameStats query = query("");
		query.setCampId(0);
		query.setCampName(null);
		final GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("param", query)).setup().get();
		StandIns.await(() -> "当前区服暂时没有商品".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toast shadow means the next wait can only pass on a toast shown after the
		// pick, not on the one from the first load.
		ShadowToast.reset();
		// Position 2 in the server row is 洛阳. Its id 112 must end up in the request the screen
		// holds.
		pick(list, R.id.layout_gameselect_gameserver, 2);
		StandIns.await(() -> "当前区服暂时没有商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(112, list.request.getServerId());
	}

	/** A pull down the list, as a finger makes it */
	private static void pullDown(TradingActivity history) {
		// The down and up events share time 0 and have no moves between them, so only the gap
		// between y 10 and y 600 marks the pull. pullUp reverses the two points.
		View pull = history.findViewById(R.id.pull2refreshview);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** A pull up the list, as a finger makes it */
	private static void pullUp(TradingActivity history) {
		View pull = history.findViewById(R.id.pull2refreshview);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void goodsAreBoughtPaidFromTheBalanceAndListedInTheTradeHistory() throws Exception {
		GoodsListActivity list = goodsList();
		// A pay screen opened straight on the first good shows a single trade-way button; the
		// second is GONE.
		GoodsPayActivity single = Robolectric.buildActivity(GoodsPayActivity.class,
				new Intent().putExtra("selectGoods", (GameDetail) list.goodsAdapter.getItem(0))).setup().get();
		assertEquals("one trade way, one button", View.GONE, single.findViewById(R.id.btn_goodspay_tradeway_two).getVisibility());
		ListView rows = (ListView) list.findViewById(R.id.lv_goodslist_list);
		// Tapping row 1 of the list opens GoodsBuyActivity, and that intent is taken with next.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		Intent buyIntent = next(list);
		assertEquals(GoodsBuyActivity.class.getName(), buyIntent.getComponent().getClassName());

		final GoodsBuyActivity buy = Robolectric.buildActivity(GoodsBuyActivity.class, buyIntent).setup().get();
		// The number field lives on the first page of the ViewPager, so it is looked up from that
		// child and not from the activity.
		View numArea = ((android.support.v4.view.ViewPager) buy.findViewById(R.id.vp_goodsbuy_buy_area)).getChildAt(0);
		type(numArea, R.id.et_goodsbuy_input_buy_num, "5");
		buy.findViewById(R.id.btn_goodsbuy_buy_confirm).performClick();
		// Five units are below the minimum and are refused with 最少购买10万金. The unit 万金 comes from
		// goodsUnit in the catalog.
		assertEquals("最少购买10万金", ShadowToast.getTextOfLatestToast());
		type(numArea, R.id.et_goodsbuy_input_buy_num, "20");
		// Typing 20 updates the total to 30.00元 without any button press.
		assertEquals("30.00元", ((TextView) numArea.findViewById(R.id.tv_goodsbuy_numarea_total_price)).getText().toString());
		buy.findViewById(R.id.btn_goodsbuy_buy_confirm).performClick();
		Intent payIntent = next(buy);
		GameDetail chosen = (GameDetail) payIntent.getSerializableExtra("selectGoods");
		// The confirmed count, 20, travels to the pay screen inside the selectGoods extra.
		assertEquals(20, chosen.getPurchaseCount());

		final GoodsPayActivity pay = Robolectric.buildActivity(GoodsPayActivity.class, payIntent).setup().get();
		// userInfo is private and filled asynchronously. Waiting for it makes the checks below run
		// on loaded user data.
		StandIns.await(() -> ReflectionHelpers.getField(pay, "userInfo") != null);
		pay.findViewById(R.id.btn_goodspay_pay_now).performClick();
		// Paying with no role name is refused with 请输入用户名.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(pay.getWindow().getDecorView(), R.id.et_goodspay_input_username, "角色一");
		type(pay.getWindow().getDecorView(), R.id.et_goodspay_contact_qq, "10001");
		type(pay.getWindow().getDecorView(), R.id.et_goodspay_contact_phone, "13800000001");
		pay.findViewById(R.id.btn_goodspay_pay_now).performClick();
		// getRootView, taken from a field found in the latest dialog, gives the whole dialog tree,
		// where the confirm button also sits.
		View pwdDialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_goodspay_setpaypwd_dialog_input).getRootView();
		// 654321 becomes the pay password here. It is the one that later pays the order, while
		// 000000 is refused.
		type(pwdDialog, R.id.et_goodspay_setpaypwd_dialog_input, "654321");
		pwdDialog.findViewById(R.id.btn_goodspay_setpaypwd_dialog_confirm).performClick();
		// peekNextStartedActivity leaves the intent in place, so next(pay) can still take it.
		StandIns.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent orderIntent = next(pay);
		GoodsItem order = (GoodsItem) orderIntent.getSerializableExtra("orderResult");
		// The order's pay amount equals the 30.00 total shown on the buy screen.
		assertEquals(30.0, order.getPayAmount(), 0);

		final GoodsOrderActivity orderPage = Robolectric.buildActivity(GoodsOrderActivity.class, orderIntent).setup().get();
		// balanceInfo is awaited so that paying runs against a loaded balance.
		StandIns.await(() -> ReflectionHelpers.getField(orderPage, "balanceInfo") != null);
		orderPage.findViewById(R.id.btn_goodsorder_immediate_pay).performClick();
		View payDialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_goodspay_dialog_input_pwd).getRootView();
		type(payDialog, R.id.et_goodspay_dialog_input_pwd, "000000");
		payDialog.findViewById(R.id.btn_goodspay_dialog_pay).performClick();
		// A wrong password is answered with 支付密码错误，请重新输入, and the order page stays open for
		// another try.
		StandIns.await(() -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

		orderPage.findViewById(R.id.btn_goodsorder_immediate_pay).performClick();
		payDialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_goodspay_dialog_input_pwd).getRootView();
		type(payDialog, R.id.et_goodspay_dialog_input_pwd, "654321");
		payDialog.findViewById(R.id.btn_goodspay_dialog_pay).performClick();
		// With the right password the order page finishes and opens TradingActivity.
		StandIns.await(() -> orderPage.isFinishing());
		Intent trading = next(orderPage);
		assertEquals(TradingActivity.class.getName(), trading.getComponent().getClassName());

		final TradingActivity history = Robolectric.buildActivity(TradingActivity.class, trading).setup().get();
		final ListView orders = (ListView) history.findViewById(R.id.lv_history_buy_list);
		StandIns.await(() -> orders.getAdapter().getCount() == 1);
		// The one order reads 等待发货. The buy tab is colored light_green as the selected one, and
		// tapping the order reopens GoodsOrderActivity.
		assertTrue(StandIns.texts(orders.getAdapter().getView(0, null, orders)).contains("等待发货"));
		assertEquals(history.getResources().getColor(R.color.light_green),
				((TextView) history.findViewById(R.id.tv_history_buy)).getCurrentTextColor());
		orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
		assertEquals(GoodsOrderActivity.class.getName(), next(history).getComponent().getClassName());

		// a pull reloads the first page in place; after a pull that failed, the next one loads again
		pullDown(history);
		// loadingDialog is private. Its closing marks the end of the reload, after which the list
		// still holds its one order.
		StandIns.await(() -> !ReflectionHelpers.<Dialog>getField(history, "loadingDialog").isShowing());
		assertEquals(1, orders.getAdapter().getCount());
		// From here on, every request fails with HTTP 502.
		StandIns.failEveryRequest(502, "Bad Gateway");
		// Toasts are counted from zero, so each failing pull must add exactly one 请检查网络 toast.
		ShadowToast.reset();
		pullDown(history);
		StandIns.await(() -> ShadowToast.shownToastCount() == 1);
		pullDown(history);
		StandIns.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals("a failed pull keeps the list", 1, orders.getAdapter().getCount());
		// a pull up that failed leaves the next one asking for the same page
		pullUp(history);
		StandIns.await(() -> ShadowToast.shownToastCount() == 3);
		// Calling StandIns.start again ends the failing requests before the second pull up.
		StandIns.start();
		pullUp(history);
		StandIns.await(() -> !ReflectionHelpers.<Dialog>getField(history, "loadingDialog").isShowing());
		List<String> log = StandIns.mall.getLog();
		// Page 1 is the one shown, so page=2 in the last logged request is the page right after
		// it.
		assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).contains("page=2"));
	}

	@Test
	public void tooLittleBalanceOpensRechargeForTheShortfall() throws Exception {
		// The order costs 150, while the balance the page loads is 100.
		GoodsItem order = new GoodsItem();
		order.setOrderId(1);
		order.setOrderSumFee(150);
		order.setOrderState("10");
		order.setFinanceState("0");
		final GoodsOrderActivity page = Robolectric.buildActivity(GoodsOrderActivity.class,
				new Intent().putExtra("orderResult", order)).setup().get();
		StandIns.await(() -> ReflectionHelpers.getField(page, "balanceInfo") != null);
		page.findViewById(R.id.btn_goodsorder_immediate_pay).performClick();
		View payDialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_goodspay_dialog_input_pwd).getRootView();
		type(payDialog, R.id.et_goodspay_dialog_input_pwd, "654321");
		payDialog.findViewById(R.id.btn_goodspay_dialog_pay).performClick();
		// Paying with the right password therefore opens ChargingActivity instead of paying. Both
		// amounts are passed on, 150 as ordersumfee and 100 as balance, leaving a shortfall of 150
		// - 100 = 50.
		Intent recharge = next(page);
		assertEquals(ChargingActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals(150.0, recharge.getDoubleExtra("ordersumfee", 0), 0);
		assertEquals(100.0, recharge.getDoubleExtra("balance", 0), 0);
	}

	@Test
	public void anUnpaidOrderOlderThanHalfAnHourIsCancelledOnTap() throws Exception {
		GoodsItem old = new GoodsItem();
		old.setOrderState("10");
		old.setFinanceState("0");
		old.setGoodsName("剑侠世界-长安-金币");
		// The create date is 31 minutes back, written with DateUtils.FORMAT in Locale.CHINA, so it
		// is just past the half-hour limit.
		old.setOrderCreateDate(new SimpleDateFormat(DateUtils.FORMAT, Locale.CHINA).format(new Date(System.currentTimeMillis() - 31 * 60000)));
		TradingActivity history = Robolectric.buildActivity(TradingActivity.class).setup().get();
		// the screen starts on the sell list: its tab is the left one, shown as selected
		TextView sell = (TextView) history.findViewById(R.id.tv_history_sell);
		assertTrue(((View) sell.getParent()).getLeft() < ((View) history.findViewById(R.id.tv_history_buy).getParent()).getLeft());
		assertEquals(history.getResources().getColor(R.color.light_green), sell.getCurrentTextColor());
		ListView orders = (ListView) history.findViewById(R.id.lv_history_buy_list);
		List<GoodsItem> list = new ArrayList<GoodsItem>();
		list.add(old);
		((com.zalbetro.assistant.adapter.TradeGoodsAdapter) orders.getAdapter()).setOrders(list);
		View row = orders.getAdapter().getView(0, null, orders);
		// Tapping the state label of the stale order shows the cancel toast. State "-1" is written
		// onto the same GoodsItem that was passed in.
		row.findViewById(R.id.tv_goodslist_item_orderstate).performClick();
		assertEquals("因半小时内未支付，当前订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("-1", old.getOrderState());
	}
}
