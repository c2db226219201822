/*
 * Prompt asking the user to rate the app. It has two buttons: later simply closes it, and now
 * opens the store page for Constants.PACKAGE_NAME. Callers open it through the static start
 * helper.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorlenia.android.R;
import com.dorlenia.android.webprocessor.Constants;

public class RateAppDialogActivity extends Activity {

	/**
	 * Needs an Activity context, because the intent is started without FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, RateAppDialogActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_app_layout);
		// setFinishOnTouchOutside only exists from API 11, so older devices skip it and keep the
		// default behaviour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		
		
		findViewById(R.id.rateLater_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.rateNow_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The market: scheme is handled only by a store app; the URI is built from the
				// package-name constant.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id="+Constants.PACKAGE_NAME)); 
				
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No store app can open the link; just close the dialog.
				}
				// The prompt closes whether or not the store could be opened.
				finish();
			}
		});

	}
}
