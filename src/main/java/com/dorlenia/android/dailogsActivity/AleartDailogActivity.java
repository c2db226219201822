/*
 * Shows an alert that, on a fresh start, ends the current journey with a not-saved message. It
 * also publishes itself through the static killer field so other code can close it via onFinish.
 * onDestroy clears killer and the battery dialog flag.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.listeners.ActivityKiller;
import com.dorlenia.android.utils.Utilities;

public class AleartDailogActivity extends Activity implements ActivityKiller {

	public static ActivityKiller killer;
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AleartDailogActivity.class));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Utilities.isBatteryDialogDisplaying = false;
		killer = null;
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog);

		// Only a fresh launch ends the journey and registers killer. Recreation from saved state
		// does neither, so the journey is not ended a second time.
		if (savedInstanceState == null) {
			DMApp.endJourney(getString(R.string.journey_not_saved_message));
			killer = this;
		}

		findViewById(R.id.alert_ok_button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onFinish() {  
		finish();
	}
}
