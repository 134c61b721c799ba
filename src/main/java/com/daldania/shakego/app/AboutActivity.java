/*
 * Builds the about screen: a tappable SMS link for the phone number, the installed version name, a
 * back button, and a feedback button whose visibility comes from an AppConnect online config
 * value.
 */
package com.daldania.shakego.app;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.daldania.shakego.app.utils.IconConfig;

public class AboutActivity extends BaseActivity {
	private TextView versionView;
	private Button backButton;
	private Button feedbackButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView phoneTextView = (TextView) findViewById(R.id.phone);
		SpannableString spannableString = new SpannableString("电话: 13000000000(只接受短信咨询)");
		URLSpan urlSpan = new URLSpan("sms:13000000000");
		// Indices 4 to 15 cover the 11 digits after the four-character label, so only the number
		// becomes the sms: link.
		spannableString.setSpan(urlSpan, 4, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		phoneTextView.append(spannableString);
		// Without LinkMovementMethod the span is drawn but taps on it do nothing.
		phoneTextView.setMovementMethod(LinkMovementMethod.getInstance());
		versionView = (TextView) findViewById(R.id.version);
		feedbackButton = (Button) findViewById(R.id.usersubbjust);
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionView.setText("V" + packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BackFinishClickListener(this));
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
		String channelName = AppConnect.getInstance(this).getConfig(IconConfig.channelName,"0");
		System.out.println("获得的值为++++++++++"+channelName);
		// The button is made visible only when the channel config equals "1", ignoring case; with
		// the default "0" it keeps its layout visibility.
		if(channelName.equalsIgnoreCase("1")){
			feedbackButton.setVisibility(View.VISIBLE);
		}
	}
}
