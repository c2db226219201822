/*
 * Reverse-geocodes a latitude/longitude pair through the Google geocoding web API. It passes the
 * first formatted address to a CurrentAddressListener on the UI thread, falling back to "NA" when
 * nothing can be read.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;

import com.dorlenia.android.listeners.CurrentAddressListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPGetServices;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurrentAddressTask extends AsyncTask<String, Void, Void> {

	/**
	 * The value reported when the request fails, parsing fails or the results array is empty.
	 */
	String myAddress = "NA";
	String resultStr = null;
	JSONObject jsonObject = null;
	String strCountry="";
	String TAG="GetCurrentAddressTask";

	String latitudeForGoogle, longitudeForGoogle;

	CurrentAddressListener curAddressInterface;

	public GetCurrentAddressTask(CurrentAddressListener curAddressInterface,
			String latitudeForGoogle, String longitudeForGoogle) {
		this.latitudeForGoogle = latitudeForGoogle;
		this.longitudeForGoogle = longitudeForGoogle;
		this.curAddressInterface = curAddressInterface;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		try {
			// The coordinates are inserted as the caller's strings, with no formatting or range
			// check.
			String url = "http://maps.googleapis.com/maps/api/geocode/json?"
					+ "latlng=" + latitudeForGoogle + "," + longitudeForGoogle
					+ "&sensor=true";

			Utilities.showDLog(TAG, "URL: " + url);

			resultStr = ProcessingHTTPGetServices.connect(url);
			try {
				jsonObject = new JSONObject(resultStr);

				JSONArray jsonArrayResult = jsonObject.getJSONArray("results");

				// Runs exactly once and reads only the first result; an empty results array throws
				// here and leaves "NA".
				for (int i = 0; i < 1; i++) {
					myAddress = jsonArrayResult.getJSONObject(i).getString(
							"formatted_address");
				}

				Utilities.showDLog(TAG, "myAddress:-" + myAddress);
			} catch (Exception e) {
				// This inner catch absorbs parse errors, so the outer catch sees only failures
				// from building the URL or connecting.
				e.printStackTrace();
			}

		} catch (Exception e) {
			Utilities.showELog("Background:::asyn_getCountryFromServer_1",
					e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Always called, so the listener receives either an address or "NA".
		curAddressInterface.currentAddressResult(myAddress);
	}
}
