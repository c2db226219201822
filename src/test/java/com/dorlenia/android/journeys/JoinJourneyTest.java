/*
 * Checks JoinJourney.checkJoinAndSaveJourneyIds with a join time of 15 against pairs of journeys
 * that each break at most one join condition. Each journey has three points 40 m apart, from lat
 * to lat + 80 m. With lat at 51.5 and 51.5 + 120 m, the first journey ends 40 m before the second
 * starts. The tests vary that gap, the type, the time between starts and the sync flag.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

import com.dorlenia.android.journey.JoinJourney;

/** The local join rule: same vehicle and type, both synced, at most 50 m apart, the gap within the join time. */
@RunWith(RobolectricTestRunner.class)
public class JoinJourneyTest {

	/**
	 * One hour back, fixed once per class load, so each second journey's offset alone sets the
	 * time gap.
	 */
	private static final long START = System.currentTimeMillis() - 3600000;

	/** The journey database outlives a test in this sandbox (its helper is static). */
	@Before
	public void noJourneys() {
		db().deleteAll_LT();
		db().deletAll_JT();
	}

	@Test
	public void adjacentSyncedJourneysOfOneVehicleAndTypeAreJoined() {
		String first = journey("B", START, 51.5, true);
		// 40 m from the first journey's end and 5 minutes later, so the join returns just the
		// first id.
		journey("B", START + 300000, 51.5 + 120 / 111195.0, true);

		assertEquals(Collections.singletonList(first), joins());
	}

	@Test
	public void journeysMoreThan50MetresApartAreNotJoined() {
		journey("B", START, 51.5, true);
		// 140 m puts the second start 60 m from the first end, over the 50 m limit.
		journey("B", START + 300000, 51.5 + 140 / 111195.0, true);

		assertTrue(joins().isEmpty());
	}

	@Test
	public void journeysOfAnotherTypeAreNotJoined() {
		journey("B", START, 51.5, true);
		journey("P", START + 300000, 51.5 + 120 / 111195.0, true);

		assertTrue(joins().isEmpty());
	}

	@Test
	public void aGapLongerThanTheJoinTimeIsNotJoined() {
		journey("B", START, 51.5, true);
		// The second starts 20 minutes after the first (which lasts 2 s), beyond the join time of
		// 15 that joins passes.
		journey("B", START + 20 * 60000, 51.5 + 120 / 111195.0, true);

		assertTrue(joins().isEmpty());
	}

	@Test
	public void anUnsyncedJourneyIsNotJoined() {
		journey("B", START, 51.5, true);
		// Same place and time as the joined case, differing only in the sync flag.
		journey("B", START + 300000, 51.5 + 120 / 111195.0, false);

		assertTrue(joins().isEmpty());
	}

	private static ArrayList<String> joins() {
		// 15 is the join time; the returned list holds the first id of each join found.
		return JoinJourney.checkJoinAndSaveJourneyIds(RuntimeEnvironment.getApplication(), 15);
	}

	/** Three points 40 m apart going north from lat, ending 80 m on. */
	private static String journey(String type, long start, double lat, boolean synced) {
		// Starting 40 m south makes the first point land on lat, since northward steps before it
		// records a point.
		String id = JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, type, start, JourneyRig.northward(lat - 40 / 111195.0,
				-0.12, 40, 40, 40));
		if (synced) {
			// Column 0 of the limit row is the row number that updateJourneySyncStatus_LT takes.
			Cursor cursor = db().getJourneyLimit(id);
			cursor.moveToFirst();
			db().updateJourneySyncStatus_LT(cursor.getInt(0), 1);
			cursor.close();
		}
		return id;
	}
}
