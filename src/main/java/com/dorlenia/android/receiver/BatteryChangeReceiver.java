/*
 * On each battery-changed broadcast, records in preferences whether the phone is charging and the
 * level as a percentage. It then compares that level with the user's threshold, or
 * DEFAULT_BATTERY_LEVEL if none is stored. When the level is below it, the phone is not charging,
 * no battery dialog is showing and this instance has seen at least 12 broadcasts, it starts
 * BatteryLevelDialog with the threshold and resets the counter.
 */
package com.dorlenia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.dorlenia.android.dailogsActivity.BatteryLevelDialog;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;

public class BatteryChangeReceiver extends BroadcastReceiver implements DefaultSettings
{

	/**
	 * Broadcasts received by this instance since the dialog was last started.
	 */
	int count=0;
	private PreferenceHandler pref;

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);

		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
		{
			boolean isPhoneConnected = pref.readBoolean(context, "is_phone_connected", false);
			Utilities.showDLog("--BatteryReceiver--", "isPhoneConnected-->"+isPhoneConnected);
			
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// A full battery also counts as charging, so a full phone on the charger never
			// triggers the dialog.
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
					status == BatteryManager.BATTERY_STATUS_FULL;

			if(isCharging)
			{
				// Both branches store the same value, so the flag always ends up equal to
				// isCharging.
				pref.writeBoolean(context, "is_phone_connected", isCharging);
			}
			else
			{	
				pref.writeBoolean(context, "is_phone_connected", isCharging);
			}
			
			// count belongs to this receiver instance. The dialog opens once it has reached
			// 12, and it resets to 0 only after the dialog is started.
			count++;				
			int rawlevel = intent.getIntExtra("level", -1);
			int scale = intent.getIntExtra("scale", -1);
			int changedBatteryLevel = -1;
			if (rawlevel >= 0 && scale > 0) 
			{
				// Example: level 45 with scale 200 gives 4500 / 200 = 22, since integer division
				// rounds down.
				changedBatteryLevel = ( rawlevel * 100 ) / scale;
			}
			
			Utilities.showDLog("--BatteryReceiver--", "level-->"+changedBatteryLevel+" & isCharging-->"+isCharging);
			
			// When level or scale is missing, -1 is stored, and -1 is below any threshold of zero
			// or more.
			pref.writeInteger(context, "changed_battery_label", changedBatteryLevel);
			
			int settingBatteryLevel = pref.readInteger(context, "battery_label", DefaultSettings.DEFAULT_BATTERY_LEVEL);
			// Read back after the write above, so this now equals isCharging.
			isPhoneConnected = pref.readBoolean(context, "is_phone_connected", false);

			// show the low battery dialog on every 12th broadcast while not charging
			if (changedBatteryLevel < settingBatteryLevel) 
			{
				if(!isPhoneConnected)
				{
					if(!Utilities.isBatteryDialogDisplaying)
					{	
						// count rises on every broadcast even while the dialog is showing, so the
						// dialog can open again on the first low reading after it closes.
						if(count>=12)
						{
							Intent dialog = new Intent(context, BatteryLevelDialog.class);
							dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The threshold, not the current level, is passed as a string under
							// "BatteryLavel".
							dialog.putExtra("BatteryLavel", ""+settingBatteryLevel);
							context.startActivity(dialog); 
							count = 0;
						}
					}
				}
			}
		}
	}
}
