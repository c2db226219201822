/*
 * Runs the sign-in screen: email and password login plus Facebook, Google+ and Twitter login, each
 * ending on the main menu when it succeeds. onCreate claims the process-wide
 * DMApp.IS_LOGIN_RUNNING flag so only one instance builds the screen, and an intent carrying
 * allow_login skips the UI and opens the main menu at once. Click handlers validate input and,
 * when the user logged out after using a different login type, show a warning dialog before the
 * chosen flow starts. Email login runs a LoginTask answered in loginResult, the Facebook flow runs
 * a SocailLoginTask answered in socialLoginResult, and both success paths meet in
 * saveAndMoveToHomePage. Login types are kept as the one-letter codes f, t, g and e.
 */
package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.LicenseAgreementActivity;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.gcm.GCMUtilities;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.LoginUpdateListener;
import com.dorlenia.android.listeners.SocialLoginUpdateListener;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.LoginTask;
import com.dorlenia.android.tasks.SocailLoginTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.GpsOnOffListener;
import com.dorlenia.android.utils.HelpText;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreenActivity extends Activity implements View.OnClickListener, LoginUpdateListener, SocialLoginUpdateListener, DefaultSettings {
	EditText etEmail, etPassword;
	String emailStr;
	TextView login_button, registerUser_button, forgot_password_textView, license_agreement_textView;
	private TextView lastLogin;
	private Button googlePlus_btn, twitter_btn;
	private LoginButton facebook_btn;
	private RelativeLayout meinrelative, relativeLayout6;
	private PreferenceHandler pref;
	String prefEmailStr, deviceId = "", password_str = "", pref_pass_str = "";
	ImageView userInfo_imageView, passwordInfo_imageView, registerUserInfo_imageView;
	private Dialog dialog;
	CallbackManager callbackManager;
	AccessTokenTracker accessTokenTracker;
	String userName = "", password = "";
	String facebook_id = "", firstName = "", middleName = "", lastName = "", countryId = "";
	LoginWithGoogle loginWithGoogle;
	/**
	 * Each flag is set just before its provider flow starts, so onActivityResult knows which
	 * handler should receive the returned result; each is cleared when consumed.
	 */
	boolean isFacebook = false, isGoogle = false, isTwitter = false;
	LoginUpdateListener loginInterface;
	private boolean isUserAlreadyLogout;
	String imageUrl = null;
	private String lastLoginUserType;
	protected boolean isLoginDialogShown;
	private String newLoginUserType;
	private String mNewLoginStr = "";
	private String lastLoginUserTypeStr;
	/**
	 * Static, so it is shared by every instance in the process; it is set while the welcome dialog
	 * is up and cleared, together with the is_first_time_user preference, when OK is pressed.
	 */
	private static boolean IS_FIRST_TIME_DIALOG_SHOWING = false;
	LoginTask loginTask;
	/**
	 * True only for the instance that set DMApp.IS_LOGIN_RUNNING, so a duplicate instance that
	 * finishes at once does not clear the flag that the running screen still holds.
	 */
	private boolean ownsLoginRunningFlag = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the single-instance flag only if this instance claimed it in onCreate.
		if (ownsLoginRunningFlag) {
			DMApp.IS_LOGIN_RUNNING = false;
			ownsLoginRunningFlag = false;
		}
		// The tracker is created only on the full UI path of onCreate, so it is null after the
		// early-finish or allow_login paths.
		if (accessTokenTracker != null) {
			accessTokenTracker.stopTracking();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// loginWithGoogle is likewise null when onCreate took an early path.
		if (null != loginWithGoogle)
			loginWithGoogle.onStart();
		// Start session tracking
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (null != loginWithGoogle)
			loginWithGoogle.onStop();
		// Stop session tracking
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These three values let onCreate show the "new account" warning again after recreation,
		// with the same button label and pending login type.
		outState.putBoolean("isLoginDialogShown", isLoginDialogShown);
		outState.putString("new_login", mNewLoginStr);
		outState.putString("login_type", newLoginUserType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout inflates a Facebook LoginButton, so the SDK is initialized before
		// setContentView.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.login_screen);
		// A second instance finishes without any setup, leaving its views, pref and callbacks
		// null.
		if (DMApp.IS_LOGIN_RUNNING) {
			finish();
		} else {
			DMApp.IS_LOGIN_RUNNING = true;
			ownsLoginRunningFlag = true;
			boolean allowLogin = getIntent().getBooleanExtra("allow_login", false);
			boolean is_first_time_user = getIntent().getBooleanExtra("first_time_user", false);
			String currentLoginType = getIntent().getStringExtra("login_type");
			// allow_login path: remembers preferences, records the login type and, for Facebook,
			// clears the current token and profile before opening the main menu.
			if (allowLogin) {
				FlurryAgent.logEvent("Registration");
				LoginPrefrences.rememberPreferences(this);
				pref.writeString(LoginScreenActivity.this, "social_user_type", currentLoginType);
				if (currentLoginType.equals("f")) {
					AccessToken.setCurrentAccessToken(null);
					Profile.setCurrentProfile(null);
				}
				MainMenuActivity.start(this, is_first_time_user);
			} else {
				// pref is created here; every later read and write on this path depends on it.
				pref = new PreferenceHandler();
				PreferenceHandler.getPreferences(this);
				setupLayout();
				// Throws NullPointerException, ending onCreate, when no GCM sender key is
				// configured.
				checkNotNull(Constants.GCM_APP_KEY, "SENDER_ID");
				deviceId = GCMUtilities.myRegistrationId(this);
				Utilities.showDLog("LoginScreenActivity", "regId:->" + deviceId);
				// The id is stored only when non-empty, so a previously saved id is not
				// overwritten by an empty one.
				if (!FieldValidators.isNullOrEmpty(deviceId)) {
					pref.writeString(this, "device_id", deviceId);
				}
				try {
					// Defaults to true, so a fresh install shows the welcome dialog; any exception
					// is only logged, so setup continues.
					boolean isFirstTime = pref.readBoolean(LoginScreenActivity.this, "is_first_time_user", true);
					if (isFirstTime) {
						IS_FIRST_TIME_DIALOG_SHOWING = true;
						showRegistrationDialog();
					} else {
						if (IS_FIRST_TIME_DIALOG_SHOWING) {
							showRegistrationDialog();
						}
					}
				} catch (Exception e) {
					Utilities.showDLog("LoginScreenActivity", "Exception:->" + e);
				}
				// The callback manager must exist before facebookLoginCallBack registers against
				// it.
				callbackManager = CallbackManager.Factory.create();
				accessTokenTracker = new AccessTokenTracker() {
					@Override
					protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

					}
				};
				loginWithGoogle = new LoginWithGoogle(LoginScreenActivity.this, LoginScreenActivity.this, deviceId);
				loginWithGoogle.onCreate(savedInstanceState);
				facebookLoginCallBack();
				// These two stored values drive the "new account" warning in onClick; the type
				// defaults to f, and lastLoginUserTypeStr stays null when the stored code is not
				// one of the four letters.
				isUserAlreadyLogout = pref.readBoolean(LoginScreenActivity.this, "is_user_logout", false);
				lastLoginUserType = pref.readString(LoginScreenActivity.this, "social_user_type", "f");
				if (lastLoginUserType.equals("f"))
					lastLoginUserTypeStr = "Facebook";
				else if (lastLoginUserType.equals("t"))
					lastLoginUserTypeStr = "Twitter";
				else if (lastLoginUserType.equals("g"))
					lastLoginUserTypeStr = "Google+";
				else if (lastLoginUserType.equals("e"))
					lastLoginUserTypeStr = "Email";
				// Re-shows the warning dialog that was open when the activity was recreated, using
				// the saved label and pending type.
				if (savedInstanceState != null) {
					isLoginDialogShown = savedInstanceState.getBoolean("isLoginDialogShown");
					String dialogTypeStr = savedInstanceState.getString("new_login");
					newLoginUserType = savedInstanceState.getString("login_type");
					if (isLoginDialogShown) {
						showAlertDialog(dialogTypeStr, "You last logged on using " + lastLoginUserTypeStr + ". If you login using " + dialogTypeStr + " then a new account will be created for you. We recommend that you continue using " + lastLoginUserTypeStr + ".");
					}
				}
			}
		}
	}

	/**
	 * Not cancelable, so only OK closes it; OK clears the static flag and stores
	 * is_first_time_user as false so the dialog is not shown again.
	 */
	private void showRegistrationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.thanks_for_download_msg));
		builder.setTitle("roadlog").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Utilities.dismissDialog(dialog);
				IS_FIRST_TIME_DIALOG_SHOWING = false;
				pref.writeBoolean(LoginScreenActivity.this, "is_first_time_user", false);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setupLayout() {
		etEmail = (EditText) this.findViewById(R.id.username_editText);
		etPassword = (EditText) this.findViewById(R.id.password_editText);
		login_button = (TextView) this.findViewById(R.id.login_button);
		registerUser_button = (TextView) this.findViewById(R.id.registerUser_button);
		forgot_password_textView = (TextView) this.findViewById(R.id.forgot_password_textView);
		license_agreement_textView = (TextView) this.findViewById(R.id.license_agreement_textView);
		lastLogin = (TextView) this.findViewById(R.id.lastLogin);
		Typeface font = Typeface.createFromAsset(getAssets(), "opensans-regular_3.ttf");
		license_agreement_textView.setTypeface(font);
		userInfo_imageView = (ImageView) this.findViewById(R.id.userInfo_imageView);
		passwordInfo_imageView = (ImageView) this.findViewById(R.id.passwordInfo_imageView);
		registerUserInfo_imageView = (ImageView) this.findViewById(R.id.registerUserInfo_imageView);
		meinrelative = (RelativeLayout) this.findViewById(R.id.meinrelative);
		meinrelative.setOnClickListener(this);
		relativeLayout6 = (RelativeLayout) this.findViewById(R.id.relativeLayout6);
		relativeLayout6.setOnClickListener(this);
		facebook_btn = (LoginButton) this.findViewById(R.id.facebook_login);
		twitter_btn = (Button) this.findViewById(R.id.twitter_login);
		googlePlus_btn = (Button) this.findViewById(R.id.google_plus_login);
		// Underlines the whole string, indices 0 to its length.
		SpannableString forgotPass_str = new SpannableString("Forgotten your password?");
		forgotPass_str.setSpan(new UnderlineSpan(), 0, forgotPass_str.length(), 0);
		forgot_password_textView.setText(forgotPass_str);
		SpannableStringBuilder spanTxt = new SpannableStringBuilder("By signing up or logging in you agree to our ");
		spanTxt.append("Terms & Conditions");
		// The clickable range is the appended suffix: 45 prefix characters plus 18 gives a length
		// of 63, so the span covers 45 to 63 and opens the license screen.
		spanTxt.setSpan(new ClickableSpan() {
			public void onClick(View widget) {
				IntentHandler.switchScreen(LoginScreenActivity.this, LicenseAgreementActivity.class, false);
			}
		}, spanTxt.length() - "Terms & Conditions".length(), spanTxt.length(), 0);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		license_agreement_textView.setMovementMethod(LinkMovementMethod.getInstance());
		license_agreement_textView.setText(spanTxt, TextView.BufferType.SPANNABLE);
		facebook_btn.setOnClickListener(this);
		twitter_btn.setOnClickListener(this);
		googlePlus_btn.setOnClickListener(this);
		login_button.setOnClickListener(this);
		forgot_password_textView.setOnClickListener(this);
		registerUser_button.setOnClickListener(this);
		userInfo_imageView.setOnClickListener(this);
		passwordInfo_imageView.setOnClickListener(this);
		registerUserInfo_imageView.setOnClickListener(this);
		// Loads the stored email and password that loginUser uses to choose existing or different
		// user and to allow offline login.
		getSharedPreferences();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(meinrelative.getWindowToken(), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Utilities.showDLog("onActivityResult", "resultCode: " + resultCode);
		// Only the provider whose flag was set gets the result, and its flag is cleared first so a
		// later unrelated result is not forwarded to it.
		if (isGoogle) {
			isGoogle = false;
			loginWithGoogle.onActivityResult(requestCode, resultCode, data);
		}
		if (isFacebook) {
			isFacebook = false;
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		if (isTwitter) {
			isTwitter = false;
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping either background layout hides the soft keyboard.
		case R.id.meinrelative:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(meinrelative.getWindowToken(), 0);
			break;
		case R.id.relativeLayout6:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(relativeLayout6.getWindowToken(), 0);
			break;
		case R.id.userInfo_imageView:
			Utilities.showMessage(this, HelpText.email_id);
			break;
		case R.id.passwordInfo_imageView:
			Utilities.showMessage(this, HelpText.Password);
			break;
		case R.id.forgot_password_textView:
			// Forgot-password and registration both need the network check to pass before opening
			// their screens.
			if (Utilities.checkWIFI(this)) {
				IntentHandler.switchScreen(this, ForgotPasswordActivity.class, false);
			} else {
				Utilities.showMessage(this, getResources().getString(R.string.no_network));
			}
			break;
		case R.id.login_button:
			validateFields();
			break;
		case R.id.registerUser_button:
			if (Utilities.checkWIFI(this)) {
				// Refreshes the device id from preferences, falling back to GCM, before sign-up
				// opens.
				deviceId = pref.readString(LoginScreenActivity.this, "device_id", "");
				if (FieldValidators.isNullOrEmpty(deviceId)) {
					deviceId = GCMUtilities.myRegistrationId(LoginScreenActivity.this);
				}
				IntentHandler.switchScreen(this, SignUpMainActivity.class, false);
			} else {
				Utilities.showMessage(this, getString(R.string.login_register_no_network_msg));
			}
			break;
		case R.id.registerUserInfo_imageView:
			Utilities.showMessage(this, HelpText.RegisterUser);
			break;
		case R.id.facebook_login:
			if (Utilities.checkWIFI(this)) {
				// After a logout, choosing a type other than the last one shows the warning
				// instead of logging in; newLoginUserType holds the choice so the dialog's first
				// button can continue with it.
				if (isUserAlreadyLogout && !lastLoginUserType.equals("f")) {
					newLoginUserType = "f";
					isLoginDialogShown = true;
					showAlertDialog("Facebook", "You last logged on using " + lastLoginUserTypeStr + ". If you login using Facebook then a new account will be created for you. We recommend that you continue using " + lastLoginUserTypeStr + ".");
				} else
					FbLogin();
			} else
				Utilities.showMessage(LoginScreenActivity.this, getResources().getString(R.string.no_internet_msg));
			break;
		case R.id.google_plus_login:
			if (Utilities.checkWIFI(this)) {
				if (isUserAlreadyLogout && !lastLoginUserType.equals("g")) {
					newLoginUserType = "g";
					isLoginDialogShown = true;
					showAlertDialog("Google+", "You last logged on using " + lastLoginUserTypeStr + ". If you login using Google+ then a new account will be created for you. We recommend that you continue using " + lastLoginUserTypeStr + ".");
				} else
					googlePlusLogin();
			} else
				Utilities.showMessage(LoginScreenActivity.this, getResources().getString(R.string.no_internet_msg));
			break;
		case R.id.twitter_login:
			if (Utilities.checkWIFI(this)) {
				if (isUserAlreadyLogout && !lastLoginUserType.equals("t")) {
					newLoginUserType = "t";
					isLoginDialogShown = true;
					showAlertDialog("Twitter", "You last logged on using " + lastLoginUserTypeStr + ". If you login using Twitter then a new account will be created for you. We recommend that you continue using " + lastLoginUserTypeStr + ".");
				} else
					twitterLogin();
			} else
				Utilities.showMessage(LoginScreenActivity.this, getResources().getString(R.string.no_internet_msg));
			break;
		default:
			break;
		}
	}

	/**
	 * The social flows clear the typed credential fields, so saveAndMoveToHomePage later compares
	 * an empty or provider-supplied email with the stored one; newLoginUserType is stored as the
	 * last type on success.
	 */
	private void googlePlusLogin() {
		emailStr = "";
		password_str = "";
		newLoginUserType = "g"; // for last user
		loginWithGoogle.signIn();
		isGoogle = true;
	}

	private void twitterLogin() {
		emailStr = "";
		password_str = "";
		newLoginUserType = "t";
		isTwitter = true;
		LoginActivityTwitter.start(LoginScreenActivity.this);
	}

	private void FbLogin() {
		emailStr = "";
		password_str = "";
		newLoginUserType = "f";
		isFacebook = true;
		// The result returns through onActivityResult to callbackManager and then to the callback
		// registered in facebookLoginCallBack.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
	}

	/**
	 * validating entered email and password
	 */
	private void validateFields() {
		// Checks run in order (empty email, bad email format, empty password), and the first
		// failure shows a message and stops.
		emailStr = etEmail.getText().toString();
		password_str = etPassword.getText().toString();
		if (FieldValidators.isNullOrEmpty(emailStr.trim())) {
			Utilities.showMessage(this, getString(R.string.enter_your_email_address));
		} else if (!FieldValidators.isValidEmail(emailStr.trim())) {
			Utilities.showMessage(this, getString(R.string.enter_valid_email_validation));
		} else if (FieldValidators.isNullOrEmpty(etPassword)) {
			Utilities.showMessage(this, "Please enter password");
		} else {
			// Same last-login-type warning as the social buttons, for type e.
			if (isUserAlreadyLogout && !lastLoginUserType.equals("e")) {
				newLoginUserType = "e";
				isLoginDialogShown = true;
				showAlertDialog("Email", "You last logged on using " + lastLoginUserTypeStr + ". If you login using Email then a new account will be created for you. We recommend that you continue using " + lastLoginUserTypeStr + ".");
			} else
				loginUser();
		}
	}

	private void loginUser() {
		new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		newLoginUserType = "e"; // for last
		if (Utilities.checkWIFI(LoginScreenActivity.this)) {
			newLoginUserType = "e"; // for last
			if (emailStr.equalsIgnoreCase(prefEmailStr)) {
				hitLoginService("existingUser");
			} else {
				hitLoginService("differentUser");
			}
		} else {
			// An empty email never passes offline, even when the stored email is also empty.
			if (!emailStr.equals("") && emailStr.equalsIgnoreCase(prefEmailStr) && password_str.equals(pref_pass_str)) {
				newLoginUserType = "e"; // for last
				pref.writeBoolean(LoginScreenActivity.this, "is_social_user", false);
				// Both outcomes of the IsPremiumUser check mark the user as non-social, remember
				// preferences, log the event, store type e and open the main menu.
				if (pref.readString(LoginScreenActivity.this, "IsPremiumUser", "0").equals("1")) {
					LoginPrefrences.rememberPreferences(this);
					FlurryAgent.logEvent("Login");
					pref.writeString(LoginScreenActivity.this, "social_user_type", newLoginUserType); // for last user type
					IntentHandler.switchScreen(LoginScreenActivity.this, MainMenuActivity.class, true);
				} else {
					LoginPrefrences.rememberPreferences(this);
					FlurryAgent.logEvent("Login");
					pref.writeString(LoginScreenActivity.this, "social_user_type", newLoginUserType); // for last user type
					IntentHandler.switchScreen(LoginScreenActivity.this, MainMenuActivity.class, true);
				}
			} else {
				Utilities.showMessage(LoginScreenActivity.this, getResources().getString(R.string.use_last_credentials));
			}
		}
	}

	/**
	 * The label is kept in mNewLoginStr for onSaveInstanceState. The first button continues with
	 * the newly chosen type and the second with the last-used type, and each clears
	 * isLoginDialogShown.
	 */
	private void showAlertDialog(String newLogin, String message) {
		mNewLoginStr = newLogin;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("roadlog");
		builder.setMessage(message).setCancelable(true).setPositiveButton(mNewLoginStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				goToLoginProcess(newLoginUserType);
				isLoginDialogShown = false;
			}
		}).setNegativeButton(lastLoginUserTypeStr + " - Recommended", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				goToLoginProcess(lastLoginUserType);
				isLoginDialogShown = false;
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts the flow for a one-letter type without showing the warning again.
	 */
	protected void goToLoginProcess(String loginTypeUser) {
		if (loginTypeUser.equals("f")) {
			FbLogin();
		} else if (loginTypeUser.equals("t")) {
			twitterLogin();
		} else if (loginTypeUser.equals("g")) {
			googlePlusLogin();
		} else if (loginTypeUser.equals("e")) {
			// The email path re-reads and re-validates the fields silently, so a dialog restored
			// after recreation cannot start a login with invalid input.
			emailStr = etEmail.getText().toString();
			password_str = etPassword.getText().toString();
			if (!FieldValidators.isNullOrEmpty(emailStr.trim()) && FieldValidators.isValidEmail(emailStr.trim()) && !FieldValidators.isNullOrEmpty(etPassword)) {
				loginUser();
			}
		}
	}

	/**
	 * The device id comes from preferences and falls back to GCM registration. differentUser
	 * passes null for the stored credentials; existingUser passes the stored email and password as
	 * well.
	 */
	private void hitLoginService(String string) {
		deviceId = pref.readString(LoginScreenActivity.this, "device_id", "");
		if (FieldValidators.isNullOrEmpty(deviceId)) {
			deviceId = GCMUtilities.myRegistrationId(this);
		}
		if (string.equals("differentUser")) {
			loginTask = new LoginTask(LoginScreenActivity.this, LoginScreenActivity.this, emailStr, password_str, null, null, deviceId, "A");
			loginTask.execute();
		} else {
			loginTask = new LoginTask(LoginScreenActivity.this, LoginScreenActivity.this, emailStr, password_str, prefEmailStr, pref_pass_str, deviceId, "A");
			loginTask.execute();
		}
	}

	@Override
	public void loginResult(ArrayList<LoginDataBean> loginDataList) {
		// An empty list is treated as a server error. Otherwise the first bean's output code
		// decides: 1 succeeds, 0 and 4 show fixed messages, and any other code shows the server's
		// description.
		Utilities.showDLog("loginDataList", "loginDataList: " + loginDataList.size());
		if (loginDataList.size() > 0) {
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			String outputCode = loginDataList.get(0).getOutputCode();
			String outputDescp = loginDataList.get(0).getOutputDescription();
			if (outputCode.equals("1")) {
				pref.writeBoolean(LoginScreenActivity.this, "is_social_user", false);
				saveAndMoveToHomePage(loginDataList);
			} else if (outputCode.equals("0")) {
				Utilities.showMessage(this, getResources().getString(R.string.invalid_crendential_message));
			} else if (outputCode.equals("4")) {
				Utilities.showMessage(this, getResources().getString(R.string.account_activation_message));
			} else {
				Utilities.showMessage(this, outputDescp);
			}

		} else {
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			Utilities.showMessage(this, getResources().getString(R.string.server_error_msg));
		}

	}

	/**
	 * Shared success path for email and social login. savePreferences gets true when the typed
	 * email differs from the stored one, ignoring case; this includes social logins whose email is
	 * empty.
	 */
	private void saveAndMoveToHomePage(ArrayList<LoginDataBean> loginDataList) {
		LoginPrefrences.rememberPreferences(this);
		// for check whether the user have enter credentials of different user
		if (null != emailStr && emailStr.equalsIgnoreCase(prefEmailStr)) {
			LoginPrefrences.savePreferences(LoginScreenActivity.this, loginDataList, false);
		} else {
			LoginPrefrences.savePreferences(LoginScreenActivity.this, loginDataList, true);
		}
		// Each alarm is cancelled and then set again; failures on cancel are ignored so the new
		// alarm is still scheduled.
		AccountActivationAlarmReceiver alarm1 = new AccountActivationAlarmReceiver();
		try {
			alarm1.cancelAlarm(LoginScreenActivity.this);
		} catch (Exception e) {

		}
		if (alarm1 != null)
			alarm1.setAccountActivationAlarm(LoginScreenActivity.this);
		JourneyDeletionAlarmReciever alarm2 = new JourneyDeletionAlarmReciever();
		try {
			alarm2.CancelAlarm(this);
		} catch (Exception e) {

		}
		if (alarm2 != null)
			alarm2.setAutoJourneyDeletionAlarm(this);

		// Only for a different user, the incident deletion alarm is rescheduled and its day
		// counter and stored time are reset to 0.
		if (null != emailStr && !emailStr.equalsIgnoreCase(prefEmailStr)) {
			IncidentDataDeletionAlarmReciever alarm3 = new IncidentDataDeletionAlarmReciever();

			try {
				alarm3.CancelAlarm(this);
			} catch (Exception e) {

			}

			new PreferenceHandler();
			PreferenceHandler.getPreferences(this);

			PreferenceHandler.writeInteger(this, "counter_days", 0);
			PreferenceHandler.writeLong(this, "date_time_in_millis", 0L);

			if (alarm3 != null) {
				alarm3.setManualIncidentVideoDeletionAlarm(this);
			}
		}

		// hit_login_service is a one-shot flag: the login alarm is scheduled once and the flag
		// written back as false.
		boolean isHitLoginService = pref.readBoolean(this, "hit_login_service", false);
		if (isHitLoginService) {
			HitLoginServiceAgainReciever alarm4 = new HitLoginServiceAgainReciever();
			try {
				alarm4.cancelAlarm(this);
			} catch (Exception e) {

			}
			if (alarm4 != null) {
				alarm4.setLoginAlarm(this);
				pref.writeBoolean(this, "hit_login_service", false);
			}
		}

		FlurryAgent.logEvent("Login");
		IntentHandler.switchScreen(LoginScreenActivity.this, MainMenuActivity.class, true);

	}

	@Override
	public void showProgress() {
		Utilities.showDLog("showProgress", "showProgress");
		ProgressUtility.showProgress(this, "Please wait....");

	}

	/**
	 * Both values default to an empty string when nothing is stored.
	 */
	private void getSharedPreferences() {
		prefEmailStr = pref.readString(LoginScreenActivity.this, "primary_email", "");
		pref_pass_str = pref.readString(LoginScreenActivity.this, "password", "");
	}

	@Override
	public void onBackPressed() {
		// Turns GPS off through the helper before closing the screen.
		GpsOnOffListener gpsOnOffListener = new GpsOnOffListener(LoginScreenActivity.this);
		gpsOnOffListener.turnGPSOff();

		finish();
	}

	/***
	 * Notifies users that the necessary API keys have not been put into the application code.
	 */

	public void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config, name));
		}
	}

	private void facebookLoginCallBack() {
		// On success the token is made current and the cached Profile, which may still be null,
		// supplies names, id and a 200x200 picture URL. imageUrl is set only when a profile
		// exists.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
				Profile profile = Profile.getCurrentProfile();
				if (null != profile) {
					firstName = profile.getFirstName();
					middleName = profile.getMiddleName();
					lastName = profile.getLastName();
					facebook_id = profile.getId();
					Uri imageUri = profile.getProfilePictureUri(200, 200);
					System.out.println(" imageUri " + imageUri);
					if (null != imageUri)
						imageUrl = imageUri.toString();

				} else {
					firstName = "";
					lastName = "";
					facebook_id = "";
				}
				userName = firstName + " " + lastName;
				Utilities.showDLog("", facebook_id + "--" + firstName + " NAME " + lastName);
				// The Graph "me" request supplies id, email and names. If email is missing,
				// getString throws after id is read, so facebook_id keeps the Graph value,
				// emailStr becomes empty and userName keeps the profile name.
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						try {
							facebook_id = object.getString("id");
							emailStr = object.getString("email");
							userName = object.getString("first_name") + " " + object.getString("last_name");

							Utilities.showDLog("", "Facebook Response:-" + object.toString());
						} catch (JSONException e) {
							emailStr = "";
							e.printStackTrace();

						}

						deviceId = pref.readString(LoginScreenActivity.this, "device_id", "");

						// This local empty countryId shadows the field and is what the task
						// receives.
						String countryId = "";

						// Token and profile are cleared before the social login task runs, so the
						// SDK keeps no current session.
						AccessToken.setCurrentAccessToken(null);
						Profile.setCurrentProfile(null);
						new SocailLoginTask(LoginScreenActivity.this, LoginScreenActivity.this, facebook_id, "", "", emailStr, userName, countryId, deviceId, imageUrl).execute();
					}
				});
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				System.out.println("LoginManager.getInstance().registerCallback CANCEL");

			}

			@Override
			public void onError(FacebookException e) {
				System.out.println("LoginManager.getInstance().registerCallback ERROR: " + e.getMessage());
				Utilities.showlongToast(LoginScreenActivity.this, "" + e.getMessage());
			}

		});

	}

	@Override
	public void socialLoginResult(ArrayList<LoginDataBean> loginDataList, String outputCode, String socialId, String userName, String email) {
		// Progress is dismissed first in every case. Code 0 means the server found no account for
		// this social id, so sign-up opens with the provider data, or a toast shows when the id is
		// empty.
		ProgressUtility.dismissProgress();
		if (outputCode.equals("0")) {
			if (!socialId.equals("")) {
				SocialSignUpActivity.start(this, socialId, userName, email, imageUrl, newLoginUserType);
			} else
				Utilities.showlongToast(this, "unable to get social Id.");
		} else {
			// Code 1 with a non-empty user id marks a social user, clears the Facebook session,
			// stores the login type and then takes the shared success path; anything else shows a
			// toast.
			if (outputCode.equals("1") && !loginDataList.get(0).getUserID().equals("") && !loginDataList.get(0).getUserID().equals("")) {
				pref.writeBoolean(LoginScreenActivity.this, "is_social_user", true);

				AccessToken.setCurrentAccessToken(null);
				Profile.setCurrentProfile(null);
				pref.writeString(LoginScreenActivity.this, "social_user_type", newLoginUserType); // for last user type

				saveAndMoveToHomePage(loginDataList);
			} else
				Utilities.showlongToast(this, "Server Error.");

		}
	}
}
