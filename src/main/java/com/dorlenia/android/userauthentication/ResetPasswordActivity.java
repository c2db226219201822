/*
 * Takes a reset code and a new password for the account whose mail comes in the launching intent's
 * PRIMARY_MAIL extra, checks them on the device, and submits them through SignupTask. The activity
 * handles clicks on its two buttons and is also the SignUpListener that SignupTask reports back to
 * through showProgress and signUpresult. The password from the last submit is kept in a field so
 * that, on success, SignUpLogin can log in with it, the mail and the bundle's DEVICE_ID.
 */
package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.InsertDriverResultBean;
import com.dorlenia.android.listeners.SignUpListener;
import com.dorlenia.android.tasks.SignupTask;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class ResetPasswordActivity extends Activity implements
		View.OnClickListener, SignUpListener {

	TextView back_button, submit_button;
	EditText resetCode_editTxt, password_editText, confirmPass_editText;
	String primarymail_str = "", password_str;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_password_screen);
		bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with extras that include PRIMARY_MAIL.
		primarymail_str = bundle.getString("PRIMARY_MAIL");
		back_button = (TextView) findViewById(R.id.back_button);
		submit_button = (TextView) findViewById(R.id.submit_button);

		resetCode_editTxt = (EditText) findViewById(R.id.resetCode_editTxt);
		password_editText = (EditText) findViewById(R.id.password_editText);
		confirmPass_editText = (EditText) findViewById(R.id.confirmPass_editText);

		back_button.setOnClickListener(this);
		submit_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.submit_button:
			if (Utilities.checkWIFI(this))
				validateFields();
			else
				Utilities.showMessage(this,
						getString(R.string.no_network_on_register));

			break;

		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * This method is used to validate forgot password fields are valid or not
	 */
	public void validateFields() {
		String resetCode = resetCode_editTxt.getText().toString();
		password_str = password_editText.getText().toString();
		String confirmPass = confirmPass_editText.getText().toString();

		// Checks run in order and stop at the first failure: reset code, password present, trimmed
		// password length from 6 to 20 inclusive, confirmation present, then a match. A
		// 5-character password gets the same message as an empty one.
		if (FieldValidators.isNullOrEmpty(resetCode_editTxt))
			Utilities.showMessage(this, 
					getResources().getString(R.string.enter_reset_code));

		else if (FieldValidators.isNullOrEmpty(password_editText)) {
			Utilities.showMessage(this,
					getResources().getString(R.string.enter_password_validation));
		} else if (password_editText.getText().toString().trim().length() < 6
				|| password_editText.getText().toString().trim().length() > 20)

			Utilities.showMessage(this, 
					getResources().getString(R.string.enter_password_validation));

		else if (FieldValidators.isNullOrEmpty(confirmPass_editText))
			Utilities.showMessage(this,
					getResources().getString(R.string.confirm_password_validation));

		else {

			// The comparison uses the untrimmed text, so "secret1 " and "secret1" do not match
			// even though the length check trims. On a mismatch only the two password fields are
			// cleared; the reset code stays.
			if (!password_str.equals(confirmPass)) {
				Utilities.showMessage(this,
						getResources().getString(R.string.password_do_not_match_validation));
				password_editText.setText("");
				confirmPass_editText.setText("");
			} else {
				// The reset fields are added to the intent's own extras bundle, whose
				// DEVICE_ID the login reads again.
				bundle.putString("USER_NAME", primarymail_str);
				bundle.putString("PASSWORD", password_str);
				bundle.putString("RESET_CODE", resetCode);
				// SignupTask gets the filled bundle and answers through this activity's
				// SignUpListener methods.
				new SignupTask(this, bundle).execute();
			}
		}

	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait...");
	}

	@Override
	public void signUpresult(ArrayList<InsertDriverResultBean> SignUpList) {
		// An empty result list changes nothing on screen, and any progress dialog stays up.
		if (SignUpList.size() > 0) {
			if (SignUpList.get(0).getOutputCode().equals("1")) {
				// On output code "1" the progress dialog is not dismissed here; SignUpLogin
				// continues with the stored mail and password.
				new SignUpLogin(this, primarymail_str, password_str).hitLoginService(SignUpList.get(0),
						bundle.getString("DEVICE_ID"));
			} else if (!SignUpList.get(0).getOutputCode().equals("")) {
				// A non-empty code other than "1" shows the server's own description. An empty
				// code falls through to the generic server error below.
				if (ProgressUtility.isShowingProgress())
					ProgressUtility.dismissProgress();
				Utilities.showMessage(this,
						SignUpList.get(0).getOutputDescription());
			} else {
				if (ProgressUtility.isShowingProgress())
					ProgressUtility.dismissProgress();
				Utilities.showMessage(this,
						getString(R.string.server_error_msg));
			}
		}
	}
}
