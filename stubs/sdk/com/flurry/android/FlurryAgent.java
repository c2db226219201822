// A plain stand-in for the Flurry analytics FlurryAgent: it records nothing and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + context.getClass().getSimpleName() + " (not recorded)");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession " + context.getClass().getSimpleName() + " (not recorded)");
	}

	public static void logEvent(String eventId) {
		Log.d(TAG, "logEvent " + eventId + " (not recorded)");
	}
}
