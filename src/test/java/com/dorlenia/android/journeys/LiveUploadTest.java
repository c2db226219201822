/*
 * Checks how PushDataToServer sends a stored journey's points to the Backend. signIn signs a user
 * in with one vehicle and keeps the device id. Each test stores points, pushes them, and waits
 * until the Backend's journey list and the local isUploaded flags agree. serverPoints counts
 * points on the server side and uploaded counts local rows by flag, so each check looks at both
 * sides of the same batches.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ProxySelector;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.database.Cursor;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.PushDataToServer;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneyUtils;

import standin.backend.Backend;

/** The live upload of a running journey, its batches of ten and their retry. */
@RunWith(RobolectricTestRunner.class)
public class LiveUploadTest extends BackendTestCase {

	/**
	 * Device id saved at sign-in. Pushes that pass it are accepted, while the push given an empty
	 * string in the second test has its batch refused.
	 */
	private String device;

	@Before
	public void signIn() throws Exception {
		JourneyRig.signIn("live@example.org");
		JourneyRig.addVehicle(JourneyRig.VEHICLE_ID, JourneyRig.VEHICLE_NAME);
		device = PreferenceHandler.readString(app, "device_info_id", "");
	}

	@Test
	public void theJourneyGetsAServerIdAndItsPointsGoUpInBatchesOfTen() throws Exception {
		// 25 points split into batches of 10, 10 and 5, which is why three location calls are
		// expected below.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", System.currentTimeMillis(),
				JourneyRig.northward(51.5, -0.12, new double[25]));
		new PushDataToServer(db(), app, "B", device);
		waitFor("the points on the stand-in", () -> serverPoints() == 25 && uploaded(ActiveJourney.JOURNEY_ID, "1") == 25);

		// ActiveJourney.JOURNEY_ID holds the id the push set for the journey, and the Backend's
		// first journey must carry that same id and the type B.
		String serverId = ActiveJourney.JOURNEY_ID;
		assertTrue(serverId.length() >= 36);
		assertEquals(serverId, journeys().getJSONObject(0).getString("JourneyID"));
		assertEquals("B", journeys().getJSONObject(0).getString("JourneyType"));
		assertEquals("1", JourneyRig.limit(serverId, "server_id_status"));
		assertEquals(3, Backend.calls().split("InsertJourneyLocationsDetail", -1).length - 1);
	}

	@Test
	public void aRefusedBatchStaysUnsentUntilTheNextPushSendsIt() throws Exception {
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", System.currentTimeMillis(),
				JourneyRig.northward(51.5, -0.12, new double[10]));
		new PushDataToServer(db(), app, "B", device);
		waitFor("the first batch", () -> serverPoints() == 10);
		String serverId = ActiveJourney.JOURNEY_ID;
		// Five more points under the server id, at latitudes 51.60 to 51.64, starting a minute
		// ahead and one second apart, so they follow the ten already sent.
		for (int i = 0; i < 5; i++) {
			JourneyUtils.insertValuesToDatabse(db(), app, "51.6" + i, "-0.12",
					DateTimeUtils.getUTCDateTimeFromMilli(System.currentTimeMillis() + 60000 + i * 1000), "3", serverId,
					JourneyRig.VEHICLE_ID, "10", "5");
		}

		new PushDataToServer(db(), app, "B", "");
		// Once the second location call has been made, the short sleep lets any late flag update
		// land before the five points are checked as still unsent.
		waitFor("the refused batch", () -> Backend.calls().split("InsertJourneyLocationsDetail", -1).length - 1 == 2);
		Thread.sleep(200);
		assertEquals(5, uploaded(serverId, "0"));
		assertEquals(10, serverPoints());

		new PushDataToServer(db(), app, "B", device);
		waitFor("the batch sent again", () -> serverPoints() == 15 && uploaded(serverId, "1") == 15);
	}

	@Test
	public void aBatchThatFindsNoServerAfterOneThatWentUpStaysUnsent() throws Exception {
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", System.currentTimeMillis(),
				JourneyRig.northward(51.5, -0.12, new double[25]));
		ProxySelector before = ProxySelector.getDefault();
		// The second InsertJourneyLocationsDetail call fails to reach the Backend while the first
		// and third go through, so 10 + 5 = 15 points arrive and the middle 10 stay flagged 0.
		ProxySelector.setDefault(failingCall("InsertJourneyLocationsDetail", 2));
		try {
			new PushDataToServer(db(), app, "B", device);
			waitFor("the three batches", () -> Backend.calls().split("InsertJourneyLocationsDetail", -1).length - 1 == 2
					&& serverPoints() == 15);
			Thread.sleep(200);
		} finally {
			ProxySelector.setDefault(before);
		}
		assertEquals(15, uploaded(ActiveJourney.JOURNEY_ID, "1"));
		assertEquals(10, uploaded(ActiveJourney.JOURNEY_ID, "0"));
	}

	private static JSONArray journeys() throws Exception {
		return new JSONArray(Backend.journeys());
	}

	private static int serverPoints() throws Exception {
		JSONArray journeys = journeys();
		// Returns zero while the Backend has no journey, so the waits can poll before the first
		// call is answered.
		return journeys.length() == 0 ? 0 : journeys.getJSONObject(0).getJSONArray("points").length();
	}

	/**
	 * Counts the journey's local rows whose isUploaded text equals status exactly; these tests use
	 * 1 for sent and 0 for unsent.
	 */
	private static int uploaded(String journeyId, String status) {
		int count = 0;
		Cursor cursor = db().getDataByJourneyId_JT(journeyId);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("isUploaded")).equals(status)) {
				count++;
			}
		}
		cursor.close();
		return count;
	}
}
