package com.dorlenia.android.settings;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.utils.Utilities;

/**
 * About screen: the app's name and installed version, with the ways on to the licence text and
 * the version history, which only this screen opens.
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "AboutUsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us_screen);

		((TextView) findViewById(R.id.about_version_textView)).setText("Version " + getVersionName());

		findViewById(R.id.back_about).setOnClickListener(this);
		findViewById(R.id.about_license_textView).setOnClickListener(this);
		findViewById(R.id.about_version_history_textView).setOnClickListener(this);
	}

	/**
	 * The manifest's versionName of the installed package.
	 */
	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Utilities.showELog(TAG, "own package not found: " + e);
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_about:
			finish();
			break;
		case R.id.about_license_textView:
			IntentHandler.switchScreen(this, LicenseActivity.class, false);
			break;
		case R.id.about_version_history_textView:
			// The history is a web page, so it needs a connection.
			if (Utilities.checkWIFI(this)) {
				IntentHandler.switchScreen(this, VersionHistoryActivity.class, false);
			} else {
				Utilities.showNoInternetMsg(this);
			}
			break;
		default:
			break;
		}
	}
}
