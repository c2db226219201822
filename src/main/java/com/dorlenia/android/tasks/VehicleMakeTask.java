/*
 * Fetches the list of vehicle makes for the stored device from the GetMakeByVehicleCategory web
 * service and returns it to a listener. onPreExecute shows the listener's progress. doInBackground
 * posts the encrypted device id. It then walks every element of the result array and each
 * element's inner make list, decrypting the make name and id of each entry into a bean.
 * onPostExecute always passes the list on.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehMakeBean;
import com.dorlenia.android.listeners.VehMakeListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleMakeTask extends AsyncTask<String, Void, Void> implements
		UrlListener {
	String response, TAG = "VehicleMakeTask";
	Activity activity;
	/**
	 * One flat list across all result elements; e.g. two elements with 3 and 2 makes give 5 beans,
	 * in response order.
	 */
	ArrayList<VehMakeBean> vehMakeList = new ArrayList<VehMakeBean>();
	private String deviceId = "";

	VehMakeListener vehMakeInterface;

	public VehicleMakeTask(Activity paramActivity,	VehMakeListener vehMakeInterface, String deviceInfoId) {
		this.activity = paramActivity;
		this.vehMakeInterface = vehMakeInterface;
		this.deviceId = deviceInfoId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		vehMakeInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			Utilities.showDLog(TAG,	"http://svc.example/AppServices/AppService.svc/GetMakeByVehicleCategory");
			// If the post throws, response stays null and the parse step below fails into its
			// catch, leaving the list empty.
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/AppServices/AppService.svc/GetMakeByVehicleCategory",	jsonObject.toString());
			Utilities.showDLog(TAG,response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Parsing is kept separate from the request so that either failure ends with the list
			// holding only the beans added before it.
			JSONObject json_obj = new JSONObject(response);
			JSONArray json_array = json_obj.getJSONArray("GetMakeByVehicleCategoryResult");
			for (int i = 0; i < json_array.length(); i++) {
				JSONArray json_array2 = json_array.getJSONObject(i).getJSONArray("OutputGetVehiclesMakeLists");
				for (int k = 0; k < json_array2.length(); k++) {
					VehMakeBean vehMakeData = new VehMakeBean();
					
					String VehicleMake = json_array2.getJSONObject(k).getString("VehicleMake");
					VehicleMake = DecrytData.decryptData(VehicleMake);
					vehMakeData.setVehicleMake(VehicleMake);
					
					String VehicleMakeID = json_array2.getJSONObject(k).getString("VehicleMakeID");
					VehicleMakeID = DecrytData.decryptData(VehicleMakeID);
					vehMakeData.setVehicleMakeID(VehicleMakeID);
					
					vehMakeList.add(vehMakeData);
				}
			}
		} catch (Exception e) {
			Utilities.showDLog(TAG, "inside catch");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener receives the list even when it is empty, so an empty list is what a failed
		// request looks like to it.
		vehMakeInterface.VehicleMakeResult(vehMakeList);
	}

}
