/*
 * Checks the forgot-password flow, which starts from a link on the login screen that opens
 * ForgotPasswordActivity. A known address gets the success message and the password by mail, and
 * the screen closes once the dialog is confirmed. An unknown address gets the server's text, and
 * the screen stays open. submit fills the e-mail field, clicks submit and returns the same
 * activity so that tests can check isFinishing.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.signin.SignInRuns.alertMessage;
import static com.dorlenia.android.signin.SignInRuns.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.TestAccount;
import com.dorlenia.android.userauthentication.ForgotPasswordActivity;
import com.dorlenia.android.userauthentication.LoginScreenActivity;

import standin.backend.Backend;
import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends BackendTestCase {

	@Test
	public void aKnownEmailGetsThePasswordMailedAndTheScreenCloses() throws Exception {
		// The account must exist on the Backend before the request, or the known-address path
		// would not be taken.
		SignInRuns.account("ann@example.org");
		LoginScreenActivity login = SignInRuns.loginScreen();
		click(login.findViewById(R.id.forgot_password_textView));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());

		Activity forgot = submit(StartApp.launch(next), "ann@example.org");
		waitFor("the answer", () -> "Email sent successfully.".equals(alertMessage()));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

		assertTrue(forgot.isFinishing());
		// The mail the Backend recorded for the address is expected to hold the account's password
		// after "Password: ".
		assertTrue(Backend.lastMailTo("ann@example.org").contains("Password: " + TestAccount.PASSWORD));
	}

	@Test
	public void anUnknownEmailShowsTheServersText() throws Exception {
		// No account is made and no login screen is used; the activity is launched directly with
		// an explicit intent.
		Activity forgot = submit(StartApp.launch(new Intent(app, ForgotPasswordActivity.class)), "nobody@example.org");
		waitFor("the answer", () -> String.valueOf(alertMessage()).contains("nobody@example.org"));

		// After the server's refusal the screen is expected to stay open.
		assertFalse(forgot.isFinishing());
	}

	private static Activity submit(Activity forgot, String email) {
		((EditText) forgot.findViewById(R.id.userName_editText)).setText(email);
		click(forgot.findViewById(R.id.submit_button));
		return forgot;
	}
}
