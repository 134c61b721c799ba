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
		// Code 0 shows the popup and 8 hides it (GONE, so the window takes no space over other
		// apps). Any other code is ignored.
		if (msg.what == 0){
			popService.floatView.setVisibility(View.VISIBLE);
		}else{
			if(msg.what == 8){
				popService.floatView.setVisibility(View.GONE);
			}
		}
	}
}
