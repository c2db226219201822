package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.database.JourneyDatabase;

public class GetJourneyDatabaseObj
{
	/**
	 * The cast requires the application to be DMApp. The database returned is the static
	 * DMApp.journey_db field.
	 */
	public static JourneyDatabase getJourneyDatabaseObj(Context mContext) {
		DMApp dmApp = (DMApp)mContext.getApplicationContext();
		return DMApp.journey_db;
	}
	
	public static JourneyDatabase getJourneyDatabaseObj(Activity act) {
		DMApp dmApp = (DMApp)act.getApplicationContext();
		return DMApp.journey_db;
	}
}
