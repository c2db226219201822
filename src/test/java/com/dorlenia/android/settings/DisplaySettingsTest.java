/*
 * Checks that the display screen keeps a chosen screen time-out when the dim time changes
 * afterwards. The save must store both values and the accuracy switch locally, then upload them to
 * the account.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.Spinner;

import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** The display settings; a chosen time-out stays when the dim time changes. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsTest extends SettingsCase {

	@Test
	public void theChosenTimeOutOutlivesAChangeOfDimTime() throws Exception {
		signIn(ANN, "Ann");
		DisplaySettingActivity screen = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
		Spinner dim = (Spinner) screen.findViewById(R.id.spinner_dimLight);
		Spinner timeOut = (Spinner) screen.findViewById(R.id.spinner_screenTimeOut);
		dim.setSelection(2);
		settle();
		timeOut.setSelection(1);
		settle();
		assertEquals("10 min", timeOut.getSelectedItem());
		// Moving the dim time to item 1 must not reset the time-out that was picked while item 2
		// was selected.
		dim.setSelection(1);
		settle();
		screen.findViewById(R.id.checkBox_show_accuracy).performClick();
		screen.findViewById(R.id.save_imageView).performClick();

		// Spinner labels are saved in short form, so "10 min" becomes "10m". The accuracy
		// checkbox, clicked once, saves 0.
		assertEquals("30s", PreferenceHandler.readString(app, "screen_dim_time_str", ""));
		assertEquals("10m", PreferenceHandler.readString(app, "screen_timeout_str", ""));
		assertEquals(0, PreferenceHandler.readInteger(app, "accuracy_on_off", 1));
		waitFor("the upload", () -> PreferenceHandler.readBoolean(app, "updated_to_server", false));
		assertEquals("10m", stored(ANN, "ScreenTimeOut"));
		assertEquals("0", stored(ANN, "ShowAccuracy"));
	}
}
