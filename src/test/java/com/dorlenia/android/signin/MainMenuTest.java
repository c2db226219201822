/*
 * Exercises the main menu after a real sign-in. It checks the screen each menu entry starts, and
 * the notification counter, first read from preferences offline and then replaced by the server's
 * value online. It also checks the password check that opens when a password change was recorded.
 * Each test seeds or reads PreferenceHandler keys to steer the menu and observe its result.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.signin.SignInRuns.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.VehicleListActivity;
import com.dorlenia.android.dailogsActivity.PasswordVerifyDialog;
import com.dorlenia.android.dashboard.DashboardActivity;
import com.dorlenia.android.help.HelpActivity;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends BackendTestCase {

	@Test
	public void eachEntryOpensItsScreenAndHelpComesUp() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// entries and screens are parallel arrays: the entry at index i must start the screen at
		// index i, so both change together.
		int[] entries = { R.id.menu_start_journey, R.id.menu_past_journeys, R.id.menu_dashboard, R.id.menu_settings, R.id.menu_help };
		Class<?>[] screens = { VehicleListActivity.class, ViewPastJourneyActivityNew.class, DashboardActivity.class,
				MainSettingActivity.class, HelpActivity.class };
		Intent opened = null;
		for (int i = 0; i < entries.length; i++) {
			click(menu.findViewById(entries[i]));
			// getNextStartedActivity consumes the intent, so each pass sees only the start caused
			// by its own click.
			opened = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		// After the loop, opened holds the intent of the last entry, the help screen, which is
		// then launched to show it stays open.
		Activity help = StartApp.launch(opened);
		assertFalse(help.isFinishing());
	}

	@Test
	public void theNotificationCounterComesFromTheServersLists() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		// Seeded with 3 so the offline display can be told apart from the server's later 0.
		PreferenceHandler.writeInteger(app, "notification_counter", 3);
		// Offline the menu shows the stored count; online the lists' answer may land while the menu opens.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the menu cannot ask the server, so it must show the seeded 3; the
		// original network is kept to restore later.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
		TextView counter = (TextView) menu.get().findViewById(R.id.tv_notification_counter);
		assertEquals("3", counter.getText().toString());

		// Pausing, restoring the network and resuming makes the menu run its resume path again,
		// this time online.
		menu.pause();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		menu.resume();
		// Waits on the stored counter turning 0, then checks that the view shows the same value.
		waitFor("the server's count", () -> PreferenceHandler.readInteger(app, "notification_counter", -1) == 0);
		assertEquals("0", counter.getText().toString());
	}

	@Test
	public void aChangedPasswordIsAskedForUntilItIsTyped() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		// What GCMIntentService stores when the password was changed elsewhere.
		PreferenceHandler.writeBoolean(app, "password_change_status", true);
		PreferenceHandler.writeString(app, "updated_password", "newpass1");
		// Building the menu with the flag set makes it start the password check by itself, without
		// any click.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		Intent ask = shadowOf(menu).getNextStartedActivity();
		assertEquals(PasswordVerifyDialog.class.getName(), ask.getComponent().getClassName());

		Activity dialog = StartApp.launch(ask);
		EditText password = (EditText) dialog.findViewById(R.id.editText1_password);
		// A wrong password comes first: the dialog must answer with a toast and stay open.
		password.setText("secret1");
		click(dialog.findViewById(R.id.button1_ok));
		assertEquals("Invalid password.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());
		password.setText("newpass1");
		click(dialog.findViewById(R.id.button1_ok));

		assertTrue(dialog.isFinishing());
		// Read with a default of true, so the check passes only if the flag was actually written
		// false, not merely removed.
		assertFalse(PreferenceHandler.readBoolean(app, "password_change_status", true));
		assertEquals("newpass1", PreferenceHandler.readString(app, "password", ""));
	}
}
