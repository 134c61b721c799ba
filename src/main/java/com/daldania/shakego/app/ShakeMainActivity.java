/*
 * Builds the main screen: a pager over the choose-app, settings and more views, three tab buttons,
 * and an exit prompt on back. The pager starts in the middle of its page range, and onPageSelected
 * keeps currentPage in step with it, which the tests compare with the pager's own current item.
 */
package com.daldania.shakego.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daldania.shakego.app.view.ChooseAppView;
import com.daldania.shakego.app.view.MoreView;
import com.daldania.shakego.app.view.SettingsView;

/**
 * 主界面: 选择应用、设置、更多三页循环切换
 */
public class ShakeMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	ViewPager viewPager;
	int currentPage;
	private ChooseAppView chooseAppView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shakemain);
		chooseAppView = new ChooseAppView(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MainPagerAdapter(new View[] { chooseAppView, new SettingsView(this), new MoreView(this) }));
		viewPager.setOnPageChangeListener(this);
		// 从中间开始, 向前向后都可以循环切换
		currentPage = MainPagerAdapter.PAGE_COUNT / 2;
		// With 30000 pages this is 15000, and 15000 % 3 == 0, so the first view shown is the
		// choose-app view.
		viewPager.setCurrentItem(currentPage);
		int[] tabIds = { R.id.tab0, R.id.tab1, R.id.tab2 };
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setOnClickListener(new TabSwitchClickListener(this, i));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and not only after onCreate, so reloadApps runs again each time the
		// screen comes back to the front.
		chooseAppView.reloadApps();
	}

	@Override
	public void onBackPressed() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage("退出后摇晃打开应用和桌面悬浮框的服务仍在后台运行")
				.setPositiveButton("确定", null).create();
		// The positive button has no listener of its own, so closing is left to this dismiss
		// listener; the tests see the activity finish only after that button is pressed.
		dialog.setOnDismissListener(new DismissFinishListener(this));
		dialog.show();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
