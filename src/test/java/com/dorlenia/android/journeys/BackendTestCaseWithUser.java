package com.dorlenia.android.journeys;

import org.junit.Before;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** A user signed in on this phone with one vehicle, on WiFi. */
abstract class BackendTestCaseWithUser extends BackendTestCase {

	protected String userId;
	protected String device;

	@Before
	public void signIn() throws Exception {
		userId = JourneyRig.signIn("owner@example.org");
		device = PreferenceHandler.readString(app, "device_info_id", "");
		JourneyRig.addVehicle(JourneyRig.VEHICLE_ID, JourneyRig.VEHICLE_NAME);
		JourneyRig.wifiOn();
	}
}
