/*
 * Reads the stored device info ID and user ID when it is built, posts them as a JSON body to a
 * cancel-request web service on a background thread, and turns the reply into a list of
 * LinkingRequestBean entries. doInBackground fills the shared fields outputCode, outputDescription
 * and cancelRequestList. onPostExecute then hands these fields, with the context, to the
 * CancelRequestListener on the UI thread. Only result entries whose OutputCode is "1" add requests
 * to the list.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.listeners.CancelRequestListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelRequestTask extends AsyncTask<String, Void, Void> implements
		UrlListener {
	Activity activity;
	CancelRequestListener cancleRequestListener;
	String outputCode, outputDescription, userId, deviceInfoId;
	LinkingRequestBean linkingBean;
	ArrayList<LinkingRequestBean> cancelRequestList = new ArrayList<LinkingRequestBean>();
	String TAG = "CancelRequestTask";
	Context context;

	/**
	 * Preferences are read here, on the calling thread, so the IDs sent are the ones stored when
	 * the task is created; a missing key gives "".
	 */
	public CancelRequestTask(Context context, CancelRequestListener cancleRequestListener) {
		new PreferenceHandler();
		PreferenceHandler.getPreferences(context);
		this.context = context;
		deviceInfoId = PreferenceHandler.readString(context,
				"device_info_id", "");

		userId = PreferenceHandler.readString(context,
				"userId", "");

		this.cancleRequestListener = cancleRequestListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		// The response starts as "" so the parsing block still runs if the post throws. new
		// JSONObject("") then throws and is caught, which leaves the list empty and both output
		// fields null.
		String response = "";
		try {

			Utilities.showDLog(TAG, "deviceInfoId--" + deviceInfoId);
			Utilities.showDLog(TAG, "userId--" + userId);

			JSONObject jsonObject = new JSONObject();

			// Both IDs pass through EncrytData.encrytData before they are sent. The "" + prefix
			// turns the returned value into a String, so a null result is sent as "null".
			jsonObject.put("DeviceInfoID",
					"" + EncrytData.encrytData(deviceInfoId));
			jsonObject.put("UserID", "" + EncrytData.encrytData(userId));

			Utilities
					.showDLog(
							TAG,
							"http://svc.service.example/MobileServices/MobileService.svc/CancelRequestAndriod "
									+ jsonObject.toString());

			response = ProcessingHTTPPostServices
					.postHTPPRequest(
							"http://svc.service.example/MobileServices/MobileService.svc/CancelRequestAndriod",
							jsonObject.toString());
			Utilities.showDLog(TAG, response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("CancelRequestAndriodResult");

			// The output fields are overwritten for each entry, so they end up with the last
			// entry's values. For example, with codes "1" then "0", the listener gets "0" while
			// the list holds the first entry's requests.
			for (int i = 0; i < jsonArray.length(); i++) {
				outputCode = jsonArray.getJSONObject(i).getString("OutputCode");
				outputDescription = jsonArray.getJSONObject(i).getString(
						"OutputDescription");

				if (outputCode.equals("1")) {
					JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray(
							"OutputCancelRequest");

					for (int j = 0; j < jsonArray2.length(); j++) {
						// A new bean is made for each item, so list entries never share an object.
						linkingBean = new LinkingRequestBean();

						// Each of the seven fields is read as a string and passed through
						// DecrytData.decryptData. A missing key throws out of both loops, and the
						// beans already added are kept.
						String NotificationID = jsonArray2.getJSONObject(j)
								.getString("NotificationID");
						linkingBean.setNotificationID(DecrytData
								.decryptData(NotificationID));

						String OwnVehicleID = jsonArray2.getJSONObject(j)
								.getString("OwnVehicleID");
						linkingBean.setOwnVehicleID(DecrytData
								.decryptData(OwnVehicleID));

						String ProfileName = jsonArray2.getJSONObject(j)
								.getString("ProfileName");
						linkingBean.setProfileName(DecrytData
								.decryptData(ProfileName));

						String RequestedUserID = jsonArray2.getJSONObject(j)
								.getString("RequestedUserID");
						linkingBean.setRequestedUserID(DecrytData
								.decryptData(RequestedUserID));

						String RequestedUserName = jsonArray2.getJSONObject(j)
								.getString("RequestedUserName");
						linkingBean.setRequestedUserName(DecrytData
								.decryptData(RequestedUserName));

						String RequestedVehicleID = jsonArray2.getJSONObject(j)
								.getString("RequestedVehicleID");
						linkingBean.setRequestedVehicleID(DecrytData
								.decryptData(RequestedVehicleID));

						String NotificationMessage = jsonArray2.getJSONObject(j)
								.getString("NotificationMessage");
						linkingBean.setNotificationMessage(DecrytData
								.decryptData(NotificationMessage));

						cancelRequestList.add(linkingBean);

					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void _void) {
		super.onPostExecute(_void);
		// This runs on the UI thread after doInBackground has finished, so the shared fields are
		// complete by the time they are read here.
		cancleRequestListener.cancelRequestResult(context, outputCode, outputDescription, cancelRequestList);
	}

}
