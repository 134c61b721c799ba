/*
 * Checks the app list screen against three fake launcher apps: a plain one, a system one and an
 * updated system one. The main test ticks and unticks rows and reads back the saved list, the icon
 * file and the chosen app, then queues several loads to see that repeated resumes don't duplicate
 * rows. A second test hides system apps by preference.
 */
package com.daldania.shakego.app;

import static com.daldania.shakego.app.TestApps.app;
import static com.daldania.shakego.app.TestApps.install;
import static com.daldania.shakego.app.TestApps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.daldania.shakego.app.service.PopService;
import com.daldania.shakego.app.utils.AppListUtils;
import com.daldania.shakego.app.utils.IconConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppShowActivityTest {
	@Before
	public void setUp() {
		// Async tasks run inline, so the app list is loaded during setup; the main test swaps this
		// for a queue later on.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Mounted storage lets the screen write icon files, which the main test then looks for.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		install("com.maps", "Maps", 0, Intent.CATEGORY_LAUNCHER);
		install("com.sys", "System", ApplicationInfo.FLAG_SYSTEM, Intent.CATEGORY_LAUNCHER);
		install("com.updated", "Updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, Intent.CATEGORY_LAUNCHER);
	}

	private List<Object> packages(AppShowActivity activity) {
		List<Object> packages = new ArrayList<Object>();
		for (HashMap<String, Object> item : activity.appItems) {
			packages.add(item.get("packageName"));
		}
		return packages;
	}

	private CheckBox box(AppShowActivity activity, String packageName) {
		// A fresh row view from the adapter, so the checkbox shows the adapter's current state for
		// that package.
		int row = packages(activity).indexOf(packageName);
		return (CheckBox) activity.appAdapter.getView(row, null, activity.appList).findViewById(R.id.appcheck);
	}

	@Test
	public void checkingAppsSavesTheBarListAndIconsAndLeavingStartsTheBar() throws Exception {
		prefs().edit().putString("chooseapp", "Maps|com.maps").commit();
		ActivityController<AppShowActivity> controller = Robolectric.buildActivity(AppShowActivity.class).setup();
		AppShowActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.progressLayout.getVisibility());
		assertTrue(packages(activity).containsAll(List.of("com.maps", "com.sys", "com.updated")));
		box(activity, "com.maps").performClick();
		box(activity, "com.sys").performClick();
		// Saved entries are label|package joined by &, in the order they were ticked.
		assertEquals("Maps|com.maps&System|com.sys", prefs().getString("applist", null));
		File icon = new File(IconConfig.iconDir, "com.maps.png");
		assertTrue(icon.exists());
		AppListUtils.loadIcon("com.maps");
		// loadIcon must not leave the icon file open: no open descriptor of the process may point
		// at it.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(icon.getCanonicalPath(), fd.getCanonicalPath());
		}
		assertTrue(box(activity, "com.maps").isChecked());
		box(activity, "com.maps").performClick();
		assertEquals("System|com.sys", prefs().getString("applist", null));
		assertFalse(icon.exists());
		// Unticking Maps also clears chooseapp, which held only Maps.
		assertNull(prefs().getString("chooseapp", null));
		// After updateItems with null as its second argument, ticking Maps saves Maps alone, so
		// System is no longer in the saved list.
		activity.appAdapter.updateItems(activity.appItems, null);
		box(activity, "com.maps").performClick();
		assertEquals("Maps|com.maps", prefs().getString("applist", null));
		int count = activity.appItems.size();
		List<Runnable> loads = new ArrayList<Runnable>();
		// Loads are queued instead of run, so two pause and resume cycles leave several pending
		// loads that all finish together below.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		controller.pause().resume().pause().resume();
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count, activity.appItems.size());
		assertEquals(PopService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void systemAppsAreHiddenWhenTurnedOff() {
		prefs().edit().putBoolean("isshowsystemapp", false).commit();
		AppShowActivity activity = Robolectric.buildActivity(AppShowActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		List<Object> packages = packages(activity);
		assertTrue(packages.contains("com.maps"));
		assertFalse(packages.contains("com.sys") || packages.contains("com.updated"));
	}
}
