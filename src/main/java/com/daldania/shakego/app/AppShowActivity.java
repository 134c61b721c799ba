/*
 * Shows the list of installed apps. onCreate wires the views and preferences, each onResume starts
 * a fresh AppLoadTask that fills the package-visible fields below, and onPause starts PopService
 * when the popup setting is on.
 */
package com.daldania.shakego.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.daldania.shakego.app.adapter.AppAdapter;
import com.daldania.shakego.app.service.PopService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppShowActivity extends Activity{
	/**
	 * Replaced by the task's own list in onPostExecute.
	 */
	ArrayList<HashMap<String, Object>> appItems = new ArrayList<HashMap<String, Object>>();
	ListView appList;
	View progressLayout;
	AppAdapter appAdapter;

	/**
	 * Holds the parsed "applist" preference, set by AppLoadTask.
	 */
	List selectedApps;
	boolean showSystemApps;
	SharedPreferences preferences;
	private Button backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseapp);
		appList = (ListView) findViewById(R.id.applist);
		preferences = getSharedPreferences("com.daldania.shakego.app_preferences", Activity.MODE_PRIVATE);
		progressLayout = findViewById(R.id.progressLayout);
		backButton=(Button)findViewById(R.id.back);
		backButton.setOnClickListener(new AppShowBackClickListener(this));
	}
	@Override
	protected void onPause() {
		super.onPause();
		boolean isOpen = preferences.getBoolean("openPopWindow", true);
		// The default is true, so the service is started unless the user has switched the popup
		// off.
		if(isOpen){
			Intent intent = new Intent(AppShowActivity.this, PopService.class);
			startService(intent);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen reloads the list and picks up
		// preference changes.
		new AppLoadTask(this).execute(new Object[1]);
	}


}
