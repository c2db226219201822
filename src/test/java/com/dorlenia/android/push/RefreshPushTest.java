/*
 * Pushes each fetch-and-confirm OutputCode through GCMIntentService and checks that the phone
 * fetched what the code asks for and confirmed it. confirmed() lists the statuses the backend
 * recorded for this phone's device id, and Backend.calls() gives the order of server calls. Most
 * checks poll, since the fetches run asynchronously. The quick-access and password tests also
 * check preferences that change during handling and the dialog it starts. One test runs
 * AdminSettingUpdateTask directly against a failing call.
 */
package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ProxySelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.AsyncTask;

import com.dorlenia.android.GCMIntentService;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.gcm.GCMUtilities;
import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.PasswordVerifyDialog;
import com.dorlenia.android.dailogsActivity.QuickSettingOffConfirmationDialog;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.settings.GeneralSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AdminSettingUpdateTask;

import org.robolectric.Robolectric;

import com.google.android.gcm.GCMRegistrar;

import standin.backend.Backend;

/** The messages that fetch and confirm: 1, 2, 3, 4, 9, 10, 18 and 23. */
@RunWith(RobolectricTestRunner.class)
public class RefreshPushTest extends PushTestCase {

	@Test
	public void registeringWithGcmKeepsTheIdAsDeviceId() throws Exception {
		// With no registration yet the id is empty and the registration service is started;
		// handling that service intent is what stores the id.
		String id = GCMUtilities.myRegistrationId(app);
		assertEquals("", id);
		Intent registration = shadowOf(application).getNextStartedService();
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		// device_id is the preference that registration fills, and it matches the id GCMRegistrar
		// holds.
		assertEquals(GCMRegistrar.getRegistrationId(app), PreferenceHandler.readString(app, "device_id", ""));
		assertEquals(GCMRegistrar.getRegistrationId(app), GCMUtilities.myRegistrationId(app));
		assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
	}

	@Test
	public void message1RefreshesTheAccountAndSignsInAgain() throws Exception {
		signIn("ann@example.org", "Ann");
		// The GCM id the sign-in sent, as GCMIntentService.onRegistered keeps it.
		PreferenceHandler.writeString(app, "device_id", "gcm-ann@example.org");
		// Cleared so that "Ann" coming back shows the account was fetched again.
		PreferenceHandler.writeString(app, "first_name", "");
		push("OutputCode", "1", "message", "Account changed");
		waitFor("the confirmation", () -> confirmed().contains("ChangeUserUpdateStaus:1"));
		assertEquals("Ann", PreferenceHandler.readString(app, "first_name", ""));
		// The last three calls are the settings fetch, the sign-in and the confirmation, in that
		// order.
		assertTrue(Backend.calls().endsWith("GetAccountSetting,UserLogin,ChangeUserUpdateStaus"));
	}

	@Test
	public void message2RefreshesTheBreakdownPartners() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "2", "message", "Partners changed");
		waitFor("the confirmation", () -> confirmed().contains("ChangeUserUpdateBreakdownStaus"));
	}

	@Test
	public void message3ConfirmsTheJourneysStatus() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "3", "message", "Journey:1:[7]");
		// The status update happens while the push is handled, so no wait is needed.
		assertTrue(Backend.calls().endsWith("UpdateJoinJourneyStatus"));
	}

	@Test
	public void message4LooksForJourneysToJoin() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "4", "message", "Join");
		waitFor("the join check", () -> Backend.calls().contains("CheckUserUpdateStausAndriod"));
	}

	@Test
	public void message9RefreshesTheAdminSettings() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "9", "message", "Admin settings");
		waitFor("the confirmation", () -> confirmed().contains("ChangeUserUpdateStaus:9"));
	}

	@Test
	public void adminSettingsThatFindNoServerKeepTheVideoDeletionDays() throws Exception {
		signIn("ann@example.org", "Ann");
		PreferenceHandler.writeInteger(app, "video_deletion_days", 14);
		ProxySelector before = ProxySelector.getDefault();
		// Only GetAdminSettings fails, once; the previous selector comes back in finally whatever
		// happens.
		ProxySelector.setDefault(failingCall("GetAdminSettings", 1));
		try {
			AdminSettingUpdateTask task = new AdminSettingUpdateTask(app, new PreferenceHandler());
			task.execute();
			waitFor("the task", () -> task.getStatus() == AsyncTask.Status.FINISHED);
		} finally {
			ProxySelector.setDefault(before);
		}
		// The failed fetch leaves the stored 14 days untouched rather than writing a default.
		assertEquals(14, PreferenceHandler.readInteger(app, "video_deletion_days", 0));
	}

	@Test
	public void message10RefreshesTheUserSettings() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "10", "message", "User settings");
		waitFor("the confirmation", () -> confirmed().contains("ChangeUserUpdateStaus:10"));
	}

	/**
	 * Both preferences are set non-zero first so the push's reset to zero is visible, and that
	 * reset is checked straight after handling, before the dialog and the polled confirmation.
	 */
	private QuickSettingOffConfirmationDialog quickAccessOff() throws Exception {
		signIn("ann@example.org", "Ann");
		PreferenceHandler.writeInteger(app, "auto_start", 1);
		PreferenceHandler.writeString(app, "auto_vehicle_position", "4");
		push("OutputCode", "18", "message", "Quick access off");
		assertEquals(0, PreferenceHandler.readInteger(app, "auto_start", 1));
		assertEquals("0", PreferenceHandler.readString(app, "auto_vehicle_position", ""));
		QuickSettingOffConfirmationDialog dialog = opened(QuickSettingOffConfirmationDialog.class);
		waitFor("the confirmation", () -> confirmed().contains("ConfirmationQuickAccess"));
		return dialog;
	}

	@Test
	public void message18TurnsQuickAccessOffAndSettingsOpensTheSettings() throws Exception {
		QuickSettingOffConfirmationDialog dialog = quickAccessOff();
		dialog.findViewById(R.id.settingsButton1).performClick();
		assertEquals(GeneralSettingActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelOnlyTellsHowToTurnItOnAgain() throws Exception {
		QuickSettingOffConfirmationDialog dialog = quickAccessOff();
		dialog.findViewById(R.id.cancelButton1).performClick();
		// Cancel only shows the alert with the way to turn quick access back on and starts no
		// activity.
		assertEquals(dialog.getString(R.string.delinking_no_access_cancel_msg), alert());
		assertFalse(shadowOf(dialog).getNextStartedActivity() != null);
	}

	@Test
	public void message23StopsUploadsAndAsksForTheNewPassword() throws Exception {
		signIn("ann@example.org", "Ann");
		// The menu is built and its starts cleared, so opened later sees only the activity the
		// push starts.
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		shadowOf(application).clearNextStartedActivities();
		// Both are set so the push can be seen stopping the uploads.
		VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = true;
		PreferenceHandler.writeBoolean(app, "thread_running", true);
		push("OutputCode", "23", "message", "Password changed", "UpdatedPassword", "newpass1");
		assertTrue(PreferenceHandler.readBoolean(app, "password_change_status", false));
		assertEquals("newpass1", PreferenceHandler.readString(app, "updated_password", ""));
		assertFalse(VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK);
		assertFalse(PreferenceHandler.readBoolean(app, "thread_running", true));
		// Checked without waiting, since the confirmation is recorded while the push is handled.
		assertTrue(confirmed().contains("ChangeUserUpdateStaus:23"));
		opened(PasswordVerifyDialog.class);
	}
}
