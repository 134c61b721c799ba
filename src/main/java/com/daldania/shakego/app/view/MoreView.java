/*
 * Presents a menu of four items that open ChoosePopBgActivity, MainActivity, AboutActivity or a
 * text-share chooser. The constructor inflates the menu and routes each item's clicks to onClick,
 * which picks the action by the clicked view's id.
 */
package com.daldania.shakego.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daldania.shakego.app.AboutActivity;
import com.daldania.shakego.app.ChoosePopBgActivity;
import com.daldania.shakego.app.MainActivity;
import com.daldania.shakego.app.R;

public final class MoreView extends LinearLayout implements View.OnClickListener {
    private View menuView;
    private Context context;
    private SharedPreferences prefs;
    
    private View popBackgroundView;
    private View settingView;
    private View aboutView;
    private View toFriendsView;
    
    public MoreView (Context ctx) {
        super(ctx);
        context = ctx; 
        // Inflated with no parent, so the XML root's layout params are dropped. The MATCH_PARENT
        // params passed to addView size the menu instead.
        menuView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.more, null);
        this.addView(menuView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        prefs = context.getSharedPreferences("com.daldania.shakego.app_preferences", Context.MODE_PRIVATE);
        popBackgroundView = menuView.findViewById(R.id.popBackground);
        toFriendsView = menuView.findViewById(R.id.tofriends);
        aboutView = menuView.findViewById(R.id.about);
        settingView = menuView.findViewById(R.id.setting);
        
        // All four items share this one listener, and the view id decides the action.
        popBackgroundView.setOnClickListener(this);
        toFriendsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        
    }
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.popBackground:
                context.startActivity(new Intent(context, ChoosePopBgActivity.class));
                break;
            case R.id.setting:
                context.startActivity(new Intent(context, MainActivity.class));
                break;
            case R.id.tofriends:
                // Builds a plain-text send intent with a fixed subject and message, then shows it
                // through a system chooser so the user picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");  
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, 
                		"Hi,分享个好的软件给你." +
                		"《桌面助手360》--可以不用点击屏幕直接摇晃打开指定的应用，桌面显示预设的应用悬浮框等相当给力！");
                // The new-task flag is set on the inner send intent; the intent actually started
                // is the chooser that wraps it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                context.startActivity(Intent.createChooser(intent, "分享有时也是一种快乐")); 
                break;
            case R.id.about:
                context.startActivity(new Intent(context, AboutActivity.class));
                break;
            // Any other id does nothing.
            default: break;
        }
    }
}
