/*
 * Static helpers for screen power behaviour plus a few account and journey chores.
 * setApplicationScreenTimeOut reads the dim and timeout preferences and keeps the screen on. It
 * then schedules a one-shot task on the shared dimTimer that, after the dim delay, lowers
 * brightness and rewrites the system screen-off timeout. cancelPowerSavingTimer and
 * setDefaultScreenTimeOut cancel that timer and restore brightness. Because dimTimer is static and
 * each new schedule cancels the previous one, at most one dim schedule from these methods is
 * pending at a time. The rest sort strings, summarise journey sync state and clear stored login
 * values.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.view.WindowManager;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SettingsUtil implements DefaultSettings {
	
	/**
	 * Shared by all callers. setDefaultScreenTimeOut cancels it and sets it to null, while
	 * cancelPowerSavingTimer only cancels it.
	 */
	public static Timer dimTimer;
	
	
	/**
	 * Function is called to apply the screen dim and screen timeout settings;
	 * after the dim time the brightness of the screen is lowered
	 * 
	 * @param activity
	 *        Activity whose window is controlled
	 * @param pref
	 *        preference handler
	 */	
	public static void setApplicationScreenTimeOut(final Activity activity,final PreferenceHandler pref)
	{
	
		// Cleared first and added back below only in the branches that want the screen kept on.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//Let the screen turn off again
		
		// Cancels any earlier dim schedule and restores full brightness, so a stale task can't dim
		// the screen after the settings change.
		if(dimTimer != null){
			Utilities.cancelTimer(dimTimer);
			WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
	        localLayoutParams.screenBrightness = 1.0F;
	        activity.getWindow().setAttributes(localLayoutParams);
		}
		
		String dimTimeOut_str = PreferenceHandler.readString(activity, "screen_dim_time_str", "2m");
		// A dim time of -1 turns dimming off in the check below; both values are used as
		// milliseconds by Timer.schedule and the system setting.
		final int dimTimeOut = LoginPrefrences.getScreenDimTime(dimTimeOut_str);
		String screenTimeOut_str = PreferenceHandler.readString(activity, "screen_timeout_str", "10m");
		final int screenTimeOut = LoginPrefrences.getScreenTimeOut(screenTimeOut_str);		
		final boolean isPhoneConnected = PreferenceHandler.readBoolean(activity, "is_phone_connected", false);

		// A new timer is created even when nothing gets scheduled, so later cancel calls always
		// find a non-null timer.
		dimTimer = new Timer();
		
	
		
		// Dimming is set up only when no phone is connected and dimming is enabled; otherwise the
		// screen is kept on with a -1 system timeout.
		if(!isPhoneConnected && dimTimeOut != -1){
			
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			Utilities.showVLog("", "Dimmer-screenTimeOut--"+screenTimeOut);
			// The system timeout is set 15 seconds past the configured one, so a screenTimeOut of
			// 600000 gives 615000.
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT,screenTimeOut+15000);//control screen timeout
			// One-shot task after dimTimeOut ms. It runs on the Timer's thread, so the window
			// changes are posted to the UI thread.
			dimTimer.schedule (new TimerTask() {
		    	   public void run() {	
		    		   activity.runOnUiThread(new Runnable() {
			    		    public void run() {
			    		    	
				    		    	// Read again when the task fires, because a phone may have
				    		    	// connected since the schedule was set.
				    		    	boolean isPhoneConnected = PreferenceHandler.readBoolean(activity, "is_phone_connected", false);	    		    	
				    		    	if(isPhoneConnected == true){
				    		    		
				    		    		try {
				    		    			Settings.System.putInt(activity.getContentResolver(),
				    		    					Settings.System.SCREEN_OFF_TIMEOUT,-1);//control screen timeout
				    		    		    } 
				    		    		catch (Exception e) {
				    		    			e.printStackTrace();
				    		    		}
				    		    		
				    		    		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
				    		    	}else{
					
						    			WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
							            // Dims the window only; the system brightness setting is
							            // left untouched.
							            localLayoutParams.screenBrightness = 0.1F;
							            activity.getWindow().setAttributes(localLayoutParams);
		
							            // A screen timeout of -1 means never turn off, so the
							            // screen is kept on instead of being allowed to time out.
							            if(screenTimeOut == -1){
							    		   
							               	try {
							            	Settings.System.putInt(activity.getContentResolver(),
							            			Settings.System.SCREEN_OFF_TIMEOUT,-1);//control screen timeout
							            	} 
							               	catch (Exception e) {
							            	e.printStackTrace();
							            	}
							               	
							            	activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
							            }else{
							            
							            	// Clearing the flag lets the system timeout apply. It
							            	// is set to the time left after dimming, so with
							            	// 600000 and 120000 the screen turns off 480000 ms
							            	// after the dim.
							            	activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							            	
							            	int screenTimeOutNew = screenTimeOut - dimTimeOut;
							            	int newTime = screenTimeOutNew - 3000;
							            	
							            	Utilities.showVLog("", "Dimmer-screenTimeOut--"+screenTimeOut);
							            	Utilities.showVLog("", "Dimmer-screenTimeOutNew--"+screenTimeOutNew);
							            	Utilities.showVLog("", "Dimmer-newTime--"+newTime);
							            	
						            		Settings.System.putInt(activity.getContentResolver(),
						            				Settings.System.SCREEN_OFF_TIMEOUT,screenTimeOutNew);//control screen timeout
		           
							            }
	
		            
				    		    	}
			    		       
			    		     }
			    		});
		    		   			    	   
		    	   }
		    },dimTimeOut);		

        }else{          		       
      		
        	
      		// When dimming is off or a phone is connected, the screen stays on and the system
      		// timeout is set to -1.
      		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          	try {
            	Settings.System.putInt(activity.getContentResolver(),
            			Settings.System.SCREEN_OFF_TIMEOUT,-1);//control screen timeout
            	} 
            	catch (Exception e) {
            	e.printStackTrace();
            	}
        }	
	}
		
	
	
	/**
	 * This function is called to cancel the screen dim process 
	 * 
	 * @param context
	 */
	public static void cancelPowerSavingTimer(Activity context){
		
		// Restores half brightness but leaves the system timeout as the last call set it.
		Utilities.cancelTimer(dimTimer);
		WindowManager.LayoutParams localLayoutParams = context.getWindow().getAttributes();
        localLayoutParams.screenBrightness = 0.5F;
        context.getWindow().setAttributes(localLayoutParams);			
	}

	
	
	
	/**
	 * This function is called to set the screen timeout to the default timeout
	 * 
	 * @param activity
	 * @param pref
	 */	
	public static void setDefaultScreenTimeOut(Activity activity,PreferenceHandler pref){
		
		// Cancels any dim schedule, then restores the system timeout from the stored default.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if(dimTimer != null){
			Utilities.cancelTimer(dimTimer);
			dimTimer = null;
			WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
	        localLayoutParams.screenBrightness = 0.5F;
	        activity.getWindow().setAttributes(localLayoutParams);
		}
		
		// Uses 15000 when the key is missing; a stored value of 0 or below, such as -1, is
		// replaced by 60000.
		int defaultTimeOut = PreferenceHandler.readInteger(activity, "defaultTimeOut", 15000);
		if(defaultTimeOut <= 0){
			defaultTimeOut = 60000;
		}
		
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT,defaultTimeOut);//control screen timeout
	}
	
	/**
	 * Function is called to sort an array of strings in ascending order
	 * 
	 * @param sortArr
	 *        array of strings
	 * @return array
	 * 		  the same array, sorted
	 */
	
    public static String[] sort(String[] sortArr) {
    	// Sorts the given array in place by exchange, in O(n²) time, using case-sensitive
    	// compareTo, so "B" sorts before "a". An empty or one-element array is returned unchanged,
    	// and a null element throws.
    	int i, j;
	    for (i = 0; i < sortArr.length - 1; i++)
	    {                 
	        for (j = i + 1; j < sortArr.length; j++)
	        {                
	            if (sortArr[i].compareTo(sortArr[j])>0) 
	            {
	                String temp = sortArr[j];
	                sortArr[j] = sortArr[i];
	                sortArr[i] = temp;
	            }
	        }
	    }
	    return sortArr;
    }

    /**
	 * Function is called to check all pending journeys have synced or not
	 * 
	 * @param context   
	 * 		  Used as a Android Context
	 * @return HashMap<String, Integer>
	 * 		   contains hashmap of journey sync status
	 */
	public static HashMap<String, Integer>getJounrneySyncStatus(Context context)
	{
		// Walks the journeys returned by getAllJourneyLimit and stops at the first one with either
		// status equal to 0, returning that row's values. Otherwise both values are 1, and an
		// empty cursor also gives both as 1. Rows (1,1),(1,0) give sync 1 and upload 0, and a row
		// (2,1) is stored as 1 and 1. The map always holds both keys.
		JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
		
		int sync_status;
		int upload_status;
		HashMap<String, Integer> statusMap = new HashMap<String, Integer> ();
		Cursor limit_cur=journey_db.getAllJourneyLimit();
		Utilities.showDLog("logoutUser", "getCount:--"+limit_cur.getCount());
			if(limit_cur.getCount() > 0){
			
				while (limit_cur.moveToNext()) {
					
					
					sync_status=limit_cur.getInt(limit_cur
							.getColumnIndex("sync_with_server"));
					upload_status=limit_cur.getInt(limit_cur
							.getColumnIndex("media_sync_status"));
					Utilities.showDLog("moveToNext", "sync_status:--"+sync_status);
					if(sync_status==0||upload_status==0)
					{
						statusMap.put("sync_status", sync_status);
						statusMap.put("upload_status", upload_status);
						break;
					}
					else
					{
						sync_status=1;
						upload_status=1;
						statusMap.put("sync_status", sync_status);
						statusMap.put("upload_status", upload_status);
					}
			
				}
				
			}else{
				sync_status=1;
				upload_status=1;
				statusMap.put("sync_status", sync_status);
				statusMap.put("upload_status", upload_status);
			}
		// Closed after the loop on every path, including the early break.
		limit_cur.close();
			
			
		
		
		return statusMap;
		
		
	}
	
	/**
	 * This function is called to delete the preferences
	 * for the remember me functionality
	 * @param context
	 */
	public static void deleteRememberMePref(Context context)
	{
		new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		// Clears the flag by writing an empty string rather than removing the key.
		PreferenceHandler.writeString(context, "remember_login", "");

		String userImagePath = PreferenceHandler.readString(context, "journey_images", "");
		File userImageFile = new File(userImagePath);
		try
		   {
			// File.delete returns false instead of throwing when the file is missing, and that
			// result is not checked.
			userImageFile.delete();
		   }
		   catch(Exception e)
		   {
			   Utilities.showDLog("onDestroy", "Exception:   "+e.getMessage().toString()); 
		   }
	}
	
	/**
	 * This function is called to delete the preferences
	 * for the primary email and password
	 * @param context
	 */
	public static void deleteUserNamePasswordPref(Context context)
	{
		new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		// Both values are overwritten with empty strings rather than removed.
		PreferenceHandler.writeString(context, "primary_email", "");
		PreferenceHandler.writeString(context, "password", "");
	}
	
}
