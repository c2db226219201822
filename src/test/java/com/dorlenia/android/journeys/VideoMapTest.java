/*
 * Stores a video row and four journey points linked to it, the first at the -180 no-GPS marker,
 * then opens PlayVideoMapActivity on that video. The test passes when no drawn polyline point lies
 * south of 51.5, which shows the marker point is left out of the route.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.journey.PlayVideoMapActivity;
import com.dorlenia.android.utils.DateTimeUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

/** A video on the map follows the points recorded with it, without the no-GPS marker -180. */
@RunWith(RobolectricTestRunner.class)
public class VideoMapTest {

	@Test
	public void theVideosPointsMakeTheRouteWithoutTheNoGpsPoint() throws Exception {
		// Both tables are emptied so only this test's points are linked to the video.
		db().deleteAll_LT();
		db().deletAll_JT();
		long start = System.currentTimeMillis() - 60000;
		String journeyId = "" + start;
		String path = RuntimeEnvironment.getApplication().getFilesDir() + "/Videos/v1.mp4";
		String startTime = DateTimeUtils.getUTCDateTimeFromMilli(start);
		// The returned row id is the video key that each point below is stored with.
		long video = db().insertVideoRec_data(journeyId, "v1.mp4", startTime, startTime, "51.5", "-0.12", "51.5", "-0.12",
				"Here", path, "0", 0, 0, 0, 0, 0, 4, "1280*720", "10 MBps", "h264");
		// The first point sits at the -180 marker, and the others step north from 51.5 by 0.0002.
		String[][] points = { { "-180", "-180" }, { "51.50000", "-0.12" }, { "51.50020", "-0.12" }, { "51.50040", "-0.12" } };
		for (int i = 0; i < points.length; i++) {
			db().inset_journey_midpoints(journeyId, JourneyRig.VEHICLE_ID, journeyId, points[i][0], points[i][1], "20",
					DateTimeUtils.getUTCDateTimeFromMilli(start + i * 1000), "1", "10", "5", "0", "0", "0", "0", "0", "0", video);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoMapActivity.class)
				.putExtra("VIDEO_PATH", path).putExtra("JOURNEY_ID", journeyId).putExtra("JOURNEY_DATE", startTime)
				.putExtra("VIDEO_START_LOCATION", "Here");

		FragmentActivity player = Robolectric.buildActivity(PlayVideoMapActivity.class, intent).setup().get();
		GoogleMap map = ((SupportMapFragment) player.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		BackendTestCase.waitFor("the route", () -> !map.getPolylines().isEmpty());

		// Starts at 90, the highest latitude, and takes the minimum over every drawn point. That
		// minimum is 51.5 here; a drawn -180 point would pull it down to -180.
		double south = 90;
		for (Polyline line : map.getPolylines()) {
			for (LatLng point : line.getPoints()) {
				south = Math.min(south, point.latitude);
			}
		}
		assertEquals(51.5, south, 0.00001);
	}
}
