/*
 * Checks the snapshot dialog end to end. It seeds a journey that is not an incident, makes it the
 * recording one and mounts a 500 MB card, then starts ImageCaptureDailog with the flags the
 * journey screen sets. It waits for the dialog to finish by itself and then reads the image row
 * and the file that row points to.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.database.Cursor;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.dailogsActivity.ImageCaptureDailog;
import com.dorlenia.android.journey.ActiveJourney;

/** The journey screen's snapshot button opens ImageCaptureDailog, which takes one picture. */
@RunWith(RobolectricTestRunner.class)
public class JourneySnapshotTest extends BackendTestCase {

	private File sdCard;

	@After
	public void stopTimerAndEjectCard() {
		// The timer is held in a static field, so it is cancelled here or it could outlive this
		// test; the null check covers a run where it was never set.
		if (ImageCaptureDailog.imageClickTimer != null) {
			ImageCaptureDailog.imageClickTimer.cancel();
		}
		MediaFixture.eject(sdCard);
	}

	@Test
	public void takesOnePictureSavesItWithItsRowAndCloses() throws Exception {
		MediaFixture.forgetJourneys();
		sdCard = MediaFixture.sdCard(500);
		MediaFixture.journey("401", "v401", 0);
		MediaFixture.activeJourney("401");
		// Decides where the picture lands: the test expects it under FILES + "f401/Picture" on the
		// card.
		ActiveJourney.JOURNEY_FOLDER_ID = "f401";
		ActiveJourney.VIDEO_RECORDING = false;
		// Set by the journey screen's snapshot button before it opens the dialog.
		ActiveJourney.IS_IMAGE_CLICKED = true;

		ImageCaptureDailog dialog = Robolectric.buildActivity(ImageCaptureDailog.class).setup().get();
		// The test never asks for a picture; the dialog takes one and then finishes itself.
		waitUpTo(5, "the picture", () -> dialog.isFinishing());

		Cursor images = MediaFixture.db().getImageRec_data("401");
		assertEquals(1, images.getCount());
		images.moveToFirst();
		File picture = new File(images.getString(images.getColumnIndex("image_path")));
		assertEquals(0, images.getInt(images.getColumnIndex("image_incident_status")));
		images.close();
		assertTrue(picture.length() > 0);
		assertEquals(new File(sdCard, MediaFixture.FILES + "f401/Picture"), picture.getParentFile());
		// The dialog clears the flag that was set before it opened.
		assertFalse(ActiveJourney.IS_IMAGE_CLICKED);
	}
}
