/*
 * Notice telling the user that someone linked to their vehicle has made changes. The text and ids
 * come from a nested "TRACK_BUNDLE" bundle in the intent extras. OK starts a
 * ConfirmationTrackRequestTask for the track id and device info id with true, and finishes at
 * once. This activity is passed to the task as its ConfirmTrackRequestListener, but both callbacks
 * are empty, so nothing on this screen reacts to the result.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.ConfirmTrackRequestListener;
import com.dorlenia.android.tasks.ConfirmationTrackRequestTask;

public class TrackNotificationDialog extends Activity implements
		ConfirmTrackRequestListener {

	private TextView msg_txtView;
	private Button okButton;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acc_reject_inflator);

		// The nested bundle must hold trackID, changesMade, registrationPlateNumber, userName and
		// device_info_Id.
		bundle = getIntent().getExtras().getBundle("TRACK_BUNDLE");
		String trackID = bundle
				.getString("trackID");
		String changesMade = bundle.getString("changesMade");
		String registrationPlateNumber = bundle.getString("registrationPlateNumber");
		String userName =bundle.getString("userName");
		String deviceInfo_id =bundle.getString("device_info_Id");

		msg_txtView = (TextView) findViewById(R.id.head_textView);
		// Example: userName "Driver1", plate "AB12", changesMade "settings" gives "Driver1 linked
		// to your vehicle AB12 has made some changes in settings. Please check your profile."
		String msg = userName	+ " linked to your "	+ "vehicle " + registrationPlateNumber +" has made some changes in "+changesMade+". Please check your profile.";
		msg_txtView.setText(msg);

		okButton = (Button) findViewById(R.id.ok_button_acc_reject);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// confirm the track request and close this screen
				ConfirmationTrackRequestTask task = new ConfirmationTrackRequestTask(TrackNotificationDialog.this, trackID,	deviceInfo_id, true);
				task.execute(new String[0]);
				// finish() runs straight after execute, without waiting for the task to complete.
				finish();
			}
		});

	}

	/**
	 * Left empty, so no progress indicator is shown.
	 */
	@Override
	public void showProgress() {
	}

	@Override
	public void ConfirmTrackRequestListener(String outputCode,
			String descp) {
	}

}
