/*
 * Click listener for the about screen's feedback button; it opens the AppConnect feedback screen
 * for that activity.
 */
package com.daldania.shakego.app;

import android.view.View;

import cn.waps.AppConnect;

final class FeedbackClickListener implements View.OnClickListener {
	private AboutActivity activity;
	
	FeedbackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppConnect.getInstance(this.activity).showFeedback();
	}
}
