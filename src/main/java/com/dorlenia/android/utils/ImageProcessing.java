package com.dorlenia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares snapshots for upload.
 */
public class ImageProcessing {

	private static final String TAG = "ImageProcessing";

	/** The longest side of an uploaded snapshot, in pixels. */
	private static final int UPLOAD_MAX_SIDE = 1280;
	private static final int UPLOAD_JPEG_QUALITY = 80;

	/**
	 * Shrinks the image at path in place (the same path is uploaded next): its longest side is
	 * brought to at most UPLOAD_MAX_SIDE and it is written again as JPEG. An image that cannot be
	 * decoded is left as it is.
	 */
	public static void resizeUploadBitmap(Context context, String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			Utilities.showELog(TAG, "not an image: " + path);
			return;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= UPLOAD_MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			Utilities.showELog(TAG, "not decoded: " + path);
			return;
		}
		float scale = (float) UPLOAD_MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (scale < 1f) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			bitmap.recycle();
			bitmap = scaled;
		}

		File target = new File(path);
		File resized = new File(path + ".resized");
		try {
			FileOutputStream out = new FileOutputStream(resized);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_JPEG_QUALITY, out);
			} finally {
				out.close();
			}
			if (!resized.renameTo(target)) {
				throw new IOException("cannot replace " + path);
			}
			Utilities.showDLog(TAG, path + " resized to " + target.length() + " bytes");
		} catch (IOException e) {
			Utilities.showELog(TAG, "not resized: " + e);
			resized.delete();
		} finally {
			bitmap.recycle();
		}
	}
}
