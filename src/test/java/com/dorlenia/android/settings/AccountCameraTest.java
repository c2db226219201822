package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dorlenia.android.R;

import standin.backend.Backend;

/** A profile picture taken with the camera goes with the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountCameraTest extends SettingsCase {

	@Test
	public void aPictureFromTheCameraGoesWithTheProfile() throws Exception {
		signIn(ANN, "Ann");
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		AccountSettingsActivity.userImageBitmap = null;
		AccountSettingsActivity screen = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
		screen.findViewById(R.id.edit_imgView).performClick();
		screen.findViewById(R.id.upload_picture_imageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton).performClick();
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Android handed the camera the media store's content URI of the file; the camera writes there.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		OutputStream out = app.getContentResolver().openOutputStream(output);
		Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ImageView picture = (ImageView) screen.findViewById(R.id.upload_picture_imageView);
		waitFor("the picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap() == AccountSettingsActivity.userImageBitmap);
		screen.findViewById(R.id.save_imgView).performClick();

		waitFor("the save", () -> Backend.calls().contains("UpdateDriverCredentials"));
		String image = account(ANN).getString("ProfileImage");
		assertTrue(image.startsWith("data:image/jpeg;base64,") && image.length() > 100);
	}

	/**
	 * A plain stand-in for the phone's media provider, as far as a camera intent needs it: Android
	 * scans the file:// output of an app that targets SDK 22 into a content URI (MediaStore.scanFile,
	 * call "scan_file"), and the camera app writes the picture through that URI into the file. The
	 * URI's stream is given through the resolver's shadow: Robolectric cannot close a file
	 * descriptor's stream here (java.io is not opened to it).
	 */
	public static class Media extends ContentProvider {

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			File scanned = new File(arg);
			Uri uri = Uri.parse("content://media/external/images/media/1");
			shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
				try {
					return new FileOutputStream(scanned);
				} catch (FileNotFoundException e) {
					throw new UncheckedIOException(e);
				}
			});
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			throw new UnsupportedOperationException("only the scan and the file");
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new UnsupportedOperationException("only the scan and the file");
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			throw new UnsupportedOperationException("only the scan and the file");
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			throw new UnsupportedOperationException("only the scan and the file");
		}
	}
}
