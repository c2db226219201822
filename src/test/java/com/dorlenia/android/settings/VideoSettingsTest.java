/*
 * Drives MainSettingActivity and VideoSettingActivity to check two things: the video settings will
 * not open while ActiveJourney.VIDEO_RECORDING is set, and a storage limit below the recorded
 * videos deletes the non-incident ones. Each storage test mounts external storage with registered
 * StatFs figures. It then writes sparse video files, with matching rows in DMApp.journey_db,
 * through video(). Next it opens the screen and confirms the warning dialog with its positive
 * button before waiting for the files to go. VIDEO_RECORDING is a static flag shared by all tests,
 * so stopRecording clears it after each one.
 */
package com.dorlenia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.IncidentDataDeletionMessage;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

/** The video settings, closed while recording; a lower storage limit deletes videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest extends SettingsCase {

	@After
	public void stopRecording() {
		// Without this reset, a failed assertion in the recording test would leave the flag set
		// for the next test.
		ActiveJourney.VIDEO_RECORDING = false;
	}

	@Test
	public void theVideoSettingsWaitUntilTheRecordingStops() throws Exception {
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		ActiveJourney.VIDEO_RECORDING = true;
		// With recording on, the tap only shows the stop-recording message and starts no activity.
		tap(settings.findViewById(R.id.relativeLayout_video));
		assertEquals(settings.getString(R.string.stop_video_rec_msg), lastMessage());
		assertNull(shadowOf(settings).getNextStartedActivity());
		ActiveJourney.VIDEO_RECORDING = false;
		// Clearing the flag is enough for a tap on the same row to start VideoSettingActivity.
		tap(settings.findViewById(R.id.relativeLayout_video));
		assertEquals(VideoSettingActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLimitBelowTheVideosDeletesTheNonIncidentOnes() throws Exception {
		// 8 GB free on the card: the list offers 500MB to 8GB, and the stored 4GB holds the videos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 * 524288, 2 * 524288, 2 * 524288);
		// Together the two videos take 100 + 600 = 700 MB, above the 500MB limit chosen below. The
		// test expects only the 100 MB non-incident file to be deleted, and the 600 MB incident
		// file to remain.
		File plain = video("81", "HQ_080000.mp4", 100, "0");
		File incident = video("81", "HQ_081000.mp4", 600, "1");
		ActivityController<VideoSettingActivity> controller = Robolectric.buildActivity(VideoSettingActivity.class).setup();
		VideoSettingActivity screen = controller.get();
		// Setup shows a dialog while the stored values load, and the spinner is tapped only after
		// that dialog has closed.
		waitFor("the stored values", () -> !ShadowDialog.getLatestDialog().isShowing());
		// The screen gets onWindowFocusChanged(true), as a shown window would, before its limit
		// list is used.
		controller.windowFocusChanged(true);
		tap(screen.findViewById(R.id.videoStorageLimit_spinner));
		// popup() reads the screen's popUpWindow field by reflection, and its content view is the
		// ListView of limits.
		ListView limits = (ListView) popup(screen).getContentView();
		assertTrue(popup(screen).isShowing());
		assertEquals("500MB", limits.getAdapter().getItem(0));
		// Position 0 is 500MB, the smallest limit, which is below the 700 MB of videos.
		limits.performItemClick(null, 0, 0);
		assertEquals(screen.getString(R.string.video_storage_limit_warning), lastMessage());
		// Confirming the warning is what lets the deletion go ahead.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		waitFor("the deletion", () -> !plain.exists());
		assertTrue(incident.exists());
		// The incident screen starts some time after the deletion. The poll uses peek so the
		// intent stays queued for getNextStartedActivity.
		waitFor("the incident videos' screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(IncidentDataDeletionMessage.class.getName(), started.getComponent().getClassName());
		// The "Value" extra is expected to be 0, and the default of -1 tells a missing extra apart
		// from that value.
		assertEquals(0, started.getIntExtra("Value", -1));
		// After the deletion, the query for non-incident videos with "0" is expected to return no
		// rows.
		assertFalse(DMApp.journey_db.getAllJourneyVideos_NonIncident("0").moveToFirst());
	}

	@Test
	public void videosAboveTheStoredLimitWhenTheScreenOpensAreCutToThatLimit() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 * 524288, 2 * 524288, 2 * 524288);
		// The stored 1GB, which is 1024 MB, is below the 500 + 700 = 1200 MB of videos, so opening
		// the screen alone should bring up the warning.
		PreferenceHandler.writeString(app, "video_storage_limit", "1GB");
		File plain = video("81", "HQ_080000.mp4", 500, "0");
		video("81", "HQ_081000.mp4", 700, "1");
		ActivityController<VideoSettingActivity> controller = Robolectric.buildActivity(VideoSettingActivity.class).setup();
		VideoSettingActivity screen = controller.get();
		// No tap comes first: the warning has to come from the screen's own check when it opens.
		waitFor("the storage warning", () -> screen.getString(R.string.video_storage_limit_warning).equals(lastMessage()));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		waitFor("the deletion", () -> !plain.exists());
		// After the cut, the spinner still shows the stored 1GB.
		assertEquals("1GB", ((TextView) screen.findViewById(R.id.videoStorageLimit_spinner)).getText().toString());
	}

	/** The screen's list of storage limits, the popup its button opens. */
	private static PopupWindow popup(VideoSettingActivity screen) throws Exception {
		// getDeclaredField looks only at VideoSettingActivity itself, and setAccessible lets the
		// test read the field whatever its access modifier.
		java.lang.reflect.Field field = VideoSettingActivity.class.getDeclaredField("popUpWindow");
		field.setAccessible(true);
		return (PopupWindow) field.get(screen);
	}

	/** A recorded video of size megabytes (a sparse file) under the journey's folder, with its row. */
	private static File video(String journeyId, String name, int megabytes, String incident) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.dorlenia.android/files/" + journeyId + "/Videos/" + name);
		file.getParentFile().mkdirs();
		RandomAccessFile sparse = new RandomAccessFile(file, "rw");
		// setLength sizes the file without writing data. For example, 600 MB is 600 * 1024 * 1024
		// = 629145600 bytes. The long literal keeps the product from overflowing int at 2048 MB
		// and above.
		sparse.setLength(megabytes * 1024L * 1024L);
		sparse.close();
		// The row stores the file's absolute path and its name without .mp4, for example
		// HQ_081000. The returned row id is then used to set the incident status.
		long row = DMApp.journey_db.insertVideoRec_data(journeyId, name.replace(".mp4", ""), "2024-05-01 10:05:00",
				"2024-05-01 10:06:00", "51.5", "-0.12", "51.6", "-0.13", "Start Street", file.getAbsolutePath(), "1", 0, 0,
				0, 0, 0, 60, "640X480", "1000000", "H264");
		// An incident video counts as uploaded (1), so the incident screen may offer to delete it.
		DMApp.journey_db.updateVideo_IncidentStatus((int) row, incident, 0, incident.equals("1") ? 1 : 0);
		return file;
	}
}
