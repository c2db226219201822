// A plain stand-in for the MobFox ad SDK's AdManager: it never loads an ad; each request ends in
// noAdFound.
package com.adsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Keeps the request's targeting; requestAd answers the listener with noAdFound on the main thread,
 * never with adLoadSucceeded. After release() the listener is no longer told anything.
 */
public class AdManager {

	private static final String TAG = "AdManager";

	private final String requestUrl;
	private final String publisherId;
	private boolean interstitialAdsEnabled;
	private boolean videoAdsEnabled;
	private boolean prioritizeVideoAds;
	private List<String> keywords;
	private int userAge;
	private Gender userGender;
	private AdListener listener;

	public AdManager(Context context, String requestUrl, String publisherId, boolean includeLocation) {
		this.requestUrl = requestUrl;
		this.publisherId = publisherId;
	}

	public void setInterstitialAdsEnabled(boolean enabled) {
		interstitialAdsEnabled = enabled;
	}

	public void setVideoAdsEnabled(boolean enabled) {
		videoAdsEnabled = enabled;
	}

	public void setPrioritizeVideoAds(boolean prioritize) {
		prioritizeVideoAds = prioritize;
	}

	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}

	public void setUserAge(int age) {
		userAge = age;
	}

	public void setUserGender(Gender gender) {
		userGender = gender;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		Log.d(TAG, "requestAd " + requestUrl + " publisher=" + publisherId + " interstitial=" + interstitialAdsEnabled
				+ " video=" + videoAdsEnabled + " videoFirst=" + prioritizeVideoAds + " keywords=" + keywords
				+ " age=" + userAge + " gender=" + userGender + ": no ad found");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.noAdFound();
				}
			}
		});
	}

	/** Never: no ad is served here. */
	public boolean isAdLoaded() {
		return false;
	}

	public void showAd() {
		Log.w(TAG, "showAd: no ad is loaded");
	}

	public void release() {
		listener = null;
	}
}
