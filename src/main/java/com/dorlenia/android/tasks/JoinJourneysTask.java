/*
 * Posts an encrypted list of journey IDs, an extra distance and the device ID to the service's
 * join endpoint. The response is only logged.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONObject;

public class JoinJourneysTask extends AsyncTask<Context, String, String> implements UrlListener
{

	private static final String TAG = "JoinJourneysTask";
	private String response;
	private String journeyIDs;
	private String deviceInfoID;
	private String extraDistance;

	/**
	 * journey_ids arrives as a single string and is encrypted whole, so any separator format is
	 * the caller's responsibility.
	 */
	public JoinJourneysTask(String journey_ids, String extra_dist,String device_info_id) {
		this.journeyIDs = journey_ids;
		this.deviceInfoID = device_info_id;
		this.extraDistance = extra_dist;
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Context... params) {

		try{
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("JourneyIDs", EncrytData.encrytData(journeyIDs));
			jsonObject.put("ExtraDistance", EncrytData.encrytData(extraDistance));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));

			Utilities.showDLog("JoinJourneysTask+++USER_LOGIN", "http://svc.fleetservice.example/fleetServices/FleetService.svc/JoinJourneys,"+ jsonObject.toString());

			// doInBackground returns null whatever the outcome, so onPostExecute receives no
			// result from the request.
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/JoinJourneys", jsonObject.toString());
			Utilities.showDLog(TAG, "Response:-" + response);

		}catch (Exception e) {
			Utilities.showELog(TAG, e.getMessage());
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
	}

}
