package com.zalbetro.assistant;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the platform's own TabActivity, TabHost and TabSpec run in place of Robolectric's stand-ins for them,
 * which keep the tab specs but never show a tab's content.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class ShadowRealTabActivity extends ShadowActivity {
	}
}
