/*
 * Handles Bluetooth ACL connect and disconnect broadcasts. Each connect is timestamped by device
 * address in a static map, a toast is shown and any AleartDailogActivity countdown is finished. A
 * disconnect within 2 seconds of that address's last recorded connect is ignored. Accepted events
 * go to startOrUpdateMainActivity, which, when a login is remembered, maps the address to a
 * visible vehicle ID through VehicleDatabase. A connect with no bluetooth activity registered
 * launches ActiveJourney. With one registered, a 10-second countdown starts, and on finish, only
 * for a disconnect, it closes open incident screens and forwards the event to that activity.
 */
package com.dorlenia.android.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.AleartDailogActivity;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.incident.AccidentAdviceActivity;
import com.dorlenia.android.incident.AccidentDialogActivity;
import com.dorlenia.android.incident.BreakdownCallActivity;
import com.dorlenia.android.incident.ReportIncidentActivity;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;

import java.util.Date;
import java.util.HashMap;

public class BluetoothReceiver extends BroadcastReceiver implements DefaultSettings
{

	private final static String TAG = "BluetoothDemo";
	private final static int MIN_OFFEST_BETWEEN_CONNECT_AND_DISCONNECT = 2 * 1000; // 2 seconds
	/**
	 * Static, so connect times outlive a single receiver instance; values are milliseconds since
	 * the epoch, keyed by device address.
	 */
	private static HashMap<String, Long> connectionTime = new HashMap<String, Long>();

	PreferenceHandler pref;
	BluetoothDevice device = null;
	String action;
	/**
	 * Set by onReceive for each accepted event and read by both startOrUpdateMainActivity and the
	 * timer's onFinish; it starts out false.
	 */
	boolean BLUETOOTH_CHECK_START;
	String vehicle_id = "";
	Context context;


	@Override
	public void onReceive(final Context context, final Intent intent) 
	{
		this.context = context;
		// read preferences
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);

		action = intent.getAction();

		// Without the device extra, device keeps its current value, null on a fresh instance, and
		// nothing else runs.
		if(intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")!=null){
			device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
		}
		if (device != null) 
		{
			Utilities.showDLog(TAG, "Action: " + action + " Device: " + device.getName() + " (" + device.getAddress()+ ")");
			if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) 
			{
				// isDeviceInList always returns true, so every connect is accepted.
				if (isDeviceInList(device)) {
					onDeviceConnected(device);
					// Must be set before startOrUpdateMainActivity, which launches ActiveJourney
					// only while this is true.
					BLUETOOTH_CHECK_START = true;
					
									
					if(AleartDailogActivity.killer!=null)
					{
						AleartDailogActivity.killer.onFinish();
					}
					
					Toast.makeText(context,context.getString(R.string.bluetooth_connected_msg), Toast.LENGTH_LONG).show();
					Utilities.showDLog("ACL_CONNECTED", "ACL_CONNECTED");
					startOrUpdateMainActivity(context, action, device);
				}
			} 
			else if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) 
			{
				// Example: a connect at time t followed by a disconnect at t+1500 ms gives 1500,
				// which is no more than 2000, so it is ignored; at t+2500 it is handled. An
				// address with no recorded connect is always handled.
				if (isTimeSinceLastConnectGreaterThanMin(device)) {
					onDeviceDisconnected(device);
					BLUETOOTH_CHECK_START = false;
							
					
					Toast.makeText(context, context.getString(R.string.bluetooth_disconnected_msg), Toast.LENGTH_LONG).show();
					Utilities.showDLog("ACL_DISCONNECTED", "ACL_DISCONNECTED");
					startOrUpdateMainActivity(context, action, device);
				} 
				else 
				{
					Log.w(TAG, "ignore disconnect from " + device.getName());
				}
			}
		}
	}


	private boolean isTimeSinceLastConnectGreaterThanMin(BluetoothDevice device) 
	{
		boolean bretrn = true;
		if (connectionTime != null) 
		{
			Long l = connectionTime.get(device.getAddress());
			if (l != null) 
			{
				long time_diff = (new Date().getTime() - l.longValue());
				Utilities.showDLog(TAG, "time diff: " + time_diff);
				// The boundary is inclusive: a gap of exactly 2000 ms is still ignored. The clock
				// is read again here, so the value tested can differ slightly from the one logged.
				if ((new Date().getTime() - l.longValue()) <= MIN_OFFEST_BETWEEN_CONNECT_AND_DISCONNECT) 
				{
					bretrn = false;
				}
			}
		}
		return bretrn;
	}


	private void onDeviceConnected(BluetoothDevice device) 
	{
		if (connectionTime != null) 
		{
			// add time to connect map;
			connectionTime.put(device.getAddress(), Long.valueOf(new Date().getTime()));
		}
	}


	private void onDeviceDisconnected(BluetoothDevice device) {

	}


	private boolean isDeviceInList(BluetoothDevice device) 
	{
		// for now: just return true
		return true;
	}


	/**
	 * start or update main activity
	 */
	private void startOrUpdateMainActivity(Context context, String action, BluetoothDevice device) 
	{

		Utilities.showDLog("startOrUpdateMainActivity", "method called");
		// Any non-empty remember_login value passes here, while PhoneStartUpReceiver requires
		// exactly "true".
		if (!pref.readString(context, "remember_login", "").equals("")) 
		{
			String connectedDevice_id = device.getAddress();
			vehicle_id = checkBluetoothId(connectedDevice_id);

			// An empty ID means no vehicle matched or the matched vehicle is hidden, and then
			// nothing further happens.
			if (!vehicle_id.equals(""))
			{
				// pass the device, action and vehicle ID to the active journey screen
				
				if (DMApp.bluetooth_activity == null && BLUETOOTH_CHECK_START) 
				{		
					if(AleartDailogActivity.killer!=null)
					{
						AleartDailogActivity.killer.onFinish();
					}
					
					Intent i = new Intent(context, ActiveJourney.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("device", device);
					i.putExtra("action", action);
					i.putExtra("JOURNEY_TYPE", "");
					i.putExtra("VehicleID", vehicle_id);
					context.startActivity(i);
				} 
				else if (DMApp.bluetooth_activity != null) 
				{
					Utilities.showDLog("else", "activity not null");
					// The timer reads action, device and vehicle_id from this instance when it
					// finishes, not when it starts.
					countDownTimer.start();
				}
			}
		}
	}

	/**
	 * Runs for 10 seconds and ticks each second, but the ticks only log.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) 
	{
		
		@Override
		public void onTick(long millisUntilFinished)
		{
			Utilities.showVLog("BluetoothReceiver", "value of time:- " + millisUntilFinished);
		}
		
		
		@Override
		public void onFinish() 
		{
			try 
			{
				// Only a disconnect does any work here; a connect that started the timer finishes
				// without effect.
				if (BLUETOOTH_CHECK_START == false)
				{
									
					// Each screen is finished in its own try block, so a failure on one does not
					// stop the others from closing.
					if(AccidentAdviceActivity.mActivity!=null)
					{
						try
						{
							AccidentAdviceActivity.mActivity.finish();
						}catch(Exception e)
						{
							Utilities.showDLog(TAG, "--1--"+e);
						}	
					}	
					
					if(AccidentDialogActivity.mActivity!=null)
					{
						try
						{
							AccidentDialogActivity.mActivity.finish();
						}catch(Exception e)
						{
							Utilities.showDLog(TAG, "--1--"+e);
						}	
					}	
					
					if(BreakdownCallActivity.mActivity!=null)
					{
						try
						{
							BreakdownCallActivity.mActivity.finish();
						}catch(Exception e)
						{
							Utilities.showDLog(TAG, "--2--"+e);
						}	
					}
										
					if(ReportIncidentActivity.mActivity!=null)
					{
						try
						{
							ReportIncidentActivity.mActivity.finish();
						}catch(Exception e)
						{
							Utilities.showDLog(TAG, "--3--"+e);
						}	
					}
					
					if (DMApp.bluetooth_activity != null)
					{
						DMApp.bluetooth_activity.sendUpdate(action, device, vehicle_id);
					} 
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};


	/**
	 * Looks up vehicles bound to the address. With no match it shows a message and returns "",
	 * with one it uses that row, and with several it uses the last row of the cursor.
	 */
	private String checkBluetoothId(String connectedDevice_id) 
	{
		String vehicle_id = "";
		int idHidden = 0;

		VehicleDatabase veh_db = GetVehicleDatabaseObj.getVehicleDatabaseObj(context);
		Cursor cursor = veh_db.getVehicleByBluetoothID(connectedDevice_id);
		int cur_count = cursor.getCount();
		if (cur_count == 0)
		{
			Utilities.showMessage(context, context.getString(R.string.no_match_found));
		} 
		else if (cur_count == 1) 
		{
			cursor.moveToFirst();
			vehicle_id = cursor.getString(cursor.getColumnIndex("VehicleID"));
			idHidden = cursor.getInt((cursor.getColumnIndex("IsvehicleHidden")));
		} 
		else 
		{
			cursor.moveToLast();
			vehicle_id = cursor.getString(cursor.getColumnIndex("VehicleID"));
			idHidden = cursor.getInt((cursor.getColumnIndex("IsvehicleHidden")));
		}
		cursor.close();

		// Example: a single match with IsvehicleHidden 1 returns "", so hidden vehicles never
		// start a journey.
		if (idHidden != 0)
		{
			vehicle_id = "";
		}
		return vehicle_id;
	}
}
