/*
 * Exercises the account settings screen against the backend. Edits are typed into the form and
 * saved with the save button. They are then read back from the backend account, the stored
 * preferences and the last shown message. Signed-in tests build the screen with editing(), which
 * presses the edit button first. The validation tests instead seed a profile only in the
 * preferences through editingOffline() and expect assertRefused() to see the form stay open with
 * no save call. The gallery test supplies a provider whose one row gives the path of a file
 * written beforehand.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/** The account settings saved to the backend, the picture, the activation mail, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends SettingsCase {

	@Test
	public void anEditedProfileIsSavedAndSignedInAgain() throws Exception {
		signIn(ANN, "Ann");
		AccountSettingsActivity screen = editing();
		text(screen, R.id.et_name, "Annie");
		text(screen, R.id.et_phone_number, "07700900999");
		text(screen, R.id.et_gender, "Female");
		screen.findViewById(R.id.save_imgView).performClick();

		// A save is followed by a fresh login and a status update. Waiting for that call order
		// proves the preferences were refreshed before they are checked.
		waitFor("the re-login", () -> Backend.calls().endsWith("UpdateDriverCredentials,UserLogin,ChangeUserUpdateStaus"));
		JSONObject account = account(ANN);
		assertEquals("Annie", account.getString("FirstName"));
		assertEquals("07700900999", account.getString("Mobile"));
		// The gender typed as "Female" is stored on the account as "F".
		assertEquals("F", account.getString("Gender"));
		assertEquals("Annie", PreferenceHandler.readString(app, "first_name", ""));
		assertEquals(screen.getString(R.string.account_saved_success_msg), lastMessage());
	}

	@Test
	public void aNewEmailAsksForThePassword() throws Exception {
		signIn(ANN, "Ann");
		AccountSettingsActivity screen = editing();
		text(screen, R.id.et_mail, "annie@example.org");
		screen.findViewById(R.id.save_imgView).performClick();
		// Changing the e-mail address raises a password dialog before any save.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.editText1_password)).setText("wrong");
		password.findViewById(R.id.button1_ok).performClick();
		// A wrong password is refused on the phone with a toast, so no UpdateDriverCredentials
		// call goes out.
		assertEquals("Invalid password.", ShadowToast.getTextOfLatestToast());
		assertFalse(Backend.calls().contains("UpdateDriverCredentials"));
		((EditText) password.findViewById(R.id.editText1_password)).setText("secret1");
		// With the sign-in password the save goes through, and the account is afterwards found
		// under the new address.
		password.findViewById(R.id.button1_ok).performClick();

		waitFor("the save", () -> Backend.calls().contains("UpdateDriverCredentials"));
		assertEquals("annie@example.org", account("annie@example.org").getString("Email"));
	}

	@Test
	public void aPictureFromTheGalleryGoesWithTheProfile() throws Exception {
		signIn(ANN, "Ann");
		// The picture is written as a 200 by 150 PNG into the app's cache, so the gallery provider
		// can hand back a path the app can open.
		File photo = new File(app.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
		Gallery.path = photo.getAbsolutePath();
		// userImageBitmap is static and outlives a test, so it is cleared before the screen is
		// built. The wait below passes only once a newly loaded bitmap is both stored there and
		// shown.
		AccountSettingsActivity.userImageBitmap = null;
		AccountSettingsActivity screen = editing();
		screen.findViewById(R.id.upload_picture_imageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galleryButton).performClick();
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// The chooser's result carries a content URI of the gallery authority. The number in its
		// path does not matter, as the provider answers every query with the same file.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://" + Gallery.AUTHORITY + "/photos/7")));
		ImageView picture = (ImageView) screen.findViewById(R.id.upload_picture_imageView);
		waitFor("the picture", () -> AccountSettingsActivity.userImageBitmap != null && picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap() == AccountSettingsActivity.userImageBitmap);
		screen.findViewById(R.id.save_imgView).performClick();

		waitFor("the save", () -> Backend.calls().contains("UpdateDriverCredentials"));
		String image = account(ANN).getString("ProfileImage");
		// The picked file is a PNG, but the profile image reaches the account as a JPEG data URI.
		// A length over 100 characters shows that a real image was encoded.
		assertTrue(image.startsWith("data:image/jpeg;base64,") && image.length() > 100);
	}

	/** A plain stand-in for a gallery app: its pictures' content URIs give the one file's path. */
	public static class Gallery extends ContentProvider {
		static final String AUTHORITY = "org.example.gallery";
		/**
		 * This field is static because Robolectric creates the provider instance itself. The test
		 * sets it before the URI is resolved.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes whatever columns the caller asks for, but each row holds one value.
			// A projection of other than one column therefore makes addRow throw
			// IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new UnsupportedOperationException("the gallery is read only");
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			throw new UnsupportedOperationException("the gallery is read only");
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			throw new UnsupportedOperationException("the gallery is read only");
		}
	}

	@Test
	public void theActivationMailIsSentAgain() throws Exception {
		signIn(ANN, "Ann");
		AccountSettingsActivity screen = editing();
		screen.findViewById(R.id.resend_btn).performClick();
		// The resend asks for confirmation first, and only the positive button sends the mail.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor("the mail", () -> Backend.calls().contains("SendActivationMail"));
		assertTrue(Backend.lastMailTo(ANN).contains("Activate it"));
	}

	@Test
	public void anEmptyNameStaysOnTheForm() throws Exception {
		// Dates of birth are month-day-year, as the 15 in the middle shows.
		AccountSettingsActivity screen = editingOffline("01-15-1990");
		text(screen, R.id.et_name, "");
		assertRefused(screen, R.string.account_enter_first_name_validation);
	}

	@Test
	public void aBadEmailStaysOnTheForm() throws Exception {
		AccountSettingsActivity screen = editingOffline("01-15-1990");
		text(screen, R.id.et_mail, "ann.example.org");
		assertRefused(screen, R.string.enter_valid_email_validation);
	}

	@Test
	public void aDriverUnderTheCountrysAgeStaysOnTheForm() throws Exception {
		// A birth year of 2015 makes the driver younger than the minimum age for the country
		// stored as United Kingdom, so the form refuses.
		AccountSettingsActivity screen = editingOffline("01-15-2015");
		assertRefused(screen, R.string.account_age_validation);
	}

	/** The screen, switched to editing with its edit button. */
	private AccountSettingsActivity editing() {
		AccountSettingsActivity screen = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
		screen.findViewById(R.id.edit_imgView).performClick();
		return screen;
	}

	/** The screen for a profile kept on the phone (no account on the stand-in), editing. */
	private AccountSettingsActivity editingOffline(String dateOfBirth) {
		// These preferences make the screen show a profile with no backend account behind it, so
		// validation can be checked without a sign-in.
		PreferenceHandler.writeString(app, "first_name", "Ann");
		PreferenceHandler.writeString(app, "primary_email", ANN);
		PreferenceHandler.writeString(app, "country_id", "1");
		PreferenceHandler.writeString(app, "country_name", "United Kingdom");
		PreferenceHandler.writeString(app, "date_of_birth", dateOfBirth);
		return editing();
	}

	private void assertRefused(AccountSettingsActivity screen, int message) {
		// Validation runs on the phone: the message must be the expected one, and the screen must
		// stay open.
		screen.findViewById(R.id.save_imgView).performClick();
		assertEquals(screen.getString(message), lastMessage());
		assertFalse(screen.isFinishing());
		// A task of an earlier test may still answer after the reset; the form must send no save.
		assertFalse(Backend.calls().contains("UpdateDriverCredentials"));
	}

	private static void text(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}
}
