package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.listeners.UpdateUserEmailListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.SendActivationMailTask;
import com.dorlenia.android.tasks.UpdateUserEmailTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shown when the user did not receive the activation mail:
 * resends the mail or updates the e-mail address.
 */
public class EmailSendDialog extends Activity implements OnClickListener, UpdateUserEmailListener,DefaultSettings{

	private EditText emailEditText;
	private PreferenceHandler pref;
	private String userId;
	private String deviceInfoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_dont_recieve_mail_dialog);
		Button okBtn = (Button) findViewById(R.id.dismis_btn);
		TextView editMail = (TextView) findViewById(R.id.edit_mail);
		TextView resendMail = (TextView) findViewById(R.id.resend_mail);
		emailEditText = (EditText) findViewById(R.id.email_edit_txt);
		resendMail.setText(Html.fromHtml(getString(R.string.dont_recv_mail_line3)+" <u><font color=\"#4876FF\">"+getString(R.string.resend_mail)+"</font></u>"));
		editMail.setText(Html.fromHtml(getString(R.string.dont_recv_mail_line4)+" <u><font color=\"#4876FF\">"+getString(R.string.edit_mail)+"</font></u>"));
		editMail.setOnClickListener(this);
		resendMail.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		// Both IDs default to "" when nothing is stored under these keys.
		userId = PreferenceHandler.readString(this, "userId", "");
		deviceInfoId = PreferenceHandler.readString(this, "device_info_id", "");
		Utilities.showDLog("pastJourneyInfo_button", userId);
		Utilities.showDLog("pastJourneyInfo_button", deviceInfoId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dismis_btn:
			// An empty field means no new address was entered, so OK only closes. Any other text,
			// including spaces, is sent as the new address.
			if (emailEditText.getText().toString().equals("")) {
				finish();
			}else {
				Bundle bundle = new Bundle();
				try {
					bundle.putString("USER_ID", userId);
					bundle.putString("EMAIL_ID", emailEditText.getText().toString());
					bundle.putString("DEVICE_INFO_ID", deviceInfoId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				new UpdateUserEmailTask(this, this,bundle).execute();
			}
			break;
		case R.id.resend_mail:
			new SendActivationMailTask(this, userId,deviceInfoId).execute();
			break;
		case R.id.edit_mail:
			if (emailEditText.getVisibility() == View.GONE) {
				emailEditText.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void showProgress() {
	}

	@Override
	public void resultUpdateUserEmail(String response) {
		// A null response does nothing here; the progress dialog is not dismissed.
		if (response!=null) {
			Utilities.showVLog("resultUpdateUserEmail", "response-"+response);
			try {
				// The top-level key tells which call answered. When neither key is present, the
				// default makes getString throw, and the catch below handles it. Key spellings
				// must match the server exactly.
				String strForParse = "SendActivationMailResult";
				if (response.contains("SendActivationMailResult")) {
					strForParse = "SendActivationMailResult";
				}else if (response.contains("UpdateUserEmamilAddressResult")) {
					strForParse = "UpdateUserEmamilAddressResult";
				}
				JSONObject jsonObject = new JSONObject(response);
				String emailStatusResultStr = jsonObject.getString(strForParse);
				// The value is a string that itself holds a JSON array, so it is parsed a second
				// time.
				JSONArray responseCodeArray = new JSONArray(emailStatusResultStr);
				String outputCode = null;
				String responDes = null;
				// Only the last element's code and description remain after the loop.
				for (int i = 0; i < responseCodeArray.length(); i++) {
					JSONObject jsonElement = responseCodeArray.getJSONObject(i);
					outputCode = jsonElement.getString("OutputCode");
					responDes = jsonElement.getString("OutputDescription");
				}
				// Both outcomes dismiss progress, show the server description and finish. A
				// failure also clears the entered address.
				if (outputCode.equalsIgnoreCase("1")) {
					if (ProgressUtility.isShowingProgress()) {
						ProgressUtility.dismissProgress();				
					}	
					Utilities.showMessageActivityFinish(this, responDes);
				}else {
					if (ProgressUtility.isShowingProgress()) {
						ProgressUtility.dismissProgress();				
					}	
					Utilities.showMessageActivityFinish(this, responDes);
					emailEditText.setText("");
				}

			} catch (JSONException e) {
				// Malformed JSON keeps the activity open, clears the field and shows the generic
				// server failure message.
				if (ProgressUtility.isShowingProgress()) {
					ProgressUtility.dismissProgress();				
				}
				emailEditText.setText("");
				Utilities.showMessage(this, getResources().getString(R.string.server_failure_msg));
				e.printStackTrace();
			}
		}
	}
}
