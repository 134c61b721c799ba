/*
 * Shows the apps the user has added, lets one of them be chosen, and switches the OpenAppService
 * shake service on or off. The constructor wires the switch and the button and applies the saved
 * isopenshake flag. It then starts LoadAppsTask, which reads and writes the package-private prefs,
 * appAdapter, selectedApps and chooseButton fields to fill the list. Choices made in the list go
 * through AppAdapter in single-choice mode.
 */
package com.daldania.shakego.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldania.shakego.app.AppShowActivity;
import com.daldania.shakego.app.R;
import com.daldania.shakego.app.adapter.AppAdapter;
import com.daldania.shakego.app.service.OpenAppService;

import java.util.List;

public final class ChooseAppView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View rootView;
    private Context context;
    private CheckBox openShakeCheck;
    
    SharedPreferences prefs;
    //apps选中listview
    private ListView appListView;
    AppAdapter appAdapter;
    //apps 选中列表
    List selectedApps;
    //选中的apps Button
    Button chooseButton;
    
    public ChooseAppView(Context context) {
        super(context);
        this.context = context;
        
        rootView = LayoutInflater.from(context).inflate(R.layout.chooseappmain, null);
        this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //button 
        chooseButton = (Button) rootView.findViewById(R.id.aoruapptext);
        //摇晃打开APP服务按钮
        openShakeCheck = (CheckBox) rootView.findViewById(R.id.openshakeapp);
        //添加摇晃打开APP服务按钮点击事件.
        openShakeCheck.setOnCheckedChangeListener(this);
        //添加应用列表点击事件
        chooseButton.setOnClickListener(this);
        //listview 
        appListView = (ListView) rootView.findViewById(R.id.appchoosedlist);
        //读取preference
        prefs = this.context.getSharedPreferences("com.daldania.shakego.app_preferences", Context.MODE_PRIVATE);
        // The flag defaults to true, so with no saved value the service is started. The listener
        // is already attached, so if the box was unchecked, setChecked also fires
        // onCheckedChanged, which starts the service again and stores true.
        if (prefs.getBoolean("isopenshake", true)) {
            //启动服务
            startShakeService();
            openShakeCheck.setChecked(true);
        }
        // The adapter starts with no rows. Its keys match the maps LoadAppsTask builds, and mode 1
        // allows one checked app and hides the package-name view.
        appAdapter = new AppAdapter(this.context, null,
                new String[]{"icon", "appName", "packageName"},
                new int[]{R.id.appicon, R.id.appName, R.id.packageName}, null, 1);
        appListView.setAdapter(appAdapter);
        //加载app列表
        this.reloadApps();
    }
    
    private void startShakeService() {
        this.context.startService(new Intent(this.context, OpenAppService.class));
    }
    
    /**
     * Load apps--------------
     */
    public final void reloadApps() {
        // The task ignores its argument; results arrive later on the UI thread through
        // onPostExecute.
        if(appAdapter != null){
            (new LoadAppsTask(this)).execute(new Object[1]);
        }
    }
    
    /**
     * Open or Close service
     */
    @Override
    public final void onCheckedChanged(CompoundButton outView, boolean isChecked) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the box's new state so the next construction restores it.
        boolean isopen = false;
        if (isChecked) {
            isopen = true;
            this.startShakeService();
        }else{
            this.context.stopService(new Intent(this.context, OpenAppService.class));
        }
        editor.putBoolean("isopenshake", isopen);
        editor.commit();
    }
    
    /**
     * Choose Apps
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.aoruapptext:
                this.context.startActivity(new Intent(this.context, AppShowActivity.class));
                break;
            default: break;
        }
    }
}
