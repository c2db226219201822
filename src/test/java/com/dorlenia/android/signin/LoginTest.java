/*
 * Checks signing in from LoginScreenActivity in three cases. Correct credentials open
 * MainMenuActivity and store the account, the settings, a device id and the partner companies, and
 * they arm the activation alarm. A wrong password is refused, and no user id is saved. With no
 * active network, the stored e-mail and password are compared locally. Each test builds the login
 * screen and signs in through SignInRuns, then reads the preferences and the activities started
 * from that screen.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.TestAccount.PASSWORD;
import static com.dorlenia.android.signin.SignInRuns.alertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.userauthentication.LoginScreenActivity;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestCase {

	@Test
	public void signingInSavesTheAccountAndOpensTheMainMenu() throws Exception {
		SignInRuns.account("ann@example.org");
		LoginScreenActivity login = SignInRuns.loginScreen();
		SignInRuns.signIn(login, "ann@example.org", PASSWORD);
		// peek leaves the started intent queued, so the assertion below can still take it with
		// getNextStartedActivity.
		waitFor("the main menu", () -> shadowOf(login).peekNextStartedActivity() != null);

		assertEquals(MainMenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("true", PreferenceHandler.readString(app, "remember_login", ""));
		assertEquals("ann@example.org", PreferenceHandler.readString(app, "primary_email", ""));
		assertEquals("mph", PreferenceHandler.readString(app, "speed_type", ""));
		// Only non-emptiness is checked, because the test does not fix the device id's value.
		assertTrue(!PreferenceHandler.readString(app, "device_info_id", "").isEmpty());
		// Two partner companies are expected in the vehicle database after sign-in, and the cursor
		// is closed once counted.
		Cursor companies = GetVehicleDatabaseObj.getVehicleDatabaseObj(app).getPartnerBreakMngCompany();
		assertEquals(2, companies.getCount());
		companies.close();
		// Arming the activation alarm is part of a successful sign-in.
		assertTrue(SignInRuns.armed(AccountActivationAlarmReceiver.class));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		SignInRuns.account("ann@example.org");
		LoginScreenActivity login = SignInRuns.loginScreen();
		SignInRuns.signIn(login, "ann@example.org", "not-it");
		String refused = app.getString(R.string.invalid_crendential_message);
		waitFor("the refusal", () -> refused.equals(alertMessage()));

		assertNull(shadowOf(login).getNextStartedActivity());
		// userId stays empty after a refusal.
		assertEquals("", PreferenceHandler.readString(app, "userId", ""));
	}

	@Test
	public void offlineTheStoredCredentialsSignIn() throws Exception {
		// The credentials are stored directly and no account is made on the Backend, so any
		// sign-in here can succeed only from them.
		PreferenceHandler.writeString(app, "primary_email", "ann@example.org");
		PreferenceHandler.writeString(app, "password", PASSWORD);
		// A null active network is how the app is made to see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoginScreenActivity login = SignInRuns.loginScreen();

		SignInRuns.signIn(login, "ann@example.org", "wrong1");
		// A wrong offline password shows the use_last_credentials message and starts nothing.
		assertEquals(app.getString(R.string.use_last_credentials), alertMessage());
		assertNull(shadowOf(login).getNextStartedActivity());
		// The stored password is compared with its case, as the server does.
		SignInRuns.signIn(login, "ann@example.org", PASSWORD.toUpperCase());
		assertNull(shadowOf(login).getNextStartedActivity());

		SignInRuns.signIn(login, "ann@example.org", PASSWORD);
		// The menu is checked without a wait, because the offline path starts it at once on the
		// click.
		assertEquals(MainMenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("true", PreferenceHandler.readString(app, "remember_login", ""));
	}
}
