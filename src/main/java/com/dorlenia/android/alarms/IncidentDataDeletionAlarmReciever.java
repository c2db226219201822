/*
 * Counts elapsed deletion intervals for incident media and, once the count reaches the
 * "video_deletion_days" setting, checks whether any incident video, audio, snapshot or text
 * records remain and opens a deletion prompt for them. The alarm methods register or cancel a
 * repeating broadcast to this receiver. onReceive keeps the running count and a reference time in
 * preferences while holding a partial wake lock. When the threshold is met, it hands the work to a
 * Timer task that releases the wake lock when it finishes, and getIncidentVideoMedia sets the
 * static value and isDialogPostpone for the prompt.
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

import com.dorlenia.android.DMApp;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.dorlenia.android.beans.TextDataBean;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.dailogsActivity.IncidentDataDeletionMessage;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.dorlenia.android.utils.DefaultSettings;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IncidentDataDeletionAlarmReciever extends BroadcastReceiver {

	private Timer readOnlyTimer;
	/**
	 * Records the kind of media found by the last check: -1 none, 0 video, 1 audio, 2 snapshot, 3
	 * text. It is passed to the prompt as the "Value" extra and, being static, persists across
	 * receiver instances within the process.
	 */
	public static int value = -1;
	/**
	 * Set to true when a check found media but DMApp.active_context was non-null, so no prompt was
	 * started.
	 */
	public static boolean isDialogPostpone = false;

	public void setManualIncidentVideoDeletionAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, IncidentDataDeletionAlarmReciever.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// The first broadcast arrives about 5 seconds after scheduling, then every
		// Constants.REPEAT_INTERVAL_IV.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ 5000L,
				Constants.REPEAT_INTERVAL_IV, pi);
	}

	public void CancelAlarm(Context context) {
		Intent intent = new Intent(context, IncidentDataDeletionAlarmReciever.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	@SuppressLint("Wakelock")
	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		// Acquire the lock
		final PowerManager.WakeLock wl = pm.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
		wl.acquire();

		 PreferenceHandler preferenceHandler = new PreferenceHandler(); preferenceHandler.getPreferences(context);
		 
		 
		 int delete_days_setting = preferenceHandler.readInteger(context, "video_deletion_days", DefaultSettings.DEFAULT_INCIDENT_VIDEO_DELETION_DAYS);
		 int counter_days = preferenceHandler.readInteger(context, "counter_days", 0);
		 long set_time_milleches = preferenceHandler.readLong(context, "date_time_in_millis", 0);
		 
		 Utilities.showDLog("setManualIncidentVideoDeletionAlarm",
					 "--RRRRRR--deletionDays-" + delete_days_setting);
		 Utilities.showDLog("setManualIncidentVideoDeletionAlarm",
					 "--RRRRRR--savedTimeInMillis-" + set_time_milleches);
		 
		 long currentTimeInMillis = System.currentTimeMillis();
		 // The current time is moved 5000 ms ahead before it is compared or stored.
		 currentTimeInMillis = currentTimeInMillis +  5000L;
		 Utilities.showDLog("setManualIncidentVideoDeletionAlarm",
				 "--RRRRRR--currentTimeInMillis-" + currentTimeInMillis);
		 
		
		 // When the reference time is unset (stored as 0), this run only records it; no counting
		 // or deletion check happens until a later alarm.
		 if (set_time_milleches == 0) {
			 preferenceHandler.writeLong(context,
					 "date_time_in_millis", currentTimeInMillis);
			 
		 } else {

			 long timeDifference = currentTimeInMillis - set_time_milleches;
			 Utilities.showDLog("setManualIncidentVideoDeletionAlarm",
					 "--RRRRRR--timeDifference-" + timeDifference);
       
			 // Count how many whole intervals have passed since the saved time
			 if (timeDifference >= Constants.REPEAT_INTERVAL_IV) {
		     // Only whole intervals count: with a difference of 2.5 intervals, count is 2 and
		     // counter_days grows by 2. The reference then moves to now, so the leftover half
		     // interval starts over.
		     long count = timeDifference / Constants.REPEAT_INTERVAL_IV;
		     preferenceHandler.writeLong(context, "date_time_in_millis", currentTimeInMillis);
		     counter_days = (int)(counter_days + count);
		     preferenceHandler.writeInteger(context, "counter_days", counter_days);

		     } else if (timeDifference < 0) {
		    	 // A negative difference means the saved time lies ahead of the clock, so the
		    	 // reference is reset to now and the stored count to 0.
		    	 preferenceHandler.writeLong(context, "date_time_in_millis", currentTimeInMillis);
		    	 preferenceHandler.writeInteger(context, "counter_days", 0);
		     }
			 
			 Utilities.showDLog("setManualIncidentVideoDeletionAlarm",
					 "--RRRRRR--latest-counterDays-" + counter_days);
			 
			 // Reaching the threshold runs the media check one second later on a new Timer thread.
			 // The stored count goes back to 0 and the method returns early, so the task's finally
			 // block releases the wake lock instead of the release at the end.
			 if (counter_days >= delete_days_setting) {
		    	 readOnlyTimer = new Timer();
		    	 readOnlyTimer.schedule(new IncidentJourneyDeletionTimeTask(context) {
		    		 @Override
		    		 public void run() {
		    			 try {
		    				 super.run();
		    			 } finally {
		    				 wl.release();
		    			 }
		    		 }
		    	 }, 1000);
		    	 preferenceHandler.writeInteger(context,"counter_days", 0);
		    	 return;
		     }
		     Utilities.showDLog("setManualIncidentVideoDeletionAlarm",
		    		 "--RRRRRR-------------End--------------");
		} 
		
		wl.release();
		
	}

	public class IncidentJourneyDeletionTimeTask extends TimerTask {
		private Context context;

		public IncidentJourneyDeletionTimeTask(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			getIncidentVideoMedia(context);
		}

	}

	public void getIncidentVideoMedia(Context context) {
		/***getting cursor to video for layout**/
		JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
		Cursor video_cur = journey_db.getAllJourneyVideos();
		Cursor image_cur = journey_db.getAllJourneySnapshots();
		/****getting video listing**/
		ArrayList<VideoDataBean> outputVideoList = JourneySummaryUtils.getIncidentVideoListingFromDatabase(journey_db, video_cur);
		video_cur.close();//close the cursor
		
		Utilities.showVLog("run", "---outputVideoList---"+outputVideoList.size());
		/***video has handled**/
		ArrayList<SnapShotDataBean> outputSnapshotListing = JourneySummaryUtils.getImagesListingFromDatabase(journey_db, image_cur, true);
		image_cur.close();//close the cursor	
		Utilities.showVLog("run", "---outputSnapshotListing---"+outputSnapshotListing.size());
		/***snapshot has handled**/
		AudioTable audioTable = journey_db.getAudioTableInstanse();
		Cursor audioCursor = audioTable.getUploadedAudioRec_data("1");
		ArrayList<AudioDataBeans> audioList = JourneySummaryUtils.getAudioListFromDb(audioTable, audioCursor);
		audioCursor.close();
		Cursor textCur = journey_db.getAllIncidentTextValue("1");
		ArrayList<TextDataBean> incidentTextList = JourneySummaryUtils.getIncidentTextData(textCur);
		textCur.close();
		
		// The order of checks sets the priority: any video gives 0 even when audio also exists,
		// and with no video but two audio records and one snapshot the result is 1. If all four
		// lists are empty, value is -1.
		if (outputVideoList.size() == 0 && outputSnapshotListing.size() == 0
				&& audioList.size() == 0 && incidentTextList.size() == 0) {
			value = -1;
		} else if (outputVideoList.size() > 0) {
			value = 0;
		} else if (audioList.size() > 0) {
			value = 1;
		} else if (outputSnapshotListing.size() > 0) {
			value = 2;
		} else if (incidentTextList.size() > 0) {
			value = 3;
		}

		if (value > -1) {

			// A prompt is started only while DMApp.active_context is null; otherwise the find is
			// only flagged through isDialogPostpone.
			if (DMApp.active_context == null) {
				isDialogPostpone = false;
				Intent journeyListingIntent = new Intent(context,
						IncidentDataDeletionMessage.class);
				journeyListingIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				journeyListingIntent.putExtra("Value", value);
				context.startActivity(journeyListingIntent);
				
			} else {

				isDialogPostpone = true;
			}
		}

	}

}
