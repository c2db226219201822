package com.dorlenia.android.intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class IntentHandler {
	/**
	 * Constant for selecting video only
	 */
	static final String VIDEO = "video/*";

	/**
	 * To send an intent to any other installed application
	 * for e.g to open browser send a web uri
	 */
	public static void browseURL(Activity storeView, String url){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		storeView.startActivity(browserIntent);
	}

	public static void selectVideo(Activity storeView,int requestCode) {
		Intent intent = new Intent();
		intent.setType(VIDEO); 					  // to open video only
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chooser makes the user pick an app each time; the picked video comes back to the
		// activity's onActivityResult with this requestCode.
		storeView.startActivityForResult(Intent.createChooser(intent,"Select..."), requestCode);
	}

	/**
	 * Same as the overload below, but the bundle's extras are copied onto the launch intent.
	 */
	public static <T> void switchScreen(Activity activity, Class<T> class1,
			boolean _destroy, Bundle _bundle) {
		// The next screen is started before this one is finished, so the task is never left
		// without a screen.
		activity.startActivity(new Intent(activity, class1).putExtras(_bundle));
		if(_destroy)
			activity.finish();
	}

	public static <T> void switchScreen(Activity activity, Class<T> class1,
			boolean _destroy) {
		activity.startActivity(new Intent(activity, class1));
		if(_destroy)
			activity.finish();
	}

	
}
