/*
 * Posts the owner's answer to a breakdown tracking request to the
 * ConfirmationBreakdownTrackRequest service. The request names both vehicles, the notification and
 * the chosen access status. onPreExecute shows the listener's progress and loads device_info_id
 * from preferences before doInBackground builds the request. onPostExecute always reports the
 * outcome through breakdonwTrackListener.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.BreakdownTrackListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmationBreakdownTrackRequestTask extends AsyncTask<String, Void, Void> implements UrlListener, DefaultSettings{

	String TAG = "DelinkVehicleTask";
	Activity activity;
	String ownVehicleId = "", requestedVehicleID = "", msg = "",outputCode ="", outputDescp ="";
	/**
	 * Only deviceInfoID is filled and sent. It is read in onPreExecute on the UI thread, so it is
	 * set before the background work starts.
	 */
	String deviceInfoId = "",  deviceInfoID = "", notificationID = "";
	BreakdownTrackListener breakdownTrackListener;
	int access_status;
	
	public ConfirmationBreakdownTrackRequestTask(Activity activity, 
			BreakdownTrackListener breakdownTrackListener, String ownVehicleId, 
			String requestedVehicleID, String notificationID, int access_status)
	{
		this.activity = activity;
		this.ownVehicleId = ownVehicleId;
		this.requestedVehicleID = requestedVehicleID;
		this.access_status = access_status;
		this.notificationID = notificationID;
		this.breakdownTrackListener = breakdownTrackListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		breakdownTrackListener.showProgress();
		PreferenceHandler pHandler = new PreferenceHandler();
		pHandler.getPreferences(activity);
		deviceInfoID = pHandler.readString(activity,"device_info_id","");
	}

	@Override
	protected Void doInBackground(String... params) {
		try
		{
			JSONObject json_input = new JSONObject();	
			json_input.put("OwnVehicleID", 	EncrytData.encrytData(ownVehicleId));		
			json_input.put("RequestedVehicleID", EncrytData.encrytData(requestedVehicleID));
			// access_status is sent as its decimal text before wrapping; for example, 1 becomes
			// "1".
			json_input.put("Update", EncrytData.encrytData(access_status+""));
			json_input.put("NotificationID", EncrytData.encrytData(notificationID+""));
			json_input.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));
			Utilities.showDLog(TAG,"http://svc.app.example/appServices/AppService.svc/ConfirmationBreakdownTrackRequest"+","+json_input.toString());
			String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.app.example/appServices/AppService.svc/ConfirmationBreakdownTrackRequest", json_input.toString());
			Utilities.showDLog(TAG, response);
			JSONObject json_output = new JSONObject(response);
			JSONArray jsonArray = json_output.getJSONArray("ConfirmationBreakdownTrackRequestResult");
			outputCode = jsonArray.getJSONObject(0).getString("OutputCode");
			outputDescp = jsonArray.getJSONObject(0).getString("OutputDescription");
		}
		catch(Exception e)
		{
			e.printStackTrace();		
			outputCode = "";
			// On failure the code is empty and a fixed message replaces the description, so the
			// listener gets text it can show directly.
			outputDescp = "Unable to complete the request. Please try again.";
		}		
		return null;
	}	

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		breakdownTrackListener.breakdonwTrackListener(outputCode, outputDescp);
	}		
}
