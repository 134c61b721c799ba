/*
 * Reads the system-app switch and the saved app list from the activity's preferences, scans the
 * installed packages in the background, and builds one icon/name/package map for each kept app. On
 * the main thread it then binds those maps to the activity's list view. The task writes straight
 * into package-visible fields of AppShowActivity, so that activity must set preferences, appList
 * and progressLayout before execute is called.
 */
package com.daldania.shakego.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.daldania.shakego.app.adapter.AppAdapter;
import com.daldania.shakego.app.utils.AppListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Loads installed apps off the main thread into a list of its own, so that no load changes the
 * list that the adapter shows, then hands it to the activity's appItems and binds it.
 */
public final class AppLoadTask extends AsyncTask {
  /**
   * Back-reference used both to read preferences and to publish results into the activity's
   * fields.
   */
  private AppShowActivity activity;
  private ArrayList<HashMap<String, Object>> appItems = new ArrayList<HashMap<String, Object>>();

  public AppLoadTask(AppShowActivity activity) {
    this.activity = activity;
  }

  protected final void onPreExecute() {
    super.onPreExecute();
  }

  protected final Object doInBackground(Object[] params) {
	// Written on the worker thread and read back in onPostExecute to mark the saved selection; the
	// default true shows system apps unless the user has turned them off.
	this.activity.showSystemApps = this.activity.preferences.getBoolean("isshowsystemapp", true);
    this.activity.selectedApps = AppListUtils.parseAppList(this.activity.preferences.getString("applist", null));
    PackageManager packageManager = this.activity.getPackageManager();
    // 获取所有APP
    List packageInfos = packageManager.getInstalledPackages(0);
    Iterator iterator = packageInfos.iterator();
    while (iterator.hasNext()) {
      PackageInfo packageInfo = (PackageInfo)iterator.next();
      HashMap map = new HashMap();

      if (!this.activity.showSystemApps){
        // With system apps hidden, an app is kept only if neither flag is set.
        if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
          map.put("icon", packageInfo.applicationInfo.loadIcon(packageManager));
          map.put("appName", packageInfo.applicationInfo.loadLabel(packageManager));
          map.put("packageName", packageInfo.applicationInfo.packageName);
          this.appItems.add(map);
        }
      }else {
    	  // These are the same three keys as in the other branch, and they must match the
    	  // from-keys given to AppAdapter below.
    	  map.put("icon", packageInfo.applicationInfo.loadIcon(packageManager));
          map.put("appName", packageInfo.applicationInfo.loadLabel(packageManager));
          map.put("packageName", packageInfo.applicationInfo.packageName);
          this.appItems.add(map);
      }
    }
    return this.appItems;
  }

  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    this.activity.appItems = this.appItems;
    // With an empty result no adapter is set and the progress layout stays visible.
    if (this.appItems.size() > 0) {
      this.activity.appAdapter = new AppAdapter(this.activity, this.appItems, new String[] { "icon", "appName", "packageName" }, 
        new int[] { R.id.appicon, R.id.appName, R.id.packageName }, this.activity.selectedApps, 0);
      this.activity.appList.setAdapter(this.activity.appAdapter);
      this.activity.progressLayout.setVisibility(View.GONE);
    }
  }
}
