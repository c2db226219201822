/*
 * Sends an activation mail request for one user and device in the background and reports the raw
 * reply to an UpdateUserEmailListener. The listener's showProgress runs first on the UI thread.
 * doInBackground then posts the JSON body, and onPostExecute hands over the reply it stored in the
 * response field.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.UpdateUserEmailListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SendActivationMailTask extends AsyncTask<Context, String, String> implements UrlListener {

	/**
	 * response is written on the worker thread in doInBackground and read in onPostExecute;
	 * AsyncTask makes that write visible on the UI thread.
	 */
	UpdateUserEmailListener updateUserEmailListner; private String userId,deviceInfoId; private String response;


	public SendActivationMailTask(UpdateUserEmailListener updateUserEmailListner, String userId, String deviceInfoId) {
		this.userId = userId;
		this.deviceInfoId =deviceInfoId;
		this.updateUserEmailListner = updateUserEmailListner;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		updateUserEmailListner.showProgress();
	};

	@Override
	protected String doInBackground(Context... params) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Both ids go through EncrytData.encrytData before they are put into the request body.
			jsonObject.put("UserID", EncrytData.encrytData(userId));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			Utilities.showDLog("SendActivationMailTask", "http://svc.fleetservice.example/fleetServices/FleetService.svc/SendActivationMail" + "," + jsonObject.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/SendActivationMail", jsonObject.toString());
			Utilities.showDLog("SendActivationMailTask", response);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Passes the response field, not result; the field stays null when building the body or
		// posting throws.
		updateUserEmailListner.resultUpdateUserEmail(response);
	}
}
