/*
 * Drives the home screen: an auto-advancing ad pager with dot indicators, a grid of hot games and
 * a grid of the user's saved games. onCreate binds views, installs empty adapters, attaches
 * listeners, starts a Timer whose task advances the pager through PagerHandler, and requests home
 * data whose callback fills the adapters through setAdBanners and setHotGames. The saved games
 * move between GameTabManager and userGameAdapter: onResume loads them into the adapter and
 * onPause writes the adapter's list back. refresh repeats only the home-data request.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.HotGameAdapter;
import com.zalbetro.assistant.adapter.UserGameAdapter;
import com.zalbetro.assistant.adapter.ViewPagerAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.handler.PagerHandler;
import com.zalbetro.assistant.http.response.HomeDataCallback;
import com.zalbetro.assistant.listener.ActivityOpenListener;
import com.zalbetro.assistant.listener.AddGameClickListener;
import com.zalbetro.assistant.listener.RecommendGameClickListener;
import com.zalbetro.assistant.listener.TabPageChangeListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.GameTabManager;
import com.zalbetro.assistant.model.HotGameData;
import com.zalbetro.assistant.model.ImageRegistry;
import com.zalbetro.assistant.task.AdTimerTask;
import com.zalbetro.assistant.widget.AdBanner;
import com.zalbetro.assistant.widget.HotGameGrid;
import com.zalbetro.assistant.widget.UserGameGrid;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 首页Activity
 * 
 */
public class HomeActivity extends Activity implements Refreshable {

	/**
	 * LogCat调试标签
	 */
	public static final String TAG = HomeActivity.class.getSimpleName();

	private HotGameAdapter hotGameAdapter; // 热门游戏Adapter
	private UserGameAdapter userGameAdapter; // 用户收藏游戏Adapter

	private RelativeLayout titleMessageLayout; // 消息中心栏

	private LinearLayout dotLayout; // 圆形广告位焦点
	private ViewPager adPager; // 广告轮播图

	/**
	 * Wraps adPager; the timer task receives it and changes pages through it.
	 */
	private PagerHandler adSlideshow;

	private ViewPagerAdapter adPagerAdapter; // 轮播图片Adapter

	private UserGameGrid userGameGrid; // 游戏收藏
	private HotGameGrid hotGameGrid; // 热门游戏

	/**
	 * 广告定时任务
	 */
	private AdTimerTask adTimerTask;

	/**
	 * 广告定时器
	 */
	private Timer adTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);

		ActivityHelper.addActivity(this);

		bindViews();
		// Adapters must exist before loadHomeData, whose callback fills them.
		initAdapters();
		setListeners();
		// Must precede startAdTimer, which hands adSlideshow to the new task.
		createAdSlideshow();
		startAdTimer();
		loadHomeData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloaded on each resume from GameTabManager, which onPause last wrote.
		setUserGames(GameTabManager.getTabs());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Writes the adapter's current list back before leaving, so the next onResume reads the
		// same games.
		GameTabManager.setTabs(userGameAdapter.getGames());
		ImageRegistry.clearColorFilters();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the Timer so its background thread stops scheduling slide changes once the
		// activity is gone.
		adTimer.cancel();
	}

	/**
	 * 绑定组件
	 */
	private void bindViews() {
		titleMessageLayout = (RelativeLayout) findViewById(R.id.layout_home_title_message);
		adPager = (ViewPager) findViewById(R.id.vp_home_adplay);
		dotLayout = (LinearLayout) findViewById(R.id.layout_home_dot);
		hotGameGrid = (HotGameGrid) findViewById(R.id.gv_home_hot_gamegrid);
		userGameGrid = (UserGameGrid) findViewById(R.id.gv_home_user_gamegrid);
	}

	/**
	 * 初始化广告部分、热门游戏部分、用户游戏收藏部分
	 */
	private void initAdapters() {
		initAdPager();
		initHotGameAdapter();
		initUserGameAdapter();
	}

	/**
	 * 为组件设置事件监听器
	 */
	private void setListeners() {
		userGameGrid.setOnItemClickListener(new AddGameClickListener(this));
		hotGameGrid.setOnItemClickListener(new RecommendGameClickListener(this));
		adPager.setOnPageChangeListener(new TabPageChangeListener(this));
		titleMessageLayout.setOnClickListener(new ActivityOpenListener(this,
				MsgBoxActivity.class));
		findViewById(R.id.tv_home_user_game_custom).setOnClickListener(new ActivityOpenListener(this,
				GameCustomActivity.class));
	}

	/**
	 * 创建广告轮播
	 */
	private void createAdSlideshow() {
		adSlideshow = new PagerHandler(adPager);
	}

	/**
	 * 启动广告定时器任务
	 */
	private void startAdTimer() {
		adTimerTask = new AdTimerTask(adSlideshow);
		// The first slide change comes after 2 s, then every 4 s; onDestroy cancels the Timer.
		adTimer = new Timer();
		// The first change comes 2000 ms after start, then one every 4000 ms.
		adTimer.schedule(adTimerTask, 2000, 4000);
	}

	/**
	 * 获取服务器端首页数据
	 */
	private void loadHomeData() {
		GoldenMallApp.api.getHomeData(new HomeDataCallback(this));
	}

	/**
	 * 初始化轮播广告
	 */
	private void initAdPager() {
		// Starts with no pages; setAdBanners fills it once home data arrives.
		adPagerAdapter = new ViewPagerAdapter(new ArrayList<>());
		adPager.setAdapter(adPagerAdapter);
	}

	/**
	 * 初始化热门游戏列表
	 */
	private void initHotGameAdapter() {
		hotGameAdapter = new HotGameAdapter(this);
		hotGameGrid.setAdapter(hotGameAdapter);
	}

	/**
	 * 初始化用户游戏收藏列表
	 */
	private void initUserGameAdapter() {
		userGameAdapter = new UserGameAdapter(this);
		userGameGrid.setAdapter(userGameAdapter);
	}

	/**
	 * 选择广告页
	 * @param position
	 */
	public void selectAdPage(int position) {
		// Passes the pager's page position to the timer task, which shares adSlideshow with the
		// pager.
		adTimerTask.setPage(position);
	}

	/**
	 * Both indexes are child positions in dotLayout: moving from page 0 to page 2 gives dot 0 the
	 * normal shape and dot 2 the focused shape.
	 */
	public void updateAdDots(int previous, int current) {
		ImageView preDotView = (ImageView) dotLayout.getChildAt(previous);
		ImageView curDotView = (ImageView) dotLayout.getChildAt(current);
		preDotView
				.setBackgroundResource(R.drawable.shape_home_adviewpager_dot_normal);
		curDotView
				.setBackgroundResource(R.drawable.shape_home_adviewpager_dot_focused);
	}

	/**
	 * 设置广告条
	 * 
	 * @param banners
	 */
	public void setAdBanners(List<AdBanner> banners) {
		adPagerAdapter.setViews(banners);
	}

	/**
	 * 设置热门游戏
	 * 
	 * @param games
	 */
	public void setHotGames(List<HotGameData> games) {
		hotGameAdapter.setItems(games);
	}

	/**
	 * 设置用户的游戏收藏
	 * 
	 * @param games
	 */
	public void setUserGames(List<GameTab> games) {
		userGameAdapter.setGames(games);
	}

	/**
	 * 获取指定用户游戏
	 * 
	 * @param index
	 *            指示位置
	 * @return 游戏
	 */
	public GameTab getUserGame(int index) {
		return userGameAdapter.getGameAt(index);
	}

	/**
	 * 获取指定热门游戏
	 * @param index 指示位置
	 * @return 游戏
	 */
	public HotGameData getHotGame(int index) {
		return hotGameAdapter.getGameAt(index);
	}

	/**
	 * Only the home data is reloaded; the ad timer and the saved games are left as they are.
	 */
	@Override
	public void refresh() {
		loadHomeData();
	}
}
