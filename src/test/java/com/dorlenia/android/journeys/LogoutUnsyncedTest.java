/*
 * Stores a journey that was never synced, taps logout in the settings and expects the not-synced
 * message with the user still signed in. The dialog's positive button must then start the
 * past-journeys screen.
 */
package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dorlenia.android.R;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** Logout is refused while a recorded journey waits for the sync; Sync leads to it. */
@RunWith(RobolectricTestRunner.class)
public class LogoutUnsyncedTest extends BackendTestCaseWithUser {

	@Test
	public void logoutIsRefusedWithAnUnsyncedJourneyAndSyncOpensThePastJourneys() {
		// The journey started an hour ago and was never sent, so it counts as unsynced.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", System.currentTimeMillis() - 3600000,
				JourneyRig.northward(51.5, -0.12, 0, 20, 20, 20));
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();

		tap(settings.findViewById(R.id.relativeLayout_logout));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.logout_journey_not_synced_msg), shadowOf(refused).getMessage().toString());
		// remember_login is still true, so the refusal logged nobody out.
		assertEquals("true", PreferenceHandler.readString(app, "remember_login", ""));

		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click queued before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ViewPastJourneyActivityNew.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
