/*
 * Checks the daily deletion alarm and the incident media screen it leads to. Setup stores a video,
 * an audio clip, a snapshot and a text note for journey "701", and marks each one uploaded.
 * offeredForDeletion then sets the deletion preferences so the alarm raises its warning, replays
 * the warning into IncidentDataDeletionMessage, taps Yes and builds IncidentDataActionBar from the
 * resulting intent. Tests reach each tab's view through tab() and pick their own row with
 * lastRow(). They then check the activity each row opens and, for the video, that deleting removes
 * both the file and the database row.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.dailogsActivity.IncidentDataDeletionMessage;
import com.dorlenia.android.fragments.FullScreenImageActivity;
import com.dorlenia.android.fragments.IncidentDataActionBar;
import com.dorlenia.android.fragments.PlayVideoActivity;
import com.dorlenia.android.fragments.TextDetailActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/**
 * Once the days set for it have passed, the daily alarm offers the uploaded incident media
 * for deletion, and the incident screen's tabs show, open and delete them.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentDataDeletionTest extends BackendTestCase {

	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000; the 24L makes the products long.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private File sdCard;
	private File video;
	private File picture;

	@Before
	public void uploadedIncidentMedia() throws Exception {
		MediaFixture.forgetJourneys();
		sdCard = MediaFixture.sdCard(500);
		MediaFixture.incidentJourney("701", "v701");
		video = MediaFixture.media("f701", "Videos/Vid_31_1.mp4", 4096);
		// The upload status, here 1 for uploaded, is set on the id returned when the media row is
		// stored; the audio and snapshot follow the same pattern.
		MediaFixture.db().updateVideoUpload_status((int) MediaFixture.incidentVideo("701", video, 0), 1);
		File audio = MediaFixture.media("f701", "Audios/Aud_31_1_701.m4a", 2048);
		MediaFixture.db().getAudioTableInstanse().updateAudioUpload_status((int) MediaFixture.incidentAudio("701", audio, 0), 1);
		picture = MediaFixture.media("f701", "Picture/Snp_31_1_701.png", 512);
		MediaFixture.db().updateImagesUploadStatus((int) MediaFixture.incidentSnapshot("701", picture, 0), 1);
		// The returned id addresses this note's row for its text and upload status.
		long text = MediaFixture.db().insert_incident_notif_data("701", "1", "", "51.5", "-0.12", "2024-05-01 10:05:00", "", "1", 1, "31", 0);
		MediaFixture.db().update_Text_Value(text, "Hit from behind at the lights.");
		MediaFixture.db().updateIncidentTextUpload_status(text, 1);
	}

	@After
	public void ejectCard() {
		MediaFixture.eject(sdCard);
	}

	/** The alarm, eight days after the last one counted; the incident screen that the warning's Yes opens. */
	private IncidentDataActionBar offeredForDeletion() throws Exception {
		PreferenceHandler.writeInteger(app, "video_deletion_days", 7);
		PreferenceHandler.writeInteger(app, "counter_days", 0);
		// Eight days ago, one more than the seven deletion days set above: 8 × DAY = 691,200,000
		// ms.
		PreferenceHandler.writeLong(app, "date_time_in_millis", System.currentTimeMillis() - 8 * DAY);
		// Cleared before the alarm runs; the warning is then looked for among the activities
		// started by the application.
		DMApp.active_context = null;
		new IncidentDataDeletionAlarmReciever().onReceive(app, new Intent(app, IncidentDataDeletionAlarmReciever.class));
		waitUpTo(5, "the warning", () -> shadowOf((Application) app).peekNextStartedActivity() != null);
		Intent warning = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(IncidentDataDeletionMessage.class.getName(), warning.getComponent().getClassName());
		// The warning is expected to carry 0 under "Value".
		assertEquals(0, warning.getIntExtra("Value", -1));

		IncidentDataDeletionMessage message = Robolectric.buildActivity(IncidentDataDeletionMessage.class, warning).setup().get();
		message.findViewById(R.id.yes_button1).performClick();
		Intent incidents = shadowOf(message).getNextStartedActivity();
		assertEquals(IncidentDataActionBar.class.getName(), incidents.getComponent().getClassName());
		return Robolectric.buildActivity(IncidentDataActionBar.class, incidents).setup().get();
	}

	/** The view of the incident screen's tab at position. */
	private static View tab(IncidentDataActionBar screen, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
		// this finds the tab fragment without the adapter. These tests use 0 for videos, 2 for
		// snapshots and 3 for notes.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.inc_pager + ":" + position).getView();
	}

	@Test
	public void theUploadedVideoIsPlayedThenSelectedAndDeleted() throws Exception {
		IncidentDataActionBar screen = offeredForDeletion();
		ListView videos = (ListView) screen.findViewById(R.id.listView1_mediaScreen);
		// The adapter is set once the uploaded videos have loaded, so its presence signals that
		// rows can be read.
		waitFor("the uploaded videos", () -> videos.getAdapter() != null);
		View row = lastRow(videos);

		// Tapping the row itself plays the file; the checkbox tapped below selects it for deletion
		// instead.
		row.findViewById(R.id.parentLayout).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
		assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

		row.findViewById(R.id.checkBox1_item).performClick();
		tap(tab(screen, 0).findViewById(R.id.delete_Button));
		// The delete button asks for confirmation first, and its positive button carries out the
		// deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Both the file on the card and the journey's video rows must be gone.
		assertFalse(video.exists());
		Cursor rows = MediaFixture.db().getVideoRec_data("701");
		assertEquals(0, rows.getCount());
		rows.close();
	}

	@Test
	public void theSnapshotOpensFullScreenAndTheTextInFull() throws Exception {
		IncidentDataActionBar screen = offeredForDeletion();
		// The snapshot tab's page has to be shown before its fragment's view holds the grid.
		tap(screen.findViewById(R.id.inc_snapshotTabButton));
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView grid = (AbsListView) tab(screen, 2).findViewById(R.id.gridView1_mediaScreen);
		waitFor("the snapshots", () -> grid.getAdapter() != null);
		lastRow(grid).findViewById(R.id.snapshotIcon_inflator).performClick();
		Intent full = shadowOf(screen).getNextStartedActivity();
		assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(picture.getAbsolutePath(), full.getStringExtra("IMAGE_PATH"));
		assertFalse(Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get().isFinishing());

		tap(screen.findViewById(R.id.inc_notesTabButton));
		shadowOf(Looper.getMainLooper()).idle();
		ListView texts = (ListView) tab(screen, 3).findViewById(R.id.LvText);
		waitFor("the texts", () -> texts.getAdapter() != null);
		View note = null;
		// Rows are matched by text because notes left by other tests may be listed too; if more
		// than one matches, the last is kept.
		for (int i = 0; i < texts.getAdapter().getCount(); i++) {
			View candidate = texts.getAdapter().getView(i, null, texts);
			if ("Hit from behind at the lights.".equals(((TextView) candidate.findViewById(R.id.textContent)).getText().toString())) {
				note = candidate;
			}
		}
		note.findViewById(R.id.parentLayout).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(TextDetailActivity.class.getName(), detail.getComponent().getClassName());
		TextDetailActivity text = Robolectric.buildActivity(TextDetailActivity.class, detail).setup().get();
		assertEquals("Hit from behind at the lights.", ((TextView) text.findViewById(R.id.detail_textView1)).getText().toString());
		// Opening the snapshot full screen leaves its file in place.
		assertTrue(picture.exists());
	}

	/** The last row: this test's media were stored last, after any that other tests left listed. */
	private static View lastRow(AbsListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}
}
