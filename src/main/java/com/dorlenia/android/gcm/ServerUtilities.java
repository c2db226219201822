package com.dorlenia.android.gcm;

import android.content.Context;

import com.dorlenia.android.utils.Utilities;
import com.google.android.gcm.GCMRegistrar;

/**
 * The registration state GCM keeps for the app's server.
 */
public class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/**
	 * Called when GCM has unregistered the device: the id is no longer valid on the server, so
	 * the registered-on-server flag is cleared.
	 */
	public static void unregister(Context context, String regId) {
		Utilities.showDLog(TAG, "unregistered from GCM: " + regId);
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
