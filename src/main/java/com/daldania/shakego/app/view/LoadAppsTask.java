/*
 * Builds the rows for ChooseAppView off the UI thread from two saved lists. Entries in applist
 * become icon/name/package maps, and chooseapp becomes view.selectedApps. onPostExecute then hands
 * both to the adapter.
 */
package com.daldania.shakego.app.view;

import android.os.AsyncTask;

import com.daldania.shakego.app.utils.AppListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class LoadAppsTask extends AsyncTask {
    private ChooseAppView view;
    
    public LoadAppsTask(ChooseAppView v){
        super();
        view = v;
    }
    
    @Override
    protected final void onPreExecute() {
       super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... args) {
        ArrayList result = new ArrayList();
        List apps = AppListUtils.parseAppList(view.prefs.getString("applist", null));//插入的app 列表.
        view.selectedApps = AppListUtils.parseAppList(view.prefs.getString("chooseapp", null));//选中的app 列表.
        if (apps != null) {
            Iterator i = apps.iterator();
            while (i.hasNext()) {
                String appInfo = (String) i.next();
                HashMap map = new HashMap();
                // Each entry is parsed with the name at index 0 and the package at index 1; the
                // icon is loaded by package name.
                map.put("icon", AppListUtils.loadIcon((String) AppListUtils.parseAppInfo(appInfo).get(1)));
                map.put("appName", AppListUtils.parseAppInfo(appInfo).get(0));
                map.put("packageName", AppListUtils.parseAppInfo(appInfo).get(1));
                result.add(map);
            }
        }
        return result;
    }
    
    /**
     * 设置结果 
     */
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty result leaves the list and the button text as they were.
        if (((ArrayList)result).size() > 0) {
            // This happens here rather than in doInBackground because the adapter redraws views,
            // which must be done on the UI thread.
            view.appAdapter.updateItems(((ArrayList)result), view.selectedApps);
            System.out.println("这是怎么一回是S" + ((ArrayList)result).size());
            view.chooseButton.setText("更改应用列表");
        }
    }
    
}
