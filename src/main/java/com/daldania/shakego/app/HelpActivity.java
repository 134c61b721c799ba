/*
 * Shows the help layout and sets its back button to finish the activity through
 * HelpBackClickListener.
 */
package com.daldania.shakego.app;

import android.os.Bundle;
import android.widget.Button;

/**
 * 帮助类Activity
 */
public class HelpActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		Button backButton =  (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new HelpBackClickListener(this));
	}
}
