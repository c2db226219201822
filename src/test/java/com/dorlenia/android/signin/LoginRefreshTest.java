/*
 * Checks two ways the app refreshes a signed-in account. First, if sign-in happened before a GCM
 * registration id existed, HitLoginServiceAgainReciever is armed. Once an id arrives and that
 * alarm fires, it signs in again and saves the answer. Second, GCM pushes with OutputCode "1" and
 * "9" refresh the account profile and the administrator's settings. gcm() delivers an intent
 * straight to GCMIntentService by creating it and calling handleIntent on the test thread.
 */
package com.dorlenia.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.GCMIntentService;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

@RunWith(RobolectricTestRunner.class)
public class LoginRefreshTest extends BackendTestCase {

	@Test
	public void aSignInWithoutAGcmIdIsRepeatedOnceTheIdHasCome() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		// The first sign-in has no GCM id yet, so the repeat alarm is expected to be armed.
		assertTrue(SignInRuns.armed(HitLoginServiceAgainReciever.class));
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-reg-1"));
		// kmph is written locally so that reading mph later can only come from the answer saved by
		// the repeated sign-in.
		PreferenceHandler.writeString(app, "speed_type", "kmph");

		SignInRuns.fire(HitLoginServiceAgainReciever.class);
		// The alarm is expected to be disarmed once the repeated sign-in has run.
		waitFor("the repeated sign-in", () -> !SignInRuns.armed(HitLoginServiceAgainReciever.class));
		waitFor("the saved answer", () -> "mph".equals(PreferenceHandler.readString(app, "speed_type", "")));
	}

	@Test
	public void pushesRefreshTheAccountAndTheAdministratorsSettings() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		// Stale local values let the waits below show that the pushes caused a refresh.
		PreferenceHandler.writeString(app, "first_name", "Old");
		PreferenceHandler.writeInteger(app, "accuracy_value", 5);

		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("OutputCode", "1"));
		// The two pushes are sent back to back, and the waits below accept their results in either
		// order.
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("OutputCode", "9"));
		waitFor("the account", () -> "Ann".equals(PreferenceHandler.readString(app, "first_name", "")));
		waitFor("the administrator's settings", () -> PreferenceHandler.readInteger(app, "accuracy_value", 0) == 20);
		assertEquals("ann@example.org", PreferenceHandler.readString(app, "primary_email", ""));
	}

	/** A GCM delivery to the app's GCMIntentService. */
	private static void gcm(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}
}
