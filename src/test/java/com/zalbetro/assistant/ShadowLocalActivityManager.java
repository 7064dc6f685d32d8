/*
 * Keeps one Robolectric controller per tab id plus the id of the current tab. startActivity builds
 * and resumes a tab's activity the first time its id is asked for, and returns that activity's
 * window. The getters answer from the same map and current id. The dispatch methods do nothing, so
 * lifecycle calls from the hosting activity never reach the tab activities.
 */
package com.zalbetro.assistant;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric on SDK 35 can't start the activities a TabActivity embeds (its ActivityThread has no
 * context there), so this shadow starts each tab's activity through Robolectric and hands its
 * window to the TabHost, as the platform's LocalActivityManager does on a device.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	/**
	 * Keyed by tab id; the LinkedHashMap keeps the tabs in start order.
	 */
	private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<String, ActivityController<? extends Activity>>();
	private String currentId;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = started.get(id);
		if (controller == null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Brought to resumed only once; later requests for the same id reuse this controller.
			controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
			started.put(id, controller);
		} else if (!id.equals(currentId)) {
			// Switching back to an earlier tab pauses and resumes it, while asking again for the
			// current tab changes nothing.
			controller.pause().resume();
		}
		currentId = id;
		return controller.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		// Null until a tab has been started.
		return currentId == null ? null : started.get(currentId).get();
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Activity getActivity(String id) {
		return started.containsKey(id) ? started.get(id).get() : null;
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	protected void dispatchResume() {
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
	}

	@Implementation
	protected void dispatchStop() {
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
	}
}
