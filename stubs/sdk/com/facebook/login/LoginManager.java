// A plain stand-in for the Facebook SDK's LoginManager: no Facebook sign-in happens; the login
// is cancelled unless a test has signed a user in with setSignedInForTest.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public final class LoginManager {

	private static final LoginManager INSTANCE = new LoginManager();

	private static AccessToken signedInToken;
	private static Profile signedInProfile;

	private FacebookCallback<LoginResult> callback;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The user the next logins sign in as; null for either means nobody, and logins are cancelled.
	 */
	public static void setSignedInForTest(AccessToken token, Profile profile) {
		signedInToken = token;
		signedInProfile = profile;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/**
	 * Answers the registered callback on the main thread: with a user signed in for the test, that
	 * token and profile become the current ones and onSuccess is called; otherwise onCancel.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final AccessToken token = signedInToken;
		final Profile profile = signedInProfile;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				if (token == null || profile == null) {
					callback.onCancel();
				} else {
					AccessToken.setCurrentAccessToken(token);
					Profile.setCurrentProfile(profile);
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}
}
