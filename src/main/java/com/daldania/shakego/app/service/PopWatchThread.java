/*
 * Every 100 ms checks whether the package from OpenAppService.getListenTarget is a home package
 * and posts VISIBLE or GONE to PopService's handler, which shows or hides the overlay on the main
 * thread; an interrupt ends the loop.
 */
package com.daldania.shakego.app.service;

import android.view.View;

import java.util.List;

/*
 * 线程监视，每100毫秒检测一次。判断当前显示窗口的应用是否是Home窗口
 */

final class PopWatchThread extends Thread {
	private PopService popService;

	PopWatchThread(PopService service) {
		popService = service;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(100);
				System.out.println("线程运行中+++++++++++" + this.getId());
				List homePackages = PopService.getHomePackages(popService);
				// 获取当前所在程序包名
				String topPackage = OpenAppService.getListenTarget(popService);
				if (homePackages.contains(topPackage)) {
					popService.handler.sendEmptyMessage(View.VISIBLE);
				}else{
					popService.handler.sendEmptyMessage(View.GONE);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

}
