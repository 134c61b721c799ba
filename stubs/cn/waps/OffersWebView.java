/*
 * Stand-in for the offers screen of the cn.waps ad SDK, which no package registry serves: a plain
 * Activity.
 */
package cn.waps;

import android.app.Activity;

public class OffersWebView extends Activity {
}
