// A plain stand-in for the Google Mobile Ads InterstitialAd: it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;

	public InterstitialAd(Context context) {
		// nothing is ever loaded or shown, so the context is not needed
	}

	/** As with the real one, the ad unit can be set once only. */
	public void setAdUnitId(String adUnitId) {
		if (this.adUnitId != null) {
			throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
		}
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "loadAd: no ad is served for " + adUnitId);
	}

	/** Never: no ad is served here. */
	public boolean isLoaded() {
		return false;
	}

	/** As with the real one before a load, showing only logs a warning. */
	public void show() {
		Log.w(TAG, "The interstitial has not loaded.");
	}
}
