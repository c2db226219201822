package com.dorlenia.android;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.dorlenia.android.dailogsActivity.PasswordVerifyDialog;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.UpdateDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.txttospeech.TextToSpeechUtils;
import com.dorlenia.android.utils.Utilities;

/**
 * The application: opens the two databases once per process and holds the state that screens,
 * services and receivers share.
 */
public class DMApp extends Application {

	private static final String TAG = "DMApp";

	private static Context context;

	/** The voice of the app's spoken messages, made in onCreate. */
	public static TextToSpeech tts;

	public static VehicleDatabase vehicle_db;
	public static JourneyDatabase journey_db;

	/** The journey screen while a journey runs, else null. */
	public static ActiveJourney active_context;
	/** The journey screen while it listens for its vehicle's Bluetooth, else null. */
	public static ActiveJourney bluetooth_activity;

	/** Which screen auto sync must consider: "ActiveJourney", "PastJourney" or "OTHERS". */
	public static String WHICH_ACTIVITY = "OTHERS";

	public static boolean IS_LOGIN_RUNNING = false;
	public static boolean IS_JOIN_JOURNEY_RUNNING = false;
	/** The full-screen ad is shown once per process; cleared when it has been shown. */
	public static boolean SHOW_ADD = true;
	public static boolean VIEW_MAP_ACTIVE = false;
	public static boolean SHOW_JOURNEY_ROUT_ACTIVE = false;
	public static boolean JOURNEY_LISTING_ACTIVE = false;

	// Count the openings of the journey list and route screens between interstitial ads; a push
	// with new ad settings sets them back to 1.
	public static int interstitialAdCounterForJourneyList = 1;
	public static int interstitialAdCounterForJourneyRoute = 1;

	/** The password check on screen, else null. */
	public static PasswordVerifyDialog passwordVerifyDialog;

	/** Set once a sign-up has been completed in this process. */
	public boolean user_register = false;
	/** Cleared when the user is signed out and has to register again. */
	public boolean finish_register = false;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		vehicle_db = new VehicleDatabase(this).open();
		journey_db = new JourneyDatabase(this).open();
		// Brings an older schema up to date and creates the tables added since, such as
		// journey_audio_table. Each step checks first, so it runs on every start.
		new UpdateDatabase().updateDatabaseColumn(journey_db, vehicle_db);

		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				Utilities.showDLog(TAG, "TextToSpeech ready: " + (status == TextToSpeech.SUCCESS));
			}
		});
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Speaks the message that tells the driver how the journey ended.
	 */
	public static void endJourney(String message) {
		TextToSpeechUtils.speakOut(tts, message, context);
	}
}
