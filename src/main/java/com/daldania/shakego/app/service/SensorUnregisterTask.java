/*
 * Timer task that, on the Timer's thread, unregisters the screen-on receiver's service as listener
 * for that service's sensor.
 */
package com.daldania.shakego.app.service;

import java.util.TimerTask;

/*
 * 解注册传感器监听器
 */

final class SensorUnregisterTask extends TimerTask {
	private OpenAppService.ScreenONReceiver receiver;

	SensorUnregisterTask(OpenAppService.ScreenONReceiver screenONReceiver) {
		receiver = screenONReceiver;
	}

	@Override
	public final void run() {
		// 解注册监听器
		receiver.service.sensorManager
				.unregisterListener(receiver.service,
						receiver.service.sensor);
	}
}
