/*
 * Sectioned game list for the game center. setGames groups Options into a leading HOT section and
 * then sections by initial, and flattens them into header and name strings while recording each
 * letter header's position. Rows read their text back to find the Option again in removeGame and
 * getGameId. Both header and game layouts put their text in the same view id.
 */
package com.zalbetro.assistant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.constant.AppConstants;
import com.zalbetro.assistant.model.Option;
import com.zalbetro.assistant.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class GameCenterAdapter extends BaseAdapter {

	private List<String> items = new ArrayList<String>();
	private List<Option> games = new ArrayList<Option>();
	private Map<String, Integer> indexes = new TreeMap<String, Integer>();
	private Activity activity;
	private static final String HOT_GROUP = "HOT";

	public GameCenterAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The list is kept by reference, so removeGame later removes entries from the caller's list as
	 * well.
	 */
	public void setGames(List<Option> games) {
		this.games = games;
		rebuildItems();
		this.notifyDataSetChanged();
	}

	/**
	 * HOT is never stored in indexes; the fallback of 0 is still correct for it because HOT is
	 * always the first row.
	 */
	public int getPosition(String gameLetter) {
		return (indexes.get(gameLetter) == null ? 0 : indexes.get(gameLetter));
	}

	/**
	 * Removes the Option equal to one built from the row text, rebuilds the rows, refreshes, and
	 * then shows a toast.
	 */
	public void removeGame(int position) {
		this.games.remove(new Option(items.get(position)));
		rebuildItems();
		this.notifyDataSetChanged();
		AppUtils.showToast(activity, "添加游戏成功");
	}

	/**
	 * Works from a row view instead of a position. It reads the name text and finds the matching
	 * Option, and indexOf's -1 makes get throw when nothing matches.
	 */
	public int getGameId(View game) {
		LinearLayout gameLayout = (LinearLayout) game;
		TextView gameTextView = (TextView) gameLayout
				.findViewById(R.id.tv_gamecenter_gamename);
		String gameString = gameTextView.getText().toString();
		Option tempOption = games.get(games.indexOf(new Option(gameString)));
		return tempOption.getGameId();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = items.get(position);
		if (isGroupName(name)) {
			return createView(name, R.layout.item_gamecenter_gamelist_group);
		}
		return createView(name, R.layout.item_gamecenter_gamelist_game);
	}

	/**
	 * Positions are recorded while items are built. A letter's position is the size of items just
	 * before its header is added, for example 2 for A in HOT, X, A, Apple.
	 */
	private void rebuildItems() {
		Map<String, List<String>> gamesMap = groupGames();
		items.clear();
		indexes.clear();
		items.add(HOT_GROUP);
		if (gamesMap.get(HOT_GROUP) != null)
			items.addAll(gamesMap.get(HOT_GROUP));
		gamesMap.remove(HOT_GROUP);
		for (Entry<String, List<String>> en : gamesMap.entrySet()) {
			indexes.put(en.getKey(), items.size());
			items.add(en.getKey());
			items.addAll(en.getValue());
		}
	}

	/**
	 * Rows use each Option's toString, grouped under HOT for hot games and otherwise under the
	 * game's initial.
	 */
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

	private boolean isGroupName(String name) {
		return (name.equals(HOT_GROUP) || new ArrayList<String>(Arrays
				.asList(AppConstants.indexLetters)).contains(name));
	}

	/**
	 * Inflates a new view on each call and ignores convertView.
	 */
	private LinearLayout createView(String name, int layoutId) {
		LayoutInflater mInflater = activity.getLayoutInflater();
		LinearLayout groupLayout = (LinearLayout) mInflater.inflate(layoutId,
				null);
		TextView groupTextView = (TextView) groupLayout
				.findViewById(R.id.tv_gamecenter_gamename);
		groupTextView.setText(name);
		return groupLayout;
	}

}
