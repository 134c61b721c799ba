/*
 * Dialog preference holding an int from a 0 to 100 seek bar, labeled as twice its value.
 * onPrepareDialogBuilder inflates the layout, sets the bar to the stored value, or 50 if none, and
 * attaches HeightSeekBarListener, which updates heightText live; onDialogClosed saves the bar's
 * progress only on a positive result.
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
 * 设置悬浮框高度
 */
public class PopHeightSeekBarPreference extends DialogPreference {
	
	private Context context;
	private SeekBar seekBar;
	
	private View dialogView;
	/**
	 * Package-private so HeightSeekBarListener can rewrite it.
	 */
	TextView heightText;

	public PopHeightSeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.persistInt(60);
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
			// seekBar is set in onPrepareDialogBuilder, which runs before the dialog is shown, so
			// it is non-null here; a cancel keeps the stored value.
			int value = seekBar.getProgress();
			this.persistInt(value);
		}
		super.onDialogClosed(positiveResult);
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		dialogView = LayoutInflater.from(context).inflate(R.layout.seekmain,
				null);
		seekBar = ((SeekBar) dialogView.findViewById(R.id.seek));
		heightText = (TextView) dialogView.findViewById(R.id.text);
		// With a maximum of 100, the label ranges from 0 to 200.
		seekBar.setMax(100);
		seekBar.setProgress(this.getPersistedInt(50));
		// 显示悬浮框的高度
		heightText.setText("悬浮窗的高度为:   " + this.getPersistedInt(50) * 2);
		builder.setView(dialogView);
		seekBar.setOnSeekBarChangeListener(new HeightSeekBarListener(this));
	}
	
	@Override
	public void setDialogTitle(CharSequence title) {
		super.setDialogTitle("设置摇晃灵敏度(越少越灵敏)");
	}

}
