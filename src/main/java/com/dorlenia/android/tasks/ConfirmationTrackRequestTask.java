/*
 * Confirms a track request with the fleet service for one track id and device info id, then
 * reports the service's output code and description to a listener. Both ids arrive through the
 * constructor. doInBackground encrypts them, posts the JSON body and reads the first result entry
 * into two fields, which onPostExecute hands to the listener on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.ConfirmTrackRequestListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmationTrackRequestTask extends
		AsyncTask<String, Void, Void> implements UrlListener{

	ConfirmTrackRequestListener confirmTrackRequestListener;
	String outputCode="",outputDescp="",TAG="ConfirmationTrackRequestTask";
	String TrackID;
	/**
	 * When true, the progress indicator is not shown, but the result callback still fires.
	 */
	boolean notification;
	String DeviceInfoID;
	
  
	public ConfirmationTrackRequestTask(ConfirmTrackRequestListener confirmTrackRequestListener, String TrackID,
			String DeviceInfoID, boolean notification){
		
		this.TrackID = TrackID;
		this.DeviceInfoID=DeviceInfoID;
		this.notification=notification;
		this.confirmTrackRequestListener=confirmTrackRequestListener;
			
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!notification)
		confirmTrackRequestListener.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		
		JSONObject jsonObj_input=new JSONObject();
		try {
			jsonObj_input.put("TrackID", EncrytData.encrytData(TrackID));
			jsonObj_input.put("DeviceInfoID", EncrytData.encrytData(DeviceInfoID));
			
		} catch (Exception e) {
			
		}
        try {
        	String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/ConfirmationTrackRequest", jsonObj_input.toString());
        	Utilities.showDLog(TAG, response);
        	
        	JSONObject json_obj=new JSONObject(response);
        	JSONArray json_array = json_obj.getJSONArray("ConfirmationTrackRequestResult");
        	// Only index 0 is read. An empty array throws into the catch, and both fields keep
        	// their empty defaults, so the listener gets "" and "".
        	outputCode=json_array.getJSONObject(0).getString("OutputCode");
        	outputDescp=json_array.getJSONObject(0).getString("OutputDescription");
        	
		} catch (Exception e) {
			
			Log.e(TAG, "ConfirmationTrackRequest failed", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	
		super.onPostExecute(result);
		confirmTrackRequestListener.ConfirmTrackRequestListener(outputCode, outputDescp);
				
	}

	

}
