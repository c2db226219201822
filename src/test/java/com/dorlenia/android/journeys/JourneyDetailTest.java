/*
 * Tests PastJourneyDetailScreenNew on one journey that is synced to Backend before each test.
 * syncedJourney stores a six-point journey, runs JourneyAutoSyncTimer, waits for the sync to
 * finish and keeps the journey id. open starts the detail screen on that journey's limit row and
 * waits for its score view. The tests read scores and event counts, remove the vehicle rows, force
 * a g-force refetch with and without a server, and edit the journey type.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static com.dorlenia.android.journeys.JourneyRig.journeyIds;
import static com.dorlenia.android.journeys.JourneyRig.limit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.net.ProxySelector;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.journey.PastJourneyDetailScreenNew;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import standin.backend.Backend;

/**
 * The journey detail. The journey speeds up by 3 m/s in a second (0.31 g: soft for the
 * vehicle, hard for the insurer) and brakes by 5 m/s (0.51 g: hard for both).
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyDetailTest extends BackendTestCaseWithUser {

	/**
	 * Local id of the synced journey, set by syncedJourney before each test.
	 */
	private String journeyId;

	@Before
	public void syncedJourney() throws Exception {
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", System.currentTimeMillis() - 3600000,
				JourneyRig.northward(51.5, -0.12, 10, 13, 13, 13, 8, 8));
		new JourneyAutoSyncTimer(app).run();
		// readBoolean defaults to true, so the wait also holds until thread_running has been
		// written false.
		waitFor("the sync", () -> "1".equals(limit(journeyIds().get(0), "sync_with_server"))
				&& !PreferenceHandler.readBoolean(app, "thread_running", true));
		journeyId = journeyIds().get(0);
	}

	@Test
	public void theDetailShowsTheScoresEventsAndGpsQualityOfTheStandIn() throws Exception {
		Activity detail = open();

		assertEquals("85", text(detail, R.id.DM_ScoretextView2));
		assertEquals("80", text(detail, R.id.INS_ScoretextView2));
		assertEquals("1", text(detail, R.id.A_dmValue_textView));
		assertEquals("1", text(detail, R.id.B_dmValue_textView));
		assertEquals("0", text(detail, R.id.C_dmValue_textView));
		assertEquals("1", text(detail, R.id.A_insValue_textView));
		assertEquals("1", text(detail, R.id.B_insValue_textView));
	}

	@Test
	public void aScoredJourneyOfAVehicleNoLongerStoredShowsNoInsurerScore() throws Exception {
		// Every vehicle row goes, so no local row matches the journey's vehicle.
		DMApp.vehicle_db.deleteAll();
		Activity detail = open();

		assertEquals(View.GONE, detail.findViewById(R.id.INS_ScoretextView2).getVisibility());
	}

	@Test
	public void aFetchAgainKeepsOneRowPerEventForDriverAndInsurer() throws Exception {
		// Setting gforce_update_status to 0 has the screen fetch the events again on open; the
		// wait ends when it is back at 1.
		db().updateGforceStatus_LT(journeyId, 0);
		open();
		waitFor("the fetch", () -> "1".equals(limit(journeyId, "gforce_update_status")));

		// Each kind keeps one row after the refetch, so fetched rows replace the stored ones
		// instead of adding to them.
		assertEquals(1, count(db().getSoftAcc_data(journeyId)));
		assertEquals(1, count(db().Ins_getHardAcc_data(journeyId)));
		assertEquals(1, count(db().Ins_getHardDeAcc_data(journeyId)));
	}

	@Test
	public void aFetchThatFindsNoServerKeepsTheStoredEvents() throws Exception {
		db().updateGforceStatus_LT(journeyId, 0);
		ProxySelector earlier = ProxySelector.getDefault();
		// failingCall is inherited; the earlier selector is restored in finally so that later
		// tests can reach Backend again.
		ProxySelector.setDefault(failingCall("GetGForceValue", 1));
		try {
			open();
			// getLatestAlertDialog is null until a dialog shows, so it is checked before its
			// message is read.
			waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null && "Error loading data from server"
					.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		} finally {
			ProxySelector.setDefault(earlier);
		}

		// The rows stored at sync are still there after the failed fetch.
		assertEquals(1, count(db().getSoftAcc_data(journeyId)));
		assertEquals(1, count(db().Ins_getHardDeAcc_data(journeyId)));
	}

	@Test
	public void editingTheTypeChangesItOnTheStandInAndHere() throws Exception {
		Activity detail = open();
		// The first tap on the edit icon opens editing, and the second, after the type is chosen,
		// saves it.
		detail.findViewById(R.id.edit_imageView_journeyDetail).performClick();
		detail.findViewById(R.id.journeyType_Value_TextView2).performClick();
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
		// Item 0 of the dialog's list is clicked with a view from its own adapter; the waits below
		// expect this to set the type to P.
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		detail.findViewById(R.id.edit_imageView_journeyDetail).performClick();
		waitFor("the new type here", () -> "P".equals(limit(journeyId, "journey_type")));

		// Backend holds only this synced journey, so index 0 is it.
		JSONObject held = new JSONArray(Backend.journeys()).getJSONObject(0);
		assertEquals("P", held.getString("JourneyType"));
	}

	private Activity open() throws Exception {
		// The screen takes limit-row numbers, not journey ids: column 0 goes into a one-item list,
		// and CLICKED_RECORD 0 picks that item.
		Cursor cursor = db().getJourneyLimit(journeyId);
		cursor.moveToFirst();
		ArrayList<Integer> rows = new ArrayList<Integer>();
		rows.add(cursor.getInt(0));
		cursor.close();
		Intent intent = new Intent(app, PastJourneyDetailScreenNew.class).putIntegerArrayListExtra("JOURNEY_LIST_ROW_IDS", rows)
				.putExtra("CLICKED_RECORD", 0);
		Activity detail = Robolectric.buildActivity(PastJourneyDetailScreenNew.class, intent).setup().get();
		// Polls until the score view exists, before any test reads it.
		waitFor("the detail", () -> detail.findViewById(R.id.DM_ScoretextView2) != null);
		return detail;
	}

	private static String text(Activity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * Closes the cursor after counting, so no check leaves a cursor open.
	 */
	private static int count(Cursor cursor) {
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
