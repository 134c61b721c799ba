/*
 * Holds the external-storage folder where AppListUtils saves and loads app icons.
 */
package com.daldania.shakego.app.utils;

import android.os.Environment;

/*
 * 图标存储路径
 */

public final class IconConfig {
	// 将应用图标存放至SD卡上，以备悬浮窗快捷图标能找到应用图标
	public static String iconDir = Environment.getExternalStorageDirectory()
			+ "/shakeApp/icon/";
	public static String channelName = "mumayi";
}
