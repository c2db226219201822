/*
 * A TimerTask that on each tick starts a new JourneyAutoSyncThread, but only when "remember_login"
 * is "true", Wi-Fi is on, the current screen is "OTHERS" or "PastJourney", the "thread_running"
 * preference is false, and at least one journey row exists. Any exception inside this check is
 * logged and swallowed, so it never leaves run.
 */
package com.dorlenia.android;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;

import java.util.TimerTask;

public class JourneyAutoSyncTimer extends TimerTask implements DefaultSettings
{
	private static final String TAG = "JourneyAutoSyncTimer";
	
	private PreferenceHandler pref;
	/**
	 * Refreshed on every tick from the preference the sync thread writes, never kept between
	 * ticks.
	 */
	private boolean isAutoSyncThreadRunning;
	private Context context;
	private JourneyDatabase jDatabase;

	public JourneyAutoSyncTimer(Context context) 
	{
		this.context = context;
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		
		
	}
	@Override
	public void run() 
	{
		
		// Compared as the string "true", so a missing preference defaults to "" and blocks the
		// sync.
		final String remeberLogin = pref.readString(context, "remember_login", "");
		
		Utilities.showDLog(TAG, TAG +"---1--"+remeberLogin);
		
		if(remeberLogin.equals("true") && Utilities.checkWIFI(context) && (DMApp.WHICH_ACTIVITY.equals("OTHERS")||DMApp.WHICH_ACTIVITY.equals("PastJourney")) )
		{
			Utilities.showDLog(TAG, TAG +"---2--");
			try
			{
				isAutoSyncThreadRunning = pref.readBoolean(context, "thread_running", false);
				
				Utilities.showDLog(TAG, TAG +"---3--"+isAutoSyncThreadRunning);
				
				if(!isAutoSyncThreadRunning)
				{
					
					jDatabase = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
					
					Cursor cursor = jDatabase.getAllJourneyLimit();

					// The cursor is used only for its row count and is closed before the thread is
					// started.
					int count=cursor.getCount();
					cursor.close();
					
					if(count>0)
					{	
						JourneyAutoSyncThread myThread = new JourneyAutoSyncThread(context);
						myThread.start();
						
					}
				}
			}
			catch(Exception e)
			{
				Utilities.showDLog(TAG , "Exception->"+e);
				
			}
		
		}
			
	}

}
