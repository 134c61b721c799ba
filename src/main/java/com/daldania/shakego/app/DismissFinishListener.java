/*
 * Dialog dismiss listener that finishes the owning ShakeMainActivity, so closing the dialog also
 * closes that screen.
 */
package com.daldania.shakego.app;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
	private ShakeMainActivity activity;

	DismissFinishListener(ShakeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.finish();
	}
}
