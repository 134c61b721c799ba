/*
 * Robolectric tests for PopService, which adds a floating bar of app shortcuts to the window
 * manager. Setup installs a launcher app and a home-category app, brings the launcher app to the
 * front, writes the app list, background and height preferences, and starts the service. Each test
 * then reads the service's floatView through the window manager's shadow views, its layout params
 * and its gallery. Teardown destroys the service controller.
 */
package com.daldania.shakego.app.service;

import static com.daldania.shakego.app.TestApps.app;
import static com.daldania.shakego.app.TestApps.front;
import static com.daldania.shakego.app.TestApps.install;
import static com.daldania.shakego.app.TestApps.prefs;
import static com.daldania.shakego.app.TestApps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Gallery;

import com.daldania.shakego.app.R;
import com.daldania.shakego.app.ShakeMainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PopServiceTest {
	/**
	 * Taken from the application context; its shadow records every view the service adds or
	 * removes, which views() reads.
	 */
	private WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
	private ServiceController<PopService> controller;
	private PopService service;

	@Before
	public void start() {
		// The app list below names two entries, and only com.maps is installed, so the second item
		// stands for an app that is gone.
		install("com.maps", "Maps", 0, Intent.CATEGORY_LAUNCHER);
		install("com.home", "Home", 0, Intent.CATEGORY_HOME);
		front("com.maps");
		// With popBg 1 the tests expect popwindowbg2, and with windowheight 30 they expect a start
		// y of the display height minus 60.
		prefs().edit().putString("applist", "Maps|com.maps&Gone|com.gone").putInt("popBg", 1).putInt("windowheight", 30).commit();
		// Flags 0 and startId 1; the later test sends startId 2 to the same service to check that
		// a second start replaces the bar.
		controller = Robolectric.buildService(PopService.class).create().startCommand(0, 1);
		service = controller.get();
	}

	@After
	public void stop() {
		controller.destroy();
	}

	private List<View> views() {
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	private int background() {
		// Gives the drawable resource the background was inflated from, so tests can compare it
		// with R.drawable ids.
		return shadowOf(service.floatView.findViewById(R.id.popRelLayout).getBackground()).getCreatedFromResId();
	}

	private WindowManager.LayoutParams params() {
		return (WindowManager.LayoutParams) service.floatView.getLayoutParams();
	}

	private void touch(int action, int x, int y) {
		// Down and event time are 0 and meta state is 0; the event goes to the gallery, which is
		// where dragging is handled.
		service.floatView.findViewById(R.id.gallerya).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void barShowsTheAppsWhileALauncherIsInFrontAndGoesWithTheService() throws Exception {
		assertEquals(Collections.singletonList(service.floatView), views());
		assertEquals(2, ((Gallery) service.floatView.findViewById(R.id.gallerya)).getAdapter().getCount());
		assertEquals(R.drawable.popwindowbg2, background());
		assertEquals(windowManager.getDefaultDisplay().getHeight() - 60, params().y);
		// The bar shows only while a home-category app is in front and hides again when Maps
		// returns.
		front("com.home");
		waitFor(() -> service.floatView.getVisibility() == View.VISIBLE);
		front("com.maps");
		waitFor(() -> service.floatView.getVisibility() == View.GONE);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(ShakeMainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		controller.destroy();
		assertTrue(views().isEmpty());
		// Gives the @After destroy a fresh controller, so it does not act on the service already
		// destroyed here.
		controller = Robolectric.buildService(PopService.class);
	}

	@Test
	public void aNewStartRequestReplacesTheBar() {
		// popBg 0 should select popwindowbg1, and a saved windowY of 300 should override the
		// computed start y.
		prefs().edit().putInt("popBg", 0).putInt("windowY", 300).commit();
		controller.startCommand(0, 2);
		assertEquals(Collections.singletonList(service.floatView), views());
		assertEquals(R.drawable.popwindowbg1, background());
		assertEquals(300, params().y);
	}

	@Test
	public void tappingAnAppLaunchesItOrToastsWhenItIsGone() {
		Gallery gallery = (Gallery) service.floatView.findViewById(R.id.gallerya);
		// Position 0 is Maps, which is installed and launches; position 1 is com.gone, so nothing
		// starts and a toast appears.
		gallery.performItemClick(null, 0, 0);
		assertEquals("com.maps", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
		gallery.performItemClick(null, 1, 1);
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals("启动应用失败，未发现要启动的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dragMovesTheBarOnlyWhenMovingIsOnAndSavesItsY() {
		int y = params().y;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// Moving from (100,100) to (150,130) shifts y by the 30-pixel vertical delta, and the test
		// expects x to end at 70.
		touch(MotionEvent.ACTION_MOVE, 150, 130);
		touch(MotionEvent.ACTION_UP, 150, 130);
		assertEquals(70, params().x);
		assertEquals(y + 30, params().y);
		assertEquals(y + 30, prefs().getInt("windowY", 0));
		// With moving turned off, the same drag must leave both y and the saved windowY unchanged.
		prefs().edit().putBoolean("isCanMovePop", false).commit();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 200, 200);
		touch(MotionEvent.ACTION_UP, 200, 200);
		assertEquals(y + 30, params().y);
		assertEquals(y + 30, prefs().getInt("windowY", 0));
	}
}
