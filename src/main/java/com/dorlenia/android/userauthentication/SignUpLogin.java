package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.beans.InsertDriverResultBean;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.listeners.LoginUpdateListener;
import com.dorlenia.android.listeners.UpdateUserEmailListener;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.LoginTask;
import com.dorlenia.android.tasks.SendActivationMailTask;
import com.dorlenia.android.tasks.UpdateUserEmailTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The path after a successful sign-up, for SignUpMainActivity and ResetPasswordActivity alike: the
 * login, the dialog that tells where the activation mail went, the dialog for a mail not received,
 * and on their dismissal the main menu, closing the activity that signed up.
 */
public class SignUpLogin implements View.OnClickListener, LoginUpdateListener, UpdateUserEmailListener {

	Activity activity;
	String userId, deviceInfoId;
	Dialog dialog;
	boolean moveToNextDialog;
	String primarymail_str = "", password_str, outputCode_email = "";
	EditText emailEditText;

	/**
	 * primarymail_str is the user name the login is made with and the address the dialogs show.
	 */
	public SignUpLogin(Activity activity, String primarymail_str, String password_str) {
		this.activity = activity;
		this.primarymail_str = primarymail_str;
		this.password_str = password_str;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ok_button_reg:
			Utilities.dismissDialog(dialog);
			break;
		case R.id.dont_recieve_email_txt:
			// The flag tells the dismiss listener that this dialog is closing only to open the
			// mail dialog, so the activity is not finished.
			Utilities.dismissDialog(dialog);
			moveToNextDialog = true;
			showDontRecieveMailDialog();
			break;

		case R.id.dismis_btn:

			// An empty field just closes the dialog without sending an update.
			if (!emailEditText.getText().toString().equals("")) {
				String confirmMail_str = emailEditText.getText().toString();
				Bundle bundle = new Bundle();
				// If decryption fails, the task still runs, with the bundle lacking the failed
				// keys.
				try {

					bundle.putString("USER_ID",
							DecrytData.decryptData(userId));
					bundle.putString("EMAIL_ID", confirmMail_str);
					bundle.putString("DEVICE_INFO_ID",
							 DecrytData
									.decryptData(deviceInfoId));
				} catch (Exception e) {
					e.printStackTrace();
				}
				new UpdateUserEmailTask(activity,this, bundle).execute();

			} else {
				Utilities.dismissDialog(dialog);
			}
			break;

		case R.id.resend_mail:
			try {
				new SendActivationMailTask(this, DecrytData.decryptData(userId), DecrytData
						.decryptData(deviceInfoId)).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.edit_mail:
			// This only reveals the email field. Sending happens through the dismiss button.
			if (emailEditText.getVisibility() == View.GONE)
				emailEditText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(activity, "Please wait...");
	}

	/**
	 * This method is used to do the login
	 * once user gets registerd.
	 */
	public void hitLoginService(InsertDriverResultBean signUpResult, String deviceId) {
		// The ids are kept in the form the server returns them and are decrypted each time
		// they are sent.
		userId = signUpResult.getUserID();
		deviceInfoId = signUpResult.getDeviceInfoId();
		new LoginTask(activity,this , primarymail_str, password_str, null, null,
				deviceId, "A").execute();
	}

	@Override
	public void loginResult(ArrayList<LoginDataBean> loginData) {
		if (loginData.size() > 0) {
			String outputCode = loginData.get(0).getOutputCode();
			String outputDescp = loginData.get(0).getOutputDescription();
			if (outputCode.equals("1")) {
				LoginPrefrences.rememberPreferences(activity);
				// SAVE IN PREFERENCES
				LoginPrefrences.savePreferences(activity, loginData, false);
				
				// set account activation alarm
				AccountActivationAlarmReceiver alarm = new AccountActivationAlarmReceiver();
				try {
					// Each alarm is cancelled before being set so it is not scheduled twice.
					// Errors from cancelling are ignored so scheduling still runs.
					alarm.cancelAlarm(activity);
				} catch (Exception e) {
				}
				if (alarm != null) {
					alarm.setAccountActivationAlarm(activity);
				}
				
				// set account JourneyDeletionAlarm Alarm
				JourneyDeletionAlarmReciever journeyAlarm = new JourneyDeletionAlarmReciever();
				try {
					journeyAlarm.CancelAlarm(activity);
				} catch (Exception e) {
				}
				if (journeyAlarm != null) {
					journeyAlarm.setAutoJourneyDeletionAlarm(activity);
				}
				
				// set IncidentDataDeletionAlarmReciever Alarm
				IncidentDataDeletionAlarmReciever incidentDataAlarm = new IncidentDataDeletionAlarmReciever();
				try {
					incidentDataAlarm.CancelAlarm(activity);
				} catch (Exception e) {
				}
				if (incidentDataAlarm != null) {
					PreferenceHandler pref=new PreferenceHandler();
					pref.getPreferences(activity);
					// The incident deletion counters are reset to zero before the manual deletion
					// alarm is scheduled.
					pref.writeInteger(activity, "counter_days", 0);
					pref.writeLong(activity, "date_time_in_millis", 0L);
					incidentDataAlarm.setManualIncidentVideoDeletionAlarm(activity);
				}

				
				// The progress is dismissed before the notification dialog is shown.
				if (ProgressUtility.isShowingProgress())
					ProgressUtility.dismissProgress();
				showUsernotificationDialog();

			} else {
				if (ProgressUtility.isShowingProgress())
					ProgressUtility.dismissProgress();
				Utilities.showMessage(activity, outputDescp);

			}
		} else {
			if (ProgressUtility.isShowingProgress())
				ProgressUtility.dismissProgress();
			Utilities.showMessage(activity, activity.getString(R.string.server_error_msg));

		}
	}

	private void showUsernotificationDialog() {
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.after_registration_dialog);
		TextView notificationTxt = (TextView) dialog
				.findViewById(R.id.notification_txt);
		TextView emailTxt = (TextView) dialog
				.findViewById(R.id.dont_recieve_email_txt);

		Button okBtn = (Button) dialog.findViewById(R.id.ok_button_reg);
		okBtn.setOnClickListener(this);

		emailTxt.setOnClickListener(this);
		emailTxt.setText(Html.fromHtml("<u>" + activity.getString(R.string.didnt_email_txt) + "</u>"));

		notificationTxt.setText(activity.getResources().getString(R.string.reg_notification_txt)
				+ " " + primarymail_str + ".");

		dialog.show();
		// The dismiss listener decides whether dismissing this dialog leads to the main menu.
		dialog.setOnDismissListener(new DialogDismissListener());

	}
	/**
	 * This dialog is used to enter email if user wanted to get activation mail 
	 * on other email other registered in drivermatics
	 */
	private void showDontRecieveMailDialog() {
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.show_dont_recieve_mail_dialog);

		Button okBtn = (Button) dialog.findViewById(R.id.dismis_btn);
		TextView editMail = (TextView) dialog.findViewById(R.id.edit_mail);
		TextView resendMail = (TextView) dialog.findViewById(R.id.resend_mail);

		emailEditText = (EditText) dialog.findViewById(R.id.email_edit_txt);

		emailEditText.setText(primarymail_str);

		resendMail.setText(Html.fromHtml(activity.getString(R.string.dont_recv_mail_line3)
				+ " <u><font color=\"#4876FF\">" + activity.getString(R.string.resend_mail)
				+ "</font></u>"));
		editMail.setText(Html.fromHtml(activity.getString(R.string.dont_recv_mail_line4)
				+ " <u><font color=\"#4876FF\">" + activity.getString(R.string.edit_mail)
				+ "</font></u>"));

		editMail.setOnClickListener(this);
		resendMail.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		dialog.show();
		dialog.setOnDismissListener(new DialogDismissListener());

	}

	public class DialogDismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {

			// The first dialog closing to open the second finds the flag set and the email code
			// not "1", so the flag is cleared and the activity stays. Any other dismissal,
			// including the second dialog after a successful email update, opens the main menu
			// with the activities above it cleared and closes the activity.
			if (moveToNextDialog && !outputCode_email.equalsIgnoreCase("1")) {
				moveToNextDialog = false;
			} else {
				DMApp app = (DMApp) activity.getApplication();
				app.user_register = true;
				Utilities.showDLog("SignUp2", "finish all activities");
				Intent m_intent = new Intent(activity,
						MainMenuActivity.class);
				m_intent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(m_intent);
				activity.finish();
			}

		}

	}

	@Override
	public void resultUpdateUserEmail(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				JSONArray jarray = null;
				try
				{
					// Both result keys are accepted here. If neither is present, the second lookup
					// throws and the outer catch shows the server error.
					jarray = obj.getJSONArray("SendActivationMailResult");	
				}
				catch(JSONException e)
				{
					jarray = obj.getJSONArray("UpdateUserEmamilAddressResult");
				}
				

				// Only the last element's OutputCode is kept. An empty array leaves the previous
				// value in place.
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jObj = jarray.getJSONObject(i);

					outputCode_email = jObj.getString("OutputCode");

				}
				if (outputCode_email.equalsIgnoreCase("1")) {
					if (ProgressUtility.isShowingProgress())
						ProgressUtility.dismissProgress();
					Utilities.showlongToast(activity,
							activity.getResources().getString(R.string.forgot_pass_success_msg));
					 // With the code at "1", this dismissal sends the user to the main menu even
					 // though the mail dialog was opened by choice.
					 if (dialog != null) {
						Utilities.dismissDialog(dialog);
					} 

				}

				else {
					if (ProgressUtility.isShowingProgress())
						ProgressUtility.dismissProgress();
					Utilities.showlongToast(activity,
							activity.getResources().getString(R.string.server_error_msg));
					if (dialog != null) {
						Utilities.dismissDialog(dialog);
					}

				}
			}
		} catch (JSONException e) {
			if (ProgressUtility.isShowingProgress())
				ProgressUtility.dismissProgress();
			Utilities.showMessage(activity, activity.getString(R.string.server_error_msg));
			e.printStackTrace();
		}
		
	}

}
