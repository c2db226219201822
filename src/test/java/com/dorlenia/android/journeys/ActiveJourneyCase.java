package com.dorlenia.android.journeys;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** A signed-in user's business journey on the journey screen, bound to its recording service. */
abstract class ActiveJourneyCase extends BackendTestCase {

	protected ActiveJourney screen;

	private ActivityController<ActiveJourney> controller;

	/**
	 * Ends the screen as the end of a journey does (FinishTimerTask), which stops its GPS timers.
	 * The auto sync that this schedules 1.5 s on then finds no network, here and not in the next
	 * test, where it would sync alongside that test's own.
	 */
	@After
	public void endJourney() throws InterruptedException {
		long ended = System.currentTimeMillis();
		screen.releaseOtherObjects();
		controller.pause().stop().destroy();
		JourneyRig.destroyService();
		offline();
		Thread.sleep(Math.max(0, ended + 1600 - System.currentTimeMillis()));
	}

	@Before
	public void startJourney() throws Exception {
		JourneyRig.signIn("driver@example.org");
		JourneyRig.addVehicle(JourneyRig.VEHICLE_ID, JourneyRig.VEHICLE_NAME);
		PreferenceHandler.writeInteger(app, "start_video_immediately", 0);
		PreferenceHandler.writeString(app, "weak_gps_accuracy", "1s");
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLocationEnabled(true);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		JourneyRig.storageMounted();
		JourneyRig.createServiceOnBind();
		controller = Robolectric.buildActivity(ActiveJourney.class, journeyIntent()).setup();
		screen = controller.get();
		waitFor("the recording service", () -> JourneyRig.service != null);
	}

	/** The journey's id now: once the live upload has its server id, the phone's rows go by that id. */
	protected String journeyId() {
		return ActiveJourney.JOURNEY_ID;
	}

	/** What opens the journey screen: the main menu's start of a business journey. */
	protected Intent journeyIntent() throws Exception {
		return new Intent(app, ActiveJourney.class).putExtra("VehicleID", JourneyRig.VEHICLE_ID).putExtra("JOURNEY_TYPE", "B");
	}

	/**
	 * Waits for the live upload to give the journey its server id, which it asks for 10 s after the first
	 * 100 m. A stop while the phone swaps its id for the server's leaves the journey's rows under both ids.
	 */
	protected void waitForServerId() throws Exception {
		waitUpTo(30, "the journey's server id", () -> "1".equals(JourneyRig.limit(journeyId(), "server_id_status")));
	}

	/** Takes the phone off the network: the live upload, due 10 s after the first 100 m, then does not run. */
	protected void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Drives north from 51.5,-0.12 at 20 m/s, about 22 m a fix. */
	protected void drive(int fixes) {
		for (int i = 0; i < fixes; i++) {
			JourneyRig.fix(51.5 + i * 0.0002, -0.12, 20f, 5f);
		}
	}

	protected String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
