/*
 * Tells the logout service that this device is signing out and, for the default endpoint only,
 * reports the service's answer to a LogoutUserListener. The device info id from preferences is
 * sent encrypted. The first result entry's code and description are kept in fields for
 * onPostExecute. A non-empty oldUrl sends the same request to that base address instead and
 * reports nothing.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.LogoutUserListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogoutUserTask extends AsyncTask<String, String, String> implements UrlListener,DefaultSettings {
	LogoutUserListener logoutUserInterface;

	String TAG="LogoutUserTask";

	Activity activity;
	/**
	 * Both stay "" if posting or parsing fails, and that is what the listener then receives.
	 */
	String outputCode = "", outputDescp = "";
	private String oldUrl;

	public LogoutUserTask(Activity paramActivity, LogoutUserListener logoutUserInterface, String oldUrl) {

		activity = paramActivity;
		this.logoutUserInterface=logoutUserInterface;
		this.oldUrl = oldUrl;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		logoutUserInterface.showProgress();
	}

	@Override
	protected String doInBackground(String... param) {

		String response = "";
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(activity);
		String deviceInfoId = pref.readString(activity, "device_info_id", "");

		try {
			JSONObject json_obj = new JSONObject();
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			
			// An empty oldUrl selects the built-in endpoint; otherwise "userlogout" is appended
			// directly to oldUrl, so oldUrl must already end with the path separator.
			if(oldUrl.equals("")){
				Utilities.showDLog(TAG, "http://svc.service.example/appServices/AppService.svc/userlogout" + "," + json_obj.toString());
				response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.service.example/appServices/AppService.svc/userlogout", json_obj.toString());
			} else {
				Utilities.showDLog(TAG, oldUrl + "userlogout" + "," + json_obj.toString());
				response = ProcessingHTTPPostServices.postHTPPRequest(oldUrl + "userlogout", json_obj.toString());
			}
			Utilities.showDLog(TAG, "response: " + response);

			JSONObject json_output = new JSONObject(response);
			JSONArray json_array = json_output.getJSONArray("UserLogoutResult");

			// Only the first result entry is read; an empty array throws and leaves both outputs
			// as "".
			outputCode = json_array.getJSONObject(0).getString("OutputCode");
			outputDescp = json_array.getJSONObject(0).getString("OutputDescription");

		} catch (Exception e) {
			Utilities.showELog(TAG,""+e.getMessage());
		}
		// Returns the raw response body, or "" if posting failed.
		return response;
	}

	

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With a non-empty oldUrl the result is not reported back.
		if(oldUrl.equals("")){
			logoutUserInterface.logoutUserListener(outputCode, outputDescp);
		} 
	}
}
