/*
 * Confirms a delink notification with the fleet service and reports the service's output code and
 * description to a listener. The constructor stores the notification id and whether the task runs
 * for a notification. onPreExecute optionally shows progress and reads the device info id from
 * preferences on the UI thread. doInBackground posts both encrypted ids and reads the first result
 * entry, and onPostExecute passes the two fields to the listener.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.DelinkConfirmListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class DelinkConfirmationTask extends AsyncTask<String, Void, Void> implements UrlListener,DefaultSettings{
	 String deviceInfoID,delinkNotificationID="";
	 String TAG="DelinkVehicleTask",outputCode="",outputDescp="";
	 Activity activity;
	 DelinkConfirmListener delinkConfirmInterface;
	 /**
	  * When true, no progress is shown; the result callback fires either way.
	  */
	 boolean notification;
	 int access_status;
	 
	
	public DelinkConfirmationTask(Activity activity,DelinkConfirmListener delinkConfirmInterface,String delinkNotificationID,boolean notification) {
		
		this.activity=activity;
		this.notification=notification;
		this.delinkNotificationID=delinkNotificationID;
		this.delinkConfirmInterface=delinkConfirmInterface;
	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!notification)
			delinkConfirmInterface.showProgress();
		
		PreferenceHandler handler = new PreferenceHandler();
		handler.getPreferences(activity);
		
		deviceInfoID = handler.readString(activity, "device_info_id","");
		
	}
	 
	@Override
	protected Void doInBackground(String... params) {
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("DeviceInfoID",EncrytData.encrytData(deviceInfoID));
			json_input.put("DelinkNotificationID", EncrytData.encrytData(delinkNotificationID));
			
			Utilities.showDLog(TAG, "http://svc.fleetapp.example/fleetServices/FleetService.svc/DelinkStatusConfirm"
					+ "," + json_input.toString());
			
			String  response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetapp.example/fleetServices/FleetService.svc/DelinkStatusConfirm",
					json_input.toString());
			
			Utilities.showDLog(TAG, response);
			
			JSONObject json_output= new JSONObject(response);
			JSONArray jsonArray = json_output.getJSONArray("DelinkStatusConfirmResult");
			
			
			// Only the first entry is read; an empty array throws into the catch.
			outputCode=jsonArray.getJSONObject(0).getString("OutputCode");
			
			outputDescp=jsonArray.getJSONObject(0).getString("OutputDescription");
			
		} catch (Exception e) {
			e.printStackTrace();
			// The retry message is used only when no output code was parsed. For example, a
			// network failure leaves outputCode empty, so the listener receives "" and the
			// message. If the code was read but the description lookup failed, the code is kept
			// and the description stays empty.
			if (outputCode.length() == 0)
				outputDescp = "Unable to complete the request. Please try again.";
		}
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		delinkConfirmInterface.delinkConfirmResult(outputCode, outputDescp);
	}

	
}
