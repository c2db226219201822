package com.dorlenia.android.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.Utilities;

/**
 * Shows one snapshot, the file named by the IMAGE_PATH extra, over the whole screen.
 */
public class FullScreenImageActivity extends Activity {

	private static final String TAG = "FullScreenImageActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_screen_image);

		findViewById(R.id.back_full_screen_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String imagePath = getIntent().getStringExtra("IMAGE_PATH");
		Bitmap bitmap = imagePath == null ? null : decodeForScreen(imagePath);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.full_screen_imageView)).setImageBitmap(bitmap);
		} else {
			// The file went away or is not an image between the tap and this screen.
			Utilities.showDLog(TAG, "cannot decode " + imagePath);
			Utilities.showMessageActivityFinish(this, getString(R.string.snapshot_doesnt_exist));
		}
	}

	/**
	 * Camera pictures are larger than the screen, so the file is read at the largest power-of-two
	 * reduction that still covers the display.
	 */
	private Bitmap decodeForScreen(String imagePath) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bounds);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenMax = Math.max(metrics.widthPixels, metrics.heightPixels);
		int imageMax = Math.max(bounds.outWidth, bounds.outHeight);
		int sampleSize = 1;
		while (screenMax > 0 && imageMax / (sampleSize * 2) >= screenMax) {
			sampleSize *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(imagePath, options);
	}
}
