package com.daldania.shakego.app.service;

import android.hardware.SensorManager;

/*
 * 轮询判断是否需要注册传感器监听
 */

final class SensorPollThread extends Thread {
	private OpenAppService service;

	SensorPollThread(OpenAppService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			// The watching flag is checked once per 800 ms pass, so the loop ends within one pass
			// after it turns false; it is checked again after the sleep, so a pass that ends after
			// watching stopped does not register the sensor again.
			while (service.watching) {
				Thread.sleep(800);
				if (service.watching && service.shouldListen(OpenAppService.getListenTarget(service))) {
					service.sensorManager.registerListener(service, service.sensor, SensorManager.SENSOR_DELAY_NORMAL);
				} else {
					service.sensorManager.unregisterListener(service, service.sensor);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
