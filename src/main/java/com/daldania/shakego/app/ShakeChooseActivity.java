/*
 * Reads the "chooseapp" preference, turns each saved entry into an icon/name/package map, and
 * shows the maps in a Gallery.
 */
package com.daldania.shakego.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Gallery;

import com.daldania.shakego.app.adapter.AppGalleryAdapter;
import com.daldania.shakego.app.utils.AppListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShakeChooseActivity extends Activity {
	private ArrayList items = new ArrayList();
	private SharedPreferences preferences;
	private Gallery gallery;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseappdialog);
		preferences = getSharedPreferences("com.daldania.shakego.app_preferences", Activity.MODE_PRIVATE);
		List selectedApps = AppListUtils.parseAppList(preferences.getString("chooseapp", null));
		// If parsing yields null, items stays empty and the gallery shows nothing.
		if (selectedApps!= null) {
			for(String appInfo : (List<String>)selectedApps){
  				HashMap<String, Object> appItem = new HashMap<String, Object>();
				// Index 1 of the parsed entry is the package name, which also keys the icon
				// lookup, while index 0 is the display name; each entry is parsed three times.
				appItem.put("icon", AppListUtils.loadIcon((String) AppListUtils.parseAppInfo(appInfo).get(1)));
				appItem.put("appName", AppListUtils.parseAppInfo(appInfo).get(0));
				appItem.put("packageName", AppListUtils.parseAppInfo(appInfo).get(1));
				items.add(appItem);
			}
		}
		gallery = (Gallery) findViewById(R.id.gallerya);
		AppGalleryAdapter imageAdapter = new AppGalleryAdapter(this,items, 100);  
		gallery.setAdapter(imageAdapter);
	}
}
