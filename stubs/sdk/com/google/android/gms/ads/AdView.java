// A plain stand-in for the Google Mobile Ads banner AdView: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private static final String TAG = "AdView";

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is served here: the listener is not told of a load and the view stays empty. */
	public void loadAd(AdRequest request) {
		Log.d(TAG, "loadAd: no ad is served");
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public AdListener getAdListener() {
		return adListener;
	}
}
