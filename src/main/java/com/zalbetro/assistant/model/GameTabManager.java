/*
 * Keeps one process-wide list of game tabs in a static field. The list is loaded lazily from the
 * app config on first access and written back as a JSON array after every change made through this
 * class. The add-game entry is never saved: load appends it after the saved games, and getGames
 * and setGames strip and re-append it. getTabs hands out the live list, so edits made directly on
 * it are stored only at the next save.
 */
package com.zalbetro.assistant.model;

import com.zalbetro.assistant.GoldenMallApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的“我的游戏”：各界面共用同一份列表，保存在本机设置里，下次启动仍在；“添加游戏”入口始终在最后。
 */
public class GameTabManager {

	public static final String ADD_TAB_NAME = "添加游戏";
	private static final String STORE_KEY = "key.user.games";

	private static List<GameTab> tabs;

	/** 当前列表本身（不是副本） */
	public static synchronized List<GameTab> getTabs() {
		if (tabs == null) {
			tabs = load();
		}
		return tabs;
	}

	public static synchronized void setTabs(List<GameTab> newTabs) {
		// The field is assigned before save because save writes the static list, not the argument.
		tabs = newTabs;
		save();
	}

	/** 游戏本身（不含“添加游戏”）的副本 */
	public static synchronized List<GameTab> getGames() {
		List<GameTab> games = new ArrayList<GameTab>(getTabs());
		games.remove(new GameTab(ADD_TAB_NAME));
		return games;
	}

	/** 换成这些游戏，“添加游戏”仍在最后 */
	public static synchronized void setGames(List<GameTab> games) {
		List<GameTab> list = new ArrayList<GameTab>(games);
		list.add(new GameTab(ADD_TAB_NAME));
		setTabs(list);
	}

	public static synchronized boolean containsTab(GameTab tab) {
		return getTabs().contains(tab);
	}

	/** 加在“添加游戏”之前；已有的不重复加入 */
	public static synchronized void addTab(GameTab tab) {
		List<GameTab> list = getTabs();
		if (list.contains(tab)) {
			return;
		}
		int addIndex = list.indexOf(new GameTab(ADD_TAB_NAME));
		// For example, [A, B, 添加游戏] with C finds index 2 and gives [A, B, C, 添加游戏]. If the entry
		// is missing, C goes at the end.
		list.add(addIndex < 0 ? list.size() : addIndex, tab);
		save();
	}

	public static synchronized void removeTab(GameTab tab) {
		getTabs().remove(tab);
		save();
	}

	private static List<GameTab> load() {
		List<GameTab> list = new ArrayList<GameTab>();
		try {
			JSONArray saved = new JSONArray(GoldenMallApp.config.getString(STORE_KEY, "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject json = saved.getJSONObject(i);
				GameTab tab = new GameTab(json.getString("gameName"));
				tab.setGameId(json.getInt("gameId"));
				// optString tolerates a missing url, while a missing gameName or gameId throws and
				// discards the whole list.
				tab.setUrl(json.optString("url"));
				list.add(tab);
			}
		} catch (JSONException e) {
			// A malformed store drops every saved game rather than keeping a partial list, leaving
			// only the add-game entry.
			list.clear();
		}
		list.add(new GameTab(ADD_TAB_NAME));
		return list;
	}

	private static void save() {
		JSONArray saved = new JSONArray();
		try {
			for (GameTab tab : tabs) {
				if (!ADD_TAB_NAME.equals(tab.getName())) {
					saved.put(new JSONObject().put("gameId", tab.getTabId()).put("gameName", tab.getName()).put("url", tab.getIcon()));
				}
			}
		} catch (JSONException e) {
			// Wraps the checked JSONException so save needs no throws clause.
			throw new IllegalStateException(e);
		}
		GoldenMallApp.config.putString(STORE_KEY, saved.toString());
	}
}
