/*
 * Refreshes one vehicle's details from the service, saves them into the local vehicle database,
 * optionally notifies the server, and reports the outcome. The constructor reads the user id and
 * device info id from preferences on the calling thread. doInBackground posts the encrypted
 * vehicle id, reads the code and description from the first result element, and only when the code
 * is "1" saves the vehicle list, sets the success flag and, if asked, sends the notification.
 * onPostExecute hands the flag and description to the listener on the UI thread.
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

public class VehicleUpdateTask extends AsyncTask<Context, String, String> implements UrlListener,DefaultSettings
{

	Context context;
	/**
	 * Stays 0 unless the database save returns without throwing; the listener treats this as the
	 * success flag.
	 */
	int updateSuccess = 0;
	String vehicleId = "";
	VehicleUpdateListener vehUpdateInterface;
	/**
	 * Stays "" if the request or parsing fails before the description is read.
	 */
	String outPutDesc = "";
	String userId_str,deviceInfo_id;
	boolean notification;
	boolean frombreakdownTrack;

	
public VehicleUpdateTask(Context context,VehicleUpdateListener vehUpdateHandler,String vehicleId,boolean notification,boolean frombreakdownTrack){
		
		this.context=context;
		this.vehicleId=vehicleId;
		this.notification = notification;
		vehUpdateInterface = vehUpdateHandler;
		this.frombreakdownTrack=frombreakdownTrack;
		// Read once at construction, so preference changes made after the task is created are not
		// seen.
		userId_str = PreferenceHandler.readString(context, "userId", "");
		deviceInfo_id = PreferenceHandler.readString(context, "device_info_id", "");
		
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Context... params) {
		
		{
			
			try {
				
				//creating json object and adding vehicle id parameter
				JSONObject json_obj = new JSONObject();
				json_obj.put("VehicleID",EncrytData.encrytData(vehicleId));
				
				// showing log
				Utilities.showDLog("VehicleUpdateTask", "parmeter: "+"http://svc.fleetapp.example/fleetServices/FleetService.svc/GetVehicleDetailByID" + json_obj.toString());
				
				//calling method for post request
				String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/GetVehicleDetailByID",json_obj.toString());
				
				//showing response
				Utilities.showDLog("VehicleUpdateTask", "response: "+response);
				//parsing response
				JSONObject json_object = new JSONObject(response);
				//getting array
				JSONArray json_array = json_object.getJSONArray("GetVehicleDetailByIDResult");
			// Only the first element of the result array is inspected.
			String OutputCode = json_array.getJSONObject(0).getString("OutputCode");
			
			// The description is read before the code check, so the listener gets the server's
			// message for failure codes too.
			outPutDesc=json_array.getJSONObject(0).getString("OutputDescription");
			//checking for output
			if(OutputCode.equals("1"))
			{
				VehicleDatabase database2 = GetVehicleDatabaseObj.getVehicleDatabaseObj(context);
				JSONArray json_vehicleList_array = json_array.getJSONObject(0).getJSONArray("OuterGetVehicleDetailByID");
				LoginUtil.saveVehicleDataToDatabase(database2, json_vehicleList_array, "",frombreakdownTrack);
			// Set only after the save returns, so a save that throws leaves the flag at 0.
			updateSuccess = 1;
			// The notification runs on this background thread; if it throws, the catch below logs
			// it but the flag already stays 1.
			if(notification)
				new NotifyServerGCM().notifyServerTask(userId_str, deviceInfo_id, Constants.VEHICLE_UPDATE_STATUS);
			}
				
			} catch (Exception e) {
				// Exceptions are only logged; the listener still gets called with whatever flag
				// and description were set.
				Utilities.showDLog("VehicleUpdateTask", "Exception: "+e);
			}
			
		}
		
		return null;
	}

	protected void onPostExecute(String result) 
	{
		// The listener always gets null as its first argument, followed by the flag and
		// description.
		super.onPostExecute(result);
		
		//passing the update result to the listener
		vehUpdateInterface.vehicleUpdateResult(null,updateSuccess,outPutDesc);
	}
}
