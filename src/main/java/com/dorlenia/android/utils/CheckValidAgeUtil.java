package com.dorlenia.android.utils;

import java.util.Calendar;

/**
 * Checks the dates picked in the vehicle forms. Months are 1-based (January is 1).
 */
public class CheckValidAgeUtil {

	/**
	 * An insurance or breakdown cover renewal date: today or later is valid, a past date is not.
	 */
	public static boolean getValidDate(int year, int month, int day) {
		return isTodayOrLater(year, month, day);
	}

	/**
	 * A vehicle inspection reminder date: today or later is valid, a past date is not.
	 */
	public static boolean getValidDateForVehReminder(int year, int month, int day) {
		return isTodayOrLater(year, month, day);
	}

	private static boolean isTodayOrLater(int year, int month, int day) {
		Calendar now = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		today.clear();
		today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		Calendar picked = Calendar.getInstance();
		picked.clear();
		picked.set(year, month - 1, day);
		return !picked.before(today);
	}
}
