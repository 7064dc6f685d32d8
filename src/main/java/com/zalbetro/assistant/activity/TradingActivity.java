/*
 * Shows the user's order history in a buy tab and a sell tab, fetched page by page from the
 * server. onCreate builds the views, binds the back, menu, tab and item listeners, shows a loading
 * dialog and requests page 1 for the tab taken from the intent. Tab clicks, pull down and pull up
 * each call getOrders with the current orderType and page, and every reply goes to
 * OrderResponseHandler, which appends to the shared orders list, feeds the adapter and resizes the
 * list view. The headerRefreshing and footerLoading flags record which gesture started a request.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.TradeGoodsAdapter;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.model.GoodsItem;
import com.zalbetro.assistant.model.SectionInfo;
import com.zalbetro.assistant.h.api.ResponseParser;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.DialogUtils;
import com.zalbetro.assistant.util.StringUtils;
import com.zalbetro.assistant.widget.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TradingActivity extends Activity implements
		PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {

	/**
	 * Order type values sent to the server and passed to selectTab.
	 */
	static final int TAB_BUY = 1;
	static final int TAB_SELL = 2;

	private ImageButton backButton;
	private ListView historyListView;
	private ImageButton actionBarButton;
	private TextView buyTab;
	private TextView sellTab;
	private ImageView tabUnderline;
	private TradeGoodsAdapter adapter;

	/**
	 * Starts on the sell tab; initTabFromIntent can switch it to TAB_BUY before the first request.
	 */
	private int orderType = TAB_SELL;
	/**
	 * Page sent with each request: it starts at 1, rises by one per pull up, and a tab change or
	 * pull down resets it to 1.
	 */
	private int pageNo = 1;
	/**
	 * Kept in step with pageNo; only the sell tab's request sends this one.
	 */
	private int nextPageNo = 1;
	/**
	 * Start position for the underline animation; only the sell branch of selectTab sets it, to 0.
	 */
	private int tabUnderlineOffset;
	private Dialog loadingDialog;
	/**
	 * Items of every loaded page for the current tab, which TradingItemClickListener reads by row
	 * position, so it must stay aligned with the adapter.
	 */
	List<GoodsItem> orders = new ArrayList<GoodsItem>();

	private PullToRefreshView refreshView;
	/**
	 * finishRefresh reads these two flags to close the matching pull indicator, then clears both.
	 */
	private boolean headerRefreshing;
	private boolean footerLoading;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personal_trading);
		ActivityHelper.addActivity(this);

		initViews();
		bindListeners();
		// Whichever OrderResponseHandler callback answers dismisses this dialog.
		loadingDialog = DialogUtils.showLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		// Must run before the request below so that orderType already reflects the intent's tab.
		initTabFromIntent();
		GoldenMallApp.api.getOrders(AppUtils.getSession(), orderType,
				pageNo, new OrderResponseHandler());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initTabFromIntent() {
		// Any non-empty value under the extra key "GoodsOrderActivity" selects the buy tab; the
		// value itself is not used.
		String name = getIntent().getStringExtra("GoodsOrderActivity");
		if (!StringUtils.isEmpty(name)) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Slides the underline from 0 to half the screen width, where the buy tab's marker
			// sits.
			AppUtils.animateUnderline(tabUnderline, 0, dm.widthPixels / 2);
			orderType = TAB_BUY;
			buyTab.setTextColor(getResources().getColor(R.color.light_green));
			sellTab.setTextColor(getResources().getColor(R.color.main_content_text));
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_backup);
		actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		buyTab = (TextView) findViewById(R.id.tv_history_buy);
		sellTab = (TextView) findViewById(R.id.tv_history_sell);
		tabUnderline = (ImageView) findViewById(R.id.tv_goodslist_tab_underline);
		historyListView = (ListView) findViewById(R.id.lv_history_buy_list);

		adapter = new TradeGoodsAdapter(this);
		historyListView.setAdapter(adapter);

		refreshView = (PullToRefreshView) findViewById(R.id.pull2refreshview);

		// This activity handles both pull gestures, so the refresh view calls back onHeaderRefresh
		// and onFooterRefresh.
		refreshView.setOnFooterRefreshListener(this);

		refreshView.setOnHeaderRefreshListener(this);

	}

	@Override
	public void onBackPressed() {
		AppUtils.showToast(this, "我的Example");
		finish();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new TradingBackClickListener(this));
		actionBarButton.setOnClickListener(new ActionBarPopup(this));
		buyTab.setOnClickListener(new TradingBuyTabClickListener(this));
		sellTab.setOnClickListener(new TradingSellTabClickListener(this));
		historyListView
				.setOnItemClickListener(new TradingItemClickListener(this));
	}

	/**
	 * Switches to the given tab: clears the adapter, resets paging to page 1, requests that page,
	 * recolours both labels and slides the underline; any other value only changes orderType.
	 */
	void selectTab(int tabIndex) {
		orderType = tabIndex;
		// The underline's own width is the buy tab's target position; for a 240-pixel underline it
		// moves from tabUnderlineOffset to 240.
		int width = tabUnderline.getWidth();
		switch (tabIndex) {
		case TAB_BUY:

			// The shown rows are emptied at once, while orders itself is cleared only when the
			// page-1 reply arrives.
			adapter.clearOrders();
			pageNo = 1;
			nextPageNo = 1;

			GoldenMallApp.api.getOrders(AppUtils.getSession(), orderType,
					pageNo, new OrderResponseHandler());

			sellTab.setTextColor(getResources()
					.getColor(R.color.main_content_text));
			buyTab.setTextColor(getResources().getColor(R.color.light_green));
			AppUtils.animateUnderline(tabUnderline, tabUnderlineOffset, width);

			break;

		case TAB_SELL:

			nextPageNo = 1;
			pageNo = 1;
			adapter.clearOrders();

			GoldenMallApp.api.getOrders(AppUtils.getSession(), orderType,
					nextPageNo, new OrderResponseHandler());

			sellTab.setTextColor(getResources().getColor(R.color.light_green));
			buyTab.setTextColor(getResources().getColor(R.color.main_content_text));
			AppUtils.animateUnderline(tabUnderline, tabUnderlineOffset, 0);
			// The offset is reset to 0 after sliding back, so the next buy animation starts from
			// 0.
			tabUnderlineOffset = 0;

			break;
		default:
			break;
		}
	}

	/**
	 * Appends each item to orders and returns that same list; if items is null, the exception is
	 * printed, orders is left unchanged and a new empty list is returned.
	 */
	private List<GoodsItem> mergeOrders(List<GoodsItem> items) {
		try {
			for (int i = 0; i < items.size(); i++) {
				orders.add(items.get(i));
			}
			return orders;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<GoodsItem>();
		}
	}

	/**
	 * 下拉刷新
	 *
	 */

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull down: marks a header refresh, shows a loading dialog and asks for page 1 again, so
		// the reply replaces orders instead of appending to it.
		headerRefreshing = true;
		footerLoading = false;
		loadingDialog = DialogUtils.showLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		pageNo = 1;
		nextPageNo = 1;
		GoldenMallApp.api.getOrders(AppUtils.getSession(), orderType,
				pageNo, new OrderResponseHandler());
	}

	/**
	 * UPRefresh for more
	 *
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		headerRefreshing = false;
		footerLoading = true;
		loadingDialog = DialogUtils.showLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		// Pull up: both counters grow before the request, so with two pages loaded the call asks
		// for page 3.
		pageNo++;
		nextPageNo++;
		GoldenMallApp.api.getOrders(AppUtils.getSession(), orderType,
				pageNo, new OrderResponseHandler());
	}

	/**
	 * Handles one orders reply; the success path and both failure paths all call finishRefresh and
	 * dismiss the loading dialog.
	 */
	private class OrderResponseHandler extends JsonHttpResponseHandler {

		// 请求成功
		@Override
		public void onSuccess(JSONObject response) {
			// Parsed first, because its success, sessionInvalid and message fields choose the path
			// below.
			SectionInfo orderSection = ResponseParser.parseOrderPage(response);
			finishRefresh();
			loadingDialog.dismiss();
			if (orderSection.success) {
				// the first page replaces the list, so a pull down reloads it in place
				if (pageNo == 1)
					orders.clear();
				// Because mergeOrders returns orders itself, tmpItems and orders are the same list
				// here.
				List<GoodsItem> tmpItems = mergeOrders(orderSection.items);

				adapter.setOrders(tmpItems);
				adapter.setSelectedIndex(orderType);
				// Sums every row's measured height plus the dividers between rows and sets that as
				// the list's height, so all rows show at full size; 3 rows of 120 px with 2 px
				// dividers give 360 + 2 × 2 = 364 px.
				int totalHeight = 0;
				int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					View listItem = adapter.getView(i, null, historyListView);
					// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
					// height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = historyListView.getLayoutParams();
				params.height = totalHeight
						+ (historyListView.getDividerHeight() * (count - 1));
				historyListView.setLayoutParams(params);
				adapter.notifyDataSetChanged();

			} else {
				// An invalid session opens the login screen; any other failure shows the server's
				// message in a dialog.
				if (orderSection.sessionInvalid) {
					Intent loginIntent = new Intent(TradingActivity.this,
							LoginActivity.class);
					startActivity(loginIntent);
				} else {
					DialogUtils.showMessageDialog(TradingActivity.this,
							orderSection.message);
				}
			}
		}

		/**
		 * Stops the indicator of the gesture that started this request, footer first, then clears
		 * both flags; after a tab switch or the first load neither flag is set, so nothing is
		 * stopped.
		 */
		private void finishRefresh() {
			if (footerLoading)
				refreshView.finishFooterRefresh();
			else if (headerRefreshing)
				refreshView.finishHeaderRefresh();
			headerRefreshing = false;
			footerLoading = false;
		}

		// 请求失败
		@Override
		public void onFailure(Throwable e, JSONObject errorResponse) {
			// A server error reply shows the login-failed text as a toast, because null selects
			// that fallback, and also shows an error dialog.
			showToast(null);
			finishRefresh();
			DialogUtils.showErrorDialog(TradingActivity.this);
			loadingDialog.dismiss();
		}

		// 网络错误
		@Override
		public void onFailure(Throwable e) {
			AppUtils.showErrorToast(TradingActivity.this, "请检查网络");
			// the page that did not come is asked for again by the next pull up
			if (footerLoading) {
				pageNo--;
				nextPageNo--;
			}
			finishRefresh();
			loadingDialog.dismiss();
		}

		/**
		 * Shows tip as a short toast, using the login_failed string in its place when tip is null.
		 */
		private void showToast(String tip) {
			if (tip == null) {
				tip = getText(R.string.login_failed).toString();
			}
			Toast.makeText(TradingActivity.this, tip, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
