/*
 * Sends the stored user id and device info id, each encrypted, to the quick-access confirmation
 * endpoint and only logs the reply. Both ids are read from the supplied preference handler in
 * onPreExecute, before doInBackground builds and posts the JSON body. Nothing reaches the caller:
 * doInBackground returns null and onPostExecute adds nothing.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONObject;

public class ConfirmationQuickAccessTask extends
		AsyncTask<Context, String, String> implements UrlListener {
	private PreferenceHandler pref;
	private String userID;
	private String deviceInfoID;
	private Context mContext;
	private static final String TAG ="ConfirmationQuickAccessTask";

	public ConfirmationQuickAccessTask(Context context,
			PreferenceHandler handler) {
		pref = handler;
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The ids are read at execute time rather than in the constructor, so values stored after
		// construction are the ones sent.
		userID = pref.readString(mContext, "userId", "");
		deviceInfoID = pref.readString(mContext,	"device_info_id", "");
	}

	/* Sending devicID,userID */
	@Override
	protected String doInBackground(Context... arg0) {

		JSONObject jsonObj_input = new JSONObject();
		try {

			// If encryption throws, the exception is dropped and the post still goes out with
			// whichever keys were already added.
			jsonObj_input.put("UserID", EncrytData.encrytData(userID));
			jsonObj_input.put(	"DeviceInfoID",	EncrytData.encrytData(deviceInfoID));

		} catch (Exception e) {
		}

		try {
			String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/ConfirmationQuickAccess",
					jsonObj_input.toString());
			
			Utilities.showDLog(TAG, response);

		} catch (Exception e) {
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	}

}
