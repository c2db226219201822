/*
 * Wraps one private SharedPreferences file shared by the whole app: getPreferences opens it,
 * getEditor starts a change, and each read/write pair handles one native type. Reads return the
 * caller's default when the key is missing. Writes use apply, so later reads see the value at once
 * while the disk write finishes in the background.
 */
package com.dorlenia.android.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, read and written with native types. Every method is static;
 * callers may also reach them through an instance.
 */
public class PreferenceHandler {

	private static final String PREFERENCES_NAME = "drivermatics_preferences";

	public PreferenceHandler() {
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		// Each call returns a new editor, so each write method stores one key on its own; writing
		// several keys together needs one getEditor and one apply.
		return getPreferences(context).edit();
	}

	public static String readString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void writeString(Context context, String key, String value) {
		getEditor(context).putString(key, value).apply();
	}

	/**
	 * Like the other typed reads, this throws ClassCastException when the key holds a value of
	 * another type.
	 */
	public static int readInteger(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void writeInteger(Context context, String key, int value) {
		getEditor(context).putInt(key, value).apply();
	}

	public static boolean readBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		getEditor(context).putBoolean(key, value).apply();
	}

	public static long readLong(Context context, String key, long defaultValue) {
		return getPreferences(context).getLong(key, defaultValue);
	}

	public static void writeLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).apply();
	}
}
