package com.zalbetro.assistant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的“我的游戏”，各界面共用同一份列表；“添加游戏”入口始终在最后。
 */
public class GameTabManager {

	public static final String ADD_TAB_NAME = "添加游戏";

	private static List<GameTab> tabs = newTabs();

	private static List<GameTab> newTabs() {
		List<GameTab> list = new ArrayList<GameTab>();
		list.add(new GameTab(ADD_TAB_NAME));
		return list;
	}

	/** 当前列表本身（不是副本） */
	public static List<GameTab> getTabs() {
		return tabs;
	}

	public static void setTabs(List<GameTab> newTabs) {
		tabs = newTabs == null ? newTabs() : newTabs;
	}

	public static boolean containsTab(GameTab tab) {
		return tabs.contains(tab);
	}

	/** 加在“添加游戏”之前；已有的不重复加入 */
	public static void addTab(GameTab tab) {
		if (tabs.contains(tab)) {
			return;
		}
		int addIndex = tabs.indexOf(new GameTab(ADD_TAB_NAME));
		tabs.add(addIndex < 0 ? tabs.size() : addIndex, tab);
	}

	public static void removeTab(GameTab tab) {
		tabs.remove(tab);
	}
}
