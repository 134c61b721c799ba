/*
 * Exercises the shake service under Robolectric with a fake accelerometer, one launcher app and
 * one home app, with the launcher app in front. Each test starts the service the way the
 * choose-app page does, feeds pairs of sensor readings or system broadcasts, and checks started
 * activities, toasts and whether the service is a sensor listener. Some waits are real sleeps
 * because listening is switched on by the service's own threads.
 */
package com.daldania.shakego.app.service;

import static com.daldania.shakego.app.TestApps.app;
import static com.daldania.shakego.app.TestApps.front;
import static com.daldania.shakego.app.TestApps.install;
import static com.daldania.shakego.app.TestApps.prefs;
import static com.daldania.shakego.app.TestApps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daldania.shakego.app.ShakeChooseActivity;
import com.daldania.shakego.app.view.ChooseAppView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenAppServiceTest {
	private ShadowSensorManager sensors;
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private ServiceController<OpenAppService> controller;
	private OpenAppService service;

	@Before
	public void setUp() {
		sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
		// Adding the sensor lets getDefaultSensor in the service find an accelerometer.
		sensors.addSensor(accelerometer);
		install("com.maps", "Maps", 0, Intent.CATEGORY_LAUNCHER);
		// A HOME-category app, whose being in front makes mode 1 listen.
		install("com.home", "Home", 0, Intent.CATEGORY_HOME);
		front("com.maps");
	}

	@After
	public void stop() {
		// Runs onDestroy, which stops watching and unregisters the three receivers.
		controller.destroy();
	}

	/** Starts the service as the choose-app page's shake switch does, in the given mode. */
	private void start(int mode) throws InterruptedException {
		prefs().edit().putInt("shakeMode", mode).commit();
		// Building the page starts the service; its intent is then taken from the queue of started
		// services.
		new ChooseAppView(app());
		Intent intent = shadowOf(app()).getNextStartedService();
		assertEquals(OpenAppService.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildService(OpenAppService.class, intent).create().startCommand(0, 1);
		service = controller.get();
		// In mode 1 with com.maps in front nothing registers, so there is nothing to wait for.
		if (mode != 1) {
			waitFor(() -> sensors.hasListener(service, accelerometer));
		}
	}

	/** Two readings whose acceleration differs by the given amount. */
	private void shake(float change) {
		// The first reading of each call is also compared with the last one of the previous call.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { change, 0, 9.8f }).build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(Intent intent) {
		app().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shakeInModeZeroLaunchesTheChosenAppOnlyAboveTheSensitivity() throws Exception {
		prefs().edit().putString("chooseapp", "Maps|com.maps&Home|com.home").commit();
		start(0);
		// With the default sensitivity 50, a change of 40 launches nothing and 60 launches the
		// first chosen app.
		shake(40);
		assertNull(shadowOf(app()).getNextStartedActivity());
		shake(60);
		assertEquals("com.maps", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
		prefs().edit().putInt("sensitivity", 10).commit();
		// At sensitivity 10 even 20 counts, and the first reading already differs by 60 from the
		// one before.
		shake(20);
		assertEquals("com.maps", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void shakeWithNothingChosenOrNotInstalledShowsTheToast() throws Exception {
		start(0);
		// With nothing chosen the package is empty, so the launch fails with a toast; an
		// uninstalled package fails the same way.
		shake(60);
		assertEquals("启动应用失败，未发现要启动的应用", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		prefs().edit().putString("chooseapp", "Gone|com.gone").commit();
		shake(60);
		assertEquals("启动应用失败，未发现要启动的应用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void modeOneListensOnlyWhileALauncherIsInFront() throws Exception {
		start(1);
		// The real sleep gives the poll thread time to act before checking that it didn't
		// register.
		Thread.sleep(1000);
		assertFalse(sensors.hasListener(service));
		front("com.home");
		waitFor(() -> sensors.hasListener(service, accelerometer));
		front("com.maps");
		waitFor(() -> !sensors.hasListener(service));
	}

	@Test
	public void shakeInModeTwoOpensTheChoiceGallery() throws Exception {
		start(2);
		shake(60);
		assertEquals(ShakeChooseActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenOffAndCallsStopListeningScreenOnAndCallEndResume() throws Exception {
		start(0);
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(sensors.hasListener(service));
		Thread.sleep(1000);
		// After screen off, a second of waiting still leaves no listener, since watching stays
		// off.
		assertFalse(sensors.hasListener(service));
		send(new Intent(Intent.ACTION_SCREEN_ON));
		// Screen on registers at once, without waiting for the poll thread.
		assertTrue(sensors.hasListener(service, accelerometer));
		send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertFalse(sensors.hasListener(service));
		send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		waitFor(() -> sensors.hasListener(service, accelerometer));
		// This intent carries no EXTRA_STATE, so the receiver treats it as not idle and stops.
		send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		assertFalse(sensors.hasListener(service));
	}
}
