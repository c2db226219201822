/*
 * Sends an encrypted user name and device info id to the ForgotPassword service in the background
 * and passes the returned code and description to the listener. onPreExecute shows progress,
 * doInBackground posts the request and parses the reply into fields, and onPostExecute delivers
 * those fields on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.R;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.ForgotPasswordListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to call webservice to send forgot password on server
 * 
 * 
 */
public class ForgotPasswordTask extends AsyncTask<String, Void, Void>
		implements UrlListener {
	String TAG = "ForgotPasswordTask";
	Activity activity;
	int forgotPasswordResult;
	
	String userName = "";
	/**
	 * An empty OutputCode marks that no result element was read, which the parse catch uses to
	 * decide whether to put in the server failure message.
	 */
	String OutputCode = "", OutputDescription = "";
	private String deviceInfoId = "";
	String response = "";
	ForgotPasswordListener forgotPassInterface;

	public ForgotPasswordTask(Activity activity,
			ForgotPasswordListener forgotPass, String userName,String deviceInfoId) {
		this.activity = activity;
		this.forgotPassInterface = forgotPass;
		this.userName = userName;
		this.deviceInfoId = deviceInfoId;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		forgotPassInterface.showProgress();

	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			Utilities.showDLog(TAG, "userName--" + userName);
			Utilities.showDLog(TAG, "DeviceInfoID--" + deviceInfoId);

			JSONObject json_obj = new JSONObject();
			json_obj.put("UserName", "" + EncrytData.encrytData(userName));
			json_obj.put("DeviceInfoID",
					"" + EncrytData.encrytData(deviceInfoId));

			Utilities.showDLog(TAG, "http://svc.fleetservice.example/FleetServices/FleetService.svc/ForgotPassword "
					+ json_obj.toString());

			response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetservice.example/FleetServices/FleetService.svc/ForgotPassword", json_obj.toString());
			Utilities.showDLog(TAG, response);

		} catch (Exception ex) {
			// Only logs the failure, so response stays "" and the parse below falls into its
			// catch.
			Utilities.showDLog(TAG, "ForgotPassword request failed: " + ex);
		}
		try {
			JSONObject json_obj = new JSONObject(response);
			JSONArray json_array = new JSONArray();

			json_array = json_obj.getJSONArray("ForgotPasswordResult");

			// Later elements overwrite earlier ones, so the last element's code and description
			// win.
			for (int i = 0; i < json_array.length(); i++) {
				OutputCode = json_array.getJSONObject(i).getString("OutputCode");
				OutputDescription = json_array.getJSONObject(i).getString(
						"OutputDescription");
			}
			forgotPasswordResult = json_obj.getInt("ForgotPasswordResult");
		} catch (Exception ex) {
			// Any parse failure lands here; if an OutputCode was already read, the values read so
			// far are kept, otherwise the description becomes the localized server failure text
			// and the code stays "".
			if (OutputCode.length() == 0)
				OutputDescription = activity.getString(R.string.server_failure_msg);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		forgotPassInterface.forgotPassResult(OutputCode, OutputDescription);

	}
}
