/*
 * Fetches countries from the combined country-and-secret-question endpoint and delivers them to a
 * listener as decrypted country beans. It reads no preferences and sends a fixed encrypted
 * DeviceInfoID, so it needs no context. doInBackground posts the request and walks a nested
 * response, filling countryList, which onPostExecute hands to the listener on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.CountryDataBean;
import com.dorlenia.android.listeners.CountryQuestionListListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryQuestionListTask extends AsyncTask<String, Void, Void>
		implements UrlListener {

	/**
	 * The tag reads CountryListTask, so log lines from this task share a tag with that class.
	 */
	private String response, TAG = "CountryListTask";
	private ArrayList<CountryDataBean> countryList = new ArrayList<CountryDataBean>();
	private CountryQuestionListListener countryListInterface;
	/**
	 * This constant is sent as DeviceInfoID in place of a value read from preferences.
	 */
	private final String DEVICE_INFO_ID = "0";

	public CountryQuestionListTask(CountryQuestionListListener CountryListInterface) {
		super();
		countryListInterface = CountryListInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		countryListInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {

		try {
			JSONObject jsObject = new JSONObject();
			jsObject.put("DeviceInfoID", EncrytData.encrytData(DEVICE_INFO_ID));
			Utilities.showDLog(TAG, "http://svc.fleetapp.example/fleetServices/FleetService.svc/GetCountryAndSecretQuestionList");
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/GetCountryAndSecretQuestionList", jsObject.toString());
			Utilities.showDLog(TAG, response);

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("GetCountryAndSecretQuestionListResult");

			// Each result entry carries its own OutputCountryList, and the countries from all
			// entries are appended into one list. For example, entries with 3 and 2 countries give
			// 5 beans.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray country_jsonArray = jsonArray.getJSONObject(i).getJSONArray("OutputCountryList");
				Utilities.showDLog(TAG,("first loop" + country_jsonArray.length()));

				for (int j = 0; j < country_jsonArray.length(); j++) {
					CountryDataBean countryDataBean = new CountryDataBean();
					String CountryCode = DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("CountryCode"));
					countryDataBean.setCountryCode(CountryCode);

					String CountryID = DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("CountryID"));
					countryDataBean.setCountryID(CountryID);

					String CountryName = DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("CountryName"));
					countryDataBean.setCountryName(CountryName);

					String MinimumAge = DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("MinimumAge"));
					countryDataBean.setMinimumAge(MinimumAge);

					countryList.add(countryDataBean);

				}
			}

		} catch (Exception e) {
			// On any failure, the beans added so far stay, so the listener can receive a partial
			// list.
			Utilities.showDLog("inside catch", "inside catch");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		countryListInterface.countryListResult(countryList);
	}
}
