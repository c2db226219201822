/*
 * Stops the journey auto-sync thread if the stored thread_running flag is true, after setting the
 * global DMApp.WHICH_ACTIVITY value; enableAutoSync does nothing.
 */
package com.dorlenia.android.journey;

import android.app.Activity;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncThread;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;

public class EnableDisableAutoSync {
	
	public static void enableAutoSync() {
	}
	
	
	public static void disableAutoSync(Activity activity,PreferenceHandler pref) {
		DMApp.WHICH_ACTIVITY="ActiveJourney";
		
		// A missing flag reads as false, so nothing is stopped, and any exception from the read or
		// the stop is logged and swallowed rather than passed to the caller.
		try {
			if(PreferenceHandler.readBoolean(activity,
					"thread_running", false)) {
				JourneyAutoSyncThread.stopThread(activity);			
			}
		}
		catch(Exception e) {
			Utilities.showDLog("Exception", e+"--DriversPanel--"+e.getMessage());
		}
	}

}
