/*
 * Completes a sign-up that began with a social account by asking for a country and then
 * registering the user with the server. start packs the social id, name, email, image URL and user
 * type into the intent. onCreate reads them, or reads the saved-state bundle after a restart, and
 * loads the country list. The list comes from a cache or from CountryQuestionListTask, and
 * countryListResult fills a drop-down popup that one PopupWindow instance serves throughout.
 * Submitting runs SocailLoginTask. On success socialLoginResult saves the login, resets the
 * background alarms and returns to LoginScreenActivity.
 */
package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.LicenseAgreementActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.baseadapters.SimpleListAdapter;
import com.dorlenia.android.beans.CountryDataBean;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.gcm.GCMUtilities;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.CountryQuestionListListener;
import com.dorlenia.android.listeners.SocialLoginUpdateListener;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CountryQuestionListTask;
import com.dorlenia.android.tasks.SocailLoginTask;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class SocialSignUpActivity extends Activity implements
		View.OnClickListener,CountryQuestionListListener,SocialLoginUpdateListener{


	private CountryQuestionListTask countryListTask;
	private SimpleListAdapter countryList_adapter;

	private String emailStr = "", countryStr = "";
	/**
	 * Holds the selected country's ID, not a list index; it is sent to the server as the country.
	 */
	private String selectedCountryPosition = "";
	private String deviceId = "";
	private String TAG = "SignUpMainActivity";

	/**
	 * Country names in the same order as countryArrayList, so that one position indexes both
	 * lists.
	 */
	private ArrayList<String> countryList = new ArrayList<String>();

	/**
	 * Static, so a fetched list outlives this activity instance and later instances can skip the
	 * network task.
	 */
	private static ArrayList<CountryDataBean> countryArrayList = new ArrayList<CountryDataBean>();


	@InjectView(R.id.im_countryQues)ImageView imCountryQues;
	@InjectView(R.id.crossSocailSignUp)ImageView crossSocailSignUp;
	@InjectView(R.id.et_country) EditText etCountry;
	@InjectView(R.id.btn_next) Button btnSubmit;
	@InjectView(R.id.topView) View topView;



	private PopupWindow popUpWindowForCountry;
	private PreferenceHandler pref;
	private String userName,userType,socialId,imageUrl=null;
	/**
	 * Only the id that matches userType is set in onCreate; the other two stay empty strings.
	 */
	private String facebookId="",googlePlusId="",twitterId="";

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * The extra keys must match the ones onCreate reads from the intent.
	 */
	public static void start(Activity activity, String socialId,String userName,String email,String imageUrl,String userType) {
		activity.startActivity(new Intent(activity, SocialSignUpActivity.class).putExtra("social_id", socialId)
				.putExtra("user_name", userName)
				.putExtra("email", email)
				.putExtra("image_url", imageUrl)
				.putExtra("user_type", userType));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_sign_up_activity);
		// Views must be injected first, because setUpClickListeners and setValueToFields use them
		// straight away.
		ButterKnife.inject(this);

		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		
		// Created before setUpClickListeners, because countryListPopup configures this existing
		// window rather than making a new one.
		popUpWindowForCountry = new PopupWindow(this);
		if (savedInstanceState != null) {
			setValueToFields(savedInstanceState);
		} else {
			Bundle bundle=getIntent().getExtras();
			socialId=bundle.getString("social_id");
			userName=bundle.getString("user_name");
			emailStr=bundle.getString("email");
			imageUrl=bundle.getString("image_url");
			userType=bundle.getString("user_type");
		}

		
		setUpClickListeners();

		// Make sure the GCM sender id is configured, then read the
		// registration id.
		checkNotNull(Constants.GCM_APP_KEY, "SENDER_ID");
		// The id is stored only when it is non-empty, so an earlier stored id is not overwritten
		// with a blank.
		deviceId = GCMUtilities.myRegistrationId(this);

		Utilities.showDLog(TAG, "regId:-" + deviceId);
		if (!FieldValidators.isNullOrEmpty(deviceId)) {
			pref.writeString(this, "device_id", deviceId);
		}
		// "f" maps to Facebook and "t" to Twitter, and any other type falls through to Google+;
		// for example "g" sets googlePlusId.
		if(userType.equals("f"))
			facebookId=socialId;
		else if(userType.equals("t"))
			twitterId=socialId;
		else 
			googlePlusId=socialId;
	}





	/**
	 * Restores the values saved in onSaveInstanceState under the same keys, and shows the saved
	 * country again in the text field.
	 */
	private void setValueToFields(Bundle bundle) {
		countryStr = bundle.getString("COUNTRY");
		selectedCountryPosition = bundle.getString("COUNTRY_ID");
		socialId=bundle.getString("social_id");
		userName=bundle.getString("user_name").trim();
		emailStr=bundle.getString("email");
		imageUrl=bundle.getString("image_url");
		userType=bundle.getString("user_type");

		etCountry.setText(countryStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("COUNTRY", countryStr);
		outState.putString("COUNTRY_ID", selectedCountryPosition);
		outState.putString("social_id", socialId);
		outState.putString("user_name", userName);
		outState.putString("email", emailStr);
		outState.putString("image_url", imageUrl);
		outState.putString("user_type", userType);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 
	 * We used this method to get the width of popup windows
	 */
	
	@Override 
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Rebuilt here because the popup copies etCountry's width, which is 0 until the layout has
        // been measured.
        countryList_adapter = new SimpleListAdapter(this,android.R.layout.simple_list_item_1, countryList);
        popUpWindowForCountry=countryListPopup(countryList_adapter,etCountry);        
    }

	public void setUpClickListeners() {
		crossSocailSignUp.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		imCountryQues.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		etCountry.setOnClickListener(this);
		
		// Sets up the popup with the current names, which may still be empty until
		// countryListResult runs.
		countryList_adapter = new SimpleListAdapter(this,
				android.R.layout.simple_list_item_1, countryList);
		popUpWindowForCountry=countryListPopup(countryList_adapter,etCountry);


		// Uses the cached static list when one exists; otherwise the task fetches the list and
		// reports back through countryListResult.
		if (countryArrayList != null && countryArrayList.size() > 0) {
			countryListResult(countryArrayList);
		} else {
			countryListTask = new CountryQuestionListTask(this);
			countryListTask.execute();
		}
	}

	/*
	 * Throws if a required configuration value is missing.
	 */
	public void checkNotNull(Object reference, String name) {
		if (reference == null) {
			// The message comes from the error_config string, formatted with the given name.
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}


	/*
	 * Shows the progress dialog.
	 */
	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait....");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.license_agreement_textView:
			IntentHandler.switchScreen(this, LicenseAgreementActivity.class,
					false);
			break;
		case R.id.im_emailQues:
			Utilities.showMessage(this, HelpText.Primary_Email);
			break;
		case R.id.im_countryQues:
			Utilities.showMessage(this, HelpText.Country);
			break;
		// Rebuilds the adapter so the popup shows the latest names, then matches the field's width
		// and drops down below topView.
		case R.id.et_country:
			countryList_adapter = new SimpleListAdapter(this,
					android.R.layout.simple_list_item_1, countryList);
			popUpWindowForCountry=countryListPopup(countryList_adapter,etCountry);
			popUpWindowForCountry.setWidth(etCountry.getWidth());
			popUpWindowForCountry.showAsDropDown(topView, 0, 0);
			break;
		case R.id.crossSocailSignUp:
			finish();
			break;
		case R.id.btn_next:
			// Without a network connection the form is not validated and nothing is sent.
			if (Utilities.checkWIFI(this)) {
				valiadeFields();
			} else {
				Utilities.showMessage(this,getString(R.string.no_network_on_register));
			}
			break;
		default:
			break;
		}
	}






	/*
	 * 
	 * On click event of sign up button
	 */
	private void valiadeFields() {
		// The email comes from the social account, not from a field, so in practice only the
		// country is checked. Both branches send the same request once the country is non-empty.
		countryStr = etCountry.getText().toString();
		if( !FieldValidators.isNullOrEmpty(emailStr.trim())){
			if ( FieldValidators.isNullOrEmpty(emailStr.trim())) {
				Utilities.showMessage(this,getString(R.string.enter_valid_email_validation));
			} else if (FieldValidators.isNullOrEmpty(countryStr.trim())) {
				Utilities.showMessage(this,
						getString(R.string.select_country_validation));
				etCountry.setText("");
			} else {
				// Re-reads the id that onCreate stored; if none was stored, an empty string is
				// sent.
				deviceId = pref.readString(this, "device_id","");
				new SocailLoginTask(this,
						this,
						facebookId,
						googlePlusId,
						twitterId,
						emailStr,
						userName,
						""+ selectedCountryPosition, 
						deviceId,
						imageUrl).execute();
			}	
		}else if (FieldValidators.isNullOrEmpty(countryStr.trim())) {
			Utilities.showMessage(this,
					getString(R.string.select_country_validation));
			etCountry.setText("");
		}else {
			deviceId = pref.readString(this, "device_id","");
			new SocailLoginTask(this,
					this,
					facebookId,
					googlePlusId,
					twitterId,
					emailStr,
					userName,
					""+ selectedCountryPosition, 
					deviceId,
					imageUrl).execute();
		}
		
	}



	/*
	 * Callback with the country list.
	 */
	@Override
	public void countryListResult(
			ArrayList<CountryDataBean> country_array) {
		// Stored in the static field so that later instances reuse this list.
		countryArrayList=country_array;
		if(ProgressUtility.isShowingProgress()){
			ProgressUtility.dismissProgress();
		}
		if (countryArrayList != null&& countryArrayList.size() > 0) {
			// A new list replaces the field, so the adapter built below is the one that sees the
			// names.
			countryList = new ArrayList<String>();
			for (int i = 0; i < countryArrayList.size(); i++) {
				countryList.add(countryArrayList.get(i).getCountryName());
			}

			countryList_adapter = new SimpleListAdapter(this,
					android.R.layout.simple_list_item_1, countryList);
			// The return value is not kept, because the method changes the shared
			// popUpWindowForCountry in place.
			countryListPopup(countryList_adapter, etCountry);

			// for showing default selected country name.
			if (FieldValidators.isNullOrEmpty(countryStr)) {
				int indexof = countryList.indexOf("United Kingdom");
				selectedCountryPosition = countryArrayList.get(indexof)
						.getCountryID();
				etCountry.setText("United Kingdom");
			}
		}
	}

	

	/**
	 * Click listener for the country list.
	 * 
	 */
	public class CountryItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * The field that receives the chosen name, fixed when the listener is created.
		 */
		private EditText selectedEditText;

		public CountryItemClickListener(EditText view) {
			selectedEditText = view;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			// The same position reads the name from countryList and the ID from countryArrayList,
			// which holds because both lists were built in the same order.
			countryStr = countryList.get(position);
			selectedCountryPosition = countryArrayList.get(position)
					.getCountryID();
			selectedEditText.setText(countryStr);
			
			Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
			fadeInAnimation.setDuration(10);
			v.startAnimation(fadeInAnimation);

			// Closes the shared popup once a choice is made; countryListPopup installs this
			// listener on every list it builds.
			popUpWindowForCountry.dismiss();
		}
	}
	
	/**
	 * Each call replaces the content of the single popUpWindowForCountry with a new ListView
	 * backed by the adapter, so the latest call decides what is shown. The width is taken from btn
	 * at the time of the call.
	 */
	public PopupWindow countryListPopup(ArrayAdapter<String> adapter,EditText btn) {
        
        // the drop down list is a list view
        ListView countryListView = new ListView(this);
         
        // set our adapter and pass our pop up window contents
        countryListView.setAdapter(adapter);
         
        // set on item selected 
        countryListView.setOnItemClickListener(new CountryItemClickListener(btn));
         
        // A focusable popup takes key events, so the back key reaches it while it is open.
        popUpWindowForCountry.setFocusable(true);
        popUpWindowForCountry.setWidth(btn.getWidth());
        popUpWindowForCountry.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set the list view as pop up window content
        popUpWindowForCountry.setContentView(countryListView);
        
        return popUpWindowForCountry;
    }







	@Override
	public void socialLoginResult(ArrayList<LoginDataBean> loginDataList,
			String outputCode, String socialId,String userName,String email) {
		ProgressUtility.dismissProgress();
		// Success needs output code "1" and a non-empty user ID in the first entry. Anything else,
		// including an empty ID, ends in the error toast.
		if (outputCode.equals("1")
				&& !loginDataList.get(0).getUserID().equals("")
				&& !loginDataList.get(0).getUserID().equals("")) {
			LoginPrefrences.savePreferences(this, loginDataList,true);
			setAlarms();
			pref.writeBoolean(this, "is_social_user", true);
			// Passes userType on as the login type to the login screen.
			finishSignUpProcess(SocialSignUpActivity.this, true, userType);
		}else {
			Utilities.showlongToast(this, "Server Error.");
		}
	}
	private void setAlarms(){
		// Each alarm below is cancelled before it is set. A failing cancel is caught and ignored,
		// so the alarm is still set.
		LoginPrefrences.rememberPreferences(SocialSignUpActivity.this);
		AccountActivationAlarmReceiver accountAlarm = new AccountActivationAlarmReceiver();
		try {
			accountAlarm.cancelAlarm(this);
		} catch (Exception e) {
		}
		if (accountAlarm != null) {
			accountAlarm.setAccountActivationAlarm(this);
		}
		JourneyDeletionAlarmReciever mJourneyDeletionAlarmReciever = new JourneyDeletionAlarmReciever();
		try {
			mJourneyDeletionAlarmReciever.CancelAlarm(this);
		} catch (Exception e) {
		}
		if (mJourneyDeletionAlarmReciever != null) {
			mJourneyDeletionAlarmReciever.setAutoJourneyDeletionAlarm(this);
		}
		IncidentDataDeletionAlarmReciever incidentDataDeletionAlarmReciever = new IncidentDataDeletionAlarmReciever();
		try {
			incidentDataDeletionAlarmReciever.CancelAlarm(this);
		} catch (Exception e) {
		}
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(this);
		// Resets the day counter and its timestamp before the incident-deletion alarm is scheduled
		// again.
		pref.writeInteger(this,"counter_days", 0);
		pref.writeLong(this, "date_time_in_millis", 0L);
		if (incidentDataDeletionAlarmReciever != null) {
			incidentDataDeletionAlarmReciever.setManualIncidentVideoDeletionAlarm(this);
		}
		boolean isHitLoginService=pref.readBoolean(this, "hit_login_service",false);
		// The login-retry alarm is scheduled only when the flag is set. The flag is then cleared,
		// so it is scheduled once per request.
		if(isHitLoginService){
			HitLoginServiceAgainReciever mHitLoginServiceAgainReciever=new HitLoginServiceAgainReciever();
			try {
				mHitLoginServiceAgainReciever.cancelAlarm(this);
			} catch (Exception e) {
			}
			if (mHitLoginServiceAgainReciever != null) {
				mHitLoginServiceAgainReciever.setLoginAlarm(this);
				pref.writeBoolean(this, "hit_login_service",false);
			}
		}

	}
	/**
	 * Static, so any activity can end the sign-up flow. With CLEAR_TOP, an existing
	 * LoginScreenActivity in the task is brought forward and the activities above it are removed.
	 * The calling activity is then finished.
	 */
	public static void finishSignUpProcess(Activity activity,boolean isSignUp,String loginType) {
		Utilities.showDLog("Social_SignUp", "finish all activities");
		Intent intent = new Intent(activity,LoginScreenActivity.class);
		intent.putExtra("allow_login", true);
		intent.putExtra("first_time_user",isSignUp);
		intent.putExtra("login_type", loginType);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

}
