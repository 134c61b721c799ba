/*
 * Rewrites the height preference's label while the bar moves, showing twice the progress, so
 * progress 35 reads 70; nothing is saved here, as the value is persisted when the dialog closes.
 */
package com.daldania.shakego.app.utils;

import android.widget.SeekBar;

final class HeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private PopHeightSeekBarPreference preference;

	HeightSeekBarListener(PopHeightSeekBarPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		preference.heightText.setText("悬浮窗的高度为:   " + progress * 2);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
