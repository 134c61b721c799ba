/*
 * Drives the main screen through Robolectric with two apps in the saved bar list. The tests cover
 * tab and swipe paging on the endless pager and the exit prompt, then each of the three pages:
 * choosing the shake app and switching its service, the bar and shake mode settings, and the links
 * on the more page.
 */
package com.daldania.shakego.app;

import static com.daldania.shakego.app.TestApps.app;
import static com.daldania.shakego.app.TestApps.nextStarted;
import static com.daldania.shakego.app.TestApps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.daldania.shakego.app.service.OpenAppService;
import com.daldania.shakego.app.service.PopService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ShakeMainActivityTest {
	private ShakeMainActivity activity;

	@Before
	public void start() {
		// Async tasks run inline so the pages have filled their lists before each test starts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		prefs().edit().putString("applist", "Maps|com.maps&Clock|com.clock").commit();
		activity = Robolectric.buildActivity(ShakeMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling after each click lets posted work and page changes finish before the test reads
		// any state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsReachTheirPagesFromEachPageSwipingAndBackFinish() {
		int[] tabs = { R.id.tab0, R.id.tab1, R.id.tab2 };
		// Starts at 15000, the middle of 30000 pages, which shows the first tab's view.
		assertTrue(activity.currentPage > 0 && activity.currentPage % 3 == 0);
		for (int from = 0; from < 3; from++) {
			// All nine from and to pairs must land on a page whose index mod 3 is the target tab,
			// with currentPage matching the pager.
			for (int to = 0; to < 3; to++) {
				click(tabs[from]);
				click(tabs[to]);
				assertEquals(to, activity.currentPage % 3);
				assertEquals(activity.currentPage, activity.viewPager.getCurrentItem());
			}
		}
		int page = activity.currentPage;
		long time = SystemClock.uptimeMillis();
		int width = activity.viewPager.getWidth();
		float y = 10;
		// A drag from near the right edge leftwards in ten steps of width / 12, ending at x = 10,
		// moves one page forward.
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width - 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, width - 10 - i * width / 12f, y, 0));
		}
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page + 1, activity.currentPage);
		assertEquals(page + 1, activity.viewPager.getCurrentItem());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Back only shows the prompt; the screen finishes once its positive button is pressed.
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
	@Test
	public void chooseAppPageListsTheBarAppsAsOneChoiceAndSwitchesTheShakeService() {
		assertEquals("更改应用列表", ((Button) activity.findViewById(R.id.aoruapptext)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.appchoosedlist);
		assertEquals(2, list.getAdapter().getCount());
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.appcheck)).performClick();
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.appcheck)).performClick();
		// Ticking row 1 then row 0 leaves only Maps, so the list keeps a single choice.
		assertEquals("Maps|com.maps", prefs().getString("chooseapp", null));
		// Choosing an app starts the shake service; the openshakeapp switch then stops it and
		// saves isopenshake as false.
		assertEquals(OpenAppService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		click(R.id.openshakeapp);
		assertEquals(OpenAppService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs().getBoolean("isopenshake", true));
		click(R.id.aoruapptext);
		assertEquals(AppShowActivity.class.getName(), nextStarted());
	}

	@Test
	public void settingsPageSwitchesTheBarKeepsOneShakeModeAndOpensHelp() {
		// Services started while the screen was built are cleared, so the next started or stopped
		// service comes from these clicks.
		shadowOf(app()).clearStartedServices();
		click(R.id.openpopwindowcheck);
		assertFalse(prefs().getBoolean("openPopWindow", true));
		assertEquals(PopService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		click(R.id.openpopwindowcheck);
		assertEquals(PopService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// A box's index equals the saved shakeMode: normal 0, home 1, quick 2.
		int[] boxes = { R.id.normalShakeCheck, R.id.homeShakeCheck, R.id.quickShakeCheck };
		// Each click must leave exactly that box checked and the other two unchecked.
		for (int mode : new int[] { 1, 2, 0 }) {
			click(boxes[mode]);
			assertEquals(mode, prefs().getInt("shakeMode", -1));
			for (int other = 0; other < 3; other++) {
				assertEquals(other == mode, ((CheckBox) activity.findViewById(boxes[other])).isChecked());
			}
		}
		// Unchecking the chosen box moves the choice on to the next mode.
		click(boxes[0]);
		assertEquals(1, prefs().getInt("shakeMode", -1));
		assertTrue(((CheckBox) activity.findViewById(boxes[1])).isChecked());
		click(R.id.helpLayout);
		assertEquals(HelpActivity.class.getName(), nextStarted());
	}

	@Test
	public void morePageOpensItsScreensAndShares() {
		click(R.id.popBackground);
		assertEquals(ChoosePopBgActivity.class.getName(), nextStarted());
		click(R.id.setting);
		assertEquals(MainActivity.class.getName(), nextStarted());
		click(R.id.about);
		assertEquals(AboutActivity.class.getName(), nextStarted());
		click(R.id.tofriends);
		// Sharing goes through a chooser wrapping an ACTION_SEND intent whose text holds the app's
		// name.
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("桌面助手360"));
	}
}
