package com.dorlenia.android.gcm;

import android.content.Context;

import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.google.android.gcm.GCMRegistrar;

/**
 * The app's side of GCM registration.
 */
public class GCMUtilities {

	private static final String TAG = "GCMUtilities";

	/**
	 * The device's GCM registration id. A device without one is registered with
	 * Constants.GCM_APP_KEY; until GCM answers (GCMIntentService.onRegistered stores the id as
	 * device_id) the result is "". Never null.
	 */
	public static String myRegistrationId(Context context) {
		String regId = GCMRegistrar.getRegistrationId(context);
		if (regId == null || regId.equals("")) {
			Utilities.showDLog(TAG, "no registration id yet, registering");
			GCMRegistrar.register(context, Constants.GCM_APP_KEY);
			regId = GCMRegistrar.getRegistrationId(context);
		}
		return regId == null ? "" : regId;
	}

	/**
	 * Logs a GCM event for the developer; message may be null.
	 */
	public static void displayMessage(Context context, String message) {
		Utilities.showDLog(TAG, "GCM: " + message);
	}
}
