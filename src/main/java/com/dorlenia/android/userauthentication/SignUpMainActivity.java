package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.CountryDataBean;
import com.dorlenia.android.beans.InsertDriverResultBean;
import com.dorlenia.android.gcm.GCMUtilities;
import com.dorlenia.android.listeners.CountryQuestionListListener;
import com.dorlenia.android.listeners.SendCredentialsInterface;
import com.dorlenia.android.listeners.SignUpListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CountryQuestionListTask;
import com.dorlenia.android.tasks.SignupTask;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DriverSignUpUtils;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registration with an email address. The form fills SignupTask's bundle. The server answers:
 * 1 the account is created and SignUpLogin logs the user in; 3, 4 or 5
 * the user name, the password or both belong to an existing account, and DriverSignUpUtils offers
 * to mail the user name or a reset code, then leads on to ResetPasswordActivity with this bundle.
 */
public class SignUpMainActivity extends Activity implements View.OnClickListener,
		CountryQuestionListListener, SignUpListener, SendCredentialsInterface {

	private static final String TAG = "SignUpMainActivity";

	/**
	 * The minimum age asked for before a country is chosen, as on the account settings screen.
	 */
	private static final int DEFAULT_MINIMUM_AGE = 17;

	private EditText etFirstName, etLastName, etMobile, etPrimaryEmail, etSecondaryEmail,
			etPassword, etConfirmPassword;
	private TextView tvDob;
	private RadioGroup rgGender;
	private Spinner spCountry;

	/**
	 * Position 0 of the spinner is the "Select country" prompt; position i is country i - 1.
	 */
	private ArrayList<CountryDataBean> countryList = new ArrayList<CountryDataBean>();

	/**
	 * The picked date of birth; year 0 while none is picked. The month is one-based.
	 */
	private int dobYear = 0, dobMonth = 0, dobDay = 0;

	/**
	 * The bundle of the last sign-up request. ResetPasswordActivity receives it for codes 4 and 5.
	 */
	private Bundle bundle;
	private String primarymail_str = "", password_str = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sign_up_main_screen);
		PreferenceHandler.getPreferences(this);

		etFirstName = (EditText) findViewById(R.id.et_first_name);
		etLastName = (EditText) findViewById(R.id.et_last_name);
		tvDob = (TextView) findViewById(R.id.tv_dob);
		rgGender = (RadioGroup) findViewById(R.id.rg_gender);
		spCountry = (Spinner) findViewById(R.id.sp_country);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etPrimaryEmail = (EditText) findViewById(R.id.et_primary_email);
		etSecondaryEmail = (EditText) findViewById(R.id.et_secondary_email);
		etPassword = (EditText) findViewById(R.id.et_password);
		etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);

		findViewById(R.id.back_sign_up).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		tvDob.setOnClickListener(this);

		if (savedInstanceState != null) {
			dobYear = savedInstanceState.getInt("DOB_YEAR");
			dobMonth = savedInstanceState.getInt("DOB_MONTH");
			dobDay = savedInstanceState.getInt("DOB_DAY");
			if (dobYear != 0) {
				tvDob.setText(getDobString());
			}
		}

		showCountries();
		if (Utilities.checkWIFI(this)) {
			new CountryQuestionListTask(this).execute();
		} else {
			Utilities.showMessage(this, getString(R.string.no_network_on_register));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("DOB_YEAR", dobYear);
		outState.putInt("DOB_MONTH", dobMonth);
		outState.putInt("DOB_DAY", dobDay);
	}

	private void showCountries() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("Select country");
		for (CountryDataBean country : countryList) {
			names.add(country.getCountryName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCountry.setAdapter(adapter);
	}

	/**
	 * The selected country, or null while the prompt is selected.
	 */
	private CountryDataBean getSelectedCountry() {
		int position = spCountry.getSelectedItemPosition();
		if (position <= 0 || position > countryList.size()) {
			return null;
		}
		return countryList.get(position - 1);
	}

	private int getMinimumAge(CountryDataBean country) {
		if (country != null) {
			try {
				return Integer.parseInt(country.getMinimumAge().trim());
			} catch (Exception e) {
				Utilities.showDLog(TAG, "no minimum age for " + country.getCountryName());
			}
		}
		return DEFAULT_MINIMUM_AGE;
	}

	/**
	 * The date of birth as the server keeps it: MM-DD-YYYY.
	 */
	private String getDobString() {
		return String.format("%02d-%02d-%04d", dobMonth, dobDay, dobYear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_sign_up:
			finish();
			break;
		case R.id.tv_dob:
			showDatePicker();
			break;
		case R.id.btn_register:
			if (Utilities.checkWIFI(this)) {
				validateFields();
			} else {
				Utilities.showMessage(this, getString(R.string.no_network_on_register));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens on the picked date, or on the latest birthday old enough for the selected country.
	 */
	private void showDatePicker() {
		int year = dobYear, month = dobMonth - 1, day = dobDay;
		if (dobYear == 0) {
			Calendar today = Calendar.getInstance();
			year = today.get(Calendar.YEAR) - getMinimumAge(getSelectedCountry());
			month = today.get(Calendar.MONTH);
			day = today.get(Calendar.DAY_OF_MONTH);
		}
		new DatePickerDialog(this, R.style.AlertDialogTheme, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				dobYear = year;
				dobMonth = monthOfYear + 1;
				dobDay = dayOfMonth;
				tvDob.setText(getDobString());
			}
		}, year, month, day).show();
	}

	/**
	 * Every error stays on the form with a message; only a complete form is sent.
	 */
	private void validateFields() {
		CountryDataBean country = getSelectedCountry();
		primarymail_str = etPrimaryEmail.getText().toString().trim();
		String secondaryMail = etSecondaryEmail.getText().toString().trim();
		password_str = etPassword.getText().toString();
		String confirmPassword = etConfirmPassword.getText().toString();

		if (FieldValidators.isNullOrEmpty(etFirstName.getText().toString().trim())) {
			Utilities.showMessage(this, getString(R.string.account_enter_first_name_validation));
		} else if (FieldValidators.isNullOrEmpty(etLastName.getText().toString().trim())) {
			Utilities.showMessage(this, getString(R.string.sign_up_enter_last_name_validation));
		} else if (country == null) {
			Utilities.showMessage(this, getString(R.string.select_country_validation));
		} else if (dobYear == 0) {
			Utilities.showMessage(this, getString(R.string.sign_up_enter_dob_validation));
		} else if (!DateTimeUtils.checkValidAge(getMinimumAge(country), dobYear, dobMonth, dobDay)) {
			Utilities.showMessage(this, getString(R.string.age_validation_msg));
		} else if (FieldValidators.isNullOrEmpty(primarymail_str)) {
			Utilities.showMessage(this, getString(R.string.enter_your_email_address));
		} else if (!FieldValidators.isValidEmail(primarymail_str)
				|| (!secondaryMail.equals("") && !FieldValidators.isValidEmail(secondaryMail))) {
			Utilities.showMessage(this, getString(R.string.enter_valid_email_validation));
		} else if (password_str.trim().length() < 6 || password_str.trim().length() > 20) {
			Utilities.showMessage(this, getString(R.string.enter_password_validation));
		} else if (FieldValidators.isNullOrEmpty(confirmPassword)) {
			Utilities.showMessage(this, getString(R.string.confirm_password_validation));
		} else if (!password_str.equals(confirmPassword)) {
			Utilities.showMessage(this, getString(R.string.password_do_not_match_validation));
			etPassword.setText("");
			etConfirmPassword.setText("");
		} else {
			bundle = new Bundle();
			bundle.putString("FIRST_NAME", etFirstName.getText().toString().trim());
			bundle.putString("LAST_NAME", etLastName.getText().toString().trim());
			bundle.putString("DOB", getDobString());
			bundle.putString("GENDER", getGender());
			bundle.putString("COUNTRY_ID", country.getCountryID());
			bundle.putString("MOBILE_NO", etMobile.getText().toString().trim());
			// The email address is the user name: the login screen signs in with it.
			bundle.putString("USER_NAME", primarymail_str);
			bundle.putString("PASSWORD", password_str);
			bundle.putString("PRIMARY_MAIL", primarymail_str);
			bundle.putString("SEC_MAIL", secondaryMail);
			// The country and question service sends countries only, so no security question is
			// asked; a reset goes through the mailed reset code instead.
			bundle.putString("SECURITY_QUEST_ID", "");
			bundle.putString("SECURITY_ANS", "");
			bundle.putString("DEVICE_ID", getGcmDeviceId());
			// Only ResetPasswordActivity sends a reset code, when it repeats this request.
			bundle.putString("RESET_CODE", "");
			new SignupTask(this, bundle).execute();
		}
	}

	/**
	 * "M" or "F" as the account settings keep it; "" when none is chosen.
	 */
	private String getGender() {
		switch (rgGender.getCheckedRadioButtonId()) {
		case R.id.rb_male:
			return "M";
		case R.id.rb_female:
			return "F";
		default:
			return "";
		}
	}

	private String getGcmDeviceId() {
		String deviceId = PreferenceHandler.readString(this, "device_id", "");
		if (FieldValidators.isNullOrEmpty(deviceId)) {
			deviceId = GCMUtilities.myRegistrationId(this);
		}
		return deviceId;
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait...");
	}

	private void dismissProgress() {
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();
	}

	@Override
	public void countryListResult(ArrayList<CountryDataBean> countryDataArrayList) {
		dismissProgress();
		if (countryDataArrayList != null && countryDataArrayList.size() > 0) {
			countryList = countryDataArrayList;
			showCountries();
		} else {
			Utilities.showMessage(this, getString(R.string.sign_up_country_list_failed_msg));
		}
	}

	@Override
	public void signUpresult(ArrayList<InsertDriverResultBean> signUpList) {
		if (signUpList.size() == 0) {
			dismissProgress();
			Utilities.showMessage(this, getString(R.string.server_error_msg));
			return;
		}
		String outputCode = signUpList.get(0).getOutputCode();
		String outputDescp = signUpList.get(0).getOutputDescription();
		Utilities.showDLog(TAG, "sign up result " + outputCode);
		if (outputCode.equals("1")) {
			// As in ResetPasswordActivity: the progress stays up through the login.
			new SignUpLogin(this, primarymail_str, password_str).hitLoginService(signUpList.get(0),
					bundle.getString("DEVICE_ID"));
		} else if (outputCode.equals("3") || outputCode.equals("4") || outputCode.equals("5")) {
			dismissProgress();
			new DriverSignUpUtils().showSendMailDialog(this, outputCode, outputDescp, primarymail_str);
		} else if (!outputCode.equals("")) {
			dismissProgress();
			Utilities.showMessage(this, outputDescp);
		} else {
			dismissProgress();
			Utilities.showMessage(this, getString(R.string.server_error_msg));
		}
	}

	/**
	 * resultStatus is the sign-up code the mail was asked for, resultDetail the mail service's
	 * code.
	 */
	@Override
	public void sendCredentialsResult(String resultStatus, String resultDetail) {
		dismissProgress();
		if (resultDetail.equals("1")) {
			Utilities.showlongToast(this, getString(R.string.forgot_pass_success_msg));
			new DriverSignUpUtils().showResultDialog(this, Integer.parseInt(resultStatus), bundle);
		} else {
			Utilities.showMessage(this, getString(R.string.server_error_msg));
		}
	}
}
