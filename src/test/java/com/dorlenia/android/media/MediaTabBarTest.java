/*
 * Exercises the four tabs of MediaTabBar for a past incident journey: video, audio, snapshot and
 * text. Before each test a fresh journey id is taken from a static counter, and the journey, its
 * reported incident and one 3000-byte video are seeded on a 500 MB card. After each test the
 * screen is torn down and the card removed. Each test opens the screen through an intent carrying
 * the journey's detail extras and drives lists, long-press menus and confirm dialogs. It then
 * checks the intents the screen starts, the files on the card, the journey database rows and what
 * Backend recorded.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.fragments.MediaTabBar;
import com.dorlenia.android.fragments.TextDetailActivity;
import com.dorlenia.android.journey.PlayVideoMapActivity;
import com.dorlenia.android.journey.SwipingImageActivity;

import standin.backend.Backend;

/** A past incident journey's media, opened from its detail screen in MediaTabBar's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MediaTabBarTest extends BackendTestCase {

	/**
	 * Pre-incremented before use, so the first test gets journey "501" and the next "502". Because
	 * it is static, the count carries across the new instance JUnit makes for each test, and no
	 * two tests share rows or folders.
	 */
	private static int last = 500;
	private String journey;
	private File sdCard;
	private File video;
	private ActivityController<MediaTabBar> controller;

	@Before
	public void incidentJourneyWithAVideo() throws Exception {
		journey = String.valueOf(++last);
		MediaFixture.forgetJourneys();
		sdCard = MediaFixture.sdCard(500);
		MediaFixture.incidentJourney(journey, "v" + journey);
		// The accident reported during the journey.
		MediaFixture.db().insert_incident_notif_data(journey, "1", "", "51.5", "-0.12", "2024-05-01 10:04:00", "", "1", 1, "", 0);
		// The folder is "f" plus the journey id. The 3000 bytes are checked again as the size of
		// the uploaded copy.
		video = MediaFixture.media("f" + journey, "Videos/HQ_100500.mp4", 3000);
		// The row is made with incident number 0 and then set to status "0", so the video starts
		// out as no incident's; the incident test marks it through the menu.
		long row = MediaFixture.incidentVideo(journey, video, 0);
		MediaFixture.db().updateVideo_IncidentStatus((int) row, "0", 0, 0);
	}

	@After
	public void leaveAndEjectCard() {
		// Leaving the screen empties MediaTabBar.journeyId, which the next screen would otherwise keep.
		if (controller != null) {
			// Steps the activity through its teardown in lifecycle order, so its own cleanup runs
			// before the card folder is removed.
			controller.pause().stop().destroy();
		}
		MediaFixture.eject(sdCard);
	}

	private MediaTabBar open() {
		// JID picks the journey whose media the tabs load. The other extras are the header values
		// of the journey's detail screen.
		Intent intent = new Intent(app, MediaTabBar.class).putExtra("JID", journey).putExtra("DATE", "01/05/2024")
				.putExtra("V_PROFILE", "Default").putExtra("J_DURATION", "00:20:00").putExtra("J_DISTANCE", "12.5")
				.putExtra("J_START_TIME", "10:00").putExtra("J_END_TIME", "10:20")
				.putExtra("J_START_LOCATION", "Start Street").putExtra("J_END_LOCATION", "End Road");
		// setup() runs create, start and resume, so the first tab is already loading when the
		// activity is returned.
		controller = Robolectric.buildActivity(MediaTabBar.class, intent).setup();
		return controller.get();
	}

	private ListView videoList(MediaTabBar screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listView1_mediaScreen);
		// The adapter is set only after the video rows have been read, so it is polled rather than
		// read straight after setup.
		waitFor("the video list", () -> list.getAdapter() != null);
		return list;
	}

	/** A long press on the first row; the context menu it opens. */
	private static Dialog longPress(AbsListView list) {
		// Builds the first row through the adapter, because the long-click listener is called
		// directly and needs a row view to pass.
		View row = list.getAdapter().getView(0, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// The context menu is taken as whichever dialog was shown last.
		return ShadowDialog.getLatestDialog();
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's work may be posted to the main thread; idling the looper runs it
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theVideoTabListsTheVideoWithItsThumbnailAndPlaysItOnTheMap() throws Exception {
		MediaTabBar screen = open();
		ListView list = videoList(screen);
		assertEquals(1, list.getAdapter().getCount());
		// The thumbnail folder sits beside the journey's Videos folder and is made while the list
		// loads.
		assertTrue(new File(sdCard, MediaFixture.FILES + "f" + journey + "/VideosThumbnail").isDirectory());

		View row = list.getAdapter().getView(0, null, list);
		// A tap on the row starts the map player. It carries the video's absolute path and the
		// journey id, checked below.
		list.performItemClick(row, 0, 0);
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayVideoMapActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(video.getAbsolutePath(), play.getStringExtra("VIDEO_PATH"));
		assertEquals(journey, play.getStringExtra("JOURNEY_ID"));
	}

	@Test
	public void aVideoMarkedAsAnIncidentIsUploadedByHandWithItsMarkerAndInfo() throws Exception {
		MediaFixture.signUp(app, "ann@example.org");
		MediaTabBar screen = open();
		ListView list = videoList(screen);
		// Marks the video as an incident from its menu; yes() confirms the prompt.
		tap(longPress(list).findViewById(R.id.incident_parent));
		yes();
		// Passes once Backend holds exactly one incident for this journey, whose IncidentID then
		// names the file.
		waitFor("the incident id", () -> new JSONObject(Backend.incidents(journey)).getJSONArray("incidents").length() == 1);
		String incidentId = new JSONObject(Backend.incidents(journey)).getJSONArray("incidents").getJSONObject(0).getString("IncidentID");
		// The video is renamed Vid_<IncidentID>_1.mp4, the first medium of that incident, in the
		// same Videos folder.
		waitFor("the renamed video", () -> new File(video.getParentFile(), "Vid_" + incidentId + "_1.mp4").isFile());

		tap(longPress(list).findViewById(R.id.upload_parent));
		// The upload is started by hand from the menu and is done when Backend lists one video
		// under the incident.
		waitUpTo(10, "the video's info", () -> new JSONObject(Backend.incidents(journey)).getJSONArray("incidents")
				.getJSONObject(0).getJSONArray("videos").length() == 1);

		// The uploaded file keeps all 3000 bytes written in setup.
		assertEquals(3000, MediaFixture.uploaded("Video", "Vid_" + incidentId + "_1.mp4").length());
		assertEquals(0, MediaFixture.uploaded("Video", "Vid_" + incidentId + "_1.txt").length());
		waitFor("the success message", () -> app.getString(R.string.video_upload_successful)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		Cursor rows = MediaFixture.db().getVideoRec_data(journey);
		rows.moveToFirst();
		// After the upload the row records the video as an incident ("1") and as uploaded (1).
		assertEquals("1", rows.getString(rows.getColumnIndex("video_incident")));
		assertEquals(1, rows.getInt(rows.getColumnIndex("video_uploaded")));
		rows.close();
	}

	/**
	 * The phone's media store as it serves an app that targets API 22: a video is entered by its
	 * file path (_data), which Robolectric's own media provider refuses to all apps.
	 */
	public static class LegacyMediaStore extends ContentProvider {
		/**
		 * Every inserted ContentValues, in order; an entry's _id is its position plus one.
		 */
		final List<ContentValues> entries = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns only an _id column, holding the ids of entries whose _data equals args[0].
			// It expects the path as the first selection argument and ignores the projection,
			// selection text and order.
			MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID });
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).getAsString(MediaStore.MediaColumns.DATA).equals(args[0])) {
					cursor.addRow(new Object[] { i + 1 });
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			entries.add(values);
			// The id is the new list size, so the first insert returns the given uri with /1
			// appended.
			return ContentUris.withAppendedId(uri, entries.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aVideoIsSharedShownWithItsInfoAndDeleted() throws Exception {
		LegacyMediaStore mediaStore = new LegacyMediaStore();
		// Replaces Robolectric's media provider for the MediaStore authority, so the share step
		// can enter the video by path.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
		MediaTabBar screen = open();
		ListView list = videoList(screen);
		tap(longPress(list).findViewById(R.id.share_parent));
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("video/mp4", share.getType());
		// The shared stream is the first entry's uri, id 1, which the provider handed back for the
		// video's path.
		assertEquals(Uri.parse("content://media/internal/video/media/1"), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(video.getAbsolutePath(), mediaStore.entries.get(0).getAsString(MediaStore.MediaColumns.DATA));

		tap(longPress(list).findViewById(R.id.info_parent));
		ListView info = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.videoInfo_listView);
		// Row 1 of the info list is the Path entry; the value is the full file path.
		View pathRow = info.getAdapter().getView(1, null, info);
		assertEquals("Path", ((TextView) pathRow.findViewById(R.id.head_textView)).getText().toString());
		assertEquals(video.getAbsolutePath(), ((TextView) pathRow.findViewById(R.id.value_textView)).getText().toString());

		tap(longPress(list).findViewById(R.id.delete_parent));
		yes();
		// Delete removes both the file and the journey's only video row.
		assertFalse(video.exists());
		Cursor rows = MediaFixture.db().getVideoRec_data(journey);
		assertEquals(0, rows.getCount());
		rows.close();
	}

	@Test
	public void theAudioTabListsTheNoteAndPlaysIt() throws Exception {
		// A 2048-byte voice note under the journey's Audios folder, tied to the first incident
		// (number 0).
		File note = MediaFixture.media("f" + journey, "Audios/1_4_2024_10_7_0.m4a", 2048);
		MediaFixture.incidentAudio(journey, note, 0);
		MediaTabBar screen = open();
		tap(screen.findViewById(R.id.audioTabButton));
		ListView list = (ListView) screen.findViewById(R.id.LvAudio);
		waitFor("the audio list", () -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.parentLayout).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(note), play.getData());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void theSnapshotTabShowsTheGridSwipesSharesAndDeletes() throws Exception {
		File picture = MediaFixture.media("f" + journey, "Picture/1714557000000.png", 512);
		// Uploaded: the menu offers Delete for an incident snapshot only once it is uploaded.
		MediaFixture.db().updateImagesUploadStatus((int) MediaFixture.incidentSnapshot(journey, picture, 0), 1);
		MediaTabBar screen = open();
		tap(screen.findViewById(R.id.snapshotTabButton));
		GridView grid = (GridView) screen.findViewById(R.id.gridView1_mediaScreen);
		waitFor("the snapshot grid", () -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());

		// Tapping a thumbnail starts SwipingImageActivity. Building that activity from the same
		// intent shows the pager holds the one picture.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.snapshotIcon_inflator).performClick();
		Intent swipe = shadowOf(screen).getNextStartedActivity();
		assertEquals(SwipingImageActivity.class.getName(), swipe.getComponent().getClassName());
		SwipingImageActivity pictures = Robolectric.buildActivity(SwipingImageActivity.class, swipe).setup().get();
		assertEquals(1, ((ViewPager) pictures.findViewById(R.id.view_pager)).getAdapter().getCount());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.snapshotIcon_inflator).performLongClick();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_image_parent));
		// The share chooser wraps the send intent; its stream is the picture's file uri.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.snapshotIcon_inflator).performLongClick();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_image_parent));
		yes();
		assertFalse(picture.exists());
		// After the confirmed delete, the grid's adapter already counts no snapshot.
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void theTextTabOpensTheNoteInFull() throws Exception {
		// Column 0 of the incident row is used as its id when storing the note text.
		Cursor incident = MediaFixture.db().getIncident_Notification_data(journey);
		incident.moveToFirst();
		MediaFixture.db().update_Text_Value(incident.getInt(0), "The lorry reversed into the car park barrier.");
		incident.close();
		MediaTabBar screen = open();
		tap(screen.findViewById(R.id.notesTabButton));
		ListView list = (ListView) screen.findViewById(R.id.LvText);
		waitFor("the text list", () -> list.getAdapter() != null);

		// Tapping the note starts TextDetailActivity, which is then built from that intent to read
		// the full text.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(TextDetailActivity.class.getName(), detail.getComponent().getClassName());
		TextDetailActivity text = Robolectric.buildActivity(TextDetailActivity.class, detail).setup().get();
		assertEquals("The lorry reversed into the car park barrier.",
				((TextView) text.findViewById(R.id.detail_textView1)).getText().toString());
	}
}
