/*
 * Runs JourneyAutoSyncTimer once over journeys stored on the phone, then checks the server's calls
 * and what it holds, and the phone's rows. The first test expects a fixed call order for each
 * journey, sync flags set, long ids and geocoded places. The second turns auto join on and expects
 * two touching journeys to end up as one on both sides.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static com.dorlenia.android.journeys.JourneyRig.journeyIds;
import static com.dorlenia.android.journeys.JourneyRig.limit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.database.Cursor;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;

import standin.backend.Backend;

/** The auto sync of every unsynced journey, then the auto join and the geocoding of "NA" places. */
@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest extends BackendTestCaseWithUser {

	@Test
	public void eachJourneyGoesUpInOrderAndIsMarkedSynced() throws Exception {
		long start = System.currentTimeMillis() - 3600000;
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, 0, 5, 10, 15, 20, 20,
				20, 20, 20, 20, 20, 20));
		String withIncident = JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "P", start + 600000,
				JourneyRig.northward(51.6, -0.12, 0, 10, 20, 20));
		// The incident flag goes on the row's integer id, not the journey id, so this journey's
		// sync also carries the notifications inserted next.
		db().updateJourneyIncident_Status(rowId(withIncident), 1);
		String when = DateTimeUtils.getUTCDateTimeFromMilli(start + 601000);
		db().insert_incident_notif_data(withIncident, "1", "", "51.6", "-0.12", when, "", "1", 0, "", 0);
		db().insert_breakdown_notif_data(withIncident, "1", "", "51.6", "-0.12", when, 0);
		db().insert_ACM_notif_data(withIncident, "1", "claims@crash-care.example", JourneyRig.VEHICLE_ID, userId, device, 0);

		new JourneyAutoSyncTimer(app).run();
		waitFor("both journeys synced", () -> synced() == 2 && !PreferenceHandler.readBoolean(app, "thread_running", true));

		// Calls before the first InsertJourneyStartDetail come from sign-in and setup, and "json"
		// entries are dropped, leaving only the sync calls.
		List<String> calls = new ArrayList<String>(Arrays.asList(Backend.calls().split(",")));
		calls = calls.subList(calls.indexOf("InsertJourneyStartDetail"), calls.size());
		calls.removeIf(call -> call.equals("json"));
		// The 12-point journey goes up in two InsertJourneyLocationsDetail calls and the 4-point
		// one in one. The notification calls sit between the second journey's end detail and its
		// GetGForceValue.
		assertEquals(Arrays.asList("InsertJourneyStartDetail", "InsertJourneyLocationsDetail", "InsertJourneyLocationsDetail",
				"UpdateJourneyEndDetail", "GetGForceValue", "UpdateMediaDataUploadStatus",
				"InsertJourneyStartDetail", "InsertJourneyLocationsDetail", "UpdateJourneyEndDetail",
				"InsertIncidentInsuranceNotification", "InsertIncidentInsuranceNotification", "SendEmailToAccidentCompany",
				"GetGForceValue", "UpdateMediaDataUploadStatus"), calls);
		JSONArray held = new JSONArray(Backend.journeys());
		// 12 is the count of values after the start position in the first northward call.
		assertEquals(12, held.getJSONObject(0).getJSONArray("points").length());
		assertTrue(held.getJSONObject(0).getBoolean("ended"));
		for (String id : journeyIds()) {
			// After the sync, each id is at least 36 characters long and neither place is "NA" any
			// more.
			assertTrue(id.length() >= 36);
			assertFalse(limit(id, "start_loc").equals("NA"));
			assertFalse(limit(id, "end_loc").equals("NA"));
		}
	}

	@Test
	public void withAutoJoinOnTwoAdjacentJourneysAreJoinedAfterTheSync() throws Exception {
		PreferenceHandler.writeInteger(app, "defaultJourneyJoin", 1);
		long start = System.currentTimeMillis() - 3600000;
		double[][] first = JourneyRig.northward(51.5, -0.12, 0, 20, 20, 20, 20, 20, 20);
		// first[6] is the first journey's seventh and last point, so the second journey starts
		// where the first ends, 300000 ms (5 min) later.
		double[][] second = JourneyRig.northward(first[6][0], -0.12, 0, 20, 20, 20, 20, 20, 20);
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, first);
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start + 300000, second);

		new JourneyAutoSyncTimer(app).run();
		// thread_running defaults to true here, so an unset flag keeps the wait going until the
		// sync thread clears it.
		waitFor("the join", () -> journeyIds().size() == 1 && !PreferenceHandler.readBoolean(app, "thread_running", true));

		assertTrue(Backend.calls().contains("JoinJourneys"));
		JSONArray held = new JSONArray(Backend.journeys());
		assertEquals(1, held.length());
		assertEquals(journeyIds().get(0), held.getJSONObject(0).getString("JourneyID"));
		// 7 points from each journey, so the join keeps every point both on the server and on the
		// phone.
		assertEquals(7 + 7, held.getJSONObject(0).getJSONArray("points").length());
		assertEquals(14, JourneyRig.points(journeyIds().get(0)));
		assertFalse(DMApp.IS_JOIN_JOURNEY_RUNNING);
	}

	private static int synced() {
		int synced = 0;
		for (String id : journeyIds()) {
			if ("1".equals(limit(id, "sync_with_server"))) {
				synced++;
			}
		}
		return synced;
	}

	/**
	 * moveToFirst's result is not checked, so the journey must exist; column 0 is read as its row
	 * id.
	 */
	private static int rowId(String journeyId) {
		Cursor cursor = db().getJourneyLimit(journeyId);
		cursor.moveToFirst();
		int rowId = cursor.getInt(0);
		cursor.close();
		return rowId;
	}
}
