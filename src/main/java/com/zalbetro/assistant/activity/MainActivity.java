/*
 * Hosts four tab screens (home, game center, personal, settings) inside a TabHost and drives them
 * from a custom bottom navigation bar. onClick is the single switching point: each nav case
 * highlights one icon and label and selects the tab by tag. initSelectedTab, selectTab and the
 * back-key handler all route through it. onCreate also starts the push agent and enables
 * registration with registerCallback. On the home tab, a back press needs a second press within
 * two seconds to exit; on any other tab it returns to home.
 */
package com.zalbetro.assistant.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

public class MainActivity extends TabActivity implements View.OnClickListener {
	private RelativeLayout homeNav;
	private RelativeLayout settingNav;
	private RelativeLayout gameNav;
	private RelativeLayout personalNav;
	private ImageView homeIcon;
	private ImageView gameIcon;
	private ImageView settingIcon;
	private ImageView personalIcon;
	private TextView homeLabel;
	private TextView gameLabel;
	private TextView settingLabel;
	private TextView personalLabel;
	private TabHost tabHost;
	/**
	 * Each tag is used both as the tab's tag and as its indicator text; onClick selects by these
	 * tags and dispatchKeyEvent compares the current tag against HOME_TAB.
	 */
	private static final String HOME_TAB = "HOME_ACTIVITY";
	private static final String SETTING_TAB = "SETTING_ACTIVITY";
	private static final String GAME_TAB = "GAME_ACTIVITY";
	private static final String PERSONAL_TAB = "PERSONAL_ACTIVITY";
	/**
	 * Zero makes the first back press on the home tab always show the exit prompt, since the
	 * current time is far more than 2000 ms past it.
	 */
	private long lastBackPressTime = 0;

	private PushAgent pushAgent;
	public Handler handler = new Handler();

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
		setContentView(R.layout.layout_main);

		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		// registerCallback is a field initializer, so it is already built when onCreate runs even
		// though it is declared at the bottom of the class.
		pushAgent.enable(registerCallback);

		// Views must be bound and tabs added before initSelectedTab, which selects a tab by tag
		// and recolours the bar.
		bindViews();
		addTabs();
		setNavListeners();
		initSelectedTab();
	}

	final void logPushStatus() {
		// Logs under tag "grage"; the first line omits the registration id, which appears only in
		// the second.
		String txt = String.format("enabled:%s  isRegistered:%s  DeviceToken:%s",
				pushAgent.isEnabled(), pushAgent.isRegistered(), pushAgent.getRegistrationId());
		Log.i("grage", "updateStatus:" + String.format("enabled:%s  isRegistered:%s",
				pushAgent.isEnabled(), pushAgent.isRegistered()));
		Log.i("grage", "=============================" + txt);
	}

	private void bindViews() {
		homeNav = (RelativeLayout) findViewById(R.id.layout_main_nav_home);
		gameNav = (RelativeLayout) findViewById(R.id.layout_main_nav_game);
		personalNav = (RelativeLayout) findViewById(R.id.layout_main_nav_personal);
		settingNav = (RelativeLayout) findViewById(R.id.layout_main_nav_setting);

		homeIcon = (ImageView) findViewById(R.id.iv_main_nav_home);
		gameIcon = (ImageView) findViewById(R.id.iv_main_nav_game);
		personalIcon = (ImageView) findViewById(R.id.iv_main_nav_personal);
		settingIcon = (ImageView) findViewById(R.id.iv_main_nav_setting);

		homeLabel = (TextView) findViewById(R.id.tv_main_nav_home);
		gameLabel = (TextView) findViewById(R.id.tv_main_nav_game);
		personalLabel = (TextView) findViewById(R.id.tv_main_nav_personal);
		settingLabel = (TextView) findViewById(R.id.tv_main_nav_setting);

		tabHost = getTabHost();
	}

	private void addTabs() {
		Intent homeTabIntent = new Intent(MainActivity.this, HomeActivity.class);
		Intent gameCenterTabIntent = new Intent(MainActivity.this, GameCenterActivity.class);
		Intent personalTabIntent = new Intent(MainActivity.this, PersonalActivity.class);
		Intent settingTabIntent = new Intent(MainActivity.this, SettingActivity.class);

		// Each tab launches its activity from these intents; addTab order fixes the tab indices,
		// and the first added tab is current until initSelectedTab picks one.
		TabSpec homeTab = tabHost.newTabSpec(HOME_TAB).setIndicator(HOME_TAB).setContent(homeTabIntent);
		TabSpec gameCenterTab = tabHost.newTabSpec(GAME_TAB).setIndicator(GAME_TAB).setContent(gameCenterTabIntent);
		TabSpec personalTab = tabHost.newTabSpec(PERSONAL_TAB).setIndicator(PERSONAL_TAB).setContent(personalTabIntent);
		TabSpec settingTab = tabHost.newTabSpec(SETTING_TAB).setIndicator(SETTING_TAB).setContent(settingTabIntent);

		tabHost.addTab(homeTab);
		tabHost.addTab(gameCenterTab);
		tabHost.addTab(personalTab);
		tabHost.addTab(settingTab);
	}

	private void setNavListeners() {
		homeNav.setOnClickListener(this);
		gameNav.setOnClickListener(this);
		personalNav.setOnClickListener(this);
		settingNav.setOnClickListener(this);
	}

	private void initSelectedTab() {
		// A missing or empty "switchTab" extra opens the home tab.
		String switchTab = this.getIntent().getStringExtra("switchTab");
		if (TextUtils.isEmpty(switchTab)) {
			onClick(homeNav);
		} else {
			selectTab(switchTab);
		}
	}

	/**
	 * Any label other than the three matched ones selects the settings tab; for example "abc"
	 * opens settings.
	 */
	private void selectTab(String switchTab) {
		if (TextUtils.equals(switchTab, "首页")) {
			onClick(homeNav);
		} else if (TextUtils.equals(switchTab, "游戏中心")) {
			onClick(gameNav);
		} else if (TextUtils.equals(switchTab, "我的3YX")) {
			onClick(personalNav);
		} else {
			onClick(settingNav);
		}
	}

	private void exitOnDoubleBack() {
		// Worked example: with lastBackPressTime at 10000, a press at 11500 (1500 ms later) exits,
		// while one at 12500 (2500 ms later) shows the prompt again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			AppUtils.showMessage(MainActivity.this, "再按一次退出程序");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			MobclickAgent.onEvent(MainActivity.this, "exit");
			this.finish();
			// finish() alone would close only this activity; killing the process ends the whole
			// app, including the tab activities.
			Process.killProcess(Process.myPid());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag;
		// Only the first ACTION_DOWN of a back press is handled, so holding the key does not
		// trigger repeated exits or prompts.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (TextUtils.equals(tabHost.getCurrentTabTag(), HOME_TAB)) {
				exitOnDoubleBack();
			} else {
				onClick(homeNav);
			}
			// Returning true consumes the press so it is not passed on to the default key
			// handling.
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_main_nav_home:
			// Arguments go in home, game, personal, setting order; exactly one is the pressed icon
			// and one the light_green colour, matching the tab selected below.
			setNavIcons(R.drawable.iv_main_bottom_navigation_home_press,
					R.drawable.iv_main_bottom_navigation_game_normal,
					R.drawable.iv_main_bottom_navigation_personal_normal,
					R.drawable.iv_main_bottom_navigation_setting_normal);
			setNavTextColors(R.color.light_green, R.color.main_content_text,
					R.color.main_content_text, R.color.main_content_text);
			tabHost.setCurrentTabByTag(HOME_TAB);
			break;
		case R.id.layout_main_nav_game:
			setNavIcons(R.drawable.iv_main_bottom_navigation_home_normal,
					R.drawable.iv_main_bottom_navigation_game_press,
					R.drawable.iv_main_bottom_navigation_personal_normal,
					R.drawable.iv_main_bottom_navigation_setting_normal);
			setNavTextColors(R.color.main_content_text, R.color.light_green,
					R.color.main_content_text, R.color.main_content_text);
			tabHost.setCurrentTabByTag(GAME_TAB);
			break;
		case R.id.layout_main_nav_personal:
			setNavIcons(R.drawable.iv_main_bottom_navigation_home_normal,
					R.drawable.iv_main_bottom_navigation_game_normal,
					R.drawable.iv_main_bottom_navigation_personal_press,
					R.drawable.iv_main_bottom_navigation_setting_normal);
			setNavTextColors(R.color.main_content_text,
					R.color.main_content_text, R.color.light_green,
					R.color.main_content_text);
			tabHost.setCurrentTabByTag(PERSONAL_TAB);
			break;
		case R.id.layout_main_nav_setting:
			setNavIcons(R.drawable.iv_main_bottom_navigation_home_normal,
					R.drawable.iv_main_bottom_navigation_game_normal,
					R.drawable.iv_main_bottom_navigation_personal_normal,
					R.drawable.iv_main_bottom_navigation_setting_press);
			setNavTextColors(R.color.main_content_text,
					R.color.main_content_text, R.color.main_content_text,
					R.color.light_green);
			tabHost.setCurrentTabByTag(SETTING_TAB);
			break;
		default:
			break;
		}
	}

	/**
	 * Parameters are colour resource ids, resolved through getResources(), not colour values.
	 */
	private void setNavTextColors(int home, int game, int personal, int setting) {
		homeLabel.setTextColor(getResources().getColor(home));
		gameLabel.setTextColor(getResources().getColor(game));
		personalLabel.setTextColor(getResources().getColor(personal));
		settingLabel.setTextColor(getResources().getColor(setting));
	}

	/**
	 * Parameters are drawable resource ids set directly on the four nav icons.
	 */
	private void setNavIcons(int home, int game, int personal, int setting) {
		homeIcon.setImageResource(home);
		gameIcon.setImageResource(game);
		personalIcon.setImageResource(personal);
		settingIcon.setImageResource(setting);
	}

	/**
	 * Passed to pushAgent.enable in onCreate; both callbacks are built with this activity when the
	 * activity is constructed.
	 */
	public IUmengRegisterCallback registerCallback = new MainRegisterCallback(this);
	public IUmengUnregisterCallback unregisterCallback = new MainUnregisterCallback(this);

}
