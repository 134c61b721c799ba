/*
 * Settings screen built from the setting_preference resource. Each time it is paused, it starts
 * PopService if "openPopWindow" is true, and that key defaults to true when it is unset.
 */
package com.daldania.shakego.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.daldania.shakego.app.service.PopService;

public class MainActivity extends PreferenceActivity{
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_preference);
		preferences = getSharedPreferences("com.daldania.shakego.app_preferences", MODE_PRIVATE);
	}
	@Override
	protected void onPause() {
		super.onPause();
		boolean isOpen = preferences.getBoolean("openPopWindow", true);
		// Checked on every pause, so the service is started after each visit while the option
		// stays on.
		if(isOpen){
			Intent intent = new Intent(MainActivity.this, PopService.class);
			startService(intent);
		}
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
