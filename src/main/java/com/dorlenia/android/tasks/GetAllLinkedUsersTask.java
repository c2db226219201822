/*
 * Fetches the users linked to one vehicle and device from the mobile service and hands them to a
 * LinkedUserListener. onPreExecute shows progress and creates the list on the UI thread.
 * doInBackground posts the encrypted IDs and fills the list from the reply off the UI thread.
 * onPostExecute then passes the code, description, list and the caller's type back on the UI
 * thread, reading the fields that the background step wrote.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.LinkedUsersBean;
import com.dorlenia.android.listeners.LinkedUserListener;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllLinkedUsersTask extends AsyncTask<String, Void, Void>
		implements UrlListener, DefaultSettings {

	String TAG = "GetLinkedUsersTask";

	LinkedUserListener linkedUserInterface;
	/**
	 * Never reassigned in this class, so the listener always receives the initial value.
	 */
	String msg = "";
	/**
	 * Not used in the request; it is passed back unchanged to the listener with the result.
	 */
	int type;

	/**
	 * These stay empty if the request or parsing fails before they are read, and the listener then
	 * receives the empty values.
	 */
	String outputCode = "";
	String outputDescp = "";

	String deviceInfoID, vehicleID;

	ArrayList<LinkedUsersBean> linkedUsersList;

	public GetAllLinkedUsersTask(LinkedUserListener linkedUserInterface,
			String deviceInfoID, String vehicleID, int type) {
		this.type = type;
		this.vehicleID = vehicleID;
		this.deviceInfoID = deviceInfoID;
		this.linkedUserInterface = linkedUserInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		linkedUserInterface.showProgress();
		// Created here so it exists before doInBackground adds to it; it is never null when
		// onPostExecute reads it.
		linkedUsersList = new ArrayList<LinkedUsersBean>();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("VehicleID", EncrytData.encrytData(vehicleID));
			json_input.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));

			String url = "http://svc.backend.example/MobileServices/MobileService.svc/GetAllLinkedUsers";
			String response = ProcessingHTTPPostServices.postHTPPRequest(url,
					json_input.toString());
			JSONObject json_output = new JSONObject(response);
			// Only the first element of the result array is read; it carries both the status
			// fields and the user array.
			JSONArray jsonArray = json_output.getJSONArray("GetAllLinkedUsersResult");
			outputCode = jsonArray.getJSONObject(0).getString("OutputCode");
			outputDescp = jsonArray.getJSONObject(0).getString(
					"OutputDescription");

			// Any code other than "1" leaves the list empty but still reports the code and
			// description.
			if (outputCode.equals("1")) {

				JSONArray jsonArray_users = jsonArray.getJSONObject(0).getJSONArray(
						"OutputGetAllLinkedUsers");

				// Each field is decrypted separately; an exception on any entry stops the loop,
				// and the users added before it are kept.
				for (int i = 0; i < jsonArray_users.length(); i++) {
					LinkedUsersBean bean = new LinkedUsersBean();
					
					bean.setIsCreated(DecrytData.decryptData(jsonArray_users
							.getJSONObject(i).getString("IsCreated")));
					bean.setProfileName(DecrytData.decryptData(jsonArray_users
							.getJSONObject(i).getString("ProfileName")));
					bean.setRegistrationPlateNo(DecrytData
							.decryptData(jsonArray_users.getJSONObject(i)
									.getString("RegistrationPlateNo")));
					bean.setUserID(DecrytData.decryptData(jsonArray_users
							.getJSONObject(i).getString("UserID")));
					bean.setUserName(DecrytData.decryptData(jsonArray_users
							.getJSONObject(i).getString("UserName")));
					bean.setVehicleID(DecrytData.decryptData(jsonArray_users
							.getJSONObject(i).getString("VehicleID")));

					linkedUsersList.add(bean);
				}
			}
		} catch (Exception e) {
			// Failures are only printed; onPostExecute still runs and reports whatever fields were
			// set.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		linkedUserInterface.linkedUserResult(outputCode, outputDescp, msg,
				linkedUsersList, type);
	}
}
