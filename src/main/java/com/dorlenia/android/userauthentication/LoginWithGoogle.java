package com.dorlenia.android.userauthentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorlenia.android.listeners.SocialLoginUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.SocailLoginTask;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.Utilities;
import com.google.android.gms.auth.GoogleSignInStandIn;

/**
 * Google sign-in for the login screen, which forwards its onCreate, onStart, onStop and
 * onActivityResult here. The sign-in service answers through onActivityResult with
 * RC_SIGN_IN; a signed-in account is then logged in to the backend by SocailLoginTask with its
 * Google id, and the login screen's listener gets the result as for Facebook.
 */
public class LoginWithGoogle {

	public static final int RC_SIGN_IN = 9001;

	/**
	 * Extras of the sign-in answer.
	 */
	static final String EXTRA_GOOGLE_ID = "google_id";
	static final String EXTRA_EMAIL = "google_email";
	static final String EXTRA_DISPLAY_NAME = "google_display_name";

	private static final String TAG = "LoginWithGoogle";

	private final Activity activity;
	private final SocialLoginUpdateListener listener;
	private final String deviceId;

	/**
	 * The sign-in client is usable only between onStart and onStop, like a Google API client's
	 * connection.
	 */
	private boolean connected;

	/**
	 * A tap on the Google button waiting for the client to be usable.
	 */
	private boolean signInRequested;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public LoginWithGoogle(Activity activity, SocialLoginUpdateListener listener, String deviceId) {
		this.activity = activity;
		this.listener = listener;
		this.deviceId = deviceId;
	}

	/**
	 * A sign-in that was waiting when the screen was recreated is not resumed: the user taps again.
	 */
	public void onCreate(Bundle savedInstanceState) {
		signInRequested = false;
		connected = false;
		Utilities.showDLog(TAG, "created" + (savedInstanceState != null ? " again after a restart" : ""));
	}

	public void onStart() {
		connected = true;
		if (signInRequested) {
			requestAccount();
		}
	}

	public void onStop() {
		connected = false;
	}

	public void signIn() {
		signInRequested = true;
		if (connected) {
			requestAccount();
		}
	}

	/**
	 * Asks the sign-in service for the account. Its answer arrives later on the main thread, the
	 * way a sign-in screen's result would.
	 */
	private void requestAccount() {
		signInRequested = false;
		GoogleSignInStandIn.Account account = GoogleSignInStandIn.getSignedInAccount();
		final Intent data = new Intent();
		final int resultCode;
		if (account != null) {
			data.putExtra(EXTRA_GOOGLE_ID, account.id);
			data.putExtra(EXTRA_EMAIL, account.email);
			data.putExtra(EXTRA_DISPLAY_NAME, account.displayName);
			resultCode = Activity.RESULT_OK;
		} else {
			resultCode = Activity.RESULT_CANCELED;
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				onActivityResult(RC_SIGN_IN, resultCode, data);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		String googleId = data == null ? null : data.getStringExtra(EXTRA_GOOGLE_ID);
		if (resultCode != Activity.RESULT_OK || FieldValidators.isNullOrEmpty(googleId)) {
			Utilities.showDLog(TAG, "Google sign-in cancelled");
			return;
		}
		String email = data.getStringExtra(EXTRA_EMAIL);
		String name = data.getStringExtra(EXTRA_DISPLAY_NAME);
		Utilities.showDLog(TAG, "Google sign-in: " + googleId + " " + email);

		// The GCM id may have arrived since the login screen was created; the stored one is newer.
		String currentDeviceId = PreferenceHandler.readString(activity, "device_id", "");
		if (FieldValidators.isNullOrEmpty(currentDeviceId)) {
			currentDeviceId = deviceId;
		}
		new SocailLoginTask(activity, listener, "", googleId, "", email == null ? "" : email,
				name == null ? "" : name, "", currentDeviceId, null).execute();
	}
}
