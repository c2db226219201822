/*
 * Runs on a repeating alarm and reminds a remembered, non-premium user according to how many days
 * have passed since account creation. setAccountActivationAlarm registers the alarm, and
 * cancelAlarm removes it by rebuilding an equal PendingIntent. onReceive holds a partial wake lock
 * while it reads preferences and picks an action by day count. Days 9, 11 and 13 open a reminder
 * screen, day 19 posts a warning notification, and day 20 clears the stored login and posts a
 * deactivation notice.
 */
package com.dorlenia.android.alarms;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.GCMIntentService;
import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.ActivationReminderDailog;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.SettingsUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;

@SuppressLint("Wakelock")
public class AccountActivationAlarmReceiver extends BroadcastReceiver implements DefaultSettings {

	/**
	 * Holds the "IsPremiumUser" preference read during the current onReceive; only "0" leads on to
	 * the day checks.
	 */
	private String isPremiumUser;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Get the power manager instance
		PowerManager pManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running from the acquire below until the release at
		// the end of onReceive.
		PowerManager.WakeLock wl = pManager.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
		// Acquire the lock
		wl.acquire();

		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(context);

		// Only users whose "remember_login" preference is stored as the string "true" are checked
		// at all.
		boolean isRememberMe = PreferenceHandler.readString(context, "remember_login", "").equals("true");
		
		if (isRememberMe) {
			isPremiumUser = PreferenceHandler.readString(
					context,
					"IsPremiumUser",
					"0");
			Utilities.showDLog("AlarmReciever", "isPremiumUser:--"
					+ isPremiumUser);
			if (isPremiumUser.equals("0")) {
				int DayDifference = DateTimeUtils.getAccCreationDays(context);
				Utilities.showDLog("AccountActivationAlarmReceiver",
						"DayDifference===" + DayDifference);
				// Only these exact counts act; day 10 or day 15, for example, passes through
				// without any reminder.
				if (DayDifference == 9 || DayDifference == 11
						|| DayDifference == 13) {
					showNotification(context);
				} else if (DayDifference == 19) {
					GCMIntentService.generateNotification(
							context,
							context.getString(R.string.driver_deactivation_warning_msg));
				} else if (DayDifference == 20) {
					
					// Day 20 clears the remembered-login and stored credential preferences and
					// sets finish_register to false on the application object before posting the
					// notice.
					SettingsUtil.deleteRememberMePref(context);
					SettingsUtil.deleteUserNamePasswordPref(context);
					DMApp applicationContext=(DMApp) context.getApplicationContext();
					applicationContext.finish_register=false;
					GCMIntentService
							.generateNotification(
									context,
									context.getString(R.string.driver_deactivation_info_msg));
				}
			}
		}
		wl.release();

	}

	private void showNotification(Context context) {
		Intent i = new Intent(context, ActivationReminderDailog.class);
		// A receiver's context has no activity task of its own, so starting an activity from it
		// needs FLAG_ACTIVITY_NEW_TASK.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public void setAccountActivationAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AccountActivationAlarmReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// RTC_WAKEUP with the current time fires the first check immediately, then every
		// Constants.REPEAT_INTERVAL.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				Constants.REPEAT_INTERVAL, pi);
	}

	public void cancelAlarm(Context context) {
		Intent intent = new Intent(context, AccountActivationAlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

}
