/*
 * Shows a fixed activation reminder with two ways out. OK simply closes the dialog. The email link
 * text opens EmailSendDialog and closes this one, so the two dialogs do not stack.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;

public class ActivationReminderDailog extends Activity{

	private TextView messageText;
	private Button okButton;
	private TextView emailLinkTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.after_registration_dialog);

		messageText = (TextView) findViewById(R.id.notification_txt);

		messageText.setText(getResources().getString(R.string.activation_reminder_text));

		okButton = (Button) findViewById(R.id.ok_button_reg);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		emailLinkTextView = (TextView) findViewById(R.id.dont_recieve_email_txt);
		emailLinkTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(ActivationReminderDailog.this, EmailSendDialog.class);
				// The new-task flag is set on the intent for EmailSendDialog. finish follows, so
				// pressing back from the email dialog does not return to this reminder.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
	}
}
