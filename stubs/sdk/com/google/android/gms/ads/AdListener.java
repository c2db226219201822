// A plain stand-in for the Google Mobile Ads AdListener. The stand-in never loads an ad, so
// onAdLoaded is never called by it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
		// a hook: nothing to do unless overridden
	}
}
