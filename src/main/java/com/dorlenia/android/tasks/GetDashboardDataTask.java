/*
 * Fetches monthly dashboard statistics for a selected vehicle and journey type and hands them to a
 * GetDashboardDataListener. onPreExecute shows progress. doInBackground reads the device and user
 * IDs from preferences, posts the encrypted selection and turns each successful result entry into
 * a DashboardData. onPostExecute passes the list on. The list travels through the
 * dashBoardDataList field rather than the AsyncTask result, because doInBackground returns null
 * and onPostExecute ignores its argument.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.DashboardData;
import com.dorlenia.android.listeners.GetDashboardDataListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDashboardDataTask extends
		AsyncTask<Void, Void, ArrayList<DashboardData>> implements UrlListener {

	GetDashboardDataListener dashboardDataInterface;
	/**
	 * Written on the background thread and read in onPostExecute. It is created at the start of
	 * doInBackground, so the listener gets an empty list, not null, when the request fails.
	 */
	ArrayList<DashboardData> dashBoardDataList;
	Activity activity;
	/**
	 * Encrypted and sent exactly as given; this class does not check their format.
	 */
	String selVeh_str, selMonth_str, selYear_str, journeyType_str;

	public GetDashboardDataTask(Activity activity,
			GetDashboardDataListener dashboardDataInterface, String selVeh_str,
			String selMonth_str, String selYear_str, String journeyType_str) {
		this.activity = activity;
		this.dashboardDataInterface = dashboardDataInterface;
		this.selVeh_str = selVeh_str;
		this.selMonth_str = selMonth_str;
		this.selYear_str = selYear_str;
		this.journeyType_str = journeyType_str;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dashboardDataInterface.showProgress();
	}

	@Override
	protected ArrayList<DashboardData> doInBackground(Void... args) {

		// Preferences are read on the background thread here; missing values fall back to empty
		// strings, which are still encrypted and sent.
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(activity);
		String deviceInfoId = pref.readString(activity, "device_info_id", "");
		String userId = pref.readString(activity, "userId", "");

		dashBoardDataList = new ArrayList<DashboardData>();
		// Holds the most recently built entry; it stays null until an entry with code "1" has been
		// seen.
		DashboardData dashboardData = null;
		try {
			JSONObject json_obj = new JSONObject();
			json_obj.put("VehicleID", EncrytData.encrytData(selVeh_str));
			json_obj.put("Month", EncrytData.encrytData(selMonth_str));
			json_obj.put("Year", EncrytData.encrytData(selYear_str));
			json_obj.put("JourneyType", EncrytData.encrytData(journeyType_str));
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			json_obj.put("UserID", EncrytData.encrytData(userId));

			Utilities.showDLog("GetDashboardDataTask", "URL:- " + "http://svc.backend.example/MobileServices/MobileService.svc/GetMobileDashboardData");
			Utilities.showDLog("GetDashboardDataTask", "Parameter:- " + json_obj.toString());

			String response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.backend.example/MobileServices/MobileService.svc/GetMobileDashboardData", json_obj.toString());

			Utilities.showDLog("GetDashboardDataTask", "response:- " + response);

			JSONObject jsonObj = new JSONObject(response);
			JSONArray jsonArray = jsonObj
					.getJSONArray("GetMobileDashboardDataResult");

			// Unlike the other tasks, this one treats every element of the result array as an
			// entry with its own status code.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dashboardDataJson = jsonArray.getJSONObject(i);

				String outputCode = dashboardDataJson.getString("OutputCode");

				// Only entries with code "1" are added to the list; any other code adds no item.
				if (outputCode.equals("1")) {
					dashboardData = new DashboardData();

					dashboardData.setOutputCode(outputCode);
					
					// Each value is decrypted and stored as a string, with no parsing into a
					// number.
					String avgDrivingScoreDa = DecrytData.decryptData(dashboardDataJson.getString("AvgDrivingScoreDA"));
					dashboardData.setAvgDrivingScoreDA(avgDrivingScoreDa);
					
					String avgDrivingScoreIa = DecrytData.decryptData(dashboardDataJson.getString("AvgDrivingScoreIA"));
					dashboardData.setAvgDrivingScoreIA(avgDrivingScoreIa);

					String avgMaxSpeed = DecrytData.decryptData(dashboardDataJson.getString("AvgMaxSpeed"));
					dashboardData.setAvgMaxSpeed(avgMaxSpeed);
					
					String avgMilesBusiness = DecrytData.decryptData(dashboardDataJson.getString("AvgMilesBusiness"));
					dashboardData.setAvgMilesBusiness(avgMilesBusiness);

					String avgMilesPersonal = DecrytData.decryptData(dashboardDataJson.getString("AvgMilesPersonal"));
					dashboardData.setAvgMilesPersonal(avgMilesPersonal);

					// The twelve breach counts follow one pattern, Hard or Soft, then Acc, Cur or
					// Dec, then DA or IA, giving 2 x 3 x 2 fields.
					String avgNoOfBreachedHardAccDA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedHardAccDA"));
					dashboardData.setAvgNoOfBreachedHardAccDA(avgNoOfBreachedHardAccDA);

					String avgNoOfBreachedHardAccIA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedHardAccIA"));
					dashboardData.setAvgNoOfBreachedHardAccIA(avgNoOfBreachedHardAccIA);

					String avgNoOfBreachedHardCurDA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedHardCurDA"));
					dashboardData.setAvgNoOfBreachedHardCurDA(avgNoOfBreachedHardCurDA);

					String avgNoOfBreachedHardCurIA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedHardCurIA"));
					dashboardData.setAvgNoOfBreachedHardCurIA(avgNoOfBreachedHardCurIA);

					String avgNoOfBreachedHardDecDA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedHardDecDA"));
					dashboardData.setAvgNoOfBreachedHardDecDA(avgNoOfBreachedHardDecDA);

					String avgNoOfBreachedHardDecIA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedHardDecIA"));
					dashboardData.setAvgNoOfBreachedHardDecIA(avgNoOfBreachedHardDecIA);

					String avgNoOfBreachedSoftAccDA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedSoftAccDA"));
					dashboardData.setAvgNoOfBreachedSoftAccDA(avgNoOfBreachedSoftAccDA);

					String avgNoOfBreachedSoftAccIA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedSoftAccIA"));
					dashboardData.setAvgNoOfBreachedSoftAccIA(avgNoOfBreachedSoftAccIA);

					String avgNoOfBreachedSoftCurDA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedSoftCurDA"));
					dashboardData.setAvgNoOfBreachedSoftCurDA(avgNoOfBreachedSoftCurDA);

					String avgNoOfBreachedSoftCurIA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedSoftCurIA"));
					dashboardData.setAvgNoOfBreachedSoftCurIA(avgNoOfBreachedSoftCurIA);
					
					
					String avgNoOfBreachedSoftDecDA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedSoftDecDA"));
					dashboardData.setAvgNoOfBreachedSoftDecDA(avgNoOfBreachedSoftDecDA);
					
					String avgNoOfBreachedSoftDecIA = DecrytData.decryptData(dashboardDataJson.getString("AvgNoOfBreachedSoftDecIA"));
					dashboardData.setAvgNoOfBreachedSoftDecIA(avgNoOfBreachedSoftDecIA);
					
					String avgSpeed = DecrytData.decryptData(dashboardDataJson.getString("AvgSpeed"));
					dashboardData.setAvgSpeed(avgSpeed);
					
					// Added only after every field decrypts; a failure on any field throws before
					// this line, so that entry is left out.
					dashBoardDataList.add(dashboardData);

				} else {
					// The description is stored on the most recently built entry, which is already
					// in the list, not on a new object.
					String outputDescription = DecrytData.decryptData(dashboardDataJson.getString("OutputDescription"));
					dashboardData.setOutputDesc(outputDescription);
				}
			}

		} catch (Exception e) {
			// Errors are only logged; the listener still receives the entries added before the
			// failure.
			Utilities.showDLog("GetDashboardDataTask", "Exception:" + e);
		}
		// The return value is unused, because onPostExecute reads the field instead.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<DashboardData> result) {
		super.onPostExecute(result);
		// Runs on the UI thread after the background work, so the list is complete by the time it
		// is handed over.
		dashboardDataInterface.getDashboardData(dashBoardDataList);
	}

}
