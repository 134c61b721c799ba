/*
 * Dialog preference holding a shake sensitivity int from a 0 to 100 seek bar. The bar starts at
 * the stored value, or 50 if none; SensitivitySeekBarListener writes warnings into text as it
 * moves, and onDialogClosed saves the progress only when the dialog is confirmed.
 */
package com.daldania.shakego.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldania.shakego.app.R;

/*
 * 设置摇晃灵敏度
 */

public class SeekBarPreference extends DialogPreference {

	private Context context;
	private SeekBar seekBar;
	/**
	 * Package-private so SensitivitySeekBarListener can set its warning.
	 */
	TextView text;

	private View dialogView;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.persistInt(10);
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
	}
	
	@Override
	protected View onCreateDialogView() {
		return super.onCreateDialogView();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// seekBar comes from onPrepareDialogBuilder, which runs before the dialog is shown;
			// cancelling leaves the stored value as it was.
			int value = seekBar.getProgress();
			this.persistInt(value);
		}
		super.onDialogClosed(positiveResult);
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		dialogView = LayoutInflater.from(context).inflate(R.layout.seekmain, null);
		seekBar = (SeekBar) dialogView.findViewById(R.id.seek);
		text = (TextView) dialogView.findViewById(R.id.text);
		seekBar.setMax(100);
		seekBar.setProgress(this.getPersistedInt(50));
		builder.setView(dialogView);
		seekBar.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));
	}
	
	@Override
	public void setDialogTitle(CharSequence title) {
		super.setDialogTitle("设置摇晃灵敏度(越少越灵敏)");
	}
	
}
