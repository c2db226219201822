/*
 * Opens the journey-type chooser for vehicle 7 with the Business_use and Personal_use values set
 * by uses, and checks which ActiveJourney start it sends. With both types in use, a tap picks one,
 * or a ten-second countdown starts the default_user type. With neither in use, the journey starts
 * at once as personal. next polls the main looper for the started intent until a deadline.
 */
package com.dorlenia.android.journeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.SelectJourneyTypeActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** Choosing business or personal before a journey. */
@RunWith(RobolectricTestRunner.class)
public class SelectJourneyTypeTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void gpsOn() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void aTapOnPersonalStartsAPersonalJourneyOnTheVehicle() throws Exception {
		uses(1, 1);
		Activity chooser = open();
		// Both types are in use, so the chooser shows its countdown, starting at 10.
		assertEquals("10", ((TextView) chooser.findViewById(R.id.timer_textView)).getText().toString());

		chooser.findViewById(R.id.personal_button).performClick();
		Intent journey = next(chooser, 2000);
		assertEquals(ActiveJourney.class.getName(), journey.getComponent().getClassName());
		// The vehicle id comes from the opening intent and the type from the button tapped.
		assertEquals("7", journey.getStringExtra("VehicleID"));
		assertEquals("P", journey.getStringExtra("JOURNEY_TYPE"));

		// A second tap while the journey is starting starts nothing more.
		chooser.findViewById(R.id.personal_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(chooser).getNextStartedActivity());
	}

	@Test
	public void withoutATapTheCountdownStartsTheDefaultType() throws Exception {
		uses(1, 1);
		PreferenceHandler.writeString(app, "default_user", "B");
		Activity chooser = open();

		// 12 s covers the 10 s countdown with a margin, and the timer then reads 0.
		Intent journey = next(chooser, 12000);
		assertEquals("B", journey.getStringExtra("JOURNEY_TYPE"));
		assertEquals("0", ((TextView) chooser.findViewById(R.id.timer_textView)).getText().toString());
	}

	@Test
	public void withNeitherTypeInUseTheJourneyTakesTheDefaultType() throws Exception {
		uses(0, 0);
		Activity chooser = open();

		// No wait is needed: with neither type in use, the start is sent during setup.
		Intent journey = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ActiveJourney.class.getName(), journey.getComponent().getClassName());
		assertEquals("P", journey.getStringExtra("JOURNEY_TYPE"));
	}

	private void uses(int business, int personal) {
		PreferenceHandler.writeInteger(app, "Business_use", business);
		PreferenceHandler.writeInteger(app, "Personal_use", personal);
	}

	private Activity open() {
		return Robolectric.buildActivity(SelectJourneyTypeActivity.class,
				new Intent(app, SelectJourneyTypeActivity.class).putExtra("VehicleID", "7")).setup().get();
	}

	private static Intent next(Activity chooser, long waitMillis) throws InterruptedException {
		// Idles the main looper every 50 ms so queued countdown steps and starts run. It returns
		// the first started intent, or fails once waitMillis have passed.
		long end = System.currentTimeMillis() + waitMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(chooser).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no journey started");
	}
}
