/*
 * Checks GCMJoinJourney. Two business journeys five minutes apart are synced, and then a join of
 * both is posted to Backend with another phone's DeviceInfoID before the push handler is built
 * here. The test expects the second journey merged into the first locally with all six points
 * under the first id. It also expects the last two Backend calls to be the status check and the
 * join confirmation, and Backend to hold a single journey.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.journeyIds;
import static com.dorlenia.android.journeys.JourneyRig.limit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GCMJoinJourney;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;

import standin.backend.Backend;

/** Journeys joined on the user's other phone are joined here when the push comes (GCMJoinJourney). */
@RunWith(RobolectricTestRunner.class)
public class GcmJoinJourneyTest extends BackendTestCaseWithUser {

	@Test
	public void aJoinMadeOnAnotherPhoneIsTakenOverAndConfirmed() throws Exception {
		long start = System.currentTimeMillis() - 3600000;
		// Three points each, the second journey starting 300000 ms (five minutes) later and
		// further north.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, 0, 20, 20));
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start + 300000, JourneyRig.northward(51.6, -0.12, 0, 20, 20));
		new JourneyAutoSyncTimer(app).run();
		// readBoolean defaults to true, so the wait also holds until thread_running has been
		// written false, not just until the second journey's sync flag is 1.
		waitFor("both journeys synced", () -> "1".equals(limit(journeyIds().get(1), "sync_with_server"))
				&& !PreferenceHandler.readBoolean(app, "thread_running", true));
		List<String> ids = journeyIds();
		// otherPhone signs in under a different ANDROID_ID and restores this phone's afterwards,
		// so the join carries a DeviceInfoID other than this phone's.
		String otherPhone = JourneyRig.otherPhone("owner@example.org");
		// Each field goes through EncrytData.encrytData; the ids are comma-joined in limit-table
		// order, first journey first.
		JSONObject join = new JSONObject().put("JourneyIDs", EncrytData.encrytData(ids.get(0) + "," + ids.get(1)))
				.put("ExtraDistance", EncrytData.encrytData("0")).put("DeviceInfoID", EncrytData.encrytData(otherPhone));
		ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/journeyServices/JourneyService.svc/JoinJourneys",
				join.toString());

		// No wait follows, so the asserts rely on the constructor finishing its work before it
		// returns.
		new GCMJoinJourney(app, true);

		assertEquals(1, journeyIds().size());
		assertEquals(ids.get(0), journeyIds().get(0));
		// Six is the three points of each journey, now all under the first id.
		assertEquals(6, JourneyRig.points(ids.get(0)));
		assertTrue(Backend.calls().endsWith("CheckUserUpdateStausAndriod,UpdateJoinJourneyStatus"));
		assertEquals(1, new JSONArray(Backend.journeys()).length());
	}
}
