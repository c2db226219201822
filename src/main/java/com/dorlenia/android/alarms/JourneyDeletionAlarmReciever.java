/*
 * Deletes old journeys on a repeating alarm. Each broadcast holds a partial wake lock and
 * schedules JourneyDeletionTimeTask on a new Timer six seconds later; the task releases the lock
 * when it is done. The task walks the journeys returned by getAllJourneyLimit and passes each
 * eligible one to deleteJourneyData: it must be synced, carry no image or incident flag and be
 * older than the "auto_delete_journey" setting. deleteJourneyData removes the journey's rows from
 * the event tables and its video, image and audio records together with their files.
 * calculateDateDiff turns the setting into a day count and compares it with the journey's start
 * date.
 */
package com.dorlenia.android.alarms;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.PowerManager;

import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class JourneyDeletionAlarmReciever extends BroadcastReceiver implements DefaultSettings{

	private Timer journeyDeletionTimer;

	public void setAutoJourneyDeletionAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, JourneyDeletionAlarmReciever.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// The first trigger is immediate, and later ones follow every Constants.REPEAT_INTERVAL.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				Constants.REPEAT_INTERVAL, pi);
	}

	public void CancelAlarm(Context context) {
		Intent intent = new Intent(context, JourneyDeletionAlarmReciever.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancelling works because the rebuilt PendingIntent has the same target class and request
		// code 0, so AlarmManager treats it as the one registered in setAutoJourneyDeletionAlarm.
		alarmManager.cancel(sender);
	}

	@SuppressLint("Wakelock")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Get the power manager instance
		PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		final PowerManager.WakeLock wl = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
		// Acquire the lock
		wl.acquire();

		journeyDeletionTimer = new Timer();
		journeyDeletionTimer.schedule(new JourneyDeletionTimeTask(context) {
			@Override
			public void run() {
				// onReceive returns with the wake lock still held; this finally block releases it
				// after the task body, even if the task throws.
				try {
					super.run();
				} finally {
					wl.release();
				}
			}
		}, 6000);

	}

	public class JourneyDeletionTimeTask extends TimerTask{
		private Context context;
		/**
		 * Reassigned from GetJourneyDatabaseObj on every run.
		 */
		private  JourneyDatabase journey_db;

		public JourneyDeletionTimeTask(Context context) {
			this.context = context;
		}
		@Override
		public void run() {
			journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
			Cursor cursor = journey_db.getAllJourneyLimit();
			Utilities.showVLog("run", "---cursor.getCount()---"+ cursor.getCount());
			// An empty cursor skips the loop; the cursor is closed after it in both cases.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {

					int sync_status = cursor.getInt(cursor.getColumnIndex("sync_with_server"));
					int picture_Status = cursor.getInt(cursor.getColumnIndex("image_rec"));
					int incident_status = cursor.getInt(cursor.getColumnIndex("journey_incident"));
					String journey_id = cursor.getString(cursor.getColumnIndex("journey_id"));
					String journey_date = cursor.getString(cursor.getColumnIndex("start_date"));

					Utilities.showDLog("JourneyDeletionTimeTask", "---journey_id---"+ journey_id);
					Utilities.showDLog("JourneyDeletionTimeTask", "---journey_date---"+ journey_date);
					boolean dateDiff_check = calculateDateDiff(context, journey_date);
					
					Utilities.showVLog("JourneyDeletionTimeTask", "-1--sync_status---" + sync_status);
					Utilities.showVLog("JourneyDeletionTimeTask", "-0--picture_Status---"+ picture_Status);
					Utilities.showVLog("JourneyDeletionTimeTask", "-0--incident_status---"+ incident_status);
					Utilities.showVLog("JourneyDeletionTimeTask", "-true--dateDiff_check---"+ dateDiff_check);


					// A journey is deleted only when sync_with_server is 1, image_rec and
					// journey_incident are 0, and calculateDateDiff returns true; a row that fails
					// any test is kept.
					if (sync_status == 1
							&& picture_Status == 0
							&& incident_status == 0
							&& dateDiff_check) {

						deleteJourneyData(context, journey_id);
					}
				}
			}

			cursor.close();
		}

	}

	public void deleteJourneyData(Context context,String journey_id) {

		JourneyDatabase journey_db=GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
		// The JT and LT rows go first, then the per-event tables and incident notifications, all
		// keyed by journey_id.
		boolean isDeleted1 = journey_db.deleteRows_JT(journey_id);
		Utilities.showVLog("deleteJourneyData",	"---isDeleted1---" + isDeleted1);

		boolean isDeleted2 = journey_db.deleteRows_LT(journey_id);
		Utilities.showVLog("deleteJourneyData", "---isDeleted1---" + isDeleted2);

		journey_db.deleteRows_AccHard(journey_id);
		journey_db.deleteRows_AccSoft(journey_id);
		journey_db.deleteRows_CornHard(journey_id);
		journey_db.deleteRows_CornSoft(journey_id);
		journey_db.deleteRows_DeAccHard(journey_id);
		journey_db.deleteRows_DeAccSoft(journey_id);
		journey_db.deleteRows_InsAccHard(journey_id);
		journey_db.deleteRows_InsAccSOft(journey_id);
		journey_db.deleteRows_InsCornHard(journey_id);
		journey_db.deleteRows_InsCornSoft(journey_id);
		journey_db.deleteRows_InsDeAccHard(journey_id);
		journey_db.deleteRows_InsDeAccSoft(journey_id);
		journey_db.deleteRows_IncidentNotification(journey_id);

		Cursor cursor_video = journey_db.getVideoRec_data(journey_id);
		if (cursor_video.getCount() > 0) {

			while (cursor_video.moveToNext()) {

				String videoPath = cursor_video.getString(cursor_video
						.getColumnIndex("video_path"));
				// The file is touched only if the database row for that path was removed (rowId
				// above 0), and deleteDirPath is called only when the file existed and its delete
				// succeeded. The image and audio loops below follow the same order.
				int rowId = journey_db.deletePerticularVideo(videoPath);
				if (rowId > 0) {
					File file = new File(videoPath);
					if (file.exists()) {
						boolean fileDeletionStautus = file.delete();
						Utilities.showVLog("while", "---fileDeletionStautus---"+ fileDeletionStautus);
						if (fileDeletionStautus) {
							JourneySummaryUtils.deleteDirPath(videoPath);
						}
					}
				}
			}
		}
		cursor_video.close();

		Cursor cursor_image = journey_db.getImageRec_data(journey_id);
		if (cursor_image.getCount() > 0) {

			while (cursor_image.moveToNext()) {

				String imagePath = cursor_image.getString(cursor_image
						.getColumnIndex("image_path"));
				int rowId = journey_db.deletePerticularImage(imagePath);

				if (rowId > 0) {
					File file = new File(imagePath);
					if (file.exists()) {
						boolean fileDeletionStautus = file.delete();
						Utilities.showVLog("while","---fileDeletionStautus---"+ fileDeletionStautus);
						if (fileDeletionStautus) {
							JourneySummaryUtils.deleteDirPath(imagePath);
						}
					}
				}

			}
		}
		cursor_image.close();

		AudioTable audioTable = journey_db.getAudioTableInstanse();
		Cursor audio_cursor = audioTable.getAudioRec_data(journey_id);
		if (audio_cursor.getCount() > 0) {

			while (audio_cursor.moveToNext()) {

				String audio_path = audio_cursor.getString(audio_cursor.getColumnIndex("audio_path"));
				int rowId = audioTable.deletePerticularAudio(audio_path);

				if (rowId > 0) {
					File file = new File(audio_path);
					if (file.exists()) {
						boolean fileDeletionStautus = file.delete();
						Utilities.showVLog("while","---fileDeletionStautus---"+ fileDeletionStautus);
						if (fileDeletionStautus) {
							JourneySummaryUtils.deleteDirPath(audio_path);
						}
					}
				}
			}
		}
		audio_cursor.close();
		Utilities.showVLog("deleteJourneyData", "---Complete---");

	}

	@SuppressLint("SimpleDateFormat")
	private boolean calculateDateDiff(Context context , String journey_date) {
		PreferenceHandler peref = new PreferenceHandler();
		peref.getPreferences(context);
		
		// The stored setting defaults to "30d" and is matched by the numbers it contains, in the
		// order below.
		String timeString = PreferenceHandler.readString(context,"auto_delete_journey","30d");
		int check_value = 0;
		// Worked cases: "30d" matches neither "7" nor "14" and gives 30, "90d" gives 90, and a
		// string holding only "1" gives 1. A string holding "3" but none of the earlier numbers
		// also gives 90. With no match, check_value stays 0, so any journey dated today or earlier
		// qualifies.
		if(timeString.contains("7")){
			check_value = 7;
		}else if(timeString.contains("14")){
			check_value = 14;
		}else if(timeString.contains("30")){
			check_value = 30;
		}else if(timeString.contains("90")){
			check_value = 90;
		}else if(timeString.contains("3")){
			check_value = 90;
		}else if (timeString.contains("1")){
			check_value = 1;
		}
		
		boolean isValidRecord = false;
		try {
			// The start date is parsed with the pattern "dd MMM yyyy" in the default locale and
			// time zone, giving midnight of that day.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
			Date journeyDate = simpleDateFormat.parse(journey_date);
			Date todayDate = new Date();
			long diff = todayDate.getTime() - journeyDate.getTime();
			// day_diff counts whole 24-hour periods and truncates: a journey parsed at midnight
			// and checked 36 hours later gives 1.
			int day_diff = (int) (diff / (24 * 60 * 60 * 1000));
			Utilities.showDLog("JourneyDeletionAlarmReciever", "DayDifference===" + day_diff);
			isValidRecord = (check_value <= day_diff);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isValidRecord;
	}

}
