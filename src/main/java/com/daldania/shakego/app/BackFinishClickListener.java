/*
 * Click listener that finishes the given AboutActivity when its back button is tapped.
 */
package com.daldania.shakego.app;

import android.view.View;

final class  BackFinishClickListener implements View.OnClickListener {
	private AboutActivity activity;
	
	BackFinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	
	}
}
