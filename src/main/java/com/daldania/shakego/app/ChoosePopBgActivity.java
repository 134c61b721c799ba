/*
 * Lets the user pick the popup background from three check boxes that behave as a single choice,
 * stored as the "popBg" int: 0 for the white box, 1 for black and 2 for red-orange. Each click
 * commits the value and starts PopService when popups are on. The screen also shows an AdView
 * banner in its ad layout.
 */
package com.daldania.shakego.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.waps.AdView;

import com.daldania.shakego.app.service.PopService;

public class ChoosePopBgActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private boolean initialized;
	private CheckBox whiteCheck,blackCheck,redOrangeCheck;
	private SharedPreferences preferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosepopbg);
		initialized=true;
		preferences=this.getSharedPreferences("com.daldania.shakego.app_preferences", MODE_PRIVATE);
		backButton=(Button)findViewById(R.id.back);
		whiteCheck=(CheckBox)findViewById(R.id.whitecheck);
		blackCheck=(CheckBox)findViewById(R.id.blackcheck);
		redOrangeCheck=(CheckBox)findViewById(R.id.redorangecheck);
		backButton.setOnClickListener(this);
		blackCheck.setOnClickListener(this);
		redOrangeCheck.setOnClickListener(this);
		whiteCheck.setOnClickListener(this);
		LinearLayout adLinearLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, adLinearLayout);
		adView.DisplayAd();
		// The default 2 checks the red-orange box when nothing is saved; any stored value outside
		// 0 to 2 leaves all three boxes unchecked.
		switch (preferences.getInt("popBg",2)) {
		case 0:
			whiteCheck.setChecked(true);
			break;
		case 1:
			blackCheck.setChecked(true);
			break;
		case 2:
			redOrangeCheck.setChecked(true);
			break;
		default:
			break;
		}
		
		
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.back) {
			finish();
		}else {
			SharedPreferences.Editor editor=preferences.edit();
			switch (v.getId()) {
			// A CheckBox has already toggled itself when onClick runs, so isChecked gives its new
			// state.
			case R.id.whitecheck:
				if (((CheckBox)v).isChecked()) {
					blackCheck.setChecked(false);
					redOrangeCheck.setChecked(false);
					whiteCheck.setChecked(true);
					editor.putInt("popBg", 0);
				}else {
					blackCheck.setChecked(true);
					editor.putInt("popBg", 1);
				}
				break;
			case R.id.blackcheck:
				if (((CheckBox)v).isChecked()) {
					whiteCheck.setChecked(false);
					redOrangeCheck.setChecked(false);
					blackCheck.setChecked(true);
					editor.putInt("popBg", 1);
				}else {
					redOrangeCheck.setChecked(true);
					editor.putInt("popBg", 2);
				}
				break;
			case R.id.redorangecheck:
				if (((CheckBox)v).isChecked()) {
					whiteCheck.setChecked(false);
					blackCheck.setChecked(false);
					redOrangeCheck.setChecked(true);
					editor.putInt("popBg", 2);
				}else {
					whiteCheck.setChecked(true);
					editor.putInt("popBg", 0);
				}
				break;
			default:
				break;
			}
			// commit finishes the write before startService below is called.
			editor.commit();
			boolean isOpen = preferences.getBoolean("openPopWindow", true);
			// Uses the same "openPopWindow" rule as the other screens, with a default of true.
			if(isOpen){
				Intent intent = new Intent(ChoosePopBgActivity.this, PopService.class);
				startService(intent);
			}
		}
	}
}
