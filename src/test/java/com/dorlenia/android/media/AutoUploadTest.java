/*
 * Runs the whole automatic upload of one incident journey against the test backend. The test
 * stores a video, an audio clip and a snapshot for journey "41", and GetIncidentIdTask obtains an
 * incident id and names the video. The test then puts witness text on the incident row and fires
 * VideoUploadReceiver directly. It waits until the journey's media_sync_status reads 1, then
 * checks the names, the text, the order of server calls and the uploaded files that the backend
 * recorded. The helper only is package-visible and is reused by IncidentTest.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.database.Cursor;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.listeners.GetIncidentIdListener;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.tasks.GetIncidentIdTask;

import standin.backend.Backend;

/** The auto upload of a synced incident journey's media, started by VideoUploadReceiver's alarm. */
@RunWith(RobolectricTestRunner.class)
public class AutoUploadTest extends BackendTestCase {

	@Before
	public void noOtherJourneys() {
		MediaFixture.forgetJourneys();
	}

	@Test
	public void uploadsVideoAudioSnapshotAndTextThenMarksTheJourney() throws Exception {
		MediaFixture.signUp(app, "ann@example.org");
		MediaFixture.incidentJourney("41", "3");
		File video = MediaFixture.media("7", "Videos/HQ_101010.mp4", 4096);
		MediaFixture.incidentVideo("41", video, 0);
		MediaFixture.incidentAudio("41", MediaFixture.media("7", "Audio/rec_1.m4a", 1024), 0);
		MediaFixture.incidentSnapshot("41", MediaFixture.media("7", "Snapshots/img_1.png", 512), 0);
		// Marked as an incident from the journey's video tab: the server gives the incident id, and the
		// witness text goes on its row.
		String[] marked = { null };
		new GetIncidentIdTask(app, new GetIncidentIdListener() {
			@Override
			public void getIncidentIdResult(String outputCode, String path, String name, boolean doUpload) {
				marked[0] = name;
			}
		}, MediaFixture.db(), "41", video.getAbsolutePath(), false).execute();
		waitFor("the incident id", () -> marked[0] != null);
		String incidentId = new JSONObject(Backend.incidents("41")).getJSONArray("incidents").getJSONObject(0).getString("IncidentID");
		// Names are built from the incident id: for id 31 the video is "Vid_31_1", and the audio
		// and snapshot are "Aud_31_1_41" and "Snp_31_1_41", ending in the journey id.
		assertEquals("Vid_" + incidentId + "_1", marked[0]);
		Cursor row = MediaFixture.db().getDataByIncidentId("41", incidentId);
		row.moveToFirst();
		// Column 0 of the incident's row is the key that update_Text_Value receives.
		MediaFixture.db().update_Text_Value(row.getInt(0), "A blue van hit my rear bumper.");
		row.close();

		new VideoUploadReceiver().onReceive(app, new Intent(app, VideoUploadReceiver.class));
		waitUpTo(20, "the journey's media marked uploaded", () -> mediaSyncStatus("41") == 1);

		JSONObject incident = new JSONObject(Backend.incidents("41")).getJSONArray("incidents").getJSONObject(0);
		assertEquals("Vid_" + incidentId + "_1", only(incident.getJSONArray("videos")).getString("VideoName"));
		assertEquals("Aud_" + incidentId + "_1_41", only(incident.getJSONArray("audios")).getString("Name"));
		assertEquals("Snp_" + incidentId + "_1_41", only(incident.getJSONArray("snapshots")).getString("Name"));
		assertEquals("A blue van hit my rear bumper.", incident.getString("text"));
		assertTrue(incident.getBoolean("mediaUploaded"));
		// Fixes the call order as video, audio, snapshot, then text, with the upload status last.
		assertEquals(new JSONArray().put("InsertVideoInfo Vid_" + incidentId + "_1")
				.put("InsertAudioSnapShotInfo Aud_" + incidentId + "_1_41").put("InsertAudioSnapShotInfo Snp_" + incidentId + "_1_41")
				.put("UpdateIncidentText").put("UpdateMediaDataUploadStatus").toString(), incident.getJSONArray("calls").toString());
		assertTrue(MediaFixture.uploaded("Video", "Vid_" + incidentId + "_1.mp4").length() == 4096);
		assertTrue(MediaFixture.uploaded("Video", "Vid_" + incidentId + "_1.txt").isFile());
		assertTrue(MediaFixture.uploaded("Audio", "Aud_" + incidentId + "_1_41.m4a").isFile());
		// The snapshot was stored as a .png but is expected on the server as a .jpg.
		assertTrue(MediaFixture.uploaded("Snapshots", "Snp_" + incidentId + "_1_41.jpg").isFile());
		// Waiting for the static flag to drop keeps the receiver's run from overlapping the next
		// test.
		waitFor("the run's end", () -> !VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK);
	}

	static JSONObject only(JSONArray list) throws Exception {
		// The list's text is the failure message, so a wrong count shows what actually arrived.
		assertEquals(list.toString(), 1, list.length());
		return list.getJSONObject(0);
	}

	static int mediaSyncStatus(String journeyId) {
		Cursor cursor = MediaFixture.db().getJourneyLimit(journeyId);
		// -1 stands for no journey row, which never matches the awaited 1.
		int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("media_sync_status")) : -1;
		cursor.close();
		return status;
	}
}
