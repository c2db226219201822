/*
 * Asks the server to relink a vehicle to a target vehicle for a device, and reports through a
 * RelinkUserListener. onPreExecute shows progress on the UI thread. doInBackground encrypts the
 * three IDs, posts them to the RelinkVehicle service and reads the result. onPostExecute passes
 * the output code and description to the listener.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.RelinkUserListener;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelinkTask extends AsyncTask<String, Void, Void> implements UrlListener, DefaultSettings{	
	String TAG = "RelinkVehicleTask";
	
	Activity activity;
	RelinkUserListener relinkUserInterface;
	String vehicleID, targetVehicleID="", deviceInfoID, msg="";
	String outputCode="", outputDescp="";
	
	int access_status;
	String userId;
	
	public RelinkTask(Activity activity, RelinkUserListener relinkUserInterface, 
			String vehicleID, String targetVehicleID, String deviceInfoId) {
		this.activity = activity;
		this.vehicleID = vehicleID;
		this.targetVehicleID = targetVehicleID;
		this.deviceInfoID = deviceInfoId;
		this.relinkUserInterface = relinkUserInterface;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		relinkUserInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... arg0) {
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("VehicleID", EncrytData.encrytData(vehicleID));
			json_input.put("TargetVehicleID", EncrytData.encrytData(targetVehicleID));
			json_input.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));
			
			Utilities.showDLog(TAG, "http://svc.service-host.example/Services/MainService.svc/RelinkVehicle," + json_input.toString());
			String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.service-host.example/Services/MainService.svc/RelinkVehicle", json_input.toString());
			Utilities.showDLog(TAG, response);
			JSONObject json_output = new JSONObject(response);
			JSONArray jsonArray = json_output.getJSONArray("RelinkVehicleResult");
			Utilities.showDLog(TAG, ""+jsonArray);
			// Both values come from the first element of RelinkVehicleResult.
			outputCode = jsonArray.getJSONObject(0).getString("OutputCode");
			outputDescp = jsonArray.getJSONObject(0).getString("OutputDescription");
		} catch(Exception e) {
			// After any failure in encryption, posting or parsing, the codes keep their previous
			// values, initially empty strings.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener is always called, even when the request failed and the codes are empty.
		relinkUserInterface.relinkUserResult(outputCode, outputDescp);
	}
}
