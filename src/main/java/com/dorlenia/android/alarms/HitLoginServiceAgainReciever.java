/*
 * Runs on a repeating alarm and starts CheckUserUpdateStausTask for users who did not sign in
 * through a social account. It acts only when a device id is stored and Utilities.checkWIFI
 * reports true. setLoginAlarm schedules the alarm, onReceive does the checks under a partial wake
 * lock, and cancelAlarm removes the alarm by matching the same receiver intent and request code 0.
 */
package com.dorlenia.android.alarms;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CheckUserUpdateStausTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;

@SuppressLint("Wakelock")
public class HitLoginServiceAgainReciever extends BroadcastReceiver implements DefaultSettings{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Get the power manager instance
		PowerManager pManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pManager.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
		// Acquire the lock
		wl.acquire();

		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(context);
		String deviceId = PreferenceHandler.readString(context,
				"device_id", "");
		// An empty "device_id" preference, which is the default when the key is absent, skips all
		// work; the wake lock is still released below.
		if (!deviceId.equals("")) {
			if (Utilities.checkWIFI(context)) {
				boolean isSocialUser = PreferenceHandler.readBoolean(context, "is_social_user", false);
				if (isSocialUser) {
					String userId = PreferenceHandler.readString(context,
							"userId", "");
					String emailId = PreferenceHandler.readString(context,
							"primary_email", "");
					String firstName = PreferenceHandler.readString(context,
							"first_name", "");
					String lastName = PreferenceHandler.readString(context,
							"last_name", "");
					String countryId = PreferenceHandler.readString(context,
							"country_id", "");
				}else{
					// The task receives the same PreferenceHandler that this method initialised
					// with getPreferences.
					new CheckUserUpdateStausTask(context, pref).execute();
				}
			}
		}
		// The lock is released as soon as execute returns, so any work the task still does after
		// that runs without it.
		wl.release();
	}
	
	public void setLoginAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, HitLoginServiceAgainReciever.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// Unlike the activation alarm, the first trigger comes one full REPEAT_INTERVAL_LOGIN from
		// now rather than immediately; later triggers follow at that same interval.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ Constants.REPEAT_INTERVAL_LOGIN,
				Constants.REPEAT_INTERVAL_LOGIN, pi);
	}
	

	public void cancelAlarm(Context context) {
		Intent intent = new Intent(context, HitLoginServiceAgainReciever.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

}
