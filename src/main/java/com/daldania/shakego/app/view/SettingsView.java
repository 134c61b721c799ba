/*
 * Settings panel with a switch for the floating window (PopService) and three boxes that pick the
 * shake mode, stored as shakeMode 0, 1 or 2. It also holds a help entry and an ad banner. The
 * constructor restores both settings from preferences. onCheckedChanged saves the window flag and
 * starts or stops PopService. onClick leaves a single shake box checked, saves the mode, and
 * starts OpenAppService again if shaking is enabled.
 */
package com.daldania.shakego.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.waps.AdView;

import com.daldania.shakego.app.HelpActivity;
import com.daldania.shakego.app.R;
import com.daldania.shakego.app.service.OpenAppService;
import com.daldania.shakego.app.service.PopService;

public final class SettingsView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
    private View rootView;
    private Context context;
    private CheckBox popWindowCheck, normalShakeCheck, homeShakeCheck, quickShakeCheck;
    private SharedPreferences prefs;
    private LinearLayout helpLayout;
    private boolean ready;

    public SettingsView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.option, null);
        this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ready = true;
        prefs = this.context.getSharedPreferences("com.daldania.shakego.app_preferences", Context.MODE_PRIVATE);
        
        popWindowCheck = (CheckBox) rootView.findViewById(R.id.openpopwindowcheck);
        normalShakeCheck = (CheckBox) rootView.findViewById(R.id.normalShakeCheck);
        homeShakeCheck = (CheckBox) rootView.findViewById(R.id.homeShakeCheck);
        quickShakeCheck = (CheckBox) rootView.findViewById(R.id.quickShakeCheck);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.helpLayout);
        // Only the pop-window box uses a checked-change listener, so the setChecked below also
        // saves openPopWindow and starts PopService. The shake boxes use click listeners, so
        // setChecked on them never re-enters onClick.
        popWindowCheck.setOnCheckedChangeListener(this);
        normalShakeCheck.setOnClickListener(this);
        homeShakeCheck.setOnClickListener(this);
        quickShakeCheck.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.AdLinearLayout);
        // The banner is loaded into AdLinearLayout when the panel is built.
        new AdView(this.context, layout).DisplayAd();
        // A missing flag counts as true, so the window is on by default.
        if (prefs.getBoolean("openPopWindow", true)) {
            popWindowCheck.setChecked(true);
        }
        //1: 摇动时：桁面 ，  2 ：摇动时:快速切换.
        int shakeMode = prefs.getInt("shakeMode", 0);
        // A missing value means 0, the normal box. A value outside 0 to 2 leaves all three boxes
        // unchecked.
        switch(shakeMode){
            case 0: 
                normalShakeCheck.setChecked(true);
                break;
            case 1: 
                homeShakeCheck.setChecked(true);
                break;
            case 2:
                quickShakeCheck.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否打开悬浮窗口
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = prefs.edit();
        if (buttonView.getId() == R.id.openpopwindowcheck) {
            editor.putBoolean("openPopWindow", isChecked);
            // The flag is committed before the service is started or stopped.
            editor.commit();
            //是否打开浮动窗口.
            if (isChecked) {
                Intent intent = new Intent(context, PopService.class);
                context.startService(intent);
            }else{
                context.stopService(new Intent(context, PopService.class));
            }
        }
    }
    
    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        switch (view.getId()) {
            case R.id.normalShakeCheck:
                // isChecked is read after the tap has already toggled the box. Tapping an
                // unchecked box makes it the only checked one. Tapping the checked box passes the
                // selection on in a cycle: normal, then home, then quick, then normal. For
                // example, tapping a checked normal box leaves it unchecked, checks home and saves
                // shakeMode 1.
                boolean isCheck = ((CheckBox)view).isChecked();
                if (isCheck) {//改成false 
                    homeShakeCheck.setChecked(false);
                    quickShakeCheck.setChecked(false);
                    normalShakeCheck.setChecked(true);
                    editor.putInt("shakeMode", 0);
                    
                }else{//改成 任意选择一个.
                    homeShakeCheck.setChecked(true);
                    editor.putInt("shakeMode", 1);
                }
                break;
            case R.id.homeShakeCheck:
                boolean isCheckHome = ((CheckBox)view).isChecked();
                if (isCheckHome) {//改成false 
                    normalShakeCheck.setChecked(false);
                    quickShakeCheck.setChecked(false);
                    homeShakeCheck.setChecked(true);
                    editor.putInt("shakeMode", 1);
                }else{
                    // Unchecking home passes the choice on to quick, mode 2.
                    quickShakeCheck.setChecked(true);
                    editor.putInt("shakeMode", 2);
                }
                break;
            case R.id.quickShakeCheck:
                boolean isCheckQuick = ((CheckBox)view).isChecked();
                if (isCheckQuick) {//改成false 
                    normalShakeCheck.setChecked(false);
                    homeShakeCheck.setChecked(false);
                    quickShakeCheck.setChecked(true);
                    editor.putInt("shakeMode", 2);
                }else{
                    // Unchecking quick wraps back to normal, mode 0.
                    normalShakeCheck.setChecked(true);
                    editor.putInt("shakeMode", 0);
                }
                break;
            case R.id.helpLayout:
                context.startActivity(new Intent(context, HelpActivity.class));
                break;
            default: break;
        }
        // This runs after every click, including the help entry, which commits an empty edit.
        editor.commit();
        // Uses the same isopenshake default of true as ChooseAppView. startService on a service
        // that is already running delivers another start request, so it gets one after each click.
        boolean isopen = prefs.getBoolean("isopenshake", true);
        if (isopen) {
            this.context.startService(new Intent(this.context, OpenAppService.class));
        }
    }
}
