/*
 * Robolectric tests for the smaller screens: the bar background choice, the preference screen,
 * about, help, the shake choice gallery, the start screen and the offers screen. Each builds its
 * activity, acts through its views, and checks saved preferences, started activities or services,
 * and that back finishes the screen.
 */
package com.daldania.shakego.app;

import static com.daldania.shakego.app.TestApps.app;
import static com.daldania.shakego.app.TestApps.nextStarted;
import static com.daldania.shakego.app.TestApps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldania.shakego.app.adapter.ExternalActivity;
import com.daldania.shakego.app.service.PopService;
import com.daldania.shakego.app.utils.PopHeightSeekBarPreference;
import com.daldania.shakego.app.utils.SeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	@Test
	public void popBackgroundBoxesAreOneChoiceAndRestartTheBar() {
		ChoosePopBgActivity activity = Robolectric.setupActivity(ChoosePopBgActivity.class);
		// With no saved popBg the red-orange box starts checked.
		assertTrue(checked(activity, R.id.redorangecheck));
		activity.findViewById(R.id.whitecheck).performClick();
		// White is stored as 0, and each choice clears the other boxes and starts PopService.
		assertEquals(0, prefs().getInt("popBg", -1));
		assertFalse(checked(activity, R.id.redorangecheck) || checked(activity, R.id.blackcheck));
		assertEquals(PopService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// Unchecking the chosen box moves the choice on: white to black.
		activity.findViewById(R.id.whitecheck).performClick();
		assertEquals(1, prefs().getInt("popBg", -1));
		assertTrue(checked(activity, R.id.blackcheck));
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void preferenceScreenKeepsSensitivityAndHeightAndLeavingStartsTheBar() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		SeekBarPreference sensitivity = (SeekBarPreference) activity.findPreference("sensitivity");
		assertTrue(activity.findPreference("windowheight") instanceof PopHeightSeekBarPreference);
		// Both checkboxes are on when nothing has been saved yet.
		assertTrue(((CheckBoxPreference) activity.findPreference("isCanMovePop")).isChecked());
		assertTrue(((CheckBoxPreference) activity.findPreference("isshowsystemapp")).isChecked());
		sensitivity.performClick(activity.getPreferenceScreen());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.seek)).setProgress(90);
		// Moving the seek bar to 90 changes the dialog's text at once, before anything is saved.
		assertEquals("亲，是不是太灵敏了。小心点亮屏幕后直接解锁有误操作", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled after the positive button so posted work runs before the saved value
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(90, prefs().getInt("sensitivity", -1));
		// Pausing the screen is enough to start PopService; the test never finishes it.
		controller.pause();
		assertEquals(PopService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheSmsLinkAndVersionAndFeedbackCallsAppConnect() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("V1.0", text(activity, R.id.version));
		Spanned phone = (Spanned) ((TextView) activity.findViewById(R.id.phone)).getText();
		// The phone text carries a link span whose URL is an sms: link and whose range covers
		// exactly the number text.
		URLSpan link = phone.getSpans(0, phone.length(), URLSpan.class)[0];
		assertEquals("sms:13000000000", link.getURL());
		assertEquals("13000000000", phone.subSequence(phone.getSpanStart(link), phone.getSpanEnd(link)).toString());
		// The feedback view is hidden yet still takes a click, which shows a toast naming
		// showFeedback.
		assertEquals(View.GONE, activity.findViewById(R.id.usersubbjust).getVisibility());
		activity.findViewById(R.id.usersubbjust).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("showFeedback"));
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpShowsItsTextAndGoesBack() {
		HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
		// The help text is the second child of the back button's parent, so this check depends on
		// that layout order.
		assertTrue(((TextView) ((ViewGroup) activity.findViewById(R.id.back).getParent()).getChildAt(1)).getText().length() > 0);
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shakeChoiceGalleryShowsTheChosenApps() {
		prefs().edit().putString("chooseapp", "Maps|com.maps&Clock|com.clock").commit();
		Gallery gallery = (Gallery) Robolectric.setupActivity(ShakeChooseActivity.class).findViewById(R.id.gallerya);
		// Two entries in chooseapp give two gallery items in the saved order, so item 1 is Clock.
		assertEquals(2, gallery.getAdapter().getCount());
		View item = gallery.getAdapter().getView(1, null, gallery);
		assertEquals("Clock", ((TextView) item.findViewById(R.id.appName)).getText().toString());
	}

	@Test
	public void shakegoappShowsMainAndOpensTheAppList() {
		Robolectric.setupActivity(ShakegoappActivity.class);
		// Starting this screen leads straight on to the app list.
		assertEquals(AppShowActivity.class.getName(), nextStarted());
	}

	@Test
	public void offersScreenOpensUnderTheAppsName() {
		ExternalActivity activity = Robolectric.setupActivity(ExternalActivity.class);
		assertFalse(activity.isFinishing());
		assertEquals("桌面助手360", activity.getTitle().toString());
	}
}
