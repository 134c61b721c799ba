/*
 * Click listener that finishes the given AppShowActivity when its back button is tapped.
 */
package com.daldania.shakego.app;

import android.view.View;

final class AppShowBackClickListener implements View.OnClickListener {
	private AppShowActivity activity;
	
	AppShowBackClickListener(AppShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
