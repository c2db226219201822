/*
 * Runs the past-journeys list over two stored journeys: a business one, and a personal one flagged
 * as having a video. The tests count rows under both tabs, sync a row with its icon, make the end
 * call fail, and use the long-press menu for info, the CSV mail and deletion. Sync results are
 * read back from each journey's sync_with_server value and from the Backend's journeys, where an
 * ended flag marks a closed journey.
 */
package com.dorlenia.android.journeys;

import static com.dorlenia.android.journeys.JourneyRig.db;
import static com.dorlenia.android.journeys.JourneyRig.journeyIds;
import static com.dorlenia.android.journeys.JourneyRig.limit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ProxySelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.JourneyInfoDialogActivity;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.SyncDataToServerTask;

import standin.backend.Backend;

/** The past journeys, the sync icon and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class PastJourneysTest extends BackendTestCaseWithUser {

	/**
	 * Id of the personal journey, kept so it can be marked as having a video.
	 */
	private String withVideo;

	@Before
	public void twoJourneys() {
		long start = System.currentTimeMillis() - 3600000;
		// The business journey starts an hour ago and the personal one ten minutes after it. Only
		// the personal one gets the video flag, which the media tab filters on.
		JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "B", start, JourneyRig.northward(51.5, -0.12, 0, 20, 20, 20));
		withVideo = JourneyRig.storeJourney(JourneyRig.VEHICLE_ID, "P", start + 600000,
				JourneyRig.northward(51.6, -0.12, 0, 20, 20));
		db().updateVideoRec_Status_LT(withVideo, 1);
	}

	@Test
	public void theListShowsAllJourneysOrThoseWithMedia() {
		ViewPastJourneyActivityNew list = open();
		ListView rows = (ListView) list.findViewById(R.id.past_journey_listView);
		assertEquals(2, rows.getAdapter().getCount());

		// The media tab keeps only the journey flagged with a video, so one row is left.
		list.findViewById(R.id.media_journeys_tab).performClick();
		rows = (ListView) list.findViewById(R.id.past_journey_listView);
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void theJourneysOfAnEarlierVersionsFileAreStillListed() throws Exception {
		// Sets the SQLite user_version to 1 and reopens the file, so it looks like an earlier
		// version's file; both journeys must still be listed after the open.
		db().createNewTable("PRAGMA user_version = 1");
		db().close();
		db().open();

		ListView rows = (ListView) open().findViewById(R.id.past_journey_listView);
		assertEquals(2, rows.getAdapter().getCount());
	}

	@Test
	public void theSyncIconSendsTheJourneyAndMarksItSynced() throws Exception {
		ViewPastJourneyActivityNew list = open();
		row(list, 0).findViewById(R.id.sync_button).performClick();
		// The id, one batch of points, the end, the g-force values and the media status.
		assertEquals(5, SyncDataToServerTask.progressDialog.getMax());

		// The flag may be set before the last call is answered, and an earlier test's late call may follow it.
		waitFor("the synced journey", () -> journeyIds().stream().anyMatch(id -> "1".equals(limit(id, "sync_with_server")))
				&& Backend.calls().contains("GetGForceValue,UpdateMediaDataUploadStatus"));
		assertTrue(Backend.journeys().contains("\"ended\":true"));
	}

	@Test
	public void aJourneyWhoseEndFindsNoServerIsNotMarkedSyncedAfterAnEarlierSync() throws Exception {
		// Sets a success code as if left from an earlier sync; the failing end call must still not
		// mark the journey synced.
		SyncDataToServerTask.OutputCode_end = "1";
		ProxySelector before = ProxySelector.getDefault();
		// Makes the first UpdateJourneyEndDetail call fail. The proxy is restored in finally so
		// later tests reach the Backend.
		ProxySelector.setDefault(failingCall("UpdateJourneyEndDetail", 1));
		try {
			row(open(), 0).findViewById(R.id.sync_button).performClick();
			waitFor("the server error", () -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(
					R.string.server_error_msg).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		} finally {
			ProxySelector.setDefault(before);
		}
		assertTrue(journeyIds().stream().noneMatch(id -> "1".equals(limit(id, "sync_with_server"))));
		assertFalse(Backend.journeys().contains("\"ended\":true"));
	}

	@Test
	public void theLongPressMenuShowsInfoMailsTheCsvAndDeletesASyncedJourney() throws Exception {
		// run() is called directly on the test thread. The wait also needs thread_running to be
		// false, read with true as the default so a missing flag counts as still running.
		new JourneyAutoSyncTimer(app).run();
		waitFor("both synced", () -> journeyIds().stream().allMatch(id -> "1".equals(limit(id, "sync_with_server")))
				&& !PreferenceHandler.readBoolean(app, "thread_running", true));
		ViewPastJourneyActivityNew list = open();

		row(list, 0).findViewById(R.id.relativeLayout01).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.moreInfo_parent).performClick();
		// The started intent carries the row's JOURNEY_ID, which the last line uses to check that
		// the deleted journey kept no points.
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals(JourneyInfoDialogActivity.class.getName(), info.getComponent().getClassName());

		row(list, 0).findViewById(R.id.relativeLayout01).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.email_accelerometer_data_layout).performClick();
		// Mailing the CSV goes through a chooser intent.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());

		row(list, 0).findViewById(R.id.relativeLayout01).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_parent).performClick();
		// Confirming the delete leaves one journey in the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the deletion", () -> journeyIds().size() == 1);
		assertEquals(0, JourneyRig.points(info.getStringExtra("JOURNEY_ID")));
	}

	private ViewPastJourneyActivityNew open() {
		return Robolectric.buildActivity(ViewPastJourneyActivityNew.class).setup().get();
	}

	/**
	 * Builds the row afresh from the adapter with no recycled view, and the tests send their
	 * clicks to that view.
	 */
	private static View row(Activity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.past_journey_listView);
		return rows.getAdapter().getView(position, null, rows);
	}
}
