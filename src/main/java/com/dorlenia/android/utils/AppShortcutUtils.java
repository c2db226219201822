/*
 * Static helpers that check whether a package is installed and start other apps from an activity:
 * the Google Maps navigation screen, or an app by package name with a dialer or music-player
 * fallback. A failed launch shows an "App not found." toast instead of throwing.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public class AppShortcutUtils {

	/**
	 * uri is a package name; getPackageInfo throws NameNotFoundException for a package that is not
	 * installed, which turns into false.
	 */
	public static boolean appInstalledOrNot(Activity activity,String uri) {
		PackageManager pm = activity.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static void launchNavigationApp(Activity activity){
		try {
			// Below API level 14 the google.navigation URI is used; newer versions name the Maps
			// destination activity explicitly, so if Maps lacks it the start throws and the toast
			// is shown.
			if(Build.VERSION.SDK_INT <14)
			{
				String uriString = "google.navigation:fd=true";
				Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
				activity.startActivity(launchIntent);
			}else{
				Intent launchIntent = new Intent();
				launchIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.driveabout.app.DestinationActivity");
				activity.startActivity(launchIntent);
			}
		} catch (Exception e) {
			Utilities.showlongToast(activity, "App not found.");
		} 
	}

	//	----Launch app with package name----
	public static void launchApp(Activity activity,String packageName, String appName, int type) {
		
		String intent_action_str="";
		// Null when the package is not installed or has no launcher activity, which sends control
		// to the fallback branch.
		Intent mIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
	    if (mIntent != null) {
	        try {
	        	activity.startActivity(mIntent);
	        } catch (Exception e) {
	        	Utilities.showlongToast(activity, "App not found.");
	        }

	    } else {

	    	// fall back to the dialer (type 1) or the music player (type 2)
	    	try {
	    		// Any type other than 1 or 2 leaves the action as an empty string for the fallback
	    		// intent.
	    		if(type==1){
	    			intent_action_str=Intent.ACTION_DIAL;
	    		}
	    		if(type==2){
	    				intent_action_str=MediaStore.INTENT_ACTION_MUSIC_PLAYER;
	    			}
	    		
	    		Intent intent = new Intent(intent_action_str);
	    		activity.startActivity(intent);
	    		
	    	} catch (Exception e) {
	    		Utilities.showlongToast(activity, "App not found.");
	    	}
	    }
	}
}
