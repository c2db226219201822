/*
 * Drives the accident advice screen under Robolectric for a journey set up as recording, and
 * checks that each media button stores its result in the app's database and on the simulated card.
 * Each test builds the screen through advice(), which passes a vehicle bean carrying custom advice
 * HTML. The test then taps the snapshot, audio or text button and checks the resulting rows, files
 * and toasts. The before method gives every test a fresh journey id and card and resets the static
 * ActiveJourney flags the screen reads; the after method ejects whichever card the field holds at
 * the end.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.incident.AccidentAdviceActivity;
import com.dorlenia.android.journey.ActiveJourney;

/** The accident advice screen, reached from the accident's call screen while a journey records. */
@RunWith(RobolectricTestRunner.class)
public class AccidentAdviceTest extends BackendTestCase {

	private static final String ADVICE = "<p>Stay calm and move to a safe place.</p>";
	/**
	 * Bumped before each test, so the first test uses journey "201" and the next "202", and ids do
	 * not repeat within one JVM.
	 */
	private static int last = 200;
	private String journey;
	private File sdCard;

	@Before
	public void recordingJourney() throws Exception {
		journey = String.valueOf(++last);
		MediaFixture.forgetJourneys();
		sdCard = MediaFixture.sdCard(500);
		MediaFixture.journey(journey, "v" + journey, 1);
		MediaFixture.activeJourney(journey);
		// This folder id is the "f" + journey segment that the snapshot and audio tests expect in
		// their saved file paths.
		ActiveJourney.JOURNEY_FOLDER_ID = "f" + journey;
		// These fields are static, so values left by another test would otherwise carry into this
		// one.
		ActiveJourney.VIDEO_RECORDING = false;
		ActiveJourney.IS_IMAGE_CLICKED = false;
	}

	@After
	public void ejectCard() {
		MediaFixture.eject(sdCard);
	}

	private AccidentAdviceActivity advice() {
		VehicleListDataBean bean = new VehicleListDataBean();
		bean.setVehicleID("v" + journey);
		bean.setAccidentAdvice(ADVICE);
		// DEFAULT_ADVICE is false, so the screen shows the bean's own ADVICE, which the first test
		// compares exactly with what the web view loaded.
		Intent intent = new Intent(app, AccidentAdviceActivity.class).putExtra("VEHICLE_BEAN", bean)
				.putExtra("DEFAULT_ADVICE", false);
		return Robolectric.buildActivity(AccidentAdviceActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheVehiclesAdviceAndTakesASnapshotWithTheCamera() {
		AccidentAdviceActivity screen = advice();
		assertEquals(ADVICE, shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadData().data);

		screen.findViewById(R.id.picture_imgView).performClick();

		Cursor images = MediaFixture.db().getImageRec_data(journey);
		assertEquals(1, images.getCount());
		images.moveToFirst();
		File picture = new File(images.getString(images.getColumnIndex("image_path")));
		// The snapshot row is stored with image_incident_status 1, and its file must lie in the
		// journey folder's Picture directory.
		assertEquals(1, images.getInt(images.getColumnIndex("image_incident_status")));
		images.close();
		assertTrue(picture.isFile());
		assertEquals(new File(sdCard, MediaFixture.FILES + "f" + journey + "/Picture"), picture.getParentFile());
		assertEquals(app.getString(R.string.image_save_successfully), ShadowToast.getTextOfLatestToast());
		// The flag is expected back at false once the snapshot is saved.
		assertFalse(ActiveJourney.IS_IMAGE_CLICKED);
	}

	@Test
	public void anAudioNoteCountsDownFromFiveMinutesAndIsSavedToTheAudioTable() {
		AccidentAdviceActivity screen = advice();
		screen.findViewById(R.id.audio_imgView).performClick();
		Dialog timer = ShadowDialog.getLatestDialog();
		// Robolectric's paused main looper runs the timer's posted ticks only when idled; after 61
		// simulated seconds the dialog must read 03 minutes and 58 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("03", ((TextView) timer.findViewById(R.id.minut_txt)).getText().toString());
		assertEquals("58", ((TextView) timer.findViewById(R.id.sec_txt)).getText().toString());

		timer.findViewById(R.id.saveAudioImageView).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Cursor audio = MediaFixture.db().getAudioTableInstanse().getAudioRec_data(journey);
		assertEquals(1, audio.getCount());
		audio.moveToFirst();
		assertEquals(new File(sdCard, MediaFixture.FILES + "f" + journey + "/Audios").getPath(),
				new File(audio.getString(audio.getColumnIndex("audio_path"))).getParent());
		// The saved length may be 60, 61 or 62 seconds, a one-second margin on either side of the
		// time idled.
		assertTrue(Math.abs(61 - audio.getInt(audio.getColumnIndex("audio_length"))) <= 1);
		audio.close();
		assertEquals(app.getString(R.string.acc_audio_saved_success_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledAudioNoteIsDeletedAndNotSaved() {
		AccidentAdviceActivity screen = advice();
		screen.findViewById(R.id.audio_imgView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.audioCrossImageView).performClick();
		// Idling lets the cancel's posted work finish before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		Cursor audio = MediaFixture.db().getAudioTableInstanse().getAudioRec_data(journey);
		assertEquals(0, audio.getCount());
		audio.close();
		// File.list() returns null for a missing directory, so this line also requires the Audios
		// folder to exist, only empty.
		assertEquals(0, new File(sdCard, MediaFixture.FILES + "f" + journey + "/Audios").list().length);
		assertEquals(app.getString(R.string.acc_audio_rec_failure_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTextNoteGoesOnTheJourneysIncident() {
		// An incident row for the journey must exist first, because the note is stored on that
		// incident.
		MediaFixture.db().insert_incident_notif_data(journey, "1", "", "51.5", "-0.12", "2024-05-01 10:05:00", "", "1", 0, "", 0);
		AccidentAdviceActivity screen = advice();
		screen.findViewById(R.id.text_imgView).performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		((EditText) note.findViewById(R.id.inc_edit_text)).setText("  The other driver ran the red light. ");
		note.findViewById(R.id.saveTextImageView).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Cursor texts = MediaFixture.db().getIncidentTextValue(journey);
		texts.moveToFirst();
		// The leading and trailing spaces typed into the field are expected to be trimmed off.
		assertEquals("The other driver ran the red light.", texts.getString(texts.getColumnIndex("value_text")));
		texts.close();
		assertEquals(app.getString(R.string.text_save_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lowStorageRefusesTheSnapshotAndTheAudioNote() throws Exception {
		MediaFixture.eject(sdCard);
		// The field is reassigned, so the after method ejects this smaller card rather than the
		// one already ejected.
		sdCard = MediaFixture.sdCard(20);
		AccidentAdviceActivity screen = advice();

		screen.findViewById(R.id.picture_imgView).performClick();
		assertEquals(app.getString(R.string.no_more_space),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Dismissed so that the next latest alert checked is the one raised by the audio tap.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		screen.findViewById(R.id.audio_imgView).performClick();

		assertEquals(app.getString(R.string.no_more_space),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Cursor images = MediaFixture.db().getImageRec_data(journey);
		assertEquals(0, images.getCount());
		images.close();
		// Neither refusal may leave data behind: there is no image row, and the Audios folder is
		// never created.
		assertFalse(new File(sdCard, MediaFixture.FILES + "f" + journey + "/Audios").exists());
	}
}
