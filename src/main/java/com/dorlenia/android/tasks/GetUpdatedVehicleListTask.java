/*
 * Refreshes one vehicle's details from the backend into the local vehicle database. onPreExecute
 * reads the user and device ids through the given PreferenceHandler, and doInBackground posts the
 * encrypted vehicle and device ids. When the output code is "1" it saves the returned vehicle list
 * through LoginUtil and, if requested, sends a vehicle update status through NotifyServerGCM.
 * onPostExecute reports the success flag and server description to the listener.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.LoginUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask class to Fetch Updated Vehicle List Task
 */

public class GetUpdatedVehicleListTask extends AsyncTask<Context, String, String> implements UrlListener, DefaultSettings{

	
	VehicleUpdateListener vehUpdateInterface;
	String deviceInfo_id,vehicleId;
	/**
	 * 0 until the vehicle data has been saved, then 1; it stays 0 on any error or a code other
	 * than "1".
	 */
	int updateSuccess = 0;
	String outputDesc = "",userId_str="";
	Context context;
	PreferenceHandler pref;
	/**
	 * notification decides whether the server is told about the update; frombreakdownTrack is only
	 * forwarded to LoginUtil.
	 */
	boolean notification,frombreakdownTrack;
	
	public GetUpdatedVehicleListTask(Context context,
			VehicleUpdateListener vehUpdateInterface, PreferenceHandler pref,
			String vehicleId, boolean notification, boolean frombreakdownTrack) {
	
		this.context = context;
		this.pref = pref;
		this.vehicleId = vehicleId;
		this.notification = notification;
		this.vehUpdateInterface = vehUpdateInterface;
		this.frombreakdownTrack=frombreakdownTrack;		
	}

	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
		
		// Both ids are read here, before the background step uses them; the empty-string default
		// is what gets encrypted and sent when a key is absent.
		userId_str = pref.readString(context, "userId", "");
		deviceInfo_id = pref.readString(context, "device_info_id", "");  
	}
	
	@Override
	protected String doInBackground(Context... params) {
		try {
			JSONObject json_obj = new JSONObject();
			json_obj.put("VehicleID", EncrytData.encrytData(vehicleId)); 
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id)); 
			
			Utilities.showDLog("VehicleUpdateTask", "parmeter: http://svc.app-backend.example/AppServices/AppService.svc/GetVehicleDetailByID"+json_obj.toString());
			String response  = ProcessingHTTPPostServices
					.postHTPPRequest("http://svc.app-backend.example/AppServices/AppService.svc/GetVehicleDetailByID", json_obj.toString());
			
			Utilities.showDLog("VehicleUpdateTask", "response: "+response);
			JSONObject json_obj1 = new JSONObject(response);
			JSONArray json_array;
			json_array = json_obj1.getJSONArray("GetVehicleDetailByIDResult");
			
			String OutputCode = json_array.getJSONObject(0).getString(
			        "OutputCode");
			outputDesc = json_array.getJSONObject(0).getString(
			        "OutputDescription");
			if (OutputCode.equals("1")) {
				VehicleDatabase database2 = GetVehicleDatabaseObj.getVehicleDatabaseObj(context);
				JSONArray json_vehicleList_array = json_array.getJSONObject(0)
						.getJSONArray("OuterGetVehicleDetailByID");
					 
				// The saved data comes from the OuterGetVehicleDetailByID array of the first
				// result entry; the empty string and false are passed as fixed values.
				LoginUtil.saveVehicleListDataToDatabase(database2, json_vehicleList_array, "",frombreakdownTrack,false);
				updateSuccess = 1;
				 
				if (notification) {
					NotifyServerGCM notifyObj = new NotifyServerGCM();
					notifyObj.notifyServerTask(userId_str, deviceInfo_id, Constants.VEHICLE_UPDATE_STATUS);
				}
			}	
			
		} catch (Exception e) {
			// Any failure, including an unparsable response, is only logged, so the listener still
			// receives updateSuccess 0 and whatever description was read before the error.
			Utilities.showDLog("VehicleUpdateTask", "Exception: "+e);
		}
		return null;
	}
	

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The first listener argument is always null from this task.
		vehUpdateInterface.vehicleUpdateResult(null,updateSuccess,outputDesc);
	}
	
}
