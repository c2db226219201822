/*
 * Posts a vehicle id and the stored device info id, each encrypted, to the EditVehicleDetailStatus
 * service on a background thread, then reports the status code and description back on the UI
 * thread. The constructor reads device_info_id from preferences. onPreExecute shows progress
 * through the listener. doInBackground sends the request and parses the reply into fields.
 * onPostExecute hands those fields to editVehicleDetailStatusResult.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.EditVehicleDetailStatusListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to call webservice to get the edit status of a vehicle's details.
 * 
 *
 */
public class EditVehicleDetailStatusTask extends AsyncTask<String, Void, Void> implements UrlListener {

	private String deviceInfoId = "";
	String	response,vehicleId;
	String  TAG = "CheckRegPlatTask";
	/**
	 * OutputCode starts as "2" and the description starts empty, so if the request or the parse
	 * fails, the listener still receives "2" with an empty description.
	 */
	String  OutputCode = "2",OutputDescription="";
	Activity	activity;
	PreferenceHandler pref = new PreferenceHandler();
	EditVehicleDetailStatusListener  editVehicleDetailListener;
	
	
	public EditVehicleDetailStatusTask(Activity activity,EditVehicleDetailStatusListener  editVehicleDetailListener,String vhicleId){
		pref.getPreferences(activity); 
		    this.activity=activity;
		    this.editVehicleDetailListener = editVehicleDetailListener;
		    deviceInfoId = pref.readString(activity, "device_info_id", "");
		    this.vehicleId=vhicleId;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		editVehicleDetailListener.showProgress();
		
		
	}



	@Override
	protected Void doInBackground(String... params) {
		
		
		// Any failure while building or sending the request is swallowed here, so the parse step
		// below still runs on whatever response holds.
		try{
			
			Utilities.showDLog(TAG, "vehicleId--" +vehicleId);
			Utilities.showDLog(TAG, "DeviceInfoID--" +deviceInfoId);
		
			JSONObject json_obj = new JSONObject();
			json_obj.put("VehicleID", ""+EncrytData.encrytData(vehicleId));
			json_obj.put("DeviceInfoID", ""+EncrytData.encrytData(deviceInfoId));
			
			Utilities.showDLog(TAG,"http://svc.fleetservice.example/FleetServices/FleetService.svc/EditVehicleDetailStatus " + json_obj.toString());
			
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/FleetServices/FleetService.svc/EditVehicleDetailStatus", json_obj.toString());
			Utilities.showDLog(TAG, response);
			
		}
		catch(Exception exception){
			
		}
		
		try{
			JSONObject  json_obj = new JSONObject(response);
			JSONArray 	json_array = new JSONArray();			
		   		
		     json_array = json_obj.getJSONArray("EditVehicleDetailStatusResult");
		     
				// Each array element overwrites both fields, so with several elements the last
				// one's values are reported, and an empty array leaves the defaults.
				for (int i=0;i<json_array.length();i++){
					OutputCode = json_array.getJSONObject(i).getString("OutputCode");
					OutputDescription = json_array.getJSONObject(i).getString("OutputDescription");
				}
		}			
		    catch(Exception ex) {ex.printStackTrace();}			
			return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the UI thread after doInBackground returns, so the fields written in the
		// background are complete when they are read here.
		editVehicleDetailListener.editVehicleDetailStatusResult(OutputCode, OutputDescription);

	}


}
