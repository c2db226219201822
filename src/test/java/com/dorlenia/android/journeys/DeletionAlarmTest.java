/*
 * Checks JourneyDeletionAlarmReciever with auto_delete_journey set to "7d" against four journeys
 * that differ in age, sync flag or incident flag. journey stores each one and then sets both flags
 * on its limit row. The receiver is run, the test waits until the old journey is gone, and then it
 * checks that the other three remain in order and that the old one's points were removed too.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static com.dorlenia.android.journeys.JourneyRig.journeyIds;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.database.Cursor;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** Synced journeys older than auto_delete_journey, without pictures or incidents, are deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeletionAlarmTest {

	/**
	 * Milliseconds in a day.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Before
	public void noJourneys() {
		db().deleteAll_LT();
		db().deletAll_JT();
	}

	@Test
	public void onlyOldSyncedJourneysWithoutPicturesOrIncidentsGo() throws Exception {
		PreferenceHandler.writeString(RuntimeEnvironment.getApplication(), "auto_delete_journey", "7d");
		long now = System.currentTimeMillis();
		// Only this one meets every rule: synced, no incident, and 10 days old against a limit of
		// 7.
		String old = journey(now - 10 * DAY, true, false);
		// 2 days is under the 7-day limit, so it stays.
		String recent = journey(now - 2 * DAY, true, false);
		// At 11 and 12 days these two are old enough, but each fails one of the other two
		// conditions.
		String unsynced = journey(now - 11 * DAY, false, false);
		String incident = journey(now - 12 * DAY, true, true);

		new JourneyDeletionAlarmReciever().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		// The wait polls the limit table until old's row is gone; the asserts after it check that
		// nothing else went with it.
		BackendTestCase.waitFor("the deletion", () -> !journeyIds().contains(old));

		assertEquals(Arrays.asList(recent, unsynced, incident), journeyIds());
		// The point rows of the deleted journey go as well.
		assertEquals(0, JourneyRig.points(old));
	}

	private static String journey(long start, boolean synced, boolean incident) {
		String id = JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, 0, 20));
		Cursor cursor = db().getJourneyLimit(id);
		cursor.moveToFirst();
		// Column 0 of the limit row is its row number, which both update methods take instead of
		// the journey id.
		int row = cursor.getInt(0);
		cursor.close();
		db().updateJourneySyncStatus_LT(row, synced ? 1 : 0);
		db().updateJourneyIncident_Status(row, incident ? 1 : 0);
		return id;
	}
}
