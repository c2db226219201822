/*
 * Opens the rows of the settings hub and checks the screen or intent each one starts. The helpers
 * open() and next() take the intent a screen started, check its target class and build that screen
 * from the same intent, so extras reach it as they would in the app. Rows that talk to the backend
 * are checked by the call order the backend records and by the preferences afterwards.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/** The settings hub's rows: shortcuts, about and help, update account, e-mail support. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest extends SettingsCase {

	@Test
	public void aChosenMusicAppIsKeptAndUploaded() throws Exception {
		signIn(ANN, "Ann");
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = "org.example.player";
		player.activityInfo.name = "org.example.player.Main";
		player.nonLocalizedLabel = "Player";
		// The package manager learns of one player for the music-player intent, so the shortcut
		// list has an app to pick.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER), player);
		Activity shortcuts = open(R.id.linearLayout_application, ApplicationShortcutActivity.class);
		tap(shortcuts.findViewById(R.id.music_app_layout));
		// The registered player is the item at index 1 of the chooser list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		assertEquals("Player", ((TextView) shortcuts.findViewById(R.id.music_app_textView)).getText().toString());
		assertEquals("org.example.player", PreferenceHandler.readString(app, "music_app_pack", ""));
		// The upload shows through its success toast. After it, the account holds the player's
		// label, not its package name.
		waitFor("the upload", () -> shortcuts.getString(R.string.setting_sync_successfully).equals(
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals("Player", stored(ANN, "MusicAppShortcut"));
	}

	@Test
	public void aboutLicenceVersionHistoryAndFaqOpen() throws Exception {
		Activity about = open(R.id.linearLayout_about, AboutUsActivity.class);
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version_textView)).getText().toString());
		tap(about.findViewById(R.id.about_license_textView));
		Activity licence = next(about, LicenseActivity.class);
		TextView licenceText = (TextView) licence.findViewById(R.id.license_txtView);
		// The licence text loads in the background, so the test waits for it instead of reading it
		// at once.
		waitFor("the licence", () -> licenceText.getText().toString().startsWith("Licence agreement"));
		tap(about.findViewById(R.id.about_version_history_textView));
		Activity history = next(about, VersionHistoryActivity.class);
		// The version history is a web page loaded into a WebView, and only its last loaded URL is
		// checked.
		assertEquals("https://www.vendor.example/Support/Forums.aspx?forumid=6",
				shadowOf((WebView) history.findViewById(R.id.wvVersionHistroy)).getLastLoadedUrl());
		Activity faq = open(R.id.relativeLayout_FAQ, FAQActivity.class);
		// The FAQ list shows 10 questions.
		assertEquals(10, ((ListView) faq.findViewById(R.id.faq_listView)).getAdapter().getCount());
	}

	@Test
	public void updateAccountSignsAnEmailUserInAgain() throws Exception {
		signIn(ANN, "Ann");
		// The stale name shows that the update replaces the preferences with the account data from
		// the new login.
		PreferenceHandler.writeString(app, "first_name", "Old name");
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		tap(settings.findViewById(R.id.relativeLayout_update));
		waitFor("the update", () -> Backend.calls().endsWith("UserLogin,ChangeUserUpdateStaus")
				&& settings.getString(R.string.setting_update_successfully).equals(lastMessage()));
		assertEquals("Ann", PreferenceHandler.readString(app, "first_name", ""));
	}

	@Test
	public void updateAccountRefreshesASocialUserFromTheNetwork() throws Exception {
		// A social user is seeded only in the preferences, with type "f" and a network ID as the
		// password, and no backend sign-in.
		PreferenceHandler.writeBoolean(app, "is_social_user", true);
		PreferenceHandler.writeString(app, "social_user_type", "f");
		PreferenceHandler.writeString(app, "password", "fb-77");
		PreferenceHandler.writeString(app, "primary_email", "bob@example.org");
		PreferenceHandler.writeString(app, "first_name", "Bob");
		PreferenceHandler.writeString(app, "country_id", "1");
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		tap(settings.findViewById(R.id.relativeLayout_update));
		// For a social user the update first reads the account settings, then signs in through the
		// social login, then reports the status.
		waitFor("the update", () -> Backend.calls().endsWith("GetAccountSetting,LoginWithSocialMedia,ChangeUserUpdateStaus"));
		assertEquals(account("bob@example.org").getString("UserID"), PreferenceHandler.readString(app, "userId", ""));
	}

	@Test
	public void emailSupportOpensTheMailApp() throws Exception {
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		tap(settings.findViewById(R.id.relativeLayout_emailSupport));
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		// The mail intent is a mailto URI with the subject filled in and an empty body.
		assertEquals("mailto:Support@helpdesk.example?subject=drivermatics: Feedback&body=", mail.getData().toString());
	}

	/** Taps a row of the settings hub and starts the screen it opens, which must be of that class. */
	private static <T extends Activity> T open(int row, Class<T> screen) {
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		tap(settings.findViewById(row));
		return next(settings, screen);
	}

	/**
	 * Each call consumes the next started intent from the queue and fails if it targets another
	 * class.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
