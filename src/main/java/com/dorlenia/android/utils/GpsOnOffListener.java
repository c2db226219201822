/*
 * Reads the secure setting that lists the allowed location providers. If GPS is not in the wanted
 * state, it broadcasts an intent to the system Settings app widget provider. On and off send the
 * same broadcast, so each method checks the provider list first and sends only when a change is
 * needed. The context lives in a static field set by the constructor, so an instance must be built
 * before either static method runs.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class GpsOnOffListener {
	
	/**
	 * This field is shared by all instances, so the most recently built instance decides which
	 * context both methods use.
	 */
	private static Context context;

	public GpsOnOffListener(Context context)
	{
		GpsOnOffListener.context = context;
	}

    public static void turnGPSOn(){
        String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Utilities.showDLog("on gps","~~~~~~~~~~~~~~~~~~on gps: " + provider);
        
        // This is a plain substring test on the comma-separated provider list.
        if(!provider.contains("gps"))
        {
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            context.sendBroadcast(poke);
            Utilities.showDLog("on gps","~~~~~~~~gps~~~~~~~~~~on gps: " + provider);
        }
    }
    
    public static void turnGPSOff(){  
        String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Utilities.showDLog("on gps","~~~~~~~~~~~~~~~~~~on gps: " + provider);
  
        if(provider.contains("gps"))
        {
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider"); 
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            context.sendBroadcast(poke);
            Utilities.showDLog("OFF gps","~~~~~~~~~~~~~~~~~~Your GPS is OFF"+ provider);
        }
    }
}
