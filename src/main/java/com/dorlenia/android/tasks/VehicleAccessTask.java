/*
 * Sends an encrypted vehicle access request for one vehicle and delink notification to the
 * VehicleAccess web service, then returns the service's output code and description to a listener.
 * onPreExecute shows the listener's progress and reads the stored device info id on the UI thread
 * before the background request uses it. doInBackground posts the JSON body and parses the first
 * element of the result array. onPostExecute passes both strings back, even when the request
 * failed.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.VehicleAccessListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleAccessTask extends AsyncTask<String, Void, Void> implements
		UrlListener, DefaultSettings {
	Activity activity;
	String deviceInfoID, userId, TAG = "DelinkVehicleTask", msg = "",
			vehicleID, outputCode = "", outputDescp = "", delinkNotificationID = "";
	/**
	 * Sent as its decimal text, e.g. 1 becomes "1", before encryption.
	 */
	int access_status;

	VehicleAccessListener vehicleAccessInterface;

	public VehicleAccessTask( Activity activity, VehicleAccessListener vehicleAccessInterface, String vehicleID, String delinkNotificationID, int access_status) {
		super();
		this.activity = activity;
		this.vehicleID = vehicleID;
		this.access_status = access_status;
		this.delinkNotificationID = delinkNotificationID;
		this.vehicleAccessInterface = vehicleAccessInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		vehicleAccessInterface.showProgress();
		PreferenceHandler.getPreferences(activity);
		// An empty string is sent as the device id when no "device_info_id" preference is stored.
		deviceInfoID = PreferenceHandler.readString(activity, "device_info_id", "");
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("VehicleID", EncrytData.encrytData(vehicleID));
			json_input.put("DelinkNotificationID", EncrytData.encrytData(delinkNotificationID));
			json_input.put("VehicleAccess", EncrytData.encrytData(access_status+""));
			json_input.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));

			Utilities.showDLog(TAG, "http://svc.example/AppServices/AppService.svc/VehicleAccess" + ","+ json_input.toString());
			String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/AppServices/AppService.svc/VehicleAccess", json_input.toString());
			Utilities.showDLog(TAG, response);
			JSONObject json_output = new JSONObject(response);
			JSONArray jsonArray = json_output.getJSONArray("VehicleAccessResult");
			// Only the first result element is read. A failure before the code is read leaves
			// outputCode "" and gives the listener a message to show.
			outputCode = jsonArray.getJSONObject(0).getString("OutputCode");
			outputDescp = jsonArray.getJSONObject(0).getString("OutputDescription");

		} catch (Exception e) {
			e.printStackTrace();
			// If the code was read but reading the description threw, the code is kept and the
			// description stays "".
			if (outputCode.length() == 0)
				outputDescp = "Unable to complete the request. Please try again.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener receives empty strings when parsing failed early, or "" with the retry
		// message when the code was never read.
		vehicleAccessInterface.vehicleAccessListener(outputCode, outputDescp);
	}

}
