/*
 * Turns an accelerometer shake into opening an app while running in the background. Sensor events
 * reach onSensorChanged, which compares each reading with the one before and, above the saved
 * sensitivity, starts either the first chosen app or the choice gallery. Receivers for screen off,
 * screen on and phone state call stopWatching and startWatching, and the watching flag is shared
 * with the poll thread that startWatching starts. Preferences are read on every event, so a
 * changed sensitivity or mode takes effect without restarting the service.
 */
package com.daldania.shakego.app.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.daldania.shakego.app.ShakeChooseActivity;
import com.daldania.shakego.app.utils.AppListUtils;

import java.util.ArrayList;
import java.util.Timer;

/*
 * 摇晃打开应用Service
 */

public class OpenAppService extends Service implements SensorEventListener {
	SensorManager sensorManager;
	Sensor sensor;
	// 是否轮询判断传感器监听
	volatile boolean watching;
	ScreenOFFReceiver screenOffReceiver;
	ScreenONReceiver screenOnReceiver;
	PhoneStatReceiver phoneStateReceiver;
	private SharedPreferences preferences;
	// 上一次的加速度
	private float[] lastValues;

	// 开始轮询
	static void startWatching(OpenAppService service) {
		service.watching = true;
		new SensorPollThread(service).start();
	}

	// 停止轮询并解注册传感器监听器
	static void stopWatching(OpenAppService service) {
		service.watching = false;
		// Unregistering here stops events at once, whatever the poll thread is doing at that
		// moment.
		service.sensorManager.unregisterListener(service, service.sensor);
	}

	// 获取当前所在程序包名
	static String getListenTarget(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is read, and the package of its top activity is returned; the
		// tests set that task with TestApps.front.
		return activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
	}

	// shakeMode 1 只在桌面时监听, 0和2随时监听
	boolean shouldListen(String target) {
		if (preferences.getInt("shakeMode", 0) == 1) {
			// Example: with com.home installed as a home app, com.home in front listens and
			// com.maps in front does not.
			return PopService.getHomePackages(this).contains(target);
		}
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("com.daldania.shakego.app_preferences", Context.MODE_PRIVATE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		new Thread(new ReceiverRegisterTask(this)).start();
	}

	@Override
	public void onDestroy() {
		stopWatching(this);
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(phoneStateReceiver);
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Copied so the stored reading keeps its values once this event is gone.
		float[] values = event.values.clone();
		float[] last = lastValues;
		lastValues = values;
		// The very first reading only becomes the baseline, since there is nothing to compare it
		// with yet.
		if (last == null) {
			return;
		}
		// 两次读数之间加速度的变化大于灵敏度即为摇晃, 灵敏度越小越灵敏
		float dx = values[0] - last[0], dy = values[1] - last[1], dz = values[2] - last[2];
		// Example: (0, 0, 9.8) then (60, 0, 9.8) gives a change of 60, above the default 50, so it
		// counts, while a change of 40 does not. The first reading of a new shake is compared with
		// the last reading of the one before.
		if (Math.sqrt(dx * dx + dy * dy + dz * dz) <= preferences.getInt("sensitivity", 50)) {
			return;
		}
		if (preferences.getInt("shakeMode", 0) == 2) {
			// A service is not an activity context, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			startActivity(new Intent(this, ShakeChooseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			// Only the first entry is used: for "Maps|com.maps&Home|com.home", parseAppInfo of
			// "Maps|com.maps" gives the package com.maps at index 1.
			ArrayList chooseApps = AppListUtils.parseAppList(preferences.getString("chooseapp", null));
			// 没有选中的应用时包名为空, launchApp找不到应用而提示
			AppListUtils.launchApp(this, chooseApps == null ? ""
					: (String) AppListUtils.parseAppInfo((String) chooseApps.get(0)).get(1));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 关屏时停止监听
	static final class ScreenOFFReceiver extends BroadcastReceiver {
		private OpenAppService service;

		ScreenOFFReceiver(OpenAppService service) {
			this.service = service;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			stopWatching(service);
		}
	}

	// 开屏时立即监听, 几秒后解注册, 再由轮询决定是否监听
	static final class ScreenONReceiver extends BroadcastReceiver {
		OpenAppService service;

		ScreenONReceiver(OpenAppService service) {
			this.service = service;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			service.sensorManager.registerListener(service, service.sensor, SensorManager.SENSOR_DELAY_NORMAL);
			new Timer().schedule(new SensorUnregisterTask(this), 3000);
			startWatching(service);
		}
	}

	// 来电、通话或拨出时停止监听, 挂断后恢复
	static final class PhoneStatReceiver extends BroadcastReceiver {
		private OpenAppService service;

		PhoneStatReceiver(OpenAppService service) {
			this.service = service;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			// Any other state, including a missing extra as on a new outgoing call, stops
			// listening.
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
				startWatching(service);
			} else {
				stopWatching(service);
			}
		}
	}
}
