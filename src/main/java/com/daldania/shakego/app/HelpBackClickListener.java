/*
 * Click listener that finishes the given HelpActivity when its back button is tapped.
 */
package com.daldania.shakego.app;

import android.view.View;

final class HelpBackClickListener implements View.OnClickListener {
	private HelpActivity activity;
	HelpBackClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
