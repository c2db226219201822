/*
 * Blocking prompt shown after the account password has changed. The user must type the new
 * password, which is read from the "updated_password" preference. A match clears
 * "password_change_status", stores the value as "password" and closes the prompt. A mismatch only
 * clears the field. Cancel closes the prompt, first returning to the main menu unless the intent
 * says it was opened from there. While the prompt is alive it is published in
 * DMApp.passwordVerifyDialog.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;

public class PasswordVerifyDialog extends Activity {

	private PreferenceHandler pref;
	protected boolean isMainMenuScreen;
	DMApp global_obj;

	@Override
	public void onBackPressed() {
		// Back is disabled until the new password is entered or the dialog is cancelled
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_field_layout);
		// A static reference lets other code reach the open prompt; onDestroy clears it so no
		// finished activity stays referenced.
		DMApp.passwordVerifyDialog = this;
		// Together with the empty onBackPressed, this leaves the two buttons as the only way to
		// close the prompt.
		setFinishOnTouchOutside(false);
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		// Without the extra this defaults to false, so cancel then routes to MainMenuActivity.
		isMainMenuScreen = getIntent().getBooleanExtra("from_main_screen", false);
		((TextView) findViewById(R.id.textView2_message)).setText("Your password was changed, please enter the new password to continue.");
		final EditText passwordEditText = (EditText) findViewById(R.id.editText1_password);
		findViewById(R.id.button1_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String newPasswordStr = passwordEditText.getText().toString().trim();
				// The value is read at click time, so the latest stored password is used. Its ""
				// default can never match, because empty input is rejected first.
				String updated_password = PreferenceHandler.readString(PasswordVerifyDialog.this, "updated_password", "");
				if (newPasswordStr.equals("")) {
					Utilities.showlongToast(PasswordVerifyDialog.this, "Please enter your password.");
				} else {
					if (newPasswordStr.equals(updated_password)) {
						PreferenceHandler.writeBoolean(PasswordVerifyDialog.this, "password_change_status", false);
						PreferenceHandler.writeString(PasswordVerifyDialog.this, "password", updated_password);
						finish();
					} else {
						Utilities.showlongToast(PasswordVerifyDialog.this, "Invalid password.");
						passwordEditText.setText("");
					}
				}
			}
		});
		findViewById(R.id.button2_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainMenuActivity to the front and
				// removes the activities above it.
				if (!isMainMenuScreen) {
					Intent i = new Intent(PasswordVerifyDialog.this, MainMenuActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DMApp.passwordVerifyDialog = null;
	}

}
