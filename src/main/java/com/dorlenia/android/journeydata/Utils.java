package com.dorlenia.android.journeydata;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.dorlenia.android.utils.Utilities;

import java.io.File;

/**
 * Bitmap decoding for ImageLoader. Images are decoded at a reduced size (a power-of-two sample of
 * the file) so list thumbnails do not hold full camera-size bitmaps.
 */
public class Utils {

	private static final String TAG = "journeydata.Utils";
	/** Longest side of a list thumbnail, in dp. */
	private static final int THUMBNAIL_SIDE_DP = 96;
	/** Longest side of a video icon, in px; icons are small images saved beside the video. */
	private static final int VIDEO_ICON_SIDE_PX = 256;
	/** ImageLoader's marker, passed in place of a video icon path, for a full-screen image. */
	private static final String FULL_IMAGE = "FullImage";

	/**
	 * Decodes a picture file for display. With the "FullImage" marker it is sized for the screen,
	 * otherwise for a list thumbnail.
	 *
	 * @return the bitmap, or null when the file is missing or is not an image
	 */
	public static Bitmap getImageBitmap(Activity activity, String imagePath, String videoIconPath) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int maxSide;
		if (videoIconPath != null && videoIconPath.contains(FULL_IMAGE)) {
			maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		} else {
			maxSide = (int) (THUMBNAIL_SIDE_DP * metrics.density);
		}
		return decodeSampledFile(imagePath, maxSide);
	}

	/**
	 * Decodes the icon image saved for a video.
	 *
	 * @return the bitmap, or null when there is no such icon
	 */
	public static Bitmap getVideoImageIconBitmap(String iconPath) {
		return decodeSampledFile(iconPath, VIDEO_ICON_SIDE_PX);
	}

	/**
	 * Reads the image's size first, then decodes it halved as often as needed for its longest side
	 * to be no more than twice maxSide.
	 */
	private static Bitmap decodeSampledFile(String path, int maxSide) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			Utilities.showDLog(TAG, "not an image: " + path);
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		int longestSide = Math.max(bounds.outWidth, bounds.outHeight);
		while (longestSide / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			Utilities.showELog(TAG, "out of memory decoding " + path);
			return null;
		}
	}
}
