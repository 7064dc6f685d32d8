/*
 * Builds the flat, sectioned list for the add-game screen. setGames groups the Option list into a
 * leading HOT section and then sections keyed by each game's initial, flattens them into header
 * and name strings, and records where each header sits. getView draws headers and game rows
 * differently and marks games already in GameTabManager with the completed icon. Row text is used
 * later to find the matching Option again.
 */
package com.zalbetro.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.GameAddActivity;
import com.zalbetro.assistant.constant.AppConstants;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.model.Option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class AddGameListAdapter extends BaseAdapter {

	private List<String> items = new ArrayList<String>();
	private List<Option> games = new ArrayList<Option>();
	/**
	 * Maps each header string to its position in items, so a letter index can scroll to its
	 * section.
	 */
	private Map<String, Integer> indexes = new TreeMap<String, Integer>();
	private GameAddActivity activity;
	private static final String HOT_GROUP = "HOT";

	public AddGameListAdapter(GameAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * Swaps the add-state icon of an already inflated row to the completed drawable, so the row
	 * updates without waiting for getView.
	 */
	public void markAdded(LinearLayout linearLayout) {
		ImageView mImageView = (ImageView) linearLayout
				.findViewById(R.id.iv_gameadd_addstate_pic);
		mImageView.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.iv_gameadd_complete));
	}

	public String getEntry(int position) {
		return items.get(position);
	}

	/**
	 * Finds the Option equal to one built from the row text and copies its id, name and icon URL
	 * into a new GameTab; if no Option matches, indexOf gives -1 and get throws.
	 */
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
	 * The list is kept by reference, not copied. The index is rebuilt after notifyDataSetChanged,
	 * but both steps run on the calling thread before the list redraws.
	 */
	public void setGames(List<Option> games) {
		this.games = games;
		rebuildItems();
		this.notifyDataSetChanged();
		buildIndex();
	}

	/**
	 * An unknown letter falls back to 0, which is the position of the HOT header.
	 */
	public int getPosition(String gameLetter) {
		return (indexes.get(gameLetter) == null ? 0 : indexes.get(gameLetter));
	}
	
	/**
	 * A string counts as a header if it is HOT or one of AppConstants.indexLetters; buildIndex and
	 * getView both rely on this test.
	 */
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
	 * state is a drawable resource id set as the background of the add-state icon.
	 */
	private LinearLayout createGameView(String name, int state) {
		LayoutInflater mInflater = activity.getLayoutInflater();
		LinearLayout gameLayout = (LinearLayout) mInflater.inflate(
				R.layout.item_common_gamelist_game, null);
		TextView gameTextView = (TextView) gameLayout
				.findViewById(R.id.tv_gameadd_gamename);
		gameTextView.setText(name);
		ImageView addStateImageView = (ImageView) gameLayout
				.findViewById(R.id.iv_gameadd_addstate_pic);
		addStateImageView.setBackgroundDrawable(activity.getResources()
				.getDrawable(state));
		return gameLayout;
	}

	/**
	 * Flattens the grouped map into items: HOT comes first, then the remaining groups in the
	 * TreeMap's string order. For example, hot game X, Apple with initial A and Bolt with initial
	 * B give HOT, X, A, Apple, B, Bolt.
	 */
	@SuppressWarnings("unchecked")
	private void rebuildItems() {
		Map<String, List<String>> gamesMap = groupGames();
		items.clear();
		// The HOT header is always added, even when no game is hot.
		items.add(HOT_GROUP);
		if (gamesMap.get(HOT_GROUP) != null)
			items.addAll(gamesMap.get(HOT_GROUP));
		// HOT is removed from the map so the loop below does not add it a second time in sorted
		// order.
		gamesMap.remove(HOT_GROUP);
		for (Entry<String, List<String>> en : gamesMap.entrySet()) {
			items.add(en.getKey());
			items.addAll(en.getValue());
		}
	}

	/**
	 * Scans items and stores the position of each header. With HOT, X, A, Apple, B, Bolt it stores
	 * HOT at 0, A at 2 and B at 4.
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

	/**
	 * Uses each Option's toString as the row text, under HOT when the game is hot and otherwise
	 * under its initial.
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

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Inflates a new row on each call and does not reuse convertView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = items.get(position);
		if (isGroupName(name)) {
			return createGroupView(name);
		} else {
			if (isAdded(name)) {
				return createGameView(name, R.drawable.iv_gameadd_complete);
			} else {
				return createGameView(name, R.drawable.iv_gameadd_addgame);
			}
		}

	}

}
