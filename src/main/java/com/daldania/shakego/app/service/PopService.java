/*
 * Shows a draggable strip of app shortcuts in an overlay window above other apps, visible only
 * while a home screen is in front. Each onStart reads the stored height, position and background,
 * builds the window parameters, puts the service in the foreground and fills a Gallery from the
 * saved app list; the view is added to the window only when that list exists. A PopWatchThread,
 * started once in onCreate, polls every 100 ms and posts VISIBLE or GONE through the handler,
 * which flips floatView on the main thread. Touches drag the window and save its y; item clicks
 * launch the chosen package.
 */
package com.daldania.shakego.app.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.daldania.shakego.app.R;
import com.daldania.shakego.app.ShakeMainActivity;
import com.daldania.shakego.app.adapter.AppGalleryAdapter;
import com.daldania.shakego.app.utils.AppListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 悬浮窗Service
 */

public class PopService extends Service implements OnTouchListener, OnItemClickListener {
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private SharedPreferences preferences;
	/**
	 * Package-private so PopHandler can toggle it; replaced on each onStart and attached to
	 * windowManager only when appList is non-null.
	 */
	View floatView;
	private LayoutInflater layoutInflater;
	/**
	 * Raw "appName|packageName" strings in the same order as the gallery items, so a click
	 * position indexes it directly; null means nothing was stored and floatView was not added.
	 */
	private List appList;
	private Gallery gallery;
	/**
	 * Twice the stored "windowheight", so the default 50 gives 100; passed to the adapter and used
	 * to place the window at the bottom.
	 */
	private int popHeight;
	private Thread watchThread;
	private ActivityManager activityManager;
	// 悬浮框是否可被拖动
	private boolean canMove;
	// 按下时手指的位置坐标
	private int downRawX;
	private int downRawY;
	// 按下时悬浮框的位置坐标
	private int startX;
	private int startY;
	// 按下时的时间
	private long downTime;

	/**
	 * Built while the service is constructed on the main thread, so messages posted by the watch
	 * thread are handled there, where views may be changed.
	 */
	Handler handler = new PopHandler(this);

	// 获得所有Home程序的包名
	static List getHomePackages(Context context) {
		// Collects the package of every activity that answers MAIN with CATEGORY_HOME; the watch
		// thread calls this on each 100 ms pass.
		List homePackages = new ArrayList();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY)) {
			homePackages.add(info.activityInfo.packageName);
		}
		return homePackages;
	}

	// 实例化gallery
	private void populateGallery() {
		ArrayList<HashMap<String, Object>> appInfoList = new ArrayList<HashMap<String, Object>>();
		// 获得存在Preferences中的appList
		appList = AppListUtils
				.parseAppList(preferences.getString("applist", null));
		// Each entry becomes one map: "A|p.a&B|p.b" gives appName A and B with packageName p.a and
		// p.b, and the icon is the saved PNG for that package, null if none.
		if (appList != null) {
			for (String appInfo : (List<String>) appList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("icon", AppListUtils.loadIcon((String) AppListUtils
						.parseAppInfo(appInfo).get(1)));
				map.put("appName", AppListUtils.parseAppInfo(appInfo).get(0));
				// HashMap里packageName是(appName|packageName)中的packageName
				map.put("packageName", AppListUtils.parseAppInfo(appInfo).get(1));
				appInfoList.add(map);
			}

			// The view is added only inside this branch; onStart and onDestroy take appList !=
			// null as the sign that it is attached.
			windowManager.addView(floatView, layoutParams);
			gallery = (Gallery) floatView.findViewById(R.id.gallerya);
			gallery.setOnTouchListener(this);
			// 将悬浮窗高度传给adapter
			AppGalleryAdapter galleryAdapter = new AppGalleryAdapter(this,
					appInfoList, popHeight);
			gallery.setAdapter(galleryAdapter);
			gallery.setOnItemClickListener(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs once per service instance, so only one watch thread polls; later starts go
		// through onStart only.
		if (watchThread == null) {
			watchThread = new PopWatchThread(this);
			watchThread.start();
		}
	}

	@Override
	public void onDestroy() {
		// appList为空时没有添加floatView，所以不移除
		if (appList != null) {
			windowManager.removeView(floatView);
		}
		// Interrupting makes the thread's sleep throw, which breaks its loop, so it stops posting
		// visibility messages.
		if (watchThread != null && watchThread.isAlive()) {
			// 终止线程thread
			watchThread.interrupt();
			watchThread = null;
		}
		super.onDestroy();
	}


	// 点击app快捷图标，打开应用
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position matches appList because the gallery maps were built from it in the same
		// order.
		String appInfo = (String) appList.get(position);
		String packageName = (String) AppListUtils.parseAppInfo(appInfo).get(1);
		AppListUtils.launchApp(this, packageName);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("悬浮框被开启");

		// 读取悬浮窗的高度
		preferences = this.getSharedPreferences(
				"com.daldania.shakego.app_preferences",
				Context.MODE_PRIVATE);

		popHeight = preferences.getInt("windowheight", 50) * 2;
		int windowY = preferences.getInt("windowY", 0);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 再次开启时先移除上次添加的悬浮窗
		if (appList != null) {
			// Must run before floatView is replaced below; afterwards the old view would stay on
			// screen with no reference left to remove it.
			windowManager.removeView(floatView);
		}
		// 用chooseappdialog的xml填充floatView视图
		floatView = layoutInflater.inflate(R.layout.chooseappdialog, null);
		RelativeLayout popLayout = (RelativeLayout) floatView
				.findViewById(R.id.popRelLayout);
		// Values 0, 1 and 2 pick a drawable; any other value keeps the layout's own background.
		switch (preferences.getInt("popBg", 2)) {
		case 0:
			popLayout.setBackgroundResource(R.drawable.popwindowbg1);
			break;
		case 1:
			popLayout.setBackgroundResource(R.drawable.popwindowbg2);
			break;
		case 2:
			popLayout.setBackgroundResource(R.drawable.gallybackground);
			break;

		default:
			break;
		}
		// 先隐藏floatView，位于桌面时由handler显示
		floatView.setVisibility(View.GONE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 0.99f;// 透明度
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// android坐标系统x
		// 从左到右增大，y从上到下增大进行定位
		layoutParams.x = 20;
		// A stored 0 counts as unset and puts the window at the bottom: a 800-pixel screen with
		// popHeight 100 gives y 700. A drag that ends at y 0 is therefore placed at the bottom on
		// the next start.
		if (windowY!=0) {
			layoutParams.y = windowY;
		}else{
			// 获取屏幕高度
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			layoutParams.y = screenHeight - popHeight;
		}
		// Not focusable, so key input keeps going to the app behind the overlay.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.logo80)
				.setTicker("桌面助手360").setWhen(System.currentTimeMillis())
				.setContentTitle("开启桌面助手").setContentText("已开启桌面助手360")
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(
						this, ShakeMainActivity.class), 0)).build();
        // Foreground status needs a non-zero notification id; tapping this notification opens
        // ShakeMainActivity.
        startForeground(5, notification);
		
		// Runs last because it adds floatView with the layoutParams built above.
		populateGallery();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// DOWN snapshots finger and window positions so each MOVE applies the total offset: window
		// x 20, finger down at 100 and now at 160 gives x 80.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取是否可以拖动移动位置
			canMove = preferences.getBoolean("isCanMovePop", true);
			// 获取相对屏幕的坐标，即以屏幕左上角为原点
			downRawX = (int) (event.getRawX());
			downRawY = (int) (event.getRawY());
			// 按下时悬浮框的位置
			startX = layoutParams.x;
			startY = layoutParams.y;
			// 记录按下时间
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			// event.getRawX()和event.getRawY()获得当前触摸点坐标的位置，减去按下时候的触摸的坐标，再加上开始时悬浮框的位置即可
			if (canMove) {
				layoutParams.x = startX + (int) (event.getRawX()) - downRawX;
				layoutParams.y = startY + (int) (event.getRawY()) - downRawY;
				// 更新浮动窗口位置参数
				windowManager.updateViewLayout(floatView, layoutParams); // 刷新显示
			}
			break;
		// Only y is saved; x goes back to 20 on each onStart.
		case MotionEvent.ACTION_UP:
			// 记录最终坐标
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("windowY", layoutParams.y);
			editor.commit();
			break;
		}
		// Leaving the event unconsumed lets the gallery still scroll and report item clicks.
		return false;
	}
}
