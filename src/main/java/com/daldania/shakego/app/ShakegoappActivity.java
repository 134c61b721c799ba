/*
 * Launcher activity that shows the main layout and at once starts AppShowActivity on top of itself
 * without finishing itself.
 */
package com.daldania.shakego.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShakegoappActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        startActivity(new Intent(this, AppShowActivity.class));
    }
}
