package com.zalbetro.assistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in servers, then starts
 * the app twice as a new user would, through the manifest's launcher activity and the application
 * class the manifest names: the first run reaches the guide, the second the home tab. Each screen's
 * texts are printed and its screenshot saved under target/ (the last one as target/start.png).
 * Not a test: surefire's default patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@AfterClass
	public static void stopServers() {
		StandIns.stop();
	}

	@Test
	public void start() throws Exception {
		StandIns.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		if (found.isEmpty()) {
			System.out.println("No launcher activity is declared in the manifest yet.");
			return;
		}
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		for (int run = 1; run <= 2; run++) {
			System.out.println("== Start " + run);
			Activity activity = show(launcher, launch, "start-" + run + "-launcher");
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				show(cls, next, run == 2 ? "start" : "start-" + run + "-next");
			}
		}
	}

	private static Activity show(Class<? extends Activity> cls, Intent intent, String name) throws Exception {
		final Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// give the stand-in servers' replies time to arrive
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		System.out.println("Screen: " + cls.getName());
		for (String text : StandIns.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		System.out.println("Screenshot: " + StandIns.screenshot(activity, name).getAbsolutePath());
		return activity;
	}
}
