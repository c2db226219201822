package com.dorlenia.android.webprocessor;

import android.app.AlarmManager;

/**
 * App-wide constants: GCM, the update statuses reported to the server, alarm intervals (ms) and
 * storage limits.
 */
public class Constants {

	/** The GCM sender id this app registers with. */
	public static final String GCM_APP_KEY = "dorlenia-drivermatics";

	/** The manifest's package, for the store listing. */
	public static final String PACKAGE_NAME = "com.dorlenia.android";

	/** The manifest's versionName, sent with each journey. */
	public static final String build_ver = "1.0";

	/** True while MainMenuActivity is resumed, so pushes can refresh it. */
	public static boolean IS_MAINMENU_RUNNING = false;

	// Sent to the server as UpadteStatus once the update a push announced has been fetched. Each
	// is the push OutputCode that GCMIntentService handles for that update.
	public static final int DRIVER_INFO_STATUS = 1;
	public static final int VEHICLE_UPDATE_STATUS = 8;
	public static final int ADMIN_SETTING_STATUS = 9;
	public static final int USER_SETTING_STATUS = 10;
	public static final int UPDATE_PASSWORD_STATUS = 23;

	/** Account activation and journey deletion checks: once a day. */
	public static final long REPEAT_INTERVAL = AlarmManager.INTERVAL_DAY;

	/** Incident data deletion: one day, the unit of its counter_days. */
	public static final long REPEAT_INTERVAL_IV = AlarmManager.INTERVAL_DAY;

	/** Retry of the login status check: once an hour. */
	public static final long REPEAT_INTERVAL_LOGIN = AlarmManager.INTERVAL_HOUR;

	/** Length of the accident advice recording countdown. */
	public static final long FIVE_MIN = 5 * 60 * 1000L;

	/** Free bytes below which recording stops. */
	public static final long MEMORY_LIMIT = 50L * 1024 * 1024;

	/** Free bytes below which the oldest video is deleted to make room. */
	public static final long MEMORY_THRESHHOLD = 200L * 1024 * 1024;

	/** Margin in MB kept under the user's video storage limit. */
	public static final long MEMORY_THRESHHOLD_MB = 100L;

	/** km/h to mph. */
	public static final double mph_factor = 0.621371;
}
