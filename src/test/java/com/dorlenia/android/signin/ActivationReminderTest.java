/*
 * Checks what AccountActivationAlarmReceiver does for a signed-in account whose login_date has
 * been moved back. At nine days it starts ActivationReminderDailog, from which the activation mail
 * can be resent or sent to a new address. At twenty days it signs the user out, and a new sign-in
 * is refused. Both tests sign in through SignInRuns, move login_date back by whole days and fire
 * the receiver. They then open the started activities with StartApp.launch and read the mail the
 * Backend recorded.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.signin.SignInRuns.alertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.dailogsActivity.ActivationReminderDailog;
import com.dorlenia.android.dailogsActivity.EmailSendDialog;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;
import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ActivationReminderTest extends BackendTestCase {

	/**
	 * A day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, held in a long so that multiples
	 * such as 20 * DAY stay exact.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void onDayNineTheReminderResendsTheMailAndChangesTheAddress() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		PreferenceHandler.writeLong(app, "login_date", System.currentTimeMillis() - 9 * DAY);
		SignInRuns.fire(AccountActivationAlarmReceiver.class);
		// The reminder is started from the application context, so it is read from the
		// Application's shadow and not from an activity's.
		Intent reminder = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(ActivationReminderDailog.class.getName(), reminder.getComponent().getClassName());

		Activity reminderScreen = StartApp.launch(reminder);
		tap(reminderScreen.findViewById(R.id.dont_recieve_email_txt));
		Intent email = shadowOf(reminderScreen).getNextStartedActivity();
		assertEquals(EmailSendDialog.class.getName(), email.getComponent().getClassName());
		Activity emailScreen = StartApp.launch(email);
		tap(emailScreen.findViewById(R.id.resend_mail));
		// String.valueOf turns a null message, seen before any dialog is shown, into "null", so
		// contains cannot throw.
		waitFor("the resent mail", () -> String.valueOf(alertMessage()).contains("activation mail has been sent to ann@example.org"));

		tap(emailScreen.findViewById(R.id.edit_mail));
		((EditText) emailScreen.findViewById(R.id.email_edit_txt)).setText("ann.new@example.org");
		tap(emailScreen.findViewById(R.id.dismis_btn));
		// The change of address is seen only through the mail the Backend records for the new
		// address.
		waitFor("the new address", () -> Backend.lastMailTo("ann.new@example.org") != null);
		assertTrue(Backend.lastMailTo("ann.new@example.org").contains("Activate"));
	}

	@Test
	public void onDayTwentyTheTrialAccountIsSignedOutAndCannotSignInAgain() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		PreferenceHandler.writeLong(app, "login_date", System.currentTimeMillis() - 20 * DAY);
		SignInRuns.fire(AccountActivationAlarmReceiver.class);

		// Reading with the default "x" shows that both keys were set to empty rather than removed.
		assertEquals("", PreferenceHandler.readString(app, "remember_login", "x"));
		assertEquals("", PreferenceHandler.readString(app, "password", "x"));
		assertFalse(((DMApp) app).finish_register);
		// Unlike day nine, no reminder screen is started; a single notification is posted instead.
		assertNull(shadowOf((Application) app).getNextStartedActivity());
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		// The Backend's copy of the account is aged with "20" as well, so the new sign-in meets
		// the server-side refusal.
		Backend.ageAccount("ann@example.org", "20");
		SignInRuns.signIn(SignInRuns.loginScreen(), "ann@example.org", TestAccount.PASSWORD);
		waitFor("the refusal", () -> app.getString(R.string.account_activation_message).equals(alertMessage()));
		assertFalse(PreferenceHandler.readString(app, "remember_login", "").equals("true"));
	}
}
