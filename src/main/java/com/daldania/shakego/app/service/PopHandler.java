package com.daldania.shakego.app.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/*
 * Handler处理线程监视的结果，控制悬浮窗的显示
 */

final class PopHandler extends Handler {
	private PopService popService;

	PopHandler(PopService service) {
		popService = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The code is the visibility to set: VISIBLE shows the popup and GONE hides it, so the
		// window takes no space over other apps. Any other code is ignored.
		if (msg.what == View.VISIBLE){
			popService.floatView.setVisibility(View.VISIBLE);
		}else{
			if(msg.what == View.GONE){
				popService.floatView.setVisibility(View.GONE);
			}
		}
	}
}
