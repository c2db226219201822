package com.dorlenia.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Video list helpers.
 */
public class Utils {

	/**
	 * The video thumbnail stored at iconPath, or null when there is none yet or it cannot be
	 * read; the caller then makes it from the video.
	 */
	public static Bitmap getVideoImageIconBitmap(String iconPath) {
		if (iconPath == null || !new File(iconPath).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(iconPath);
	}
}
