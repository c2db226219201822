package com.dorlenia.android.journey;

import android.app.Activity;
import android.database.Cursor;
import android.os.Message;
import android.widget.TextView;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;

import java.util.StringTokenizer;

/**
 * ActiveJourney's display helpers: the figures the GPS service reports (speed, distance,
 * accuracy), the same figures restored from the journey limit table when the screen is rebuilt,
 * and the weak-GPS timer settings. speedFormat is ActiveJourney's unit flag: true for mph and
 * miles, false for km/h and km.
 */
public class UpdateJourneyData {

	private static final String TAG = "UpdateJourneyData";

	/** The weak-GPS start delay setting, "10s" to "60s". */
	private static final int WEAK_GPS_START = 1;
	/** Seconds used when a setting can't be read: the "20s" and "2m" defaults of the settings. */
	private static final int DEFAULT_WEAK_GPS_START_SEC = 20;
	private static final int DEFAULT_WEAK_GPS_WARNING_SEC = 120;

	/**
	 * Reads the distance the service has stored for the journey (km, as text) and shows it, and
	 * shows the stored duration as well. A journey without a stored distance restores as 0 km.
	 *
	 * @return the distance in km, for ActiveJourney to keep counting from
	 */
	public static double setDistanceOnRestore(JourneyDatabase journey_db, String journeyId,
			TextView jTime_textView, boolean speedFormat, TextView distCovered_textView,
			TextView distUnit_textView) {
		double distanceInKm = 0.0;
		Cursor cursor = journey_db.getJourneyLimit(journeyId);
		if (cursor.moveToFirst()) {
			try {
				distanceInKm = Double.parseDouble(cursor.getString(cursor
						.getColumnIndex(JourneyDatabase.KEY_JOURNEY_DISTANCE)));
			} catch (Exception e) {
				Utilities.showDLog(TAG, "no stored distance for journey " + journeyId);
			}
		}
		cursor.close();
		setJourneyDurationOnRestore(journey_db, journeyId, jTime_textView);
		return setTotalTravelledDistance(distanceInKm, speedFormat, distCovered_textView,
				distUnit_textView);
	}

	/**
	 * Shows the duration stored by ActiveJourneyUtils.JourneyDuration ("hh:mm") in that timer's
	 * own form, e.g. "01hrs 05mins". Until the timer's first run there is none, and "00hrs 00mins"
	 * is shown, as the timer does.
	 */
	public static void setJourneyDurationOnRestore(JourneyDatabase journey_db, String journeyId,
			TextView jTime_textView) {
		String duration = "";
		Cursor cursor = journey_db.getJourneyDuration(journeyId);
		if (cursor.moveToFirst()) {
			duration = cursor.getString(0);
		}
		cursor.close();
		String durationText = "00hrs 00mins";
		if (duration != null && duration.contains(":")) {
			StringTokenizer st = new StringTokenizer(duration, ":");
			if (st.countTokens() >= 2) {
				durationText = st.nextToken() + "hrs " + st.nextToken() + "mins";
			}
		}
		jTime_textView.setText(durationText);
	}

	/**
	 * Shows a distance in the user's unit, rounded to one decimal: km, or miles with the unit "m"
	 * (ActiveJourney's label for miles).
	 *
	 * @return the same distance in km, unchanged
	 */
	public static double setTotalTravelledDistance(double distanceInKm, boolean speedFormat,
			TextView distCovered_textView, TextView distUnit_textView) {
		if (speedFormat) {
			distCovered_textView.setText("" + JourneyUtils.distanceMiles(distanceInKm));
			distUnit_textView.setText("m");
		} else {
			distCovered_textView.setText("" + Utilities.getRoundValue("" + distanceInKm));
			distUnit_textView.setText("km");
		}
		return distanceInKm;
	}

	/**
	 * Shows the speed the service sent (m/s under "SPEED") in the user's unit.
	 *
	 * @return the speed shown, as a whole number in km/h or mph
	 */
	public static int setCurrentSpeed(Activity activity, Message msg, int maxSpeed,
			TextView speed_textView, boolean speedFormat) {
		double speedMs = msg.getData().getDouble("SPEED");
		return JourneyUtils.updateSpeed(maxSpeed, speedMs, speed_textView, activity, speedFormat);
	}

	/**
	 * Shows a GPS accuracy in metres, e.g. "12 m".
	 *
	 * @return the text shown, which ActiveJourney shows again after a layout change
	 */
	public static String setLocationAccuracy(int accuracy, TextView gpsAccuracy_textView) {
		String accuracyText = accuracy + " m";
		gpsAccuracy_textView.setText(accuracyText);
		return accuracyText;
	}

	/**
	 * Turns a weak-GPS setting into seconds: "20s" is 20 and "2m" is 120. The settings screen's
	 * label forms ("20 sec", "2 min") read the same. A value without a leading number gives the
	 * setting's default.
	 *
	 * @param type 1 for the weak-GPS start delay, 2 for the warning repeat interval
	 */
	public static int getWeakGpsAccuracyValue(String value, int type) {
		int defaultSeconds = (type == WEAK_GPS_START) ? DEFAULT_WEAK_GPS_START_SEC
				: DEFAULT_WEAK_GPS_WARNING_SEC;
		if (value == null) {
			return defaultSeconds;
		}
		String text = value.trim().toLowerCase();
		int digits = 0;
		while (digits < text.length() && Character.isDigit(text.charAt(digits))) {
			digits++;
		}
		if (digits == 0) {
			Utilities.showDLog(TAG, "unreadable weak GPS setting: " + value);
			return defaultSeconds;
		}
		int number;
		try {
			number = Integer.parseInt(text.substring(0, digits));
		} catch (NumberFormatException e) {
			return defaultSeconds;
		}
		String unit = text.substring(digits).trim();
		if (unit.startsWith("m")) {
			return number * 60;
		}
		return number;
	}
}
