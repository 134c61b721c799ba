/*
 * Handles a tap on a row's checkbox in AppAdapter: it reads the box's new state and edits the
 * adapter's checked list and the preferences to match. Entries are stored as name|package, built
 * from keys[1] and keys[2]. In mode 1 the list is saved under chooseapp. In mode 0 it is saved
 * under applist, and the app's icon file is saved or deleted alongside.
 */
package com.daldania.shakego.app.adapter;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.daldania.shakego.app.utils.AppListUtils;
import com.daldania.shakego.app.utils.IconConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

final class AppCheckListener implements View.OnClickListener{
    private final Map itemData;
    private final String[] keys;
    private AppAdapter owner = null;
    
    AppCheckListener(AppAdapter adapter, final Map map, final String[] keys){
        this.owner = adapter;
        this.itemData = map;
        this.keys = keys;
    }
    
    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = owner.prefs.edit();
        if (((CheckBox)view).isChecked()) {
            // Single choice: a fresh list replaces the old one, so only the new entry remains and
            // notifyDataSetChanged unchecks every other row. The list the caller handed in is no
            // longer the one being edited.
            if (owner.mode == 1) {
                owner.checkedItems = null;
                owner.checkedItems = new ArrayList();//清除单选的列表项.
            }
            owner.checkedItems.add((String)itemData.get(this.keys[1]) + "|" + (String)itemData.get(this.keys[2]));
            owner.notifyDataSetChanged();
            if (owner.mode == 0) {
                AppListUtils.saveIcon((Drawable)itemData.get(this.keys[0]), (String)itemData.get(this.keys[2]));
            }
            System.out.println("ADD--------------" + owner.checkedItems.get(0));
        }else{
            //remove checked item's.
            owner.checkedItems.remove((String)itemData.get(this.keys[1]) + "|" + (String)itemData.get(this.keys[2]));
            //删除图标.
            if (owner.mode == 0) {
                String iconName = (String)itemData.get(this.keys[2]);
                iconName = iconName + ".png";
                File file = new File(IconConfig.iconDir, iconName);
                if (file.exists()) {
                    file.delete();
                }
                // Unchecking an app in mode 0 also drops it from the saved chooseapp selection.
                ArrayList appList = AppListUtils.parseAppList(owner.prefs.getString("chooseapp", null));
                if(appList != null){
                    appList.remove((String)itemData.get(this.keys[1]) + "|" + (String)itemData.get(this.keys[2])); 
                    editor.putString("chooseapp", AppListUtils.joinAppList(appList));
                }
            }
        }
        if (owner.mode == 1) {
            // Both casts require checkedItems to be an ArrayList.
            editor.putString("chooseapp", AppListUtils.joinAppList((ArrayList)(owner.checkedItems)));
        }else{
            editor.putString("applist", AppListUtils.joinAppList((ArrayList)(owner.checkedItems)));
        }
        editor.commit();
    }
}
