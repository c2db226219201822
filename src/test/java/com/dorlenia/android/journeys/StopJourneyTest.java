package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.limit;
import static com.dorlenia.android.journeys.JourneyRig.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.AleartDailogActivity;
import com.dorlenia.android.journey.ActiveJourney;

import standin.backend.Backend;

/** Stopping a journey, and the 100 m rule that keeps or deletes it. */
@RunWith(RobolectricTestRunner.class)
public class StopJourneyTest extends ActiveJourneyCase {

	@Test
	public void aJourneyOf100MetresIsKeptAndClosedWithTheAddressOfItsEnd() throws Exception {
		drive(7);
		// The start's address, then one for each fix past 100 m. The look-ups wait on the AsyncTask thread
		// behind the live upload, whose first https call can take seconds on a busy machine.
		waitUpTo(30, "the addresses", () -> Backend.calls().split("json", -1).length - 1 == 3);
		waitForServerId();
		// Ten seconds with no fix, which the wait for the server id takes, add one point that marks the lost signal.
		waitFor("the lost signal's point", () -> points(journeyId()) == 8);
		tapStop();

		waitFor("the closing points", () -> points(journeyId()) == 13);
		waitFor("the end of the screen", () -> screen.isFinishing());
		assertEquals("M", limit(journeyId(), "journey_end_type_bt"));
		assertTrue(limit(journeyId(), "end_loc").startsWith("51.50120 N, 0.12000 W"));
		assertTrue(Double.parseDouble(limit(journeyId(), "journey_distance")) >= 0.1);
	}

	@Test
	public void aShorterJourneyIsDeletedAndTheDriverIsTold() throws Exception {
		drive(3);
		tapStop();

		waitFor("the end of the screen", () -> screen.isFinishing());
		assertEquals(0, points(journeyId()));
		assertNull(limit(journeyId(), "journey_id"));
		assertTrue(ActiveJourney.IS_JOURNEY_DELETED);
		Intent told = shadowOf(screen).getNextStartedActivity();
		assertEquals(AleartDailogActivity.class.getName(), told.getComponent().getClassName());
		Activity alert = Robolectric.buildActivity(AleartDailogActivity.class, told).setup().get();
		tap(alert.findViewById(R.id.alert_ok_button1));
		assertTrue(alert.isFinishing());
	}

	@Test
	public void aShorterJourneyWithAnIncidentIsKept() throws Exception {
		drive(3);
		ActiveJourney.IS_INCIDENT_NOTIFIED = true;
		tapStop();

		waitFor("the closing points", () -> points(journeyId()) == 8);
		assertEquals(JourneyRig.VEHICLE_ID, limit(journeyId(), "vehicle_id"));
		// The screen ends 2 s after the stop; ended in the next test, it would clear that test's active screen.
		waitFor("the end of the screen", () -> screen.isFinishing());
	}

	@Test
	public void theVehiclesBluetoothGoingAwayStopsTheJourney() throws Exception {
		drive(7);
		offline();
		screen.sendUpdate(BluetoothDevice.ACTION_ACL_DISCONNECTED, null, JourneyRig.VEHICLE_ID);

		waitUpTo(30, "the closing points", () -> points(journeyId()) == 12);
		assertEquals("B", limit(journeyId(), "journey_end_type_bt"));
		waitFor("the end of the screen", () -> screen.isFinishing());
	}

	private void tapStop() {
		tap(screen.findViewById(R.id.stopJourneyLayout_port));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
	}
}
