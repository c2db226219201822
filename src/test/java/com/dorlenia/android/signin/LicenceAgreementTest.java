/*
 * Opens LicenseAgreementActivity and waits for the licence text from the server. It then checks
 * that the agree and disagree boxes uncheck each other, that checking disagree shows its dialog,
 * and that the next button then finishes the screen.
 */
package com.dorlenia.android.signin;

import static com.dorlenia.android.signin.SignInRuns.alertMessage;
import static com.dorlenia.android.signin.SignInRuns.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.LicenseAgreementActivity;
import com.dorlenia.android.R;

@RunWith(RobolectricTestRunner.class)
public class LicenceAgreementTest extends BackendTestCase {

	@Test
	public void showsTheLicenceAndAgreeAndDisagreeExcludeEachOther() throws Exception {
		LicenseAgreementActivity licence = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
		CheckBox agree = (CheckBox) licence.findViewById(R.id.agree_checkBox);
		CheckBox disagree = (CheckBox) licence.findViewById(R.id.dis_agree_checkBox);
		TextView text = (TextView) licence.findViewById(R.id.license_txtView);
		// The boxes are enabled from the start; the text comes with the server's answer.
		waitFor("the licence text", () -> text.getText().toString().startsWith("Licence agreement"));
		assertTrue(agree.isEnabled());

		click(agree);
		assertTrue(agree.isChecked());
		// Clicking disagree after agree is expected to clear agree, so only the last box clicked
		// stays checked.
		click(disagree);
		assertTrue(disagree.isChecked());
		assertFalse(agree.isChecked());
		// The disagree dialog appears on the click of the box itself, before next is pressed.
		assertEquals(licence.getString(R.string.licence_disagree_dialog_msg), alertMessage());

		click(licence.findViewById(R.id.next_button));
		// Next is expected to finish the screen even with disagree checked.
		assertTrue(licence.isFinishing());
	}
}
