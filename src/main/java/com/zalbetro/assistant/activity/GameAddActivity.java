/*
 * Lists games the user can add. onCreate wires the list to an AddGameListAdapter, hands the
 * quick-search bar this activity, and requests the game list with GameListHandler and the loading
 * bar. The public methods let outside code fill the list, hide the loading bar, show or hide the
 * selected-game tip and scroll to a game by name. The adapter must exist before the request is
 * sent, because setGames writes straight into it.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.AddGameListAdapter;
import com.zalbetro.assistant.http.handler.GameListHandler;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.model.Option;
import com.zalbetro.assistant.widget.PCGameQucikSearchBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 游戏库，添加游戏模块
 * 添加游戏列表
 */
public class GameAddActivity extends Activity {

    private ImageButton backButton;
    private ImageButton actionBarButton;
    private ListView gameList;
    private TextView selectedTipText;
    private ProgressBar loadingBar;
    private PCGameQucikSearchBar searchBar;
    AddGameListAdapter gameAdapter;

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
        setContentView(R.layout.layout_game_add);
        ActivityHelper.addActivity(this);
        initViews();
        // Runs after initViews and before loadGames, so the adapter and search bar are in place
        // before any game list can arrive.
        initContent();
        bindListeners();
        loadGames();
    }

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.proBar_common_loading);
        backButton = (ImageButton) findViewById(R.id.ib_common_backup);
        actionBarButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
        gameList = (ListView) findViewById(R.id.lv_gameadd_gamelist);
        searchBar = (PCGameQucikSearchBar) findViewById(R.id.ib_gameadd_searchbar);
        selectedTipText = (TextView) findViewById(R.id.tv_gameadd_searchbar_selected_tip);
    }

    private void initContent() {
        setupAdapter();
        setupSearchBar();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ActivityClickListener(this));
        actionBarButton.setOnClickListener(new ActionBarPopup(this));
        // The item listener receives this activity.
        gameList.setOnItemClickListener(new GameAddItemClickListener(this));
    }

    private void loadGames() {
        // The handler gets this activity and the loading bar, which hideLoading can later hide.
        GoldenMallApp.api.loadGameList(new GameListHandler(this, loadingBar));
    }

    private void setupAdapter() {
        gameAdapter = new AddGameListAdapter(this);
        gameList.setAdapter(gameAdapter);

    }

    private void setupSearchBar() {
        // The search bar keeps this activity so it can call back into the tip and scroll methods.
        searchBar.setActivity(this);
    }

    /**
     * 搜索到后进行展示
     */
    public void showSelectedTip(String tip) {
        this.selectedTipText.setText(tip);
        this.selectedTipText.setVisibility(View.VISIBLE);
    }

    public void hideSelectedTip() {
        this.selectedTipText.setVisibility(View.GONE);
    }

    public void scrollToGame(String gameName) {
        // The position comes from the adapter's lookup by game name. That row is placed at the top
        // of the list with a zero-pixel offset.
        int position = this.gameAdapter.getPosition(gameName);
        this.gameList.setSelectionFromTop(position, 0);
    }

    public void hideLoading() {
        this.loadingBar.setVisibility(View.GONE);
    }

    public void setGames(List<Option> games) {
        // Hands the list to the adapter, which owns the displayed data.
        gameAdapter.setGames(games);
    }
}
