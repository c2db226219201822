/*
 * Checks the rules under the automatic media upload. Media are named after their incident's id and
 * their place in that incident. An incident with no id yet still holds its place in the order. A
 * video uploaded without an id first gets one from Backend. A refused id is requested once more,
 * after which the run stops, posts an error notification and can be restarted from it. The last
 * test shows the text step handing the journey back when there is no network. Earlier journeys are
 * forgotten first, since the upload goes through every journey it finds.
 */
package com.dorlenia.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.dorlenia.android.BackendTestCase;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.beans.VideoUploadDataBean;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.utils.AudioAutoUploadUtils;
import com.dorlenia.android.utils.TextualDataUtils;
import com.dorlenia.android.utils.VideoAutoUploadUtils;

import standin.backend.Backend;

/** The rules the auto upload rests on: the renaming, the incident id of a new video, the one retry. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest extends BackendTestCase {

	@Before
	public void noOtherJourneys() {
		MediaFixture.forgetJourneys();
	}

	@Test
	public void eachMediumIsRenamedAfterItsIncidentAndItsPlaceInIt() throws Exception {
		// Two incidents of journey 52 with ids "17" and "18"; incident number 0 refers to the
		// first, 1 to the second.
		MediaFixture.db().insert_incident_notif_data("52", "1", "", "51.5", "-0.12", "2024-05-01 10:05:00", "", "1", 1, "17", 0);
		MediaFixture.db().insert_incident_notif_data("52", "1", "", "51.5", "-0.12", "2024-05-01 10:15:00", "", "1", 1, "18", 0);
		// Videos with incident numbers 0, 0 and 1 become Vid_17_1_52, Vid_17_2_52 and Vid_18_1_52:
		// Vid_<incident id>_<place in incident>_<journey>.
		MediaFixture.incidentVideo("52", MediaFixture.media("9", "Videos/HQ_1.mp4", 10), 0);
		MediaFixture.incidentVideo("52", MediaFixture.media("9", "Videos/HQ_2.mp4", 10), 0);
		File third = MediaFixture.media("9", "Videos/HQ_3.mp4", 10);
		MediaFixture.incidentVideo("52", third, 1);
		MediaFixture.incidentAudio("52", MediaFixture.media("9", "Audio/rec_1.m4a", 10), 1);

		ArrayList<VideoUploadDataBean> videos = VideoAutoUploadUtils.renameVideo(
				VideoAutoUploadUtils.getIncidentVideosData(app, "52"), app);
		assertEquals("Vid_17_1_52", videos.get(0).getVideo_Name());
		assertEquals("Vid_17_2_52", videos.get(1).getVideo_Name());
		assertEquals("Vid_18_1_52", videos.get(2).getVideo_Name());
		// The file on the card is renamed as well: the bean's path points at the new name and the
		// old file is gone.
		assertEquals(new File(third.getParentFile(), "Vid_18_1_52.mp4").getAbsolutePath(), videos.get(2).getVideo_Path());
		assertTrue(new File(videos.get(2).getVideo_Path()).isFile());
		assertFalse(third.exists());
		ArrayList<AudioDataBeans> audios = AudioAutoUploadUtils.renameAudio(AudioAutoUploadUtils.getAudiosData(app, "52"), app);
		// The audio for incident number 1 takes the second incident's id, and its place starts at
		// 1 again because it counts audio separately.
		assertEquals("Aud_18_1_52", audios.get(0).getAudioName());
	}

	@Test
	public void anIncidentStillWithoutItsIdKeepsItsPlaceSoTheNextOnesMediaTakeTheirOwnId() throws Exception {
		// The first incident has an empty id, so a medium of incident number 1 must still map to
		// the second row ("18"), not shift to "19".
		MediaFixture.db().insert_incident_notif_data("53", "1", "", "51.5", "-0.12", "2024-05-01 10:05:00", "", "1", 1, "", 0);
		MediaFixture.db().insert_incident_notif_data("53", "1", "", "51.5", "-0.12", "2024-05-01 10:15:00", "", "1", 1, "18", 0);
		MediaFixture.db().insert_incident_notif_data("53", "1", "", "51.5", "-0.12", "2024-05-01 10:25:00", "", "1", 1, "19", 0);
		MediaFixture.incidentAudio("53", MediaFixture.media("9", "Audio/rec_2.m4a", 10), 1);

		ArrayList<AudioDataBeans> audios = AudioAutoUploadUtils.renameAudio(AudioAutoUploadUtils.getAudiosData(app, "53"), app);
		assertEquals("Aud_18_1_53", audios.get(0).getAudioName());
	}

	@Test
	public void aVideoWithoutAnIncidentIdGetsTheServersBeforeItGoesUp() throws Exception {
		// A signed-in account, so Backend accepts the incident request.
		MediaFixture.signUp(app, "ann@example.org");
		MediaFixture.incidentJourney("43", "3");
		MediaFixture.incidentVideo("43", MediaFixture.media("8", "Videos/640X480_10_h_101010.mp4", 2048), 0);

		// The receiver is called directly instead of through its alarm.
		new VideoUploadReceiver().onReceive(app, new Intent(app, VideoUploadReceiver.class));
		waitUpTo(20, "the journey's media marked uploaded", () -> AutoUploadTest.mediaSyncStatus("43") == 1);

		JSONObject incident = AutoUploadTest.only(new JSONObject(Backend.incidents("43")).getJSONArray("incidents"));
		String incidentId = incident.getString("IncidentID");
		// The video goes up under the id Backend gave, as Vid_<id>_1.
		assertEquals("Vid_" + incidentId + "_1", AutoUploadTest.only(incident.getJSONArray("videos")).getString("VideoName"));
		// The same id is stored on the phone for the journey.
		assertEquals(incidentId, MediaFixture.db().getIncidentIdByJourneyId("43"));
		assertTrue(MediaFixture.uploaded("Video", "Vid_" + incidentId + "_1.mp4").isFile());
	}

	@Test
	public void aRefusedIncidentIdIsAskedForOnceMoreThenTheRunStopsWithTheErrorNotification() throws Exception {
		// No account is signed in on this phone, so the stand-in refuses the incident.
		MediaFixture.incidentJourney("44", "3");
		MediaFixture.incidentVideo("44", MediaFixture.media("6", "Videos/HQ_121212.mp4", 2048), 0);

		new VideoUploadReceiver().onReceive(app, new Intent(app, VideoUploadReceiver.class));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The run ends by posting notification 12345, so the wait is for that notification.
		waitUpTo(20, "the error notification", () -> shadowOf(notifications).getNotification(12345) != null);

		JSONArray refused = new JSONObject(Backend.incidents("")).getJSONArray("refused");
		// Two refusals: the first request and the one retry.
		assertEquals(refused.toString(), 2, refused.length());
		// The stopped run leaves the flag cleared and the journey's media unsynced.
		assertFalse(VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK);
		assertEquals(0, AutoUploadTest.mediaSyncStatus("44"));
		Notification notification = shadowOf(notifications).getNotification(12345);
		Intent dialog = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AutoUploadErrorDialog.class.getName(), dialog.getComponent().getClassName());

		AutoUploadErrorDialog error = Robolectric.buildActivity(AutoUploadErrorDialog.class, dialog).setup().get();
		// The dialog's start button schedules VideoUploadReceiver again and sets the flag back.
		error.findViewById(R.id.start_button).performClick();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(VideoUploadReceiver.class.getName(), alarm.getComponent().getClassName());
		assertTrue(VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK);
	}

	@Test
	public void withoutANetworkTheTextStepHandsTheJourneyBackToTheRun() throws Exception {
		// The incident id "21" is set so the text step gets as far as the network check; the row
		// id keys the note.
		long row = MediaFixture.db().insert_incident_notif_data("45", "1", "", "51.5", "-0.12", "2024-05-01 10:05:00", "", "1", 1, "21", 0);
		MediaFixture.db().update_Text_Value(row, "Witness: a cyclist.");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// A one-element array, because the lambda can only write into an effectively final
		// variable.
		String[] handedBack = { null };

		new TextualDataUtils().uploadTextualData(app, "45", journeyId -> handedBack[0] = journeyId);

		assertEquals("45", handedBack[0]);
	}
}
