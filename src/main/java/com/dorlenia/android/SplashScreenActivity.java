package com.dorlenia.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.gcm.GCMUtilities;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.LogoutUserListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.userauthentication.LoginScreenActivity;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GpsOnOffListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;

/**
 * <h1 id="SplashScreen">SplashScreenActivity</h1>
 * <p>
 * This class makes 2 second delay time for splashScreen to displayed, turns
 * on gps, stores the default screen time out and reads the GCM registration
 * Id of the device
 */
public class SplashScreenActivity extends Activity implements DefaultSettings,
		LogoutUserListener {

	private GpsOnOffListener gpsonoff;
	private int defaultScreenOfTimeOut;
	private PreferenceHandler pref;
	private int DEFAULT_DELAY = 15000;
	private String vehicle_id;
	private int quickStartOnOff = 0;
	private long ONE_DAY = 24 * 60 * 60 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);

		/**
		 * Here checking the existence of intent
		 * Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
		 * It makes sure that there is only one instance of application open
		 */
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		/**
		 * For Registering application onto GCM
		 */
		checkNotNull(Constants.GCM_APP_KEY, "SENDER_ID");
		String regId = GCMUtilities.myRegistrationId(SplashScreenActivity.this);

		Utilities.showVLog("SplashScreenActivity", "---regId---" + regId);

		// An empty id means the device has no registration yet, so an earlier stored device_id is
		// only replaced by a non-empty one.
		if (!regId.equals("")) {
			PreferenceHandler.writeString(SplashScreenActivity.this,
					"device_id", regId);

		}

		Log.d("", "===TT===0");
		Log.d("", "===TT===4096");
		Log.d("", "===TT===128");
		Log.d("", "===TT===0");

		try {
			Utilities.showVLog("SplashScreenActivity", "---Dyc-d--"
					+ DecrytData.decryptData("vp2xNqpAcXfpIfQOm9bfmg=="));
		} catch (Exception ei) {
			ei.printStackTrace();
		}

		gpsonoff = new GpsOnOffListener(this);

		// 15000 ms is used when no screen off timeout is set
		defaultScreenOfTimeOut = Settings.System.getInt(
				getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, DEFAULT_DELAY);

		PreferenceHandler.writeInteger(this, "defaultTimeOut",
				defaultScreenOfTimeOut);
		quickStartOnOff = PreferenceHandler.readInteger(this, "auto_start", 0);
		// Quick start on (1) skips the login and splash wait and opens the main menu for the
		// stored vehicle with AUTOSTART set.
		if (quickStartOnOff == 1) {
			vehicle_id = PreferenceHandler.readString(this,
					"auto_vehicle_position", "0");

			// "0" is the read default and LoginPrefrences writes "" for none: either means no
			// vehicle position was stored.
			if (!vehicle_id.equals("0") && !vehicle_id.equals("")) {
				Intent intent = new Intent(this, MainMenuActivity.class);
				intent.putExtra("VehicleID", vehicle_id);
				intent.putExtra("AUTOSTART", true);
				startActivity(intent);
				finish();
			} else {
				// Quick start is on but incorrect vehicle ID is stored in
				// preference. Hence, lets set it to off and move to Login
				// screen
				PreferenceHandler.writeInteger(this, "auto_start", 0);
				moveToNext();
			}
		} else {
			moveToNext();
		}

	}

	private void moveToNext() {

		Handler handler = new Handler();
		// Posted to this thread's queue, so turning GPS on runs after onCreate has returned.
		handler.post(new Runnable() {

			@Override
			public void run() {
				gpsonoff.turnGPSOn();
			}
		});

		runThread();
	}

	/**
	 * Opens the login screen when no remembered login is stored, otherwise
	 * the main menu
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An empty remember_login, the read default, means no login is stored.
			if (getRememberPreferences().equals("")) {
				IntentHandler.switchScreen(SplashScreenActivity.this,
						LoginScreenActivity.class, true);
			} else {
				IntentHandler.switchScreen(SplashScreenActivity.this,
						MainMenuActivity.class, true);

			}
		}

	};

	/**
	 * Waits for 2 seconds on a background thread and then sends a message to
	 * the handler
	 */
	private void runThread() {
		Thread splashTread = new Thread(new Runnable() {

			@Override
			public void run() {
				// An interrupted sleep is ignored, so the message is still sent, only earlier.
				try {
					Thread.sleep(2000);
				} catch (Exception ex) {
				}
				// The handler was created on the main thread, so handleMessage and the screen
				// switch run there.
				handler.sendMessage(handler.obtainMessage());
			}
		});
		splashTread.start();
	}

	private void solution(int X, int[] A) {

		int leftSame = 0;
		int rightSame = 0;

		int leftDiff = 0;
		int rightDiff = 0;

		int index = 0;

		for (int i = 0; i < A.length; i++) {
			if (A[i] == X) {
				leftSame += 1;
			} else {
				leftDiff += 1;
			}

			if (i > (A.length - 1 - i)) {
				break;
			}

			if (A[(A.length - 1 - i)] == X) {
				rightSame += 1;
			} else {
				rightDiff += 1;
			}

			if (leftSame == rightDiff) {
				index = i;
			}

			if (leftDiff == rightSame) {
				index = (A.length - 1 - i);
			}
		}

		System.out.println("index: "+index);

	}

	private String getRememberPreferences() {
		String remeberLogin = "";
		PreferenceHandler pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(this);
		remeberLogin = PreferenceHandler.readString(this,
				"remember_login", "");
		return remeberLogin;
	}

	@Override
	public void showProgress() {
	}

	@Override
	public void logoutUserListener(String outputCode, String outputDescp) {
	}

	/**
	 * Fails at start with the error_config message naming the missing value instead of failing
	 * later on a null.
	 */
	public void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

}
