/*
 * Covers sign-up through the registration form. A new account is made from the login screen and
 * ends on the main menu. An e-mail already in use turns into a reset-code flow that signs in, and
 * an age below the minimum keeps the user on the form. fillForm and dialogView are the shared
 * steps, and both wait, because the country list and the dialogs arrive after asynchronous work.
 * Results are checked through stored preferences and through the mail the Backend records for an
 * address.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.signin.SignInRuns.alertMessage;
import static com.dorlenia.android.signin.SignInRuns.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.userauthentication.LoginScreenActivity;
import com.dorlenia.android.userauthentication.ResetPasswordActivity;
import com.dorlenia.android.userauthentication.SignUpMainActivity;

import standin.backend.Backend;
import standin.host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendTestCase {

	@Test
	public void registeringFromTheLoginScreenSignsInAndOpensTheMainMenu() throws Exception {
		LoginScreenActivity login = SignInRuns.loginScreen();
		click(login.findViewById(R.id.registerUser_button));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(SignUpMainActivity.class.getName(), next.getComponent().getClassName());

		// Birth year 1990 keeps the age well clear of the minimum, unlike the third test.
		SignUpMainActivity form = fillForm((SignUpMainActivity) StartApp.launch(next), "ann@example.org", "secret1", 1990);
		click(form.findViewById(R.id.btn_register));
		// The registration dialog appears only after the server answers, so its OK button is
		// awaited before it is clicked.
		click(dialogView(R.id.ok_button_reg, "the registration dialog"));

		assertEquals(MainMenuActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertFalse(PreferenceHandler.readString(app, "userId", "").isEmpty());
		assertEquals("true", PreferenceHandler.readString(app, "remember_login", ""));
		// The activation mail shows that the account reached the server, not only the phone.
		assertTrue(Backend.lastMailTo("ann@example.org").contains("Activate"));
	}

	@Test
	public void anExistingEmailGetsAResetCodeAndTheResetSignsIn() throws Exception {
		// Creates the account first, so the form's e-mail collides with it.
		SignInRuns.account("ann@example.org");
		SignUpMainActivity form = fillForm(launchForm(), "ann@example.org", "newpass1", 1990);
		click(form.findViewById(R.id.btn_register));
		click(dialogView(R.id.send_mail_txtView, "the existing e-mail dialog"));
		// The mail is awaited before the result dialog is dismissed, so the code parsed below is
		// already there.
		waitFor("the reset code mail", () -> Backend.lastMailTo("ann@example.org").contains("Reset code"));
		click(dialogView(R.id.dismis_btn, "the result dialog"));

		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
		// Takes the digits after "Reset code: " from the latest mail; find() returns false,
		// failing the test, if the mail has no code.
		Matcher code = Pattern.compile("Reset code: (\\d+)").matcher(Backend.lastMailTo("ann@example.org"));
		assertTrue(code.find());
		Activity reset = StartApp.launch(next);
		((EditText) reset.findViewById(R.id.resetCode_editTxt)).setText(code.group(1));
		((EditText) reset.findViewById(R.id.password_editText)).setText("newpass1");
		((EditText) reset.findViewById(R.id.confirmPass_editText)).setText("newpass1");
		click(reset.findViewById(R.id.submit_button));
		// Nothing is clicked here: the dialog showing its OK button is the sign that the reset
		// signed in.
		dialogView(R.id.ok_button_reg, "the signed-in dialog");

		assertEquals("newpass1", PreferenceHandler.readString(app, "password", ""));
		assertFalse(PreferenceHandler.readString(app, "userId", "").isEmpty());
	}

	@Test
	public void anAgeBelowTheCountrysMinimumStaysOnTheForm() throws Exception {
		// Current year minus 16 with a 15 January birth date: for a current year Y the user was
		// born in Y-16, so the age is at most 16.
		SignUpMainActivity form = fillForm(launchForm(), "young@example.org", "secret1", Calendar.getInstance().get(Calendar.YEAR) - 16);
		click(form.findViewById(R.id.btn_register));

		assertEquals(app.getString(R.string.age_validation_msg), alertMessage());
		// No mail for this address means no sign-up request reached the server.
		assertNull(Backend.lastMailTo("young@example.org"));
		assertFalse(form.isFinishing());
	}

	private SignUpMainActivity launchForm() throws Exception {
		return (SignUpMainActivity) StartApp.launch(new Intent(app, SignUpMainActivity.class));
	}

	/** A view of the latest dialog, once that dialog has it. */
	private static android.view.View dialogView(int id, String what) throws Exception {
		// All three checks are needed: a dialog exists, it holds the view, and it is showing, so a
		// latest dialog that was already dismissed does not count.
		waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Fills the form with a United Kingdom account once the country list has come. */
	private static SignUpMainActivity fillForm(SignUpMainActivity form, String email, String password, int birthYear) throws Exception {
		Spinner country = (Spinner) form.findViewById(R.id.sp_country);
		// Waits for more than one entry because position 1 is selected next and must exist.
		waitFor("the country list", () -> country.getCount() > 1);
		country.setSelection(1);
		((EditText) form.findViewById(R.id.et_first_name)).setText("Ann");
		((EditText) form.findViewById(R.id.et_last_name)).setText("Driver");
		((EditText) form.findViewById(R.id.et_primary_email)).setText(email);
		((EditText) form.findViewById(R.id.et_password)).setText(password);
		((EditText) form.findViewById(R.id.et_confirm_password)).setText(password);
		// Tapping the date field opens a DatePickerDialog, which is then the latest dialog.
		click(form.findViewById(R.id.tv_dob));
		DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate counts months from 0, so month 0 and day 15 set 15 January of birthYear.
		dob.updateDate(birthYear, 0, 15);
		click(dob.getButton(DialogInterface.BUTTON_POSITIVE));
		return form;
	}
}
