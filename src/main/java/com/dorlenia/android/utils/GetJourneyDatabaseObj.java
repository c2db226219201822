/*
 * Hands out the journey database held in a static field. Both overloads ignore their argument, so
 * the Context and Activity forms return the same object.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.database.JourneyDatabase;

public class GetJourneyDatabaseObj
{
	/**
	 * The database returned is the static
	 * DMApp.journey_db field.
	 */
	public static JourneyDatabase getJourneyDatabaseObj(Context mContext) {
		return DMApp.journey_db;
	}
	
	public static JourneyDatabase getJourneyDatabaseObj(Activity act) {
		return DMApp.journey_db;
	}
}
