/*
 * Lets the user reorder, remove and add their games in a drag-sort list. The list is seeded from
 * GameTabManager.getGames() and reloaded from it on every onStart, so changes made while another
 * screen was in front, such as GameAddActivity opened by the add text, show up here. onPause
 * writes the adapter's list back into GameTabManager. A back press sends the list to the server,
 * but only if hasChanges sees the changed flag or a count different from the count at creation.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.CustomGameAdapter;
import com.zalbetro.assistant.http.handler.SaveGamesRequest;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActivityOpenListener;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.widget.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCustomActivity extends Activity {
  private ImageButton backButton;
  private TextView addGameText;
  private DragSortListView gameList;
  /**
   * Only initState writes this flag in this class. Package-private access lets other classes in
   * the package set it, and hasChanges reads it.
   */
  boolean changed;
  /**
   * The adapter's row count at creation, the baseline that hasChanges compares against.
   */
  private int originalCount;
  CustomGameAdapter adapter;

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    // Saving on pause keeps GameTabManager in step with the on-screen order, so the next onStart
    // reload does not bring back an older list.
    GameTabManager.setGames(adapter.getGames());
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_game_custom);
    ActivityHelper.addActivity(this);
    bindViews();
    initAdapter();
    bindListeners();
    initState();
  }

  @Override public void onBackPressed() {
    // The default back handling runs first, and the upload still runs afterwards in this same
    // call.
    super.onBackPressed();
    try {
      uploadGames();
    } catch (JSONException e) {
      AppUtils.showToast(this, "生成用户游戏列表信息失败");
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // onStart also runs right after onCreate, so the first display loads the list a second time
    // from GameTabManager.
    refreshGames();
  }

  private void bindViews() {
    backButton = (ImageButton) findViewById(R.id.ib_common_backup);
    addGameText = (TextView) findViewById(R.id.tv_gamecustom_title_add_moregame);
    gameList = (DragSortListView) findViewById(R.id.dslv_gamecustom_gamelist);
  }

  private void initAdapter() {
    adapter = new CustomGameAdapter(this, GameTabManager.getGames());
    gameList.setAdapter(adapter);
  }

  private void bindListeners() {
    addGameText.setOnClickListener(new ActivityOpenListener(this, GameAddActivity.class));
    backButton.setOnClickListener(new GameCustomSaveListener(this));
    gameList.setDropListener(new GameCustomDragListener(this));
    gameList.setRemoveListener(new GameCustomRemoveListener(this));
  }

  private void initState() {
    changed = false;
    originalCount = adapter.getCount();
  }

  private void refreshGames() {
    adapter.setGames(GameTabManager.getGames());
  }

  /**
   * Package-private and final, so classes in this package can trigger the upload and subclasses
   * cannot override it.
   */
  final void uploadGames() throws JSONException {
    if (!hasChanges()) {
      return;
    }
    Map<String, String> params = new HashMap<String, String>();
    params.put("session", AppUtils.getSession());
    // The count here is the adapter's row count, whereas GameCenterActivity counts
    // GameTabManager's tabs.
    params.put("count", String.valueOf(adapter.getCount()));
    params.put("games", buildGamesJson());
    params.put("logoType", "1");
    GoldenMallApp.api.saveUserGames(params, new SaveGamesRequest());
  }

  private boolean hasChanges() {
    // Example: starting with 5 games and removing one gives 4 != 5, so an upload is made. A pure
    // reorder, or removing one game and adding another, leaves the count at 5, so only the changed
    // flag can cause an upload.
    return changed || originalCount != adapter.getCount();
  }

  /**
   * The JSON shape matches GameCenterActivity.buildGamesJson, but the entries are taken from the
   * adapter's current order.
   */
  private String buildGamesJson() throws JSONException {
    JSONObject json = new JSONObject();
    JSONArray items = new JSONArray();
    List<GameTab> tabs = adapter.getGames();
    for (int i = 0; i < tabs.size(); i++) {
      JSONObject item = new JSONObject();
      item.put("index", i);
      item.put("gameId", tabs.get(i).getTabId());
      items.put(item);
    }
    json.put("games", items);
    return json.toString();
  }
}
