/*
 * Shows the player's game list and, when the screen is paused, sends the user's game tab order to
 * the server. onCreate looks up the views, attaches a GameCenterListAdapter and the search bar,
 * wires item clicks and asks GoldenMallApp.api for the list with a GameListCallback that holds
 * this activity and the loading bar. The public methods setGames, hideLoading, showTip, hideTip
 * and scrollToGame are not called inside this class. The upload is skipped unless the adapter
 * reports a change, and its payload comes from GameTabManager's shared tab list, not from the
 * adapter's rows.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.GameCenterListAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.http.handler.GameListCallback;
import com.zalbetro.assistant.http.handler.SaveGamesRequest;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.model.Option;
import com.zalbetro.assistant.widget.PCGameQucikSearchBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterActivity extends Activity implements Refreshable {
  private ProgressBar loadingBar;
  private ListView gameList;
  private TextView searchTip;
  private PCGameQucikSearchBar searchBar;
  /**
   * Package-private rather than private, so other classes in this package can reach the adapter.
   */
  GameCenterListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_game);
    ActivityHelper.addActivity(this);
    // initViews must run first, because initData and bindListeners use the views it finds. The
    // request is sent last, after the adapter is attached to the list.
    initViews();
    initData();
    bindListeners();
    loadGameList();
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    try {
      // This runs on every pause. The upload does nothing when the adapter has no change, and a
      // JSON build failure only shows a toast.
      uploadGames();
    } catch (JSONException e) {
      AppUtils.showToast(this, "保存用户");
    }
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  private void initViews() {
    loadingBar = (ProgressBar) findViewById(R.id.proBar_common_loading);
    gameList = (ListView) findViewById(R.id.lv_gamecenter_gamelist);
    searchTip = (TextView) findViewById(R.id.tv_gamecenter_searchbar_selected_tip);
    searchBar = (PCGameQucikSearchBar) findViewById(R.id.ib_gamecenter_searchbar);
  }

  private void initData() {
    initAdapter();
    initSearchBar();
  }

  private void bindListeners() {
    gameList.setOnItemClickListener(new GameCenterItemClickListener(this));
  }

  private void loadGameList() {
    GoldenMallApp.api.requestGameList(new GameListCallback(this, loadingBar));
  }

  private void initAdapter() {
    adapter = new GameCenterListAdapter(this);
    gameList.setAdapter(adapter);
  }

  private void initSearchBar() {
    searchBar.setActivity(this);
  }

  public void showTip(String hint) {
    searchTip.setText(hint);
    searchTip.setVisibility(View.VISIBLE);
  }

  public void hideTip() {
    searchTip.setVisibility(View.GONE);
  }

  public void scrollToGame(String id) {
    // The adapter turns the game id into a row position, and that row is placed at the very top of
    // the list with zero offset.
    gameList.setSelectionFromTop(adapter.getPosition(id), 0);
  }

  public void hideLoading() {
    loadingBar.setVisibility(View.GONE);
  }

  public void setGames(List<Option> games) {
    adapter.setGames(games);
  }

  private void uploadGames() throws JSONException {
    // No request is sent unless the adapter reports that its games changed.
    if (!adapter.isChanged()) {
      return;
    }
    Map<String, String> params = new HashMap<String, String>();
    params.put("session", AppUtils.getSession());
    // The count comes from the same GameTabManager list that buildGamesJson serialises, so it
    // matches the array length as long as the list does not change between the two calls.
    params.put("count", String.valueOf(GameTabManager.getTabs().size()));
    params.put("games", buildGamesJson());
    params.put("logoType", "1");
    GoldenMallApp.api.saveUserGames(params, new SaveGamesRequest());
  }

  /**
   * Each tab becomes an entry holding its list position and its tab id. For example, tabs A then B
   * give {"games":[{"index":0,"gameId":A's id},{"index":1,"gameId":B's id}]}.
   */
  private String buildGamesJson() throws JSONException {
    JSONObject json = new JSONObject();
    JSONArray items = new JSONArray();
    List<GameTab> tabs = GameTabManager.getTabs();
    for (int i = 0; i < tabs.size(); i++) {
      JSONObject item = new JSONObject();
      item.put("index", i);
      item.put("gameId", tabs.get(i).getTabId());
      items.put(item);
    }
    json.put("games", items);
    return json.toString();
  }

  @Override
  public void refresh() {
    // Only the list request is sent again; the adapter keeps its rows until new games are set.
    loadGameList();
  }
}
