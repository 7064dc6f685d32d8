/*
 * Sectioned game list for the game center that lets the user add or remove games from
 * GameTabManager. setGames groups Options into HOT and then sections by initial, flattens them
 * into header and name rows, and indexes the headers. Each game row loads its icon and attaches an
 * AddStateClickListener, which calls back into findGame and setAddState and sets changed. getView
 * shows the completed icon only for a user with a token whose game is already a tab.
 */
package com.zalbetro.assistant.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.GameCenterActivity;
import com.zalbetro.assistant.constant.AppConstants;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.model.Option;
import com.zalbetro.assistant.util.AppUtils;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class GameCenterListAdapter extends BaseAdapter {

	private List<String> items = new ArrayList<String>();
	private List<Option> games = new ArrayList<Option>();
	private Map<String, Integer> indexes = new TreeMap<String, Integer>();
	private GameCenterActivity activity;
	private static final String HOT_GROUP = "HOT";
	/**
	 * Package-private so AddStateClickListener can set it; it stays true once any add-state icon
	 * has been clicked.
	 */
	boolean changed;

	public GameCenterListAdapter(GameCenterActivity activity) {
		this.activity = activity;
	}

	public String getEntry(int position) {
		return items.get(position);
	}

	public GameTab getGameInfo(int position) {
		String gameName = items.get(position);
		Option tempOption = games.get(games.indexOf(new Option(gameName)));
		GameTab gameTab = new GameTab();
		gameTab.setTabId(tempOption.getGameId());
		gameTab.setName(tempOption.getGameName());
		gameTab.setIcon(tempOption.getUrl());
		return gameTab;
	}

	/**
	 * Builds a full GameTab from the Option equal to one made from the name. It throws when no
	 * Option matches, because indexOf returns -1.
	 */
	final GameTab findGame(String gameName) {
		Option tempOption = games.get(games.indexOf(new Option(gameName)));
		GameTab gameTab = new GameTab();
		gameTab.setTabId(tempOption.getGameId());
		gameTab.setName(tempOption.getGameName());
		gameTab.setIcon(tempOption.getUrl());
		return gameTab;
	}

	/**
	 * The index is rebuilt from items after the refresh call, on the same thread.
	 */
	public void setGames(List<Option> games) {
		this.games = games;
		rebuildItems();
		this.notifyDataSetChanged();
		buildIndex();
	}

	public boolean isChanged() {
		return changed;
	}

	public int getPosition(String gameLetter) {
		return (indexes.get(gameLetter) == null ? 0 : indexes.get(gameLetter));
	}

	private boolean isGroupName(String name) {
		return (name.equals(HOT_GROUP) || new ArrayList<String>(Arrays
				.asList(AppConstants.indexLetters)).contains(name));
	}

	private boolean isAdded(String name) {
		GameTab gameTab = new GameTab(name);
		if (GameTabManager.containsTab(gameTab)) {
			return true;
		} else {
			return false;
		}
	}

	private LinearLayout createGroupView(String name) {
		LayoutInflater mInflater = activity.getLayoutInflater();
		LinearLayout groupLayout = (LinearLayout) mInflater.inflate(
				R.layout.item_common_gamelist_group, null);
		TextView groupTextView = (TextView) groupLayout
				.findViewById(R.id.tv_gamecommon_groupname);
		groupTextView.setText(name);
		return groupLayout;
	}

	/**
	 * Each row gets its own listener bound to this name and row view, so a click updates only that
	 * row.
	 */
	private LinearLayout createGameView(String name, int state) {
		LayoutInflater mInflater = activity.getLayoutInflater();
		LinearLayout gameLayout = (LinearLayout) mInflater.inflate(
				R.layout.item_common_gamelist_game, null);
		TextView gameTextView = (TextView) gameLayout
				.findViewById(R.id.tv_gameadd_gamename);
		gameTextView.setText(name);
		SmartImageView mSmartImageView = (SmartImageView) gameLayout
				.findViewById(R.id.iv_gameadd_game_pic);
		// findGame runs for every game row drawn, and a fixed query suffix is added to the icon
		// URL. The same placeholder drawable is passed for both fallback and loading.
		String iv_url = findGame(name).getIcon() + "?imageMogr2/thumbnail/!50p";
		mSmartImageView.setImageUrl(iv_url,
				R.drawable.iv_home_hotgame_loading_square_half,
				R.drawable.iv_home_hotgame_loading_square_half);
		ImageView addStateImageView = (ImageView) gameLayout
				.findViewById(R.id.iv_gameadd_addstate_pic);
		addStateImageView.setOnClickListener(new AddStateClickListener(this,
				name, gameLayout));
		addStateImageView.setImageResource(state);
		return gameLayout;
	}

	/**
	 * Called by AddStateClickListener to change one row's icon immediately.
	 */
	void setAddState(LinearLayout linearLayout, int newState) {
		ImageView mImageView = (ImageView) linearLayout
				.findViewById(R.id.iv_gameadd_addstate_pic);
		mImageView.setImageResource(newState);
	}

	/**
	 * groupGames runs before items is cleared, so if it throws, the old rows are kept. A failure
	 * later in the block can leave items partly rebuilt, and it is only logged.
	 */
	@SuppressWarnings("unchecked")
	private void rebuildItems() {
		Map<String, List<String>> gamesMap;
		try {
			gamesMap = groupGames();
			items.clear();
			items.add(HOT_GROUP);
			if (gamesMap.get(HOT_GROUP) != null)
				items.addAll(gamesMap.get(HOT_GROUP));
			gamesMap.remove(HOT_GROUP);
			for (Entry<String, List<String>> en : gamesMap.entrySet()) {
				items.add(en.getKey());
				items.addAll(en.getValue());
			}
		} catch (Exception e) {
			android.util.Log.e(this.getClass().getName(), "", e);
		}

	}

	/**
	 * Stores each header's position, including HOT at 0, by scanning the flattened rows.
	 */
	private void buildIndex() {
		indexes.clear();
		for (int i = 0; i < items.size(); i++) {
			String item = items.get(i);
			if (isGroupName(item)) {
				indexes.put(item, i);
			}
		}
	}

	private Map<String, List<String>> groupGames() {
		Map<String, List<String>> ret = new TreeMap<String, List<String>>();
		for (Option game : games) {
			if (game.isHot()) {
				ensureGroup(ret, HOT_GROUP);
				ret.get(HOT_GROUP).add(game.toString());
			} else {
				ensureGroup(ret, game.getInitial());
				ret.get(game.getInitial()).add(game.toString());
			}
		}
		return ret;
	}

	private void ensureGroup(Map<String, List<String>> map, String group) {
		if (map.get(group) == null) {
			map.put(group, new ArrayList<String>());
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up the id by name and throws when no Option equals one made from that name.
	 */
	public int getGameId(String name) {
		Option tempOption = games.get(games.indexOf(new Option(name)));
		return tempOption.getGameId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = items.get(position);
		if (isGroupName(name)) {
			return createGroupView(name);
		} else {
			// With an empty or null user token, every game row shows the add icon, whatever
			// GameTabManager holds.
			if (TextUtils.isEmpty(AppUtils.getUserToken())) {
				return createGameView(name, R.drawable.iv_gameadd_addgame);
			} else {
				if (isAdded(name)) {
					return createGameView(name, R.drawable.iv_gameadd_complete);
				} else {
					return createGameView(name, R.drawable.iv_gameadd_addgame);
				}
			}
		}
	}

}
