/*
 * Opens the settings from the running journey's screen and taps logout. It expects the
 * journey-in-progress refusal, with remember_login still true to show that the user stays signed
 * in.
 */
package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;

import com.dorlenia.android.R;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** The settings reached from the journey's menu refuse to log out while it records. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDuringJourneyTest extends ActiveJourneyCase {

	@Test
	public void logoutIsRefusedWhileTheJourneyRecords() throws Exception {
		screen.findViewById(R.id.settings_imageView).performClick();
		Intent[] next = new Intent[1];
		// A lambda cannot assign to a local variable, so the started intent is caught in a
		// one-element array.
		waitFor("the settings", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(MainSettingActivity.class.getName(), next[0].getComponent().getClassName());
		// The settings screen is built from the captured intent, as the journey screen started it.
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class, next[0]).setup().get();

		tap(settings.findViewById(R.id.relativeLayout_logout));
		assertEquals(settings.getString(R.string.logout_journey_in_progress_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("true", PreferenceHandler.readString(app, "remember_login", ""));
	}
}
