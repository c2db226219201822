/*
 * Asks the web service whether this device may edit the given vehicle and hands the returned
 * output code and description to an InsuranceEditCheckListener. The listener's showProgress runs
 * before the request and insuranceEditCheckResult runs after it. The request and response parsing
 * happen in doInBackground.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.InsuranceEditCheckListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceEditingCheckTask extends AsyncTask<String, Void, Void>
		implements UrlListener {

	String TAG = "AcceptLinkingRequestTask";
	String outputCode = "";
	String outputDescription = "";
	PreferenceHandler pref;
	Activity activity;
	String deviceInfoId;
	InsuranceEditCheckListener insuranceEditCheckListener;
	String vehicleID;

	/**
	 * Instantiates a new insurance editing check task.
	 */
	public InsuranceEditingCheckTask(Activity activity,
			InsuranceEditCheckListener insuranceEditCheck, String vehicleId) {
		pref = new PreferenceHandler();
		pref.getPreferences(activity);
		this.activity = activity;
		// Read from preferences with a "" default, so a missing device ID is still encrypted and
		// sent.
		this.deviceInfoId = pref.readString(activity,
				"device_info_id", "");
		this.vehicleID = vehicleId;
		this.insuranceEditCheckListener = insuranceEditCheck;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		insuranceEditCheckListener.showProgress();

	}

	@Override
	protected Void doInBackground(String... params) {

		try {
			Utilities.showDLog(TAG, "deviceInfoId--" + deviceInfoId);
			Utilities.showDLog(TAG, "VehicleID--" + vehicleID);

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("DeviceInfoID", ""
					+ EncrytData.encrytData(deviceInfoId));
			jsonObject.put("VehicleID", "" + EncrytData.encrytData(vehicleID));

			Utilities
					.showDLog(
							TAG,
							"http://svc.fleetservice.example/fleetServices/FleetService.svc/EditVehicleRightsCheck "
									+ jsonObject.toString());

			String response = ProcessingHTTPPostServices
					.postHTPPRequest(
							"http://svc.fleetservice.example/fleetServices/FleetService.svc/EditVehicleRightsCheck",
							jsonObject.toString());

			Utilities.showDLog(TAG, response);

			JSONObject jsonObject_out = new JSONObject(response);

			JSONArray jsonArray = new JSONArray();

			jsonArray = jsonObject_out
					.getJSONArray("EditVehicleRightsCheckResult");

			// The last array entry's code and description win.
			for (int i = 0; i < jsonArray.length(); i++) {
				outputCode = jsonArray.getJSONObject(i).getString("OutputCode");
				outputDescription = jsonArray.getJSONObject(i).getString(
						"OutputDescription");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Called on every run, so the listener must treat empty strings as a failed check.
		insuranceEditCheckListener.insuranceEditCheckResult(outputCode,
				outputDescription);
	}

}
