/*
 * Robolectric tests drive the game screens from end to end: the game center list, the add screen,
 * the reorder screen and the area and server picker. Each test runs between StandIns.start and
 * StandIns.stop, with a session set in GoldenMallApp.config. The static tabs field of
 * GameTabManager is cleared first, so tabs are read again instead of carried over from an earlier
 * test. The helpers row and click find a list entry by its item value and fire an item click on a
 * freshly built row view. Saves are checked through the StandIns.mall request log, and clearing
 * the tabs field again shows what the next start would load.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.adapter.GameCenterAdapter;
import com.zalbetro.assistant.model.GameStats;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.model.Option;
import com.zalbetro.assistant.widget.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
		GoldenMallApp.config.put("key.session", "1");
		// Nulling the static tabs list makes the next GameTabManager.getTabs call build it again
		// from what was saved. Because the field is static, tabs added in one test would otherwise
		// still be there in the next.
		ReflectionHelpers.setStaticField(GameTabManager.class, "tabs", null);
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	/**
	 * Searches linearly and compares entry with each adapter item through equals. It therefore
	 * matches section headers such as "HOT" or "W" as well as game names, and it returns the first
	 * match.
	 */
	private static int row(ListView list, String entry) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (entry.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		// A missing entry fails the test here instead of returning -1, which would make the later
		// getView or comparison fail in a less clear way.
		throw new AssertionError(entry + " not listed");
	}

	private static void click(ListView list, int position) {
		// Builds the row with getView and passes the position as both position and id, so the
		// list's OnItemClickListener runs as it would for a tap. The id only matters if a listener
		// reads it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void gameCenterGroupsGamesTogglesMineSavesThemAndOpensAGame() throws Exception {
		final GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
		final ListView list = (ListView) center.findViewById(R.id.lv_gamecenter_gamelist);
		// The game list fills asynchronously, so the test waits for rows before it reads any.
		StandIns.await(() -> list.getAdapter().getCount() > 0);
		// The "HOT" header comes first, and the "W" header sits above 问道, so games are grouped
		// under their initials.
		assertEquals("HOT", list.getAdapter().getItem(0));
		assertTrue(row(list, "W") < row(list, "问道"));
		int rows = list.getAdapter().getCount();
		final ProgressBar loading = (ProgressBar) center.findViewById(R.id.proBar_common_loading);
		// Showing the progress bar first gives the test something to wait on: the refresh is done
		// once the bar is GONE again.
		loading.setVisibility(View.VISIBLE);
		center.refresh();
		StandIns.await(() -> loading.getVisibility() == View.GONE);
		// The row count must match the count before the reload, so a reload replaces the rows
		// instead of appending to them.
		assertEquals("a reload lists each game once", rows, list.getAdapter().getCount());

		int wd = row(list, "问道");
		// The add icon inside the row view toggles the game into my tabs. The view comes from
		// getView, so the click reaches whatever listener the adapter set on it.
		list.getAdapter().getView(wd, null, list).findViewById(R.id.iv_gameadd_addstate_pic).performClick();
		assertTrue(GameTabManager.containsTab(new GameTab("问道")));
		// onPause sends the save. The test checks it only through the request log: saveUserGames
		// must appear, with count=2 in its parameters.
		center.onPause();
		StandIns.await(() -> StandIns.mall.getLog().toString().contains("saveUserGames"));
		assertTrue(StandIns.mall.getLog().toString().contains("count=2"));

		// Tapping the game row itself, not its icon, opens GameSelectActivity. The gameId extra is
		// 3, the id the served list gives 问道.
		click(list, wd);
		Intent select = shadowOf(center).getNextStartedActivity();
		assertEquals(GameSelectActivity.class.getName(), select.getComponent().getClassName());
		assertEquals(3, select.getIntExtra("gameId", 0));

		View bar = center.findViewById(R.id.ib_gamecenter_searchbar);
		// The search bar gets a fixed 24 by 280 layout, so a touch height falls on a known entry.
		// The touch is at y = 10 * 23 + 5 = 235.
		bar.layout(0, 0, 24, 280);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 10 * 23 + 5, 0));
		// While the finger is down, the tip view shows the entry under it ("W"). On ACTION_UP the
		// tip is hidden.
		assertEquals("W", ((TextView) center.findViewById(R.id.tv_gamecenter_searchbar_selected_tip)).getText().toString());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 10 * 23 + 5, 0));
		assertEquals(View.GONE, center.findViewById(R.id.tv_gamecenter_searchbar_selected_tip).getVisibility());
	}

	@Test
	public void addingAGameTwiceIsRefusedAndMyGamesSurviveARestart() throws Exception {
		final GameAddActivity add = Robolectric.buildActivity(GameAddActivity.class).setup().get();
		final ListView list = (ListView) add.findViewById(R.id.lv_gameadd_gamelist);
		StandIns.await(() -> list.getAdapter().getCount() > 0);
		// The same game is clicked twice. The second click must be refused with the 该游戏已添加 toast,
		// so no duplicate tab is made.
		click(list, row(list, "天龙八部"));
		click(list, row(list, "天龙八部"));
		assertEquals("该游戏已添加", ShadowToast.getTextOfLatestToast());

		// Clearing the static field acts as a restart. getTabs must load the saved game first and
		// keep the ADD_TAB_NAME tab last.
		ReflectionHelpers.setStaticField(GameTabManager.class, "tabs", null);
		List<GameTab> again = GameTabManager.getTabs();
		assertEquals("天龙八部", again.get(0).getName());
		assertEquals(GameTabManager.ADD_TAB_NAME, again.get(again.size() - 1).getName());
	}

	@Test
	public void aNewGameListWithoutHotGamesTakesThePlaceOfTheOld() throws Exception {
		final GameAddActivity add = Robolectric.buildActivity(GameAddActivity.class).setup().get();
		final ListView list = (ListView) add.findViewById(R.id.lv_gameadd_gamelist);
		StandIns.await(() -> list.getAdapter().getCount() > 0);
		// A list of one game with no hot games replaces the old list whole. The three rows are the
		// HOT header, the W header and 问道.
		Option wd = new Option("问道");
		wd.setInitial("W");
		List<Option> games = new ArrayList<Option>(Arrays.asList(wd));
		add.setGames(games);
		assertEquals("HOT, W, 问道", 3, list.getAdapter().getCount());
		// Asking for an initial with no section, "J" here, gives 0, the top row.
		assertEquals(0, add.gameAdapter.getPosition("J"));

		// A fresh GameCenterAdapter gets the same list twice. W must still be at row 1, after HOT
		// at 0, so a repeated setGames does not duplicate rows.
		GameCenterAdapter center = new GameCenterAdapter(add);
		center.setGames(games);
		center.setGames(games);
		assertEquals(1, center.getPosition("W"));
		// Removing row 2, the only game, leaves one row. The emptied W header goes with it and
		// only HOT stays.
		center.removeGame(2);
		assertEquals("HOT alone", 1, center.getCount());
	}

	@Test
	public void myGamesAreReorderedAndOneRemovedThenKeptOnLeavingAndSavedOnBack() throws Exception {
		GameTab a = new GameTab("剑侠世界");
		a.setGameId(1);
		GameTab b = new GameTab("梦幻西游");
		b.setGameId(2);
		// The two tabs are added before the screen starts, so GameCustomActivity reads them from
		// GameTabManager when it is created.
		GameTabManager.addTab(a);
		GameTabManager.addTab(b);
		ActivityController<GameCustomActivity> screen = Robolectric.buildActivity(GameCustomActivity.class).setup();
		GameCustomActivity custom = screen.get();
		// The adapter holds only the two games; the add tab is not a row on this screen.
		assertEquals("games only, without the add tile", 2, custom.adapter.getCount());
		DragSortListView list = (DragSortListView) custom.findViewById(R.id.dslv_gamecustom_gamelist);
		// The private drop and remove listeners of DragSortListView are read by reflection and
		// called as a drag would call them. drop(1, 0) moves 梦幻西游 to the top, then remove(1)
		// deletes the row now at 1, which is 剑侠世界.
		ReflectionHelpers.<DragSortListView.DropListener>getField(list, "dropListener").drop(1, 0);
		ReflectionHelpers.<DragSortListView.RemoveListener>getField(list, "removeListener").remove(1);

		// The back button must finish the screen. The full pause, stop and destroy run then lets
		// the save reach the request log.
		custom.findViewById(R.id.ib_common_backup).performClick();
		assertTrue(custom.isFinishing());
		screen.pause().stop().destroy();
		StandIns.await(() -> StandIns.mall.getLog().toString().contains("saveUserGames"));
		ReflectionHelpers.setStaticField(GameTabManager.class, "tabs", null);
		// The reloaded tabs, printed by toString, are 梦幻西游 and the add tab only. This shows that
		// both the move and the removal were kept.
		assertEquals("the next start", "[梦幻西游, " + GameTabManager.ADD_TAB_NAME + "]", GameTabManager.getTabs().toString());
	}

	@Test
	public void areaAndServerArePickedThenConfirmOpensTheGoods() throws Exception {
		// GameSelectActivity reads the gameId and gameName extras.
		Intent intent = new Intent().putExtra("gameId", 1).putExtra("gameName", "剑侠世界");
		final GameSelectActivity select = Robolectric.buildActivity(GameSelectActivity.class, intent).setup().get();
		// The confirm button becomes visible once the area data is in, so its visibility is what
		// the test waits on.
		StandIns.await(() -> select.findViewById(R.id.btn_gameselect_confirm).getVisibility() == View.VISIBLE);
		select.findViewById(R.id.btn_gameselect_confirm).performClick();
		// Confirming with no area picked is refused with the 请选择区 toast.
		assertEquals("请选择区", ShadowToast.getTextOfLatestToast());

		// bottomList is one option list shared by the area, server and camp rows. Each row click
		// fills it for that field, and position 1 is taken each time, in the order area, server,
		// camp.
		ListView bottom = (ListView) ReflectionHelpers.getField(select, "bottomList");
		select.findViewById(R.id.layout_gameselect_gamearea).performClick();
		click(bottom, 1);
		select.findViewById(R.id.layout_gameselect_gameserver).performClick();
		click(bottom, 1);
		select.findViewById(R.id.layout_gameselect_gameteam).performClick();
		click(bottom, 1);
		assertEquals("长安", ((TextView) select.findViewById(R.id.tv_gameselect_gameserver)).getText().toString());
		select.findViewById(R.id.btn_gameselect_confirm).performClick();
		// Confirm opens GoodsListActivity with a GameStats in the param extra. It carries region
		// 11 and server 111, the ids of the picks.
		Intent goods = shadowOf(select).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		GameStats query = (GameStats) goods.getSerializableExtra("param");
		assertEquals(11, query.getRegionId());
		assertEquals(111, query.getServerId());

		// After onPause, a new screen for the same intent shows the earlier choice again: the
		// server reads 长安, and the area no longer holds the 请选择 prompt.
		select.onPause();
		GameSelectActivity again = Robolectric.buildActivity(GameSelectActivity.class, intent).setup().get();
		assertEquals("长安", ((TextView) again.findViewById(R.id.tv_gameselect_gameserver)).getText().toString());
		assertFalse(((TextView) again.findViewById(R.id.tv_gameselect_gamearea)).getText().toString().contains("请选择"));
	}
}
