/*
 * Stores an hour-old journey, syncs it with JourneyAutoSyncTimer, then opens its detail screen and
 * from there the route map. The map is read through the map fragment. The route must draw
 * polylines and four visible pins, the settings filter must hide one pin, and the satellite button
 * must switch the map type.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static com.dorlenia.android.journeys.JourneyRig.journeyIds;
import static com.dorlenia.android.journeys.JourneyRig.limit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.journey.PastJourneyDetailScreenNew;
import com.dorlenia.android.journey.ShowJourneyRoute;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import standin.host.StartApp;

/** The route map of a synced journey with a soft acceleration and a hard braking. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapTest extends BackendTestCaseWithUser {

	@Test
	public void theRouteHasSpeedColouredSegmentsPinsAndAFilterAndMapTypes() throws Exception {
		// The speed values rise and then drop, which the class comment calls a soft acceleration
		// and a hard braking.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", System.currentTimeMillis() - 3600000,
				JourneyRig.northward(51.5, -0.12, 10, 13, 13, 13, 8, 8));
		new JourneyAutoSyncTimer(app).run();
		// Waits for gforce_update_status 1 and for thread_running to read false; its default of
		// true means a missing flag keeps the wait going.
		waitFor("the sync", () -> "1".equals(limit(journeyIds().get(0), "gforce_update_status"))
				&& !com.dorlenia.android.sharedpreference.PreferenceHandler.readBoolean(app, "thread_running", true));
		Cursor cursor = db().getJourneyLimit(journeyIds().get(0));
		cursor.moveToFirst();
		ArrayList<Integer> rows = new ArrayList<Integer>();
		// The detail screen takes a list of row ids, and the first column of the journey's limit
		// row supplies the one id.
		rows.add(cursor.getInt(0));
		cursor.close();
		Activity detail = Robolectric.buildActivity(PastJourneyDetailScreenNew.class,
				new Intent(app, PastJourneyDetailScreenNew.class).putIntegerArrayListExtra("JOURNEY_LIST_ROW_IDS", rows))
				.setup().get();
		detail.findViewById(R.id.viewMap_imgView_journeyDetail).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowJourneyRoute.class.getName(), next.getComponent().getClassName());

		Activity route = StartApp.launch(next);
		GoogleMap map = ((SupportMapFragment) ((FragmentActivity) route).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Four visible pins: the start and end pins plus two g-force pins. The route needs at
		// least two segments because the speeds differ.
		waitFor("the route", () -> map.getPolylines().size() > 0 && visible(map) == 4);
		assertTrue(map.getPolylines().size() >= 2);

		route.findViewById(R.id.settings_imageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.softAcc_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.done_button).performClick();
		// Turning soft accelerations off in the filter and pressing done hides that pin, so 4 - 1
		// = 3.
		assertEquals(3, visible(map));

		route.findViewById(R.id.satelliteView_button).performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
	}

	/** Start and end pins and the g-force pins on show. */
	private static int visible(GoogleMap map) {
		int count = 0;
		for (Marker marker : map.getMarkers()) {
			if (marker.isVisible()) {
				count++;
			}
		}
		return count;
	}
}
