/*
 * Drives a signed-in user through logout from the settings screen and checks everything the logout
 * changes. That covers the confirmation dialog, settings finishing, the paused main menu finishing
 * once it resumes, and the login screen as the last screen the menu started. It also covers the
 * cleared stored login, both alarms being cancelled, and the login screen as the next launch's
 * destination. The menu is built and paused before settings opens, so its later resume shows
 * whether it finishes itself.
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
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.SplashScreenActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.userauthentication.LoginScreenActivity;

import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends BackendTestCase {

	@Test
	public void loggingOutForgetsTheLoginAndTheMenuAndTheNextStartShowTheLoginScreen() throws Exception {
		SignInRuns.signedIn("ann@example.org");
		// Sign-in arms the activation alarm, so its absence after the logout can only come from
		// the logout.
		assertTrue(SignInRuns.armed(AccountActivationAlarmReceiver.class));
		// Paused here like a screen left behind settings, so the resume after logout runs the
		// menu's resume path.
		ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup().pause();
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		tap(settings.findViewById(R.id.relativeLayout_logout));
		assertEquals("Are you sure you want to logout?", SignInRuns.alertMessage());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The logout is not complete when the click returns, so the test waits for settings to
		// finish before looking at the menu.
		waitFor("the logout", settings::isFinishing);
		menu.resume();
		assertTrue(menu.get().isFinishing());
		Intent started, last = null;
		// Drains every intent the menu started and keeps only the last, so earlier starts cannot
		// hide where it went; if none was started, last stays null and the check below fails with
		// a NullPointerException.
		while ((started = shadowOf(menu.get()).getNextStartedActivity()) != null) {
			last = started;
		}
		assertEquals(LoginScreenActivity.class.getName(), last.getComponent().getClassName());

		assertEquals("", PreferenceHandler.readString(app, "remember_login", ""));
		assertTrue(PreferenceHandler.readBoolean(app, "is_user_logout", false));
		assertFalse(SignInRuns.armed(AccountActivationAlarmReceiver.class));
		assertFalse(SignInRuns.armed(JourneyDeletionAlarmReciever.class));
		// A fresh launch through the splash screen must now route to the login screen, since the
		// stored login was cleared.
		Intent next = StartApp.nextScreen(StartApp.launch(new Intent(app, SplashScreenActivity.class)));
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
	}
}
