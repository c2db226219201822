/*
 * Covers the storage clean-up in MemoryStatus.checkLowMemoryCase. With a limit of 200MB and sparse
 * videos of 110, 80 and 20 MB (210 MB in all), the check must delete only the oldest video that is
 * not an incident's.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.database.Cursor;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;

/** When the videos pass the video_storage_limit, the oldest video that is no incident's goes first. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest extends BackendTestCase {

	@Test
	public void theOldestNonIncidentVideoGoesWhenTheStorageLimitIsReached() throws Exception {
		// The limit is stored as text with its unit, "200MB".
		PreferenceHandler.writeString(app, "video_storage_limit", "200MB");
		File oldest = video("71", "Videos/HQ_080000.mp4", 110, "0");
		File incident = video("71", "Videos/HQ_081000.mp4", 80, "1");
		File newer = video("72", "Videos/HQ_090000.mp4", 20, "0");

		// Deleting the 110 MB video leaves 100 MB, under the limit, so the incident video and the
		// newer one stay.
		assertFalse(MemoryStatus.checkLowMemoryCase(new PreferenceHandler(), app, MediaFixture.db()));

		assertFalse(oldest.exists());
		assertTrue(incident.exists());
		assertTrue(newer.exists());
		Cursor left = MediaFixture.db().getVideoRec_data("71");
		// Journey 71 keeps only the incident video's row; the deleted video's row goes with its
		// file.
		assertEquals(1, left.getCount());
		left.close();
	}

	/** A video of size megabytes (a sparse file) with its row, incident "1" or not "0". */
	private static File video(String journeyId, String name, int megabytes, String incident) throws Exception {
		// The file is created empty, then grown to its size without writing data.
		File file = MediaFixture.media(journeyId, name, 0);
		RandomAccessFile sparse = new RandomAccessFile(file, "rw");
		// Long arithmetic, so sizes of 2048 MB or more do not overflow int.
		sparse.setLength(megabytes * 1024L * 1024L);
		sparse.close();
		// Inserted with incident number 0; the status string then sets whether the video counts as
		// an incident.
		long row = MediaFixture.incidentVideo(journeyId, file, 0);
		MediaFixture.db().updateVideo_IncidentStatus((int) row, incident, 0, 0);
		return file;
	}
}
