/*
 * Sends the answer to a vehicle linking request to the backend as a JSON POST on a background
 * thread, then reports the server's output code and description to a listener. The body carries
 * the device info id, the requested vehicle id, the own vehicle id and the link flag given to the
 * constructor. onPreExecute asks the listener to show progress. doInBackground posts the body and
 * parses the reply into the outputCode and outputDescription fields. onPostExecute, on the UI
 * thread, hands those two fields to acceptLinkingResult. Arguments passed to execute are not read.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.R;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.AcceptLinkingRequestListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptLinkingRequestTask extends AsyncTask<String, Void, Void> implements UrlListener {
	AcceptLinkingRequestListener acceptLinkingListener;
	String deviceInfoId;
	String requestedVehicleID;
	String isLinked;
	String ownVehicleID;
	/**
	 * Both start empty so that a failed call still reports non-null strings; an empty outputCode
	 * means no result entry was read.
	 */
	String outputDescription="",outputCode="";
	Activity activity;
	String TAG="AcceptLinkingRequestTask";
	public AcceptLinkingRequestTask(Activity activity,AcceptLinkingRequestListener acceptLinkingListener,String deviceInfoId,String requestedVehicleID,String isLinked,String ownVehicleID) {
		this.activity=activity;
		this.deviceInfoId=deviceInfoId;
		this.requestedVehicleID=requestedVehicleID;
		this.isLinked=isLinked;
		this.ownVehicleID=ownVehicleID;
		this.acceptLinkingListener=acceptLinkingListener;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		acceptLinkingListener.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		String response="";
		try {
			Utilities.showDLog(TAG, "deviceInfoId--"+deviceInfoId);
			Utilities.showDLog(TAG, "requestedVehicleID--"+requestedVehicleID);
			Utilities.showDLog(TAG, "isLinked--"+isLinked);
			Utilities.showDLog(TAG, "ownVehicleID--"+ownVehicleID);

			JSONObject jsonObject = new JSONObject();
			// Each value goes through EncrytData.encrytData; the ""+ prefix turns a null return
			// into the text "null", so the key is still sent.
			jsonObject.put("DeviceInfoID",    ""+ EncrytData.encrytData(deviceInfoId));
			jsonObject.put("RequestedVehicleID",    ""+ EncrytData.encrytData(requestedVehicleID));
			jsonObject.put("OwnVehicleID",    ""+ EncrytData.encrytData(ownVehicleID));
			jsonObject.put("IsLinked",    ""+ EncrytData.encrytData(isLinked));

			Utilities.showDLog(TAG, "http://svc.backend.example/appServices/AppService.svc/AcceptLinkingRequest " + jsonObject.toString());
			// If building or posting throws, response stays "" and the parse below fails.
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.backend.example/appServices/AppService.svc/AcceptLinkingRequest", jsonObject.toString());
			Utilities.showDLog(TAG, response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONArray jArray;
		/*
		 * First Getting all element from first array
		 */
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			jArray = jsonObject.getJSONArray("AcceptLinkingRequestResult");
			// When the array holds several entries, the last entry's code and description are
			// kept.
			for (int i = 0; i < jArray.length(); i++) {
				outputCode=jArray.getJSONObject(i).getString("OutputCode");
				outputDescription=jArray.getJSONObject(i).getString("OutputDescription");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The failure text replaces the description only when no code was read. For example,
			// an empty response makes new JSONObject("") throw with outputCode still "", so the
			// listener gets server_failure_msg.
			if (outputCode.length() == 0)
				outputDescription = activity.getString(R.string.server_failure_msg);
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground returns, so the listener sees the values
		// written there.
		acceptLinkingListener.acceptLinkingResult(outputCode, outputDescription);
	}

}
