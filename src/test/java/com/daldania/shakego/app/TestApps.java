/*
 * Shared helpers for the Robolectric tests: install adds fake apps to the shadow package manager,
 * front sets the one running task the shake service reads, waitFor polls while idling the main
 * looper so work posted by background threads runs, and prefs opens the same preferences file the
 * app uses.
 */
package com.daldania.shakego.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helper: the app's preferences, apps installed into Robolectric's package manager, the task
 * in front, and waiting for the app's own threads.
 */
public final class TestApps {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs() {
		// The file name matches the one OpenAppService opens, so values written here are what the
		// service reads.
		return app().getSharedPreferences("com.daldania.shakego.app_preferences", Context.MODE_PRIVATE);
	}

	/** Installs an app with a bitmap icon and one activity filtered for MAIN and the category. */
	public static void install(String packageName, String label, int flags, String category) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = label;
		ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
		packageManager.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packageManager.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		// CATEGORY_DEFAULT is added so the activity also resolves for implicit intents.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager.addIntentFilterForActivity(main, filter);
		// A real 4x4 bitmap, so the app can save the icon as an image file.
		packageManager.setUnbadgedApplicationIcon(packageName,
				new BitmapDrawable(app().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
	}

	/** Puts the package's task in front. */
	public static void front(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A single task, so getRunningTasks(1).get(0) in OpenAppService returns this one.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Sleeping gives the app's own threads time to act; idling then runs what they posted to
		// the main thread. The last check fails the test if the condition never held.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The class name of the component that the next intent sent from the app starts. */
	public static String nextStarted() {
		// Pops the next recorded activity start, so each call reads a later one.
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}
}
