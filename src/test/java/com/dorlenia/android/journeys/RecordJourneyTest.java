/*
 * Drives the active journey screen with location fixes and button taps, then checks what reaches
 * the database and the screen. drive feeds fixes, and points and limit read the journey's stored
 * points and totals back. Video, snapshot and shortcut taps are checked through the video and
 * image tables and the activities they start. Weak and lost GPS are checked through the accuracy
 * text, the speed text and the last spoken text.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static com.dorlenia.android.journeys.JourneyRig.limit;
import static com.dorlenia.android.journeys.JourneyRig.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** Recording on the journey screen, from the location and media shadows. */
@RunWith(RobolectricTestRunner.class)
public class RecordJourneyTest extends ActiveJourneyCase {

	@Test
	public void fixesBecomePointsWithDistanceSpeedAndAccuracyOnTheScreen() throws Exception {
		drive(8);

		assertEquals(8, points(journeyId()));
		// Eight fixes add up to about 0.155 km, allowing 0.01 either way. The screen shows the
		// distance to one decimal place and the fixes' accuracy of 5 m.
		assertEquals(0.155, Double.parseDouble(limit(journeyId(), "journey_distance")), 0.01);
		assertTrue(Integer.parseInt(limit(journeyId(), "max_speed")) > 0);
		assertEquals("0.1", text(R.id.distCovered_textView));
		assertEquals("5 m", text(R.id.gpsAccuracy_textView));
		assertNotEquals("0", text(R.id.speed_textView).trim());
	}

	@Test
	public void fixesAreRecordedWhereTheDecimalSeparatorIsAComma() throws Exception {
		Locale before = Locale.getDefault();
		// The German locale writes numbers with a decimal comma, yet the stored distance must
		// still parse with Double.parseDouble. The old locale is restored in finally.
		Locale.setDefault(Locale.GERMANY);
		try {
			drive(8);
		} finally {
			Locale.setDefault(before);
		}

		assertEquals(8, points(journeyId()));
		assertEquals(0.155, Double.parseDouble(limit(journeyId(), "journey_distance")), 0.01);
	}

	@Test
	public void videoGoesOnAndOffIntoTheVideoTable() throws Exception {
		drive(2);
		screen.findViewById(R.id.video_imageView).performClick();
		waitFor("the recording", () -> ActiveJourney.VIDEO_RECORDING && videos() == 1);
		// The second tap waits until VIDEO_CLICK_STATUS is back to 0, when the button is free.
		waitFor("the button free again", () -> ActiveJourney.VIDEO_CLICK_STATUS == 0);

		screen.findViewById(R.id.video_imageView).performClick();
		waitFor("the recording to stop", () -> !ActiveJourney.VIDEO_RECORDING);
		Cursor video = db().getVideoRec_data(journeyId());
		video.moveToFirst();
		assertTrue(video.getString(video.getColumnIndex("video_path")).endsWith(".mp4"));
		video.close();
	}

	@Test
	public void aSnapshotWhileRecordingIsStoredForTheJourney() throws Exception {
		screen.findViewById(R.id.video_imageView).performClick();
		waitFor("the recording", () -> ActiveJourney.VIDEO_RECORDING && ActiveJourney.VIDEO_CLICK_STATUS == 0);
		// Tapped once recording runs and the button is free, it must leave exactly one image row
		// for the journey.
		screen.findViewById(R.id.camera_imageView).performClick();

		Cursor images = db().getImageRec_data(journeyId());
		assertEquals(1, images.getCount());
		images.close();
	}

	@Test
	public void theShortcutsOpenTheChosenPhoneAppAndTheMusicPlayer() throws Exception {
		// An empty phone_app_pack means no phone app is chosen, and the call button then starts
		// ACTION_DIAL.
		PreferenceHandler.writeString(app, "phone_app_pack", "");
		screen.findViewById(R.id.call_imageView).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());

		screen.findViewById(R.id.music_imageView).performClick();
		assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, next().getAction());
	}

	@Test
	public void weakGpsIsAnnouncedAndLostGpsShownAsNa() throws Exception {
		drive(3);
		// A fix with 60 m accuracy is shown as such and triggers the weak-GPS announcement.
		JourneyRig.fix(51.5008, -0.12, 20f, 60f);
		assertEquals("60 m", text(R.id.gpsAccuracy_textView));
		String weak = screen.getString(R.string.weak_gps_audio);
		waitFor("the weak signal announcement", () -> weak.equals(shadowOf(DMApp.tts).getLastSpokenText()));

		// Ten seconds with no fix make the signal count as lost, and the speed then shows NA.
		Thread.sleep(10000);
		waitFor("the lost signal", () -> ActiveJourney.IS_GPS_SIGNAL_LOST);
		assertEquals("NA", text(R.id.speed_textView));
		String lost = screen.getString(R.string.gps_lost_msg);
		waitFor("the lost signal announcement", () -> lost.equals(shadowOf(DMApp.tts).getLastSpokenText()));
	}

	private Intent next() throws Exception {
		// A one-element array lets the polling lambda hand the intent back.
		Intent[] next = new Intent[1];
		waitFor("the shortcut", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	private int videos() {
		Cursor cursor = db().getVideoRec_data(journeyId());
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
