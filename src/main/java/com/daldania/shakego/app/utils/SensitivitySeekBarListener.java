/*
 * Shows a warning under the sensitivity bar when its value leaves the 15 to 80 range and clears it
 * inside that range; nothing is saved here.
 */
package com.daldania.shakego.app.utils;

import android.widget.SeekBar;

final class SensitivitySeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	private SeekBarPreference preference;

	SensitivitySeekBarListener(SeekBarPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// 灵敏度过高或过低时给出提示
		if (progress > 80) {
			preference.text.setText("亲，是不是太灵敏了。小心点亮屏幕后直接解锁有误操作");

		} else if (progress < 15) {
			preference.text.setText("亲，灵敏度有点低了，小心把手机甩出窗外了。");
		} else {
			// Both bounds land here and clear the text: 80 and 15 are quiet, while 81 and 14 warn.
			preference.text.setText("");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
