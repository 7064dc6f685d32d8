/*
 * Checks, under Robolectric, that clicking the third row of the action-bar popup's list starts
 * MainActivity with that row's tab name in the switchTab extra.
 */
package com.zalbetro.assistant.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionBarPopupTest {

	@Test
	public void menuItemSwitchesToItsTab() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ActionBarPopup popup = new ActionBarPopup(screen);
		ListView list = (ListView) popup.popupWindow.getContentView().findViewById(R.id.lv_actionbar_list);
		// getView(2, …) builds the row for position 2, so the click reaches the list's item
		// listener with position and id 2, just as a tap on that row would.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("我的3YX", started.getStringExtra("switchTab"));
	}
}
