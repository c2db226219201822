/*
 * On a connectivity change to connected or connecting, schedules the journey auto sync and arms
 * the repeating video upload alarm if VideoUploadReceiver's flag is not set. It also runs the
 * vehicle hide sync when "vehicle_setting_sync" is false, and on WiFi starts UploadSettingTask
 * when general or account settings are unsynced. On disconnected, disconnecting, suspended or
 * unknown states it clears the video upload flag and stops the auto sync thread if preferences
 * mark it running. As the upload task's listener, updateDriverCredentialResult records the
 * account-setting sync state.
 */
package com.dorlenia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.dorlenia.android.JourneyAutoSyncThread;
import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.beans.UpdateDriverResultBean;
import com.dorlenia.android.listeners.UpdateDriverCredentialsListener;
import com.dorlenia.android.listeners.UpdateSettingsResultListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.UploadSettingTask;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VehicleHideUtils;

import java.util.ArrayList;

public class ConnectionReciever extends BroadcastReceiver implements UpdateSettingsResultListener,UpdateDriverCredentialsListener
{
	
	private PreferenceHandler pref;
	public String TAG = "ConnectionReciever";
	private boolean isAutoSyncThreadRunning;
	boolean isVehHideServiceRunning;
	ArrayList<String> hideVehiclesList = new ArrayList<String>();
	ArrayList<String> unHideVehiclesList = new ArrayList<String>();
	Context context;
	String vehHiddenStatus = "";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		this.context = context;
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			// If the broadcast carries no network info, neither branch runs.
			NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// pref and context are set only here, and updateDriverCredentialResult writes through
			// them, so it relies on an earlier connectivity broadcast reaching this point.
			pref = new PreferenceHandler();
			PreferenceHandler.getPreferences(context);
			if (currentNetworkInfo!=null && currentNetworkInfo.isConnectedOrConnecting()) 
			{
				Utilities.showDLog("CONNECTED====", "-----ConnectionReciever----- ");
				
				// Journey auto sync runs once, after a 5-second delay, on a new Timer for each
				// broadcast. The Timer is cancelled once the task has run.
				Utilities.scheduleOnce(new JourneyAutoSyncTimer(context), 5000);
				
				// The static flag is cleared on disconnect below, so the next connect arms the
				// alarm again.
				if (!VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK) 
				{
					VideoUploadReceiver videoUploadReceiver = new VideoUploadReceiver();
					if (videoUploadReceiver != null)
					{
						videoUploadReceiver.SetRepeatingAlarm(context, 11500);
					}
				}
				
				//code for vehicle settings to be updated
				boolean isVehicleSettingSync = pref.readBoolean(context, "vehicle_setting_sync", true);
				// The default is true, so the hide sync runs only when the flag has been stored as
				// false.
				if (!isVehicleSettingSync)
				{
					VehicleHideUtils vehicleHideUtils = new VehicleHideUtils(context);
					vehicleHideUtils.runWebservice();
				}
				
				// upload settings not yet synced with the server (only on WiFi)
				boolean isSyncWithServer = pref.readBoolean(context, "updated_to_server", true);
				boolean isAccountSettingSync = pref.readBoolean(context, "is_account_setting_sync", true);
				// Either flag stored as false triggers the upload, but only on WiFi; on mobile
				// data it waits for a later broadcast.
				if(!isSyncWithServer || !isAccountSettingSync)
				{
					if(Utilities.checkWIFI(context))
					{
						new UploadSettingTask(context, this, false).execute();
					}
				}
				
			} 
			else if (currentNetworkInfo!=null && (currentNetworkInfo.getState() == State.DISCONNECTED
					|| currentNetworkInfo.getState() == State.DISCONNECTING
					|| currentNetworkInfo.getState() == State.SUSPENDED 
					|| currentNetworkInfo.getState() == State.UNKNOWN))
			{
				VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
				// "thread_running" defaults to false, so the stop call is skipped when the flag
				// was never written.
				isAutoSyncThreadRunning = pref.readBoolean(context, "thread_running",false);			
				try 
				{
					if (isAutoSyncThreadRunning)
					{
						JourneyAutoSyncThread.stopThread(context);
					}
				} 
				catch (Exception e) 
				{
					Utilities.showDLog("Exception", e+ "--onReceive--"+e.getMessage());
				}	
			}
		}
	}
	
	@Override
	public void showProgress() {
		
	}


	@Override
	public void updateSettingsResult(String outputCode) {
		
	}


	@Override
	public void updateDriverCredentialResult(UpdateDriverResultBean resultBean) 
	{
		// A null result and any code other than "1" both mark account settings unsynced, so the
		// next connected broadcast retries the upload on WiFi.
		if(resultBean != null)
		{
			if (resultBean.getOutputCode().equals("1")) 
			{
				pref.writeBoolean(context, "is_account_setting_sync", true);
			}
			else
			{
				pref.writeBoolean(context, "is_account_setting_sync", false);
			}
		}
		else
		{
			pref.writeBoolean(context, "is_account_setting_sync", false);
		}
	}
}
