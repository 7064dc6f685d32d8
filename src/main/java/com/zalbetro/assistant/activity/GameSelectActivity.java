/*
 * A form where the user picks the area, server, camp (team) and deal type for the game named in
 * the intent extras gameId and gameName. onCreate restores the earlier text choices from
 * preferences keyed by the game title, then asks GoldenMallApp.api for the game's options through
 * a LoadOptionsTask. onOptionsLoaded stores the ServiceCatalog, fills four SelectableListAdapters
 * and reveals the filter rows. Tapping a row shows a shared BottomPopup whose single list takes
 * that row's adapter, and its clicks go to an OptionItemClickListener built with a holder of every
 * adapter, text view and the catalog. validateSelection and buildRequestParams are package-private
 * for the confirm path, and the texts are saved again on every pause.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.SelectableListAdapter;
import com.zalbetro.assistant.common.OrderViewHolder;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.http.handler.LoadOptionsTask;
import com.zalbetro.assistant.http.handler.OptionItemClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.model.GameStats;
import com.zalbetro.assistant.model.ServiceCatalog;
import com.zalbetro.assistant.model.ServiceCatalog.Category;
import com.zalbetro.assistant.model.ServiceCatalog.Item;
import com.zalbetro.assistant.model.ServiceCatalog.Label;
import com.zalbetro.assistant.model.ServiceCatalog.Service;
import com.zalbetro.assistant.widget.BottomPopup;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏填表
 */
public class GameSelectActivity extends Activity implements View.OnClickListener, Refreshable {
  public static final String TAG = GameSelectActivity.class.getSimpleName();
  private static final int REQUEST_CODE = 1;
  private TextView titleText;
  private ImageButton actionButton;
  private ImageButton backButton;
  private ProgressBar loadingBar;
  private FrameLayout areaLayout;
  private FrameLayout serverLayout;
  private FrameLayout teamLayout;
  private FrameLayout dealTypeLayout;
  private TextView areaText;
  private TextView serverText;
  private TextView teamText;
  private TextView dealTypeText;
  private ListView bottomList;
  private BottomPopup bottomPopup;
  private Button confirmButton;
  /**
   * Preferences private to this activity. Its keys start with the game title, so each game keeps
   * its own choices.
   */
  private SharedPreferences prefs;
  private SelectableListAdapter<Category> areaAdapter;
  private SelectableListAdapter<Service> serverAdapter;
  private SelectableListAdapter<Label> teamAdapter;
  private SelectableListAdapter<Item> dealTypeAdapter;
  /**
   * Null until onOptionsLoaded runs. bindOptions and buildRequestParams dereference it.
   */
  private ServiceCatalog gameOptions;

  @Override protected void onPause() {
    super.onPause();
    saveSelection();
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_game_select);
    ActivityHelper.addActivity(this);
    // Must be set before initData, because restoreSelection reads from it.
    prefs = getPreferences(MODE_PRIVATE);
    bindViews();
    initData();
    bindListeners();
    loadOptions();
  }

  private void bindViews() {
    titleText = (TextView) findViewById(R.id.tv_gameselect_title);
    loadingBar = (ProgressBar) findViewById(R.id.proBar_common_loading);
    actionButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
    backButton = (ImageButton) findViewById(R.id.ib_common_backup);
    areaLayout = (FrameLayout) findViewById(R.id.layout_gameselect_gamearea);
    serverLayout = (FrameLayout) findViewById(R.id.layout_gameselect_gameserver);
    teamLayout = (FrameLayout) findViewById(R.id.layout_gameselect_gameteam);
    dealTypeLayout = (FrameLayout) findViewById(R.id.layout_gameselect_dealtype);
    areaText = (TextView) findViewById(R.id.tv_gameselect_gamearea);
    serverText = (TextView) findViewById(R.id.tv_gameselect_gameserver);
    teamText = (TextView) findViewById(R.id.tv_gameselect_gameteam);
    dealTypeText = (TextView) findViewById(R.id.tv_gameselect_dealtype);
    confirmButton = (Button) findViewById(R.id.btn_gameselect_confirm);
  }

  private void initData() {
    // The title has to be filled in before restoreSelection, which builds its keys from the title
    // text. The popup list must also exist before any row click or buildFilter call.
    readGameName();
    createAdapters();
    createBottomView();
    restoreSelection();
  }

  private void bindListeners() {
    backButton.setOnClickListener(new ActivityClickListener(this));
    actionButton.setOnClickListener(new ActionBarPopup(this));
    confirmButton.setOnClickListener(new GameSelectClickListener(this));
    areaLayout.setOnClickListener(this);
    serverLayout.setOnClickListener(this);
    teamLayout.setOnClickListener(this);
    dealTypeLayout.setOnClickListener(this);
  }

  /**
   * Gathers into one holder everything the bottom list's click listener is given: the popup, each
   * adapter with its text view, and the catalog.
   */
  private OrderViewHolder buildFilter() {
    OrderViewHolder holder = new OrderViewHolder();
    holder.setBottomPopup(bottomPopup);
    holder.setDealTypeAdapter(dealTypeAdapter);
    holder.setDealTypeText(dealTypeText);
    holder.setAreaAdapter(areaAdapter);
    holder.setAreaText(areaText);
    holder.setCatalog(gameOptions);
    holder.setServerAdapter(serverAdapter);
    holder.setServerText(serverText);
    holder.setTeamAdapter(teamAdapter);
    holder.setTeamText(teamText);
    return holder;
  }

  private void loadOptions() {
    GoldenMallApp.api.requestGameOptions(getExtraId("gameId"), new LoadOptionsTask(this, loadingBar));
  }

  /**
   * Example: for title "X" the area is stored under "Xcom.zalbetro.assistant.key.game_region". The
   * current text is saved even when it is still a 请选择 prompt. The deal type is not saved, and
   * commit writes synchronously.
   */
  private void saveSelection() {
    SharedPreferences.Editor editor = prefs.edit();
    String title = titleText.getText().toString();
    editor.putString(title + "com.zalbetro.assistant.key.game_region", areaText.getText().toString());
    editor.putString(title + "com.zalbetro.assistant.key.game_server", serverText.getText().toString());
    editor.putString(title + "com.zalbetro.assistant.key.game_team", teamText.getText().toString());
    editor.commit();
  }

  private void restoreSelection() {
    String title = titleText.getText().toString();
    // The fallbacks are the prompt strings, which isUnselected detects by their 请选择 prefix.
    areaText.setText(prefs.getString(title +"com.zalbetro.assistant.key.game_region", "请选择区"));
    serverText.setText(prefs.getString(title + "com.zalbetro.assistant.key.game_server", "请选择服"));
    teamText.setText(prefs.getString(title + "com.zalbetro.assistant.key.game_team", "请选择阵营"));
  }

  private void readGameName() {
    titleText.setText(getIntent().getStringExtra("gameName"));
  }

  private void createAdapters() {
    areaAdapter = new SelectableListAdapter<Category>(this);
    serverAdapter = new SelectableListAdapter<Service>(this);
    teamAdapter = new SelectableListAdapter<Label>(this);
    dealTypeAdapter = new SelectableListAdapter<Item>(this);
  }

  private void createBottomView() {
    bottomPopup = new BottomPopup(this);
    // This single list is reused for all four adapters; onClick swaps in the one for the tapped
    // row.
    bottomList = (ListView) bottomPopup.getContentView().findViewById(R.id.lv_bottom_view);
  }

  private void showFilterViews() {
    areaLayout.setVisibility(View.VISIBLE);
    serverLayout.setVisibility(View.VISIBLE);
    dealTypeLayout.setVisibility(View.VISIBLE);
    confirmButton.setVisibility(View.VISIBLE);
  }

  /**
   * The servers listed belong to the area the adapter has selected, which syncAdapters set from
   * the restored area text just before. gameOptions is the same object as options here, because
   * setOptions ran first.
   */
  private void bindOptions(ServiceCatalog options) {
    List<Item> dealTypes = options.getItems();
    areaAdapter.setItems(options.getCategories());
    Category area = gameOptions.findCategory(areaAdapter.getSelected());
    serverAdapter.setItems(area.getServices());
    dealTypeAdapter.setItems(dealTypes);

    // 选项可被忽略
    if (dealTypes.size() == 1) {
      dealTypeText.setText(dealTypes.get(0).toString());
      dealTypeText.setTextColor(getResources().getColor(R.color.gray_txt));
      dealTypeLayout.setEnabled(false);
    }
  }

  private void syncAdapters() {
    // Selection is matched by the displayed text, so a restored name marks the same entry once the
    // items are loaded.
    areaAdapter.setSelected(areaText.getText().toString());
    serverAdapter.setSelected(serverText.getText().toString());
    teamAdapter.setSelected(teamText.getText().toString());
  }

  private void setOptions(ServiceCatalog options) {
    this.gameOptions = options;
  }

  private boolean hasTeams(ServiceCatalog options) {
    return !options.getLabels().isEmpty();
  }

  public void hideLoading() {
    loadingBar.setVisibility(View.GONE);
  }

  /**
   * setOptions must come first, because bindBottomListener skips binding while gameOptions is null
   * and bindOptions reads it. syncAdapters must run before bindOptions so the area selection is
   * known when servers are chosen.
   */
  public void onOptionsLoaded(ServiceCatalog options) {
    setOptions(options);
    bindBottomListener();
    syncAdapters();
    bindOptions(options);
    showFilterViews();

    // The team row stays hidden for games without labels, which also keeps isUnselected from
    // rejecting it.
    if (hasTeams(options)) {
      teamLayout.setVisibility(View.VISIBLE);
      teamAdapter.setItems(options.getLabels());
    }
  }

  private void bindBottomListener() {
    if (gameOptions != null) {
      bottomList.setOnItemClickListener(new OptionItemClickListener(buildFilter()));
    }
  }

  private int getExtraId(String extraName) {
    // If the extra is missing, Bundle.getInt returns 0.
    return getIntent().getExtras().getInt(extraName);
  }

  /**
   * Rows are checked in the order area, server, team, and the first unselected one throws with its
   * prompt as the message. The deal type is never checked.
   */
  final void validateSelection() {
    if (isUnselected(areaLayout)) {
      throw new IllegalArgumentException("请选择区");
    }
    if (isUnselected(serverLayout)) {
      throw new IllegalArgumentException("请选择服");
    }
    if (isUnselected(teamLayout)) {
      throw new IllegalArgumentException("请选择阵营");
    }
  }

  // 可见且仍显示“请选择”提示即视为未选择
  private boolean isUnselected(FrameLayout layout) {
    // Each filter row's first child is expected to be its TextView.
    TextView text = (TextView) layout.getChildAt(0);
    // Example: a hidden team row gives false even if its text still reads 请选择阵营, while a visible
    // area row showing 请选择区 gives true.
    return layout.getVisibility() == View.VISIBLE && text.getText().toString().contains("请选择");
  }

  /**
   * Each choice is looked up in the catalog by its displayed text. The team is optional, and the
   * paging and sort fields are fixed values.
   */
  final Serializable buildRequestParams() {
    GameStats params = new GameStats();
    Category area = gameOptions.findCategory(areaText.getText().toString());
    Service server = gameOptions.findService(serverText.getText().toString());
    Label team = gameOptions.findLabel(teamText.getText().toString());
    Item type = gameOptions.findItem(dealTypeText.getText().toString());
    params.setGameId(getExtraId("gameId"));
    params.setGameName(getIntent().getStringExtra("gameName"));
    params.setRegionId(area.getCode());
    params.setRegionName(area.getName());
    params.setServerId(server.getCode());
    params.setServerName(server.getName());
    // a game without camps has no team to send
    if (team != null) {
      params.setCampId(team.getCode());
      params.setCampName(team.getText());
    }
    params.setPageSize(10);
    params.setGoodsTypeId(type.getCode());
    params.setSort(1);
    params.setDescending(1);
    params.setMaxCount(10);
    params.setPage(1);
    params.setDeviceType(3);
    params.setCatalog(gameOptions);
    return params;
  }

  @Override public void onClick(View v) {
    // The popup opens for any tapped row. An id not listed below leaves whatever adapter the list
    // already had.
    bottomPopup.show(true);

    switch (v.getId()) {
    case R.id.layout_gameselect_gamearea:
      setBottomAdapter(areaAdapter);
      MobclickAgent.onEvent(this, "select_area");
      break;
    case R.id.layout_gameselect_gameserver:
      setBottomAdapter(serverAdapter);
      MobclickAgent.onEvent(this, "select_server");
      break;
    // Team and deal-type picks are not reported to analytics, unlike area and server.
    case R.id.layout_gameselect_gameteam:
      setBottomAdapter(teamAdapter);
      break;
    case R.id.layout_gameselect_dealtype:
      setBottomAdapter(dealTypeAdapter);
      break;
    }
  }

  private <T> void setBottomAdapter(SelectableListAdapter<T> adapter) {
    bottomList.setAdapter(adapter);
  }

  @Override
  public void refresh() {
    // Sends the options request again. The current texts and adapters stay as they are until the
    // new options arrive.
    loadOptions();
  }
}
