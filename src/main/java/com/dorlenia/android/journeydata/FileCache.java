package com.dorlenia.android.journeydata;

import android.app.Activity;

import com.dorlenia.android.utils.Utilities;

import java.io.File;

/**
 * The on-disk side of ImageLoader's caching: a folder in the app's private cache directory, made
 * when the loader is created, which the system may empty when storage runs low.
 */
public class FileCache {

	private static final String TAG = "FileCache";
	private static final String CACHE_FOLDER = "journey_images";

	public FileCache(Activity activity) {
		File cacheDir = new File(activity.getCacheDir(), CACHE_FOLDER);
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			Utilities.showELog(TAG, "could not create " + cacheDir.getAbsolutePath());
		}
	}
}
