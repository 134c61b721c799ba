/*
 * Stand-in for the AppConnect class of the cn.waps ad SDK, which no package registry serves. It
 * has no online settings: getConfig answers the default, and showFeedback only shows a toast
 * saying that it was called.
 */
package cn.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;
	private Context context;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		instance.context = context;
		return instance;
	}

	public String getConfig(String key, String defaultValue) {
		return defaultValue;
	}

	public void showFeedback() {
		Toast.makeText(context, "AppConnect.showFeedback (stand-in)", Toast.LENGTH_SHORT).show();
	}
}
