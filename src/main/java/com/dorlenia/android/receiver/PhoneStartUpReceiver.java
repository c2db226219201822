/*
 * On broadcast, if the stored "remember_login" value is exactly "true", re-arms four alarms:
 * account activation, journey deletion, incident video deletion and login retry. Each one is
 * cancelled and then set again. After that, whether or not a login is remembered, the camera held
 * by AppSingelton is released if one exists.
 */
package com.dorlenia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import com.dorlenia.android.AppSingelton;
import com.dorlenia.android.alarms.AccountActivationAlarmReceiver;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.alarms.JourneyDeletionAlarmReciever;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;

public class PhoneStartUpReceiver extends BroadcastReceiver implements
		DefaultSettings
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Utilities.showDLog("AlarmReciever", "--:PhoneStartUpReceiver:--");

		new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		if (PreferenceHandler.readString(context, "remember_login", "").equals("true"))
		{
			AccountActivationAlarmReceiver alarm1 = new AccountActivationAlarmReceiver();
			// Each cancel is wrapped so that an exception there does not stop the alarm from being
			// set again.
			try
			{
				alarm1.cancelAlarm(context);
			} catch (Exception e)
			{
			}
			if (alarm1 != null)
				alarm1.setAccountActivationAlarm(context);

			
			JourneyDeletionAlarmReciever alarm2 = new JourneyDeletionAlarmReciever();
			try
			{
				alarm2.CancelAlarm(context);
			} catch (Exception e)
			{
			}
			if (alarm2 != null)
				alarm2.setAutoJourneyDeletionAlarm(context);
			
			IncidentDataDeletionAlarmReciever alarm3 = new IncidentDataDeletionAlarmReciever();
			try
			{
				alarm3.CancelAlarm(context);
			} catch (Exception e)
			{
			}
			if (alarm3 != null)
				alarm3.setManualIncidentVideoDeletionAlarm(context);
			HitLoginServiceAgainReciever alarm4 = new HitLoginServiceAgainReciever();
			try
			{
				alarm4.cancelAlarm(context);
			} catch (Exception e)
			{
			}
			alarm4.setLoginAlarm(context);
		}

		// Runs whether or not a login is remembered.
		Camera camera = AppSingelton.getCameraInstance();
		if (camera != null) 
		{
			AppSingelton.releaseCamera();
			Utilities.showDLog("AlarmReciever", "--:Camera Released:--");
		}

	}

}
