/*
 * Shows a confirmation for accepting or rejecting a device link, built from the
 * "ACC_REJECT_BUNDLE" extra of the launching intent. The wording depends on the action type.
 * Pressing OK starts a ConfirmationAcceptRejectRequestTask for the device info id and notification
 * id, then closes the dialog.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.ConfirmAccRejectListener;
import com.dorlenia.android.tasks.ConfirmationAcceptRejectRequestTask;

public class AccRejectConfirmationDialog extends Activity implements ConfirmAccRejectListener {

	private TextView msg_txtView;
	private Button okButton;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acc_reject_inflator);

		bundle = getIntent().getExtras().getBundle("ACC_REJECT_BUNDLE");
		// The nested bundle must be present, and its "actionType" must be non-null, because trim
		// is called on it directly.
		String actionType = bundle.getString("actionType").trim();
		String userName = bundle.getString("userName");

		String deviceInfo_id = bundle.getString("device_info_Id");
		String accRejNotificationID = bundle.getString("accRejNotificationID");

		msg_txtView = (TextView) findViewById(R.id.head_textView);

		// Only an exact "A" after trimming gives the accept wording, with the user name placed
		// after it. Any other value gives the reject wording, with the name first.
		if (actionType.trim().equals("A")) {
			msg_txtView.setText(getResources().getString(R.string.accept_linking_msg) + " " + userName);

		} else {
			msg_txtView.setText(userName + " " + getResources().getString(R.string.reject_linking_msg));
		}
		okButton = (Button) findViewById(R.id.ok_button_acc_reject);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The task gets this activity as its listener and true as its last argument.
				// finish runs right after execute, without waiting for the task to report back.
				new ConfirmationAcceptRejectRequestTask(AccRejectConfirmationDialog.this, deviceInfo_id,
						accRejNotificationID,true).execute();
				finish();
			}
		});

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void confirmAccRejectResult(String output_code, String output_descp) {

	}
}
