/*
 * Covers start-up and the main screens. WelcomeActivity goes to the guide on the first run and to
 * MainActivity on later runs. MainActivity selects a tab from switchTab and handles back presses.
 * HomeActivity fills banners and game grids from StandIns, stops its slideshow when destroyed, and
 * starts the matching activity for each tap. nextStarted reads the application's queue of started
 * intents, so a start from any activity is seen, one intent per call.
 */
package com.zalbetro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.StandIns;
import com.zalbetro.assistant.widget.AdBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void start() throws Exception {
		StandIns.start();
	}

	@After
	public void stop() {
		StandIns.stop();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsGoToTheMainScreen() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// On the first run the welcome screen starts the guide at once, with no delay to idle
		// through.
		assertEquals(GuidePageActivity.class.getName(), nextStarted().getComponent().getClassName());

		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		// startbutton is the guide's click handler; it is called directly with a null view.
		guide.startbutton(null);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// On a later run the start of MainActivity is posted with a delay, so 3 s of main-looper
		// time must pass before the intent is queued.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void switchTabPicksTheTabAndBackReturnsHomeThenAsksBeforeExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("switchTab", "游戏中心")).setup().get();
		assertEquals("GAME_ACTIVITY", main.getTabHost().getCurrentTabTag());

		// The first back press from a tab other than home returns to the home tab, the second
		// shows the exit prompt toast, and only the third finishes the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("HOME_ACTIVITY", main.getTabHost().getCurrentTabTag());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** The banner with the server's id, after paging to it: the slideshow's timer may page on meanwhile */
	private static AdBanner banner(android.support.v4.view.ViewPager pager, int id) throws Exception {
		// Banner id n sits at pager position n - 1. Paging, idling and looking the view up are
		// retried together because the slideshow timer can move the pager between the steps.
		StandIns.await(() -> {
			pager.setCurrentItem(id - 1);
			ShadowLooper.idleMainLooper();
			return pager.findViewById(id) != null;
		});
		return (AdBanner) pager.findViewById(id);
	}

	@Test
	public void homeStopsItsSlideshowWhenDestroyed() throws Exception {
		// The activity is destroyed right after setup; sleeping 2.5 s goes past the 2 s
		// first-slide delay. No message with what == 1 may remain queued on adSlideshow, which
		// shows that destroying the activity removed it.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().destroy().get();
		Thread.sleep(2500);
		assertFalse("the first slide is due after 2 s", ReflectionHelpers.<Handler>getField(home, "adSlideshow").hasMessages(1));
	}

	@Test
	public void homeShowsTheServersBannersAndGamesAndOpensWhatIsTapped() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final GridView hot = (GridView) home.findViewById(R.id.gv_home_hot_gamegrid);
		// The hot-game grid is filled only when the home data reply arrives, so the test waits for
		// the three games the mall service returns.
		StandIns.await(() -> hot.getAdapter().getCount() == 3);
		assertEquals("剑侠世界", home.getHotGame(0).getGameName());
		assertEquals("a hot game's cell holds its picture alone", 1, ((ViewGroup) hot.getAdapter().getView(0, null, hot)).getChildCount());

		hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
		Intent select = nextStarted();
		assertEquals(GameSelectActivity.class.getName(), select.getComponent().getClassName());
		// Tapping the first hot game passes its id, 1, as gameId to GameSelectActivity.
		assertEquals(1, select.getIntExtra("gameId", 0));

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.vp_home_adplay);
		assertEquals(3, pager.getAdapter().getCount());
		banner(pager, 1).performClick();
		Intent detail = nextStarted();
		assertEquals(FocusPicDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Banner 1 opens FocusPicDetailActivity with its id as the string "1", and that page then
		// loads its title asynchronously.
		assertEquals("1", detail.getStringExtra("ids"));
		final FocusPicDetailActivity page = Robolectric.buildActivity(FocusPicDetailActivity.class, detail).setup().get();
		StandIns.await(() -> ((TextView) page.findViewById(R.id.focusdetail_title)).getText().length() > 0);
		assertEquals("新手指南", ((TextView) page.findViewById(R.id.focusdetail_title)).getText().toString());

		banner(pager, 3).performClick();
		// Banner 3 opens WebViewActivity instead of the detail page, so the target depends on the
		// banner's data.
		assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());

		GridView mine = (GridView) home.findViewById(R.id.gv_home_user_gamegrid);
		// The last cell of the user's game grid does not open a game; it asks for the 游戏中心 tab
		// through switchTab.
		int last = mine.getAdapter().getCount() - 1;
		mine.performItemClick(mine.getAdapter().getView(last, null, mine), last, 0);
		assertEquals("游戏中心", nextStarted().getStringExtra("switchTab"));

		home.findViewById(R.id.layout_home_title_message).performClick();
		assertEquals(MsgBoxActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
