/*
 * Shows a paged list of goods for the query object received in the launching intent, with two sort
 * tabs and a right-side sliding menu for picking area, server, team and deal type. onCreate reads
 * that query, binds the views, builds the filter adapters from the query's catalog, wires the
 * listeners and sends the first query. A GoodsListLoader is handed this activity and the loading
 * bar, and the activity offers public showGoods, hideLoading and hideFooter. A sort-tab click, or
 * a confirmed filter that differs from the request, writes into the shared request, clears the
 * list and queries again from the first page. refresh() queries again without clearing. All four
 * filter pickers share one BottomPopup, whose list view gets a different adapter on each click.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.LogUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.GoodsListAdapter;
import com.zalbetro.assistant.adapter.SelectableListAdapter;
import com.zalbetro.assistant.common.OrderViewHolder;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.model.GameDetail;
import com.zalbetro.assistant.model.GameStats;
import com.zalbetro.assistant.model.ServiceCatalog;
import com.zalbetro.assistant.net.handler.GoodsListLoader;
import com.zalbetro.assistant.http.handler.OptionItemClickListener;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.FieldValidator;
import com.zalbetro.assistant.widget.BottomPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GoodsListActivity extends Activity implements View.OnClickListener,
		Refreshable {
	private static final int REQUEST_FLAG = 1;
	/**
	 * Query passed in under the "param" extra; every reload sends this same object, so sort,
	 * filter and page changes made here persist across loads.
	 */
	GameStats request;
	private ImageButton backButton;
	private ImageButton actionButton;
	private View slidingMenuView;
	private TextView titleText;
	private TextView newestTab;
	private TextView priceTab;
	private ImageView tabUnderline;
	private ImageView newestArrow;
	private ImageView priceArrow;
	private FrameLayout areaLayout;
	private FrameLayout serverLayout;
	private FrameLayout teamLayout;
	private FrameLayout dealTypeLayout;
	private BottomPopup bottomView;
	private ListView bottomListView;
	private Button clearButton;
	private Button okButton;
	private SlidingMenu slidingMenu;
	/**
	 * Current x position of the tab underline: 0 under the newest tab, the underline's own width
	 * under the price tab; it is the start point of the next move animation.
	 */
	private int tabOffset;
	private TextView areaText;
	private TextView serverText;
	private TextView teamText;
	private TextView dealTypeText;
	private SelectableListAdapter<ServiceCatalog.Category> areaAdapter;
	private SelectableListAdapter<ServiceCatalog.Service> serverAdapter;
	private SelectableListAdapter<ServiceCatalog.Label> teamAdapter;
	private SelectableListAdapter<ServiceCatalog.Item> dealTypeAdapter;
	/**
	 * Catalog taken from the request; it supplies the area, server, team and deal-type choices and
	 * is searched by name again when the user confirms.
	 */
	private ServiceCatalog filter;
	private ListView goodsListView;
	ProgressBar loadingBar;
	/**
	 * Footer row added below the list; resetAndReload makes it visible again and hideFooter hides
	 * it.
	 */
	RelativeLayout footerView;
	GoodsListAdapter goodsAdapter;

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
		setContentView(R.layout.layout_goods_list);
		ActivityHelper.addActivity(this);
		// Order matters: request must be set before initViews reads it, and setListeners needs the
		// adapters, popup and sliding menu that initViews creates.
		readIntentParam();
		findViews();
		initViews();
		setListeners();
		loadGoodsList();
	}

	private void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setMenu(slidingMenuView);
		slidingMenu.setFadeDegree(0.35f);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Menu width is the screen width minus 56 pixels, e.g. 1080 - 56 = 1024 on a
		// 1080-pixel-wide screen, so a strip of the list stays visible.
		slidingMenu.setBehindWidth(dm.widthPixels - 56);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	}

	/**
	 * Copies the request's area, server and team names into the menu texts and marks the same
	 * names as selected in the three adapters; the deal-type text and adapter are not touched
	 * here.
	 */
	void refreshFilterTexts() {
		areaText.setText(request.getRegionName());
		serverText.setText(request.getServerName());
		teamText.setText(request.getCampName());
		areaAdapter.setSelected(request.getRegionName());
		serverAdapter.setSelected(request.getServerName());
		teamAdapter.setSelected(request.getCampName());
	}

	private void readIntentParam() {
		// The launching intent must carry extras with a GameStats under "param"; every later step
		// reads request.
		request = (GameStats) getIntent().getExtras().getSerializable("param");
	}

	@SuppressLint("InflateParams")
	private void findViews() {
		loadingBar = (ProgressBar) findViewById(R.id.proBar_common_loading);
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
		goodsListView = (ListView) findViewById(R.id.lv_goodslist_list);
		titleText = (TextView) findViewById(R.id.tv_goodslist_title);
		newestTab = (TextView) findViewById(R.id.tv_goodslist_tab_newest);
		priceTab = (TextView) findViewById(R.id.tv_goodslist_tab_price);
		tabUnderline = (ImageView) findViewById(R.id.iv_common_tab_underline);
		newestArrow = (ImageView) findViewById(R.id.iv_goodslist_tab_newest_arrow);
		priceArrow = (ImageView) findViewById(R.id.iv_goodslist_tab_price_arrow);
		// Inflated without a parent so that setupFooter can attach it to the list with
		// addFooterView.
		footerView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.layout_goods_list_footer, null);

		// The menu layout is inflated detached; the filter rows and buttons below are looked up
		// inside it, not in the activity layout, and setupSlidingMenu makes it the SlidingMenu's
		// menu.
		slidingMenuView = getLayoutInflater().inflate(
				R.layout.layout_game_select_slidingmenu, null);
		areaLayout = (FrameLayout) slidingMenuView
				.findViewById(R.id.layout_gameselect_gamearea);
		serverLayout = (FrameLayout) slidingMenuView
				.findViewById(R.id.layout_gameselect_gameserver);
		teamLayout = (FrameLayout) slidingMenuView
				.findViewById(R.id.layout_gameselect_gameteam);
		dealTypeLayout = (FrameLayout) slidingMenuView
				.findViewById(R.id.layout_gameselect_dealtype);
		areaText = (TextView) slidingMenuView
				.findViewById(R.id.tv_gameselect_gamearea);
		serverText = (TextView) slidingMenuView
				.findViewById(R.id.tv_gameselect_gameserver);
		teamText = (TextView) slidingMenuView
				.findViewById(R.id.tv_gameselect_gameteam);
		dealTypeText = (TextView) slidingMenuView
				.findViewById(R.id.tv_gameselect_dealtype);
		clearButton = (Button) slidingMenuView
				.findViewById(R.id.btn_gameselect_clearresult);
		okButton = (Button) slidingMenuView.findViewById(R.id.btn_gameselect_ok);
	}

	private void initViews() {
		// Steps depend on each other: initAdapters needs filter from loadSelectedFilter, and
		// refreshFilterTexts and showFilterViews use the adapters, so both must stay after
		// initAdapters.
		updateTitle();
		loadSelectedFilter();
		initBottomView();
		initAdapters();
		setupSlidingMenu();
		refreshFilterTexts();
		showFilterViews();
		setupFooter();
	}

	private void loadSelectedFilter() {
		filter = request.getCatalog();
	}

	/**
	 * Server choices come only from the category whose name matches the request's area, so the
	 * server list starts limited to that area.
	 */
	private void initAdapters() {
		List<ServiceCatalog.Item> items = filter.getItems();
		ServiceCatalog.Category cat = filter.findCategory(request.getRegionName());
		areaAdapter = new SelectableListAdapter<ServiceCatalog.Category>(this);
		serverAdapter = new SelectableListAdapter<ServiceCatalog.Service>(
				this);
		teamAdapter = new SelectableListAdapter<ServiceCatalog.Label>(this);
		dealTypeAdapter = new SelectableListAdapter<ServiceCatalog.Item>(this);
		areaAdapter.setItems(filter.getCategories());
		serverAdapter.setItems(cat.getServices());
		dealTypeAdapter.setItems(items);
		// With exactly one deal type, its text is shown in gray and its row is disabled, so clicks
		// on the row never reach onClick and no picker opens.
		if (items.size() == 1) {
			dealTypeText.setText(items.get(0).toString());
			dealTypeText.setTextColor(getResources().getColor(
					R.color.gray_txt));
			dealTypeLayout.setEnabled(false);
		}
	}

	private void initBottomView() {
		bottomView = new BottomPopup(this);
		bottomListView = (ListView) bottomView.getContentView()
				.findViewById(R.id.lv_bottom_view);
	}

	private void setListeners() {
		clearButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		newestTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		serverLayout.setOnClickListener(this);
		teamLayout.setOnClickListener(this);
		dealTypeLayout.setOnClickListener(this);
		backButton.setOnClickListener(new ActivityClickListener(this));
		// Must run after initViews because the helper captures the popup, adapters and texts built
		// there; built earlier, it would hold nulls.
		bottomListView.setOnItemClickListener(new OptionItemClickListener(
				createItemClickHelper()));
		goodsListView
				.setOnItemClickListener(new GoodsListItemClickListener(this));
		goodsListView.setOnScrollListener(new GoodsListScrollListener(this));
		slidingMenu.setOnOpenedListener(new GoodsListMenuListener(this));
	}

	/**
	 * Sends the current request as it is, without resetting the page or clearing the adapter; used
	 * for the first load and by refresh().
	 */
	private void loadGoodsList() {
		GoodsListLoader listLoader = new GoodsListLoader(this, loadingBar);
		GoldenMallApp.api.queryGoodsList(listLoader, request);
	}

	/**
	 * Builds the title from every '/'-separated part of the request summary except the last,
	 * joined with '-'. For "A/B/C" the loop yields "A-B-" and the trailing dash is cut off, giving
	 * "A-B".
	 */
	private void updateTitle() {
		String cat = request.formatSummary().toString();
		String[] catSplit = cat.split("/");
		String description = "";

		for (int i = 0; i < catSplit.length - 1; i++)
			description += catSplit[i] + "-";

		description = description.substring(0, description.length() - 1);
		titleText.setText(description);

	}

	private OrderViewHolder createItemClickHelper() {
		OrderViewHolder itemClickHelper = new OrderViewHolder();
		itemClickHelper.setBottomPopup(bottomView);
		itemClickHelper.setDealTypeAdapter(dealTypeAdapter);
		itemClickHelper.setDealTypeText(dealTypeText);
		itemClickHelper.setAreaAdapter(areaAdapter);
		itemClickHelper.setAreaText(areaText);
		itemClickHelper.setCatalog(filter);
		itemClickHelper.setServerAdapter(serverAdapter);
		itemClickHelper.setServerText(serverText);
		itemClickHelper.setTeamAdapter(teamAdapter);
		itemClickHelper.setTeamText(teamText);
		return itemClickHelper;
	}

	/**
	 * The footer is added before the adapter is set, so it is part of the list from the first
	 * layout.
	 */
	private void setupFooter() {
		goodsListView.addFooterView(footerView);
		goodsAdapter = new GoodsListAdapter(this);
		goodsListView.setAdapter(goodsAdapter);
	}

	public void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	public void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Appends rows through the adapter's addGoods; only resetAndReload clears them.
	 */
	public void showGoods(List<GameDetail> items) {
		goodsAdapter.addGoods(items);
	}

	/**
	 * True only when scrolling has stopped and the last position, which counts the footer, is on
	 * screen; e.g. 20 goods plus the footer give getCount() 21, so position 20 must be visible.
	 */
	boolean isLastItemVisible(int scrollState, AbsListView view) {
		return (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == view.getCount() - 1);
	}

	/**
	 * Clears the list and restarts paging from the first page before querying, so a new sort or
	 * filter never mixes with rows from the old one.
	 */
	private void resetAndReload() {
		goodsAdapter.resetGoods();
		showLoading();
		// The page is reset before the query is sent, so the loader starts again from the first
		// page.
		request.resetPage();
		// Shown again because hideFooter may have hidden it during an earlier load.
		footerView.setVisibility(View.VISIBLE);
		GoldenMallApp.api.queryGoodsList(new GoodsListLoader(this, loadingBar), request);
	}

	/**
	 * Descending (1) when the arrow is currently down and 0 otherwise; read after updateArrow so it
	 * reflects the arrow just shown.
	 */
	private void updateSortState(int sort, ImageView arrowView) {
		// sort is the code passed by onClick: 1 for the newest tab, 3 for the price tab.
		request.setSort(sort);
		if (isArrowDown(arrowView))
			request.setDescending(1);
		else
			request.setDescending(0);
	}

	/**
	 * Flips the arrow only when its tab is already selected, so the first click on a tab keeps the
	 * arrow's direction and each further click reverses it. It must run before setTabColors, which
	 * marks the tab as selected.
	 */
	private void updateArrow(TextView textView, ImageView imageView) {
		if (isTabSelected(textView))
			if (isArrowDown(imageView))
				imageView.setImageResource(R.drawable.iv_goodslist_arrow_up);
			else
				imageView.setImageResource(R.drawable.iv_goodslist_arrow_down);
	}

	/**
	 * Selection is read back from the text color, so the colors set by setTabColors are the only
	 * record of which tab is active.
	 */
	private boolean isTabSelected(TextView textView) {
		return textView.getCurrentTextColor() == getResources().getColor(
				R.color.light_green);
	}

	/**
	 * Direction is read back from the drawable on screen, which FieldValidator.isSameDrawable
	 * compares with the down-arrow resource.
	 */
	private boolean isArrowDown(ImageView imageView) {
		return FieldValidator.isSameDrawable(imageView.getDrawable(), getResources()
				.getDrawable(R.drawable.iv_goodslist_arrow_down));
	}

	/**
	 * Arguments are color resource ids for the price tab and then the newest tab, followed by
	 * visibilities for the newest arrow and then the price arrow.
	 */
	private void setTabColors(int priceId, int newestId, int newestArrowVisibility,
			int priceArrowVisibility) {
		priceTab.setTextColor(getResources().getColor(priceId));
		newestTab.setTextColor(getResources().getColor(newestId));
		newestArrow.setVisibility(newestArrowVisibility);
		priceArrow.setVisibility(priceArrowVisibility);
	}

	private void moveUnderline(int fromX, int toX) {
		AppUtils.translateView(tabUnderline, fromX, toX);
	}

	private void toggleSlidingMenu() {
		slidingMenu.toggle();
	}

	/**
	 * A catalog with no labels has no team choice, so the team row is not made visible here and
	 * teamAdapter stays empty.
	 */
	private boolean hasSubFilters(ServiceCatalog result) {
		return !result.getLabels().isEmpty();
	}

	/**
	 * Area, server and deal-type rows are always shown; the team row keeps its layout visibility
	 * unless the catalog has labels.
	 */
	private void showFilterViews() {
		areaLayout.setVisibility(View.VISIBLE);
		serverLayout.setVisibility(View.VISIBLE);
		dealTypeLayout.setVisibility(View.VISIBLE);
		if (hasSubFilters(filter)) {
			teamLayout.setVisibility(View.VISIBLE);
			teamAdapter.setItems(filter.getLabels());
		}
	}

	/**
	 * Puts the prompt texts back into the menu texts and adapters without touching request or the
	 * deal type; nothing reloads until the OK button passes validateFilters.
	 */
	private void resetFilters() {
		areaText.setText("请选择区");
		areaAdapter.setSelected("请选择区");
		serverText.setText("请选择服");
		serverAdapter.setSelected("请选择服");
		teamAdapter.setSelected("请选择阵营");
		teamText.setText("请选择阵营");
	}

	/**
	 * A row counts as unset only if it is visible and its first child still shows text containing
	 * the prompt prefix, so a hidden team row never blocks confirmation. The TextView must be
	 * child 0 of each row.
	 */
	private boolean isFilterUnset(FrameLayout layout) {
		TextView textView = (TextView) layout.getChildAt(0);
		return layout.getVisibility() == View.VISIBLE
				&& textView.getText().toString().contains("请选择");
	}

	/**
	 * Each exception message is also the prompt that onConfirmFilter shows to the user. Checks run
	 * in area, server, team order, so only the first missing pick is reported.
	 */
	private void validateFilters() {
		if (isFilterUnset(areaLayout))
			throw new IllegalArgumentException("请选择区");
		if (isFilterUnset(serverLayout))
			throw new IllegalArgumentException("请选择服");
		if (isFilterUnset(teamLayout))
			throw new IllegalArgumentException("请选择阵营");
	}

	private void submitFilters() {
		// Reloads only when the area, server or team text differs from the request; the deal type
		// is not part of this comparison.
		if (hasFilterChanged()) {
			applyFilterValues();
			resetAndReload();
		}
	}

	/**
	 * Area and server are validated picks; a team or deal type that the catalog lacks (a game
	 * without camps) keeps the request's value.
	 */
	private void applyFilterValues() {
		// Each displayed text is matched back to its catalog entry by name.
		ServiceCatalog.Category cat = filter.findCategory(areaText.getText().toString());
		ServiceCatalog.Service service = filter.findService(serverText.getText().toString());
		ServiceCatalog.Label label = filter.findLabel(teamText.getText().toString());
		ServiceCatalog.Item item = filter.findItem(dealTypeText.getText()
				.toString());
		request.setRegionName(cat.getName());
		request.setRegionId(cat.getCode());
		request.setServerId(service.getCode());
		request.setServerName(service.getName());
		if (label != null) {
			request.setCampId(label.getCode());
			request.setCampName(label.getText());
		}
		if (item != null)
			request.setGoodsTypeId(item.getCode());
	}

	private boolean hasFilterChanged() {
		return !TextUtils.equals(request.getRegionName(), areaText.getText())
				|| !TextUtils.equals(request.getServerName(), serverText.getText())
				|| !TextUtils.equals(request.getCampName(), teamText.getText());
	}

	/**
	 * A validation failure shows its message as a toast and leaves the menu open; on success the
	 * menu closes before the filter is applied and the list reloads.
	 */
	private void onConfirmFilter() {
		try {
			validateFilters();
			slidingMenu.toggle();
			submitFilters();
		} catch (Exception exception) {
			AppUtils.showToast(this, exception.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_common_action_bar:
			toggleSlidingMenu();
			break;
		case R.id.layout_gameselect_gamearea:
			LogUtil.info("leagmain", "ShowRegionList");
			showPicker(areaAdapter);
			break;
		case R.id.layout_gameselect_gameserver:
			showPicker(serverAdapter);
			break;
		case R.id.layout_gameselect_gameteam:
			showPicker(teamAdapter);
			break;
		case R.id.layout_gameselect_dealtype:
			showPicker(dealTypeAdapter);
			break;
		case R.id.tv_goodslist_tab_newest:
			// The underline moves back to x 0; updateArrow runs before setTabColors so that
			// switching to this tab does not flip its arrow.
			moveUnderline(tabOffset, 0);
			tabOffset = 0;
			updateArrow(newestTab, newestArrow);
			setTabColors(R.color.main_content_text, R.color.light_green, View.VISIBLE, View.GONE);
			updateSortState(1, newestArrow);
			resetAndReload();
			break;
		case R.id.tv_goodslist_tab_price:
			// Moving to the price tab shifts the underline right by its own width.
			moveUnderline(tabOffset, tabUnderline.getWidth());
			tabOffset = tabUnderline.getWidth();
			updateArrow(priceTab, priceArrow);
			setTabColors(R.color.light_green, R.color.main_content_text, View.GONE, View.VISIBLE);
			updateSortState(3, priceArrow);
			resetAndReload();
			break;
		case R.id.btn_gameselect_clearresult:
			resetFilters();
			break;
		case R.id.btn_gameselect_ok:
			onConfirmFilter();
			break;
		}
	}

	/**
	 * One popup list serves all four filters; each click puts that filter's adapter into it before
	 * showing it.
	 */
	private <T> void showPicker(SelectableListAdapter<T> adapter) {
		bottomListView.setAdapter(adapter);
		bottomView.show(true);
	}

	/**
	 * Runs the current query again without clearing the list, unlike resetAndReload.
	 */
	@Override
	public void refresh() {
		loadGoodsList();
	}
}
