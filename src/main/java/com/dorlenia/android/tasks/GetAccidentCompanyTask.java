/*
 * Fetches the accident companies for the user's country and delivers them to a listener as beans.
 * onPreExecute shows progress and reads the user id and device info id from preferences on the UI
 * thread. doInBackground posts them encrypted, decrypts each company's fields into an
 * AccidentCompanyBean and fills acc_company_list. onPostExecute passes that list to the listener.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AccidentCompanyBean;
import com.dorlenia.android.listeners.GetAccidentCompanyListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class fetches the list of accident companies as json string from
 * server for the user's country.
 * 
 * 
 */
public class GetAccidentCompanyTask extends AsyncTask<Void, Void, String> implements UrlListener,DefaultSettings {
	Context context;
	String userId_str="";
	String deviceInfo_id="";
	String TAG = "GetAccidentCompanyTask";
	GetAccidentCompanyListener getAccidentCompanyInterface;
	/**
	 * Created at the start of doInBackground and read in onPostExecute, so the listener gets an
	 * empty list rather than null when the request fails, and a partial list if the parse stops
	 * partway.
	 */
	ArrayList<AccidentCompanyBean> acc_company_list;

	public GetAccidentCompanyTask(Context context,GetAccidentCompanyListener getAccidentCompanyInterface) {
		this.context= context;
		this.getAccidentCompanyInterface = getAccidentCompanyInterface;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 getAccidentCompanyInterface.showProgress();
		 // Read here, before doInBackground starts, so the background request has both ids set.
		 PreferenceHandler pref = new PreferenceHandler();
		 pref.getPreferences(context);
		 userId_str = pref.readString(context, "userId", "");
		 deviceInfo_id = pref.readString(context, "device_info_id", "");
	}

	@Override
	protected String doInBackground(Void... params) {
		JSONObject jsonObject = new JSONObject();
		acc_company_list = new ArrayList<AccidentCompanyBean>();
		try {

			jsonObject.put("UserID",EncrytData.encrytData(userId_str));
			jsonObject.put("DeviceInfoID",EncrytData.encrytData(deviceInfo_id));

			Utilities.showVLog(TAG, jsonObject.toString());
			String response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetservice.example/FleetServices/FleetService.svc/GetAccidentCompanyListByCountry",
					jsonObject.toString());
			Utilities.showDLog(TAG, "response: "+response);
			
			JSONObject json_obj = new JSONObject(response);
			JSONArray 	json_array =  new JSONArray();
			json_array = json_obj.getJSONArray("GetAccidentCompanyListByCountryResult");
		    // Only the first result element is checked; any code other than "1" leaves the list
		    // empty.
		    String OutputCode = json_array.getJSONObject(0).getString("OutputCode");
		    if(OutputCode.equals("1")){
		    	JSONArray json_array_Acc = json_array.getJSONObject(0).getJSONArray("OutputGetAccidentCompany");
		    	// The returned object is not used here.
		    	GetVehicleDatabaseObj.getVehicleDatabaseObj(context);

		    	for(int i=0;i<json_array_Acc.length();i++) {
		    		JSONObject jsonObject2 = json_array_Acc.getJSONObject(i);
		    		AccidentCompanyBean acc_data = new AccidentCompanyBean();
					
					// Every field is decrypted on its own; a missing key or failed decryption
					// throws out of the loop, keeping the companies already added.
					String  AccidentCompanyID = DecrytData.decryptData(jsonObject2.getString("AccidentCompanyID"));
					acc_data.setAccidentCompanyID(AccidentCompanyID);

					String  CompanyName = DecrytData.decryptData(jsonObject2.getString("CompanyName"));
					acc_data.setCompanyName(CompanyName);

					String  CountryID = DecrytData.decryptData(jsonObject2.getString("CountryID"));
					acc_data.setCountryID(CountryID);
					
					String  Email = DecrytData.decryptData(jsonObject2.getString("Email"));
					acc_data.setEmail(Email);
					
					String  TelNo = DecrytData.decryptData(jsonObject2.getString("TelNo"));
					acc_data.setTelNo(TelNo);
					acc_company_list.add(acc_data);
				}
		    }
		     	     
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always null; the list reaches the listener through the field instead of the result
		// parameter.
		return null;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		getAccidentCompanyInterface.getAccidentCompanyListener(acc_company_list);
	}
}
