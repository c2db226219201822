/*
 * Posts a company id, email address, vehicle id, user id, device id and company type to the
 * accident company service and, for company type "A", records the outcome against the journey.
 * Each constructor fixes the company id and email, either from the local breakdown table or from a
 * supplied bean list. onPreExecute adds the user and device ids from preferences. doInBackground
 * sends all six values encrypted and keeps the returned code, which onPostExecute turns into a
 * notification row flagged 1 or 0.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AccidentCompanyBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyAccidentMngCompanyTask extends AsyncTask<String, Void, Void> implements UrlListener,DefaultSettings {


	Activity activity;
	/**
	 * Company id and email default to "" and stay so when no breakdown row matches.
	 */
	String outputCode="", TAG="NotifyAccidentMngCompanyTask", AccidentCompanyID="", EmailAddress="";
	String userID, deviceInfoID, breakdownId="";
	String vehicleId, journey_id, companyType_str;

	public NotifyAccidentMngCompanyTask(Activity activity, String journey_id, String vehicleId, String companyType_str,
			String breakdownId) {
		this.activity = activity;
		this.journey_id = journey_id;
		this.vehicleId = vehicleId;
		this.companyType_str = companyType_str;
		this.breakdownId = breakdownId;
		
		// The database is queried on the thread that constructs the task, and only the first
		// matching row is used.
		VehicleDatabase veh_db = GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
		Cursor cursor = veh_db.getBreakMngCompanyDetails(breakdownId);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			AccidentCompanyID = cursor.getString(cursor.getColumnIndex("BreakdownCompanyID"));
			EmailAddress =  cursor.getString(cursor.getColumnIndex("Breakdown_Email"));
		}
		// Closed whether or not a row matched.
		cursor.close();

	}

	public NotifyAccidentMngCompanyTask(Activity activity, String journey_id, String vehicleId, String companyType_str,
			ArrayList<AccidentCompanyBean> accMngCompanyData) {
		
		this.activity = activity;
		this.journey_id = journey_id;
		this.vehicleId = vehicleId;
		this.companyType_str = companyType_str;
		
		// Only the first element is used, so the list must hold at least one; breakdownId stays at
		// its default "" in this form.
		AccidentCompanyID = accMngCompanyData.get(0).getAccidentCompanyID();
		EmailAddress = accMngCompanyData.get(0).getEmail();
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(activity);
		// Read here, before doInBackground, so the request and the row stored in onPostExecute use
		// the same ids.
		deviceInfoID = pref.readString(activity, "device_info_id", "");
		userID = pref.readString(activity, "userId", "");
	}

	@Override
	protected Void doInBackground(String... arg0) {

		try {
			JSONObject json_obj = new JSONObject();
			json_obj.put("AccidentCompanyID", EncrytData.encrytData(AccidentCompanyID));
			json_obj.put("EmailAddress", EncrytData.encrytData(EmailAddress));
			json_obj.put("VehicleId", EncrytData.encrytData(vehicleId));
			json_obj.put("UserID", EncrytData.encrytData(userID));
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));
			json_obj.put("CompanyType", EncrytData.encrytData(companyType_str));

			Utilities.showDLog(TAG, "http://svc.service.example/appServices/AppService.svc/SendEmailToAccidentCompany" + "," + json_obj.toString());
			String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.service.example/appServices/AppService.svc/SendEmailToAccidentCompany", json_obj.toString());

			Utilities.showDLog(TAG, "response: " + response);

			JSONObject json_obj2 = new JSONObject(response);
			JSONArray json_array = new JSONArray();

			json_array = json_obj2.getJSONArray("SendEmailToAccidentCompanyResult");
			// The last entry's OutputCode wins; a failed request or an empty array keeps it as "".
			for (int i = 0; i < json_array.length(); i++) {
				outputCode = json_array.getJSONObject(i).getString("OutputCode");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// Other company types still post the request but record nothing locally.
		if (companyType_str.equals("A")) {

			JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
			// Any code other than "1" stores flag 0, for example "0" or the "" left after a failed
			// request.
			if (outputCode.equals("1")) {
				journey_db.insert_ACM_notif_data(journey_id, AccidentCompanyID, EmailAddress, vehicleId, userID, deviceInfoID, 1);
			}else{
				journey_db.insert_ACM_notif_data(journey_id, AccidentCompanyID, EmailAddress, vehicleId, userID, deviceInfoID, 0);	
			}
		}
	}
}
