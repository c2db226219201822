package com.dorlenia.android.journeydata;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageLoader's in-memory bitmap cache, keyed by image path. Bitmaps are held through soft
 * references, so the system can reclaim them under memory pressure; a reclaimed entry reads as a
 * miss and the image is loaded again. The map is synchronized because the loader thread writes it
 * while the UI thread reads it.
 */
public class MemoryCache {

	private final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * @return the cached bitmap, or null when it was never cached or has been reclaimed
	 */
	public Bitmap get(String path) {
		SoftReference<Bitmap> ref = cache.get(path);
		return ref == null ? null : ref.get();
	}

	/**
	 * A null bitmap (an image that could not be loaded) removes the entry, so the next request
	 * tries again.
	 */
	public void put(String path, Bitmap bitmap) {
		if (bitmap == null) {
			cache.remove(path);
		} else {
			cache.put(path, new SoftReference<Bitmap>(bitmap));
		}
	}
}
