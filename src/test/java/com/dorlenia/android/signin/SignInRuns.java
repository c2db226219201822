package com.dorlenia.android.signin;

import static com.dorlenia.android.BackendTestCase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.userauthentication.LoginScreenActivity;

/** What the sign-in tests share: an account made on the stand-in, the login screen, clicks (not a test itself). */
final class SignInRuns {

	private SignInRuns() {
	}

	/** Registers a UK account on the stand-in with SignupTask. */
	static void account(String email) throws Exception {
		assertEquals("1", TestAccount.signUp(email, "Ann").get(0).getOutputCode());
	}

	/** Makes the account and signs in to it on the login screen, as far as the main menu's intent. */
	static void signedIn(String email) throws Exception {
		account(email);
		LoginScreenActivity login = loginScreen();
		signIn(login, email, TestAccount.PASSWORD);
		waitFor("the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
		if (!MainMenuActivity.class.getName().equals(shadowOf(login).getNextStartedActivity().getComponent().getClassName())) {
			throw new IllegalStateException("the sign-in did not open the main menu");
		}
		login.finish();
	}

	/** A fresh login screen; the flag a login screen left set in an earlier test is cleared first. */
	static LoginScreenActivity loginScreen() {
		DMApp.IS_LOGIN_RUNNING = false;
		return Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
	}

	/** Types the credentials into the login screen and presses Login. */
	static void signIn(LoginScreenActivity login, String email, String password) {
		((EditText) login.findViewById(R.id.username_editText)).setText(email);
		((EditText) login.findViewById(R.id.password_editText)).setText(password);
		BackendTestCase.tap(login.findViewById(R.id.login_button));
	}

	/** Clicks and lets the main looper run what the click posted (dialog buttons post their work). */
	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether an alarm is set that broadcasts to this receiver. */
	static boolean armed(Class<?> receiver) {
		return alarm(receiver) != null;
	}

	/** The alarm set for this receiver goes off, and the receiver runs. */
	static void fire(Class<?> receiver) throws Exception {
		alarm(receiver).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ScheduledAlarm alarm(Class<?> receiver) {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, receiver);
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().filterEquals(intent)) {
				return alarm;
			}
		}
		return null;
	}

	/** The message of the latest alert dialog, or null. */
	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
