/*
 * Registers three broadcast receivers on OpenAppService, for screen off, screen on and phone
 * events, storing each in the matching service field, and then calls startWatching.
 */
package com.daldania.shakego.app.service;

import android.content.Intent;
import android.content.IntentFilter;

/*
 * 注册状态监听器的线程任务
 */

final class ReceiverRegisterTask implements Runnable {
	private OpenAppService openAppService;

	ReceiverRegisterTask(OpenAppService service) {
		openAppService = service;
	}

	@Override
	public final void run() {
		// 注册screenOFF screenON事件监听器
		IntentFilter screenOFFFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		openAppService.screenOffReceiver = new OpenAppService.ScreenOFFReceiver(
				openAppService);
		openAppService.registerReceiver(openAppService.screenOffReceiver,
				screenOFFFilter);
		IntentFilter screenONFilter = new IntentFilter(
				Intent.ACTION_SCREEN_ON);
		openAppService.screenOnReceiver = new OpenAppService.ScreenONReceiver(
				openAppService);
		openAppService.registerReceiver(openAppService.screenOnReceiver, screenONFilter);
		// 注册phone状态广播事件监听器
		IntentFilter phoneFilter = new IntentFilter(
				"android.intent.action.PHONE_STATE");
		// One receiver gets both call state changes and outgoing call starts.
		phoneFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		openAppService.phoneStateReceiver = new OpenAppService.PhoneStatReceiver(
				openAppService);
		openAppService.registerReceiver(openAppService.phoneStateReceiver, phoneFilter);
		// Called only after all three receivers are registered and stored in the service.
		OpenAppService.startWatching(openAppService);
	}
}
