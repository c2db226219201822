/*
 * Sends push messages to the phone and checks what each one changes. These are notifications,
 * preferences, alarms, the vehicle table, ad settings and the menu's request counter, as well as
 * which messages change nothing. The helpers read posted notifications through Robolectric's
 * shadows and unwrap each notification's PendingIntent into the intent that tapping it would open.
 */
package com.dorlenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.gcm.NotificationDialogActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;

import standin.backend.Backend;

/** The messages that change the phone's own state (0, 6, 7, 8, 17, 19, 21, 22, 24), the plain notification of a push with no code, and the unknown codes that are ignored. */
@RunWith(RobolectricTestRunner.class)
public class GcmMessagesTest extends PushTestCase {

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** What tapping the notification opens. */
	private Intent opens(Notification notification) {
		// The intent saved in the notification's PendingIntent, that is, what a tap starts.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** Whether a notification is posted whose tap opens this message. */
	private boolean notifies(String message) {
		for (Notification notification : notifications()) {
			// Matches on the Message extra of the opened intent, not on the notification's own
			// text.
			if (message.equals(opens(notification).getStringExtra("Message"))) {
				return true;
			}
		}
		return false;
	}

	static boolean armed(Context app, Class<?> receiver) {
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// filterEquals compares action, data, type, component and categories but not extras,
			// so any alarm aimed at the receiver class counts.
			if (shadowOf(alarm.operation).getSavedIntent().filterEquals(new Intent(app, receiver))) {
				return true;
			}
		}
		return false;
	}

	private boolean hasVehicle(String vehicleId) {
		Cursor row = GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getVehilceData(vehicleId);
		// True only for exactly one row with that vehicle id.
		boolean found = row.getCount() == 1;
		row.close();
		return found;
	}

	@Test
	public void nothingHappensWhenNobodyIsSignedIn() {
		push("OutputCode", "6", "message", "Activated");
		// With nobody signed in, the preference stays unset and reads back as the "" default.
		assertEquals("", PreferenceHandler.readString(app, "IsPremiumUser", ""));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void anUnknownCodeIsIgnoredAndAMissingOrNonNumericOneIsAPlainNotification() throws Exception {
		signIn("ann@example.org", "Ann");
		// The Backend call log is recorded before the push, so the later equality proves the
		// unknown code made no call.
		String calls = Backend.calls();
		push("OutputCode", "99", "message", "Unknown");
		assertTrue(notifications().isEmpty());
		assertNull(shadowOf(application).getNextStartedActivity());
		assertEquals(calls, Backend.calls());

		// Without OutputCode, and again with a non-numeric one, the message is still posted as a
		// notification.
		push("message", "No code");
		assertTrue(notifies("No code"));
		push("OutputCode", "abc", "message", "Not a number");
		assertTrue(notifies("Not a number"));
	}

	@Test
	public void message0IsANotificationThatOpensTheMessage() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "0", "message", "Drive safely this weekend");
		Intent tapped = opens(notifications().get(0));
		NotificationDialogActivity screen = Robolectric.buildActivity(NotificationDialogActivity.class, tapped).setup().get();
		assertEquals("Drive safely this weekend", ((TextView) screen.findViewById(R.id.message_text)).getText().toString());
		screen.findViewById(R.id.ok_button1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void message21NotifiesTheLastPartOfTheMessage() throws Exception {
		signIn("ann@example.org", "Ann");
		// Only the text after the ":" is notified.
		push("OutputCode", "21", "message", "Insurer:Your renewal is due");
		assertEquals("Your renewal is due", opens(notifications().get(0)).getStringExtra("Message"));
	}

	/** Ann's vehicle, registered on the stand-in and no longer in this phone's table; Ann is signed in. */
	private String vehicleGoneFromThePhone() throws Exception {
		signIn("ann@example.org", "Ann");
		String vehicle = register("AB12 CDE", "Family car", "1", "");
		// Emptying the phone's vehicle table lets the refresh show up as the row returning.
		GetVehicleDatabaseObj.getVehicleDatabaseObj(app).deleteAll();
		return vehicle;
	}

	@Test
	public void message19NotifiesAndRefreshesTheVehicle() throws Exception {
		String vehicle = vehicleGoneFromThePhone();
		push("OutputCode", "19", "message", "Vehicle:Your vehicle was updated", "VehicleID", vehicle);
		assertEquals("Your vehicle was updated", opens(notifications().get(0)).getStringExtra("Message"));
		// Done when the vehicle is back and a confirmation with status 8 has been recorded.
		waitFor("the vehicle", () -> hasVehicle(vehicle) && confirmed().contains("ChangeUserUpdateStaus:8"));
	}

	@Test
	public void message8RefreshesTheVehicleAndConfirms() throws Exception {
		String vehicle = vehicleGoneFromThePhone();
		// Code 8 carries the id under "VehicleId", code 19 under "VehicleID"; each test sends the
		// key its code uses.
		push("OutputCode", "8", "message", "Vehicle updated", "VehicleId", vehicle);
		waitFor("the vehicle", () -> hasVehicle(vehicle) && confirmed().contains("ChangeUserUpdateStaus:8"));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void message6ActivatesTheAccount() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "6", "message", "Activated");
		assertEquals("1", PreferenceHandler.readString(app, "IsPremiumUser", ""));
		assertEquals("Your account has been activated.", opens(notifications().get(0)).getStringExtra("Message"));
	}

	@Test
	public void message7DeactivatesAndRestartsTheCountdown() throws Exception {
		signIn("ann@example.org", "Ann");
		PreferenceHandler.writeString(app, "IsPremiumUser", "1");
		// Non-zero values are set first, so the reset to "0" and 0 days is visible.
		PreferenceHandler.writeInteger(app, "number_of_days", 9);
		push("OutputCode", "7", "message", "Deactivated");
		assertEquals("0", PreferenceHandler.readString(app, "IsPremiumUser", ""));
		assertEquals(0, PreferenceHandler.readInteger(app, "number_of_days", -1));
		assertTrue(armed(app, AccountActivationAlarmReceiver.class));
		assertEquals("Your account has been de-activated.", opens(notifications().get(0)).getStringExtra("Message"));
	}

	@Test
	public void message17SetsTheCounterAndTheMenuAsksForTheNewRequests() throws Exception {
		// A link request is made before Bob signs in, so the menu's list holds one request.
		linkRequest();
		signIn("bob@example.org", "Bob");
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		TextView counter = (TextView) menu.findViewById(R.id.tv_notification_counter);
		waitFor("the list", () -> counter.getText().toString().equals("1"));
		push("OutputCode", "17", "message", "New requests", "NotificationCount", "4");
		// The menu asks again only for a stored count above its list's 1; its answer, which can land while the
		// push is handled, then stores the list's count again.
		waitFor("the menu's new count", () -> Backend.calls().split("AllLinkingRequest", -1).length == 3
				&& counter.getText().toString().equals("1"));
	}

	@Test
	public void message22SetsTheAds() throws Exception {
		signIn("ann@example.org", "Ann");
		// Set to 5 so that the push setting it to 1 can be seen.
		DMApp.interstitialAdCounterForJourneyList = 5;
		push("OutputCode", "22", "message", "Ads", "ShowAds", "1", "InterstitialAdsFrequency", "3");
		assertEquals(1, PreferenceHandler.readInteger(app, "show_bannerads", 0));
		assertEquals(3, PreferenceHandler.readInteger(app, "show_interstitialads", 0));
		assertEquals(1, DMApp.interstitialAdCounterForJourneyList);
	}

	@Test
	public void message24MarksTheMilesChanged() throws Exception {
		signIn("ann@example.org", "Ann");
		push("OutputCode", "24", "message", "Miles");
		// Code 24 only sets the flag and posts no notification.
		assertTrue(PreferenceHandler.readBoolean(app, "miles_status", false));
		assertFalse(notifications().size() > 0);
	}
}
