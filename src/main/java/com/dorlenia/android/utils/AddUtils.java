/*
 * Loads and shows Google Mobile Ads interstitials and banners for activities, gated by Play
 * Services availability and app-wide flags. showAdvertise and showAdvertiseFullMap store the
 * activity and a new interstitial in the instance fields, start a load and pass a TimerTask to
 * Utilities.scheduleOnce. That task reads the same fields, runs on the UI thread and shows the ad
 * only if it has loaded by then and the matching DMApp screen flag is set. A second call on the
 * same instance replaces the fields a pending task reads. loadBannerAd works on an AdView the
 * caller supplies, and md5 gives a lowercase hex digest.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.provider.Settings;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimerTask;

public class AddUtils extends AdListener {

	/**
	 * Written by the show methods and read later by the timer tasks; it stays null until a show
	 * method passes its checks.
	 */
	InterstitialAd interstitialAd; 
	Activity context;
	
	@SuppressWarnings("deprecation")
	
	public void showAdvertise(Activity context,PreferenceHandler pref) {

		this.context=context;
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

		// The preference defaults to 0, so interstitials on this path stay off until a nonzero
		// show_bannerads value has been written.
		int showAdd=PreferenceHandler.readInteger(context, "show_bannerads", 0);
		if(status==ConnectionResult.SUCCESS && showAdd!=0){
		interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getString(R.string.interstitial_adUnitId));
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			md5(android_id).toUpperCase();
			AdRequest adRequest = new AdRequest.Builder().build();
		    interstitialAd.loadAd(adRequest);
		    
			// The ad is checked only once, after the delay given here (5000), so a load that
			// finishes later shows nothing for this request.
			Utilities.scheduleOnce(new MyTimerTask(), 5000);
		}
	}

	
	public class MyTimerTask extends TimerTask {  
	    @Override  
	    public void run() {  
	        context.runOnUiThread(new Runnable() {  
	            @Override  
	            public void run() {  
	            	
	            	try{
	                // Exceptions are swallowed, so a null field or a failed show leaves the screen
	                // unchanged with nothing logged.
	                if(interstitialAd.isLoaded()){
		                // Shows only while the journey listing or journey route flag is set, so an
		                // ad that loads after the user has left those screens is dropped.
		                if(DMApp.JOURNEY_LISTING_ACTIVE || DMApp.SHOW_JOURNEY_ROUT_ACTIVE) {
		                	interstitialAd.show(); 
		                }
	                }
	            	}catch(Exception e){}
	            }  
	        });  
	    }  
	}  
	
	
	@SuppressWarnings("deprecation")
	
	public void loadBannerAd(Activity context,final AdView adView) {

		
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context.getApplicationContext());
		// Without Play Services the AdView is left unloaded and gets no listener.
		if(status==ConnectionResult.SUCCESS){
				
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Utilities.showDLog("loadBannerAd", "onAdLoaded");
				}
				});
		}
	}

	
	
	@SuppressWarnings("deprecation")

	public class AddTimerTask extends TimerTask {  
	    @Override  
	    public void run() {  
	        context.runOnUiThread(new Runnable() {  
	            @Override  
	            public void run() {  
	            	
	            	try{
	                // Needs both a loaded ad and the map screen flag at the moment the task runs.
	                if(interstitialAd.isLoaded() && DMApp.VIEW_MAP_ACTIVE){
	                	interstitialAd.show(); 
	                	// Clearing SHOW_ADD stops showAdvertiseFullMap from loading another
	                	// interstitial until the flag is set true again.
	                	DMApp.SHOW_ADD=false;
	                }
	            	}catch(Exception e){}
	            }  
	        });  
	    }  
	}  
	
	public void showAdvertiseFullMap(Activity context) {

		this.context=context;
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// Both the app-wide SHOW_ADD flag and available Play Services are required; otherwise
		// nothing is loaded or scheduled.
		if(DMApp.SHOW_ADD && status==ConnectionResult.SUCCESS){
		interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getString(R.string.interstitial_adUnitId));
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			md5(android_id).toUpperCase();
			AdRequest adRequest = new AdRequest.Builder().build();
		    interstitialAd.loadAd(adRequest);
		    
			Utilities.scheduleOnce(new AddTimerTask(), 10000);
		}
	}

	
	/**
	 * Returns the 32-character lowercase hex MD5 digest of s's bytes in the platform default
	 * charset, or "" when MD5 is unavailable; a null s throws.
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
		    // Create MD5 Hash
		    MessageDigest digest = java.security.MessageDigest
		            .getInstance(MD5);
		    digest.update(s.getBytes());
		    byte messageDigest[] = digest.digest();
	
		    // Create Hex String
		    StringBuffer hexString = new StringBuffer();
		    for (int i = 0; i < messageDigest.length; i++) {
		    	// Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff"; a
		    	// value such as 10 gives "a", and the loop pads it to "0a" so each byte takes
		    	// exactly two digits.
		    	String h = Integer.toHexString(0xFF & messageDigest[i]);
		        while (h.length() < 2)
		            h = "0" + h;
		        hexString.append(h);
		    }
		    return hexString.toString();
	
		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}

	
}
