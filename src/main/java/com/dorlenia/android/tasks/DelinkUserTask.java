/*
 * Delinks vehicles for the current user through the fleet service and, on success, refreshes the
 * local vehicle database from the vehicle list returned with the reply. The constructor takes the
 * source vehicle id, the selected target ids and an access status. onPreExecute shows progress and
 * reads the device info id and user id from preferences. doInBackground joins the targets, posts
 * the encrypted fields and parses the nested result, and onPostExecute passes the output code and
 * description to the listener.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.DelinkUserListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.LoginUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DelinkUserTask extends AsyncTask<String, Void, Void> implements UrlListener,DefaultSettings{
	 String deviceInfoID,userId;
	 String TAG="DelinkVehicleTask",msg="",outputCode="",outputDescp="";
	 Activity activity;
	 DelinkUserListener delinkUserInterface;
	 /**
	  * This list must not be null. createVehIdString calls size() on it in doInBackground outside
	  * any try block, so a null list fails the task.
	  */
	 ArrayList<String> selectedVehId_list;
	 String vehicleID;
	 int access_status;
	 
	
	public DelinkUserTask(Activity activity,DelinkUserListener delinkUserInterface,String vehicleID,ArrayList<String> selectedVehId_list,int access_status) {
		
		this.activity=activity;
		this.vehicleID=vehicleID;
		this.access_status=access_status;
		this.selectedVehId_list=selectedVehId_list;
		this.delinkUserInterface=delinkUserInterface;
	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		delinkUserInterface.showProgress();
		
		PreferenceHandler handler = new PreferenceHandler();
		handler.getPreferences(activity);
		
		deviceInfoID = handler.readString(activity, "device_info_id","");
		userId = handler.readString(activity, "userId","");
		
	}
	 
	@Override
	protected Void doInBackground(String... params) {
		String vehId_str=createVehIdString();
		
		
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("VehicleID",
					EncrytData.encrytData(vehicleID));
			json_input.put("TargetVehicleID", EncrytData.encrytData(vehId_str));
			// The access status is sent as its decimal text, so 2 becomes "2" before encryption.
			json_input.put("VehicleAccess",EncrytData.encrytData(access_status+""));
			json_input.put("DeviceInfoID",EncrytData.encrytData(deviceInfoID));
			json_input.put("UserID", EncrytData.encrytData(userId));
			
			Utilities.showDLog(TAG, "http://svc.fleetapp.example/fleetServices/FleetService.svc/DelinkVehicle"
					+ "," + json_input.toString());
			
			String  response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetapp.example/fleetServices/FleetService.svc/DelinkVehicle",
					json_input.toString());
			
			Utilities.showDLog(TAG, response);
			
			JSONObject json_output= new JSONObject(response);
			JSONArray jsonArray = new JSONArray();
			
			jsonArray=json_output.getJSONArray("DelinkVehicleResult");
			
			Utilities.showDLog(TAG, jsonArray+"");
			outputCode=jsonArray.getJSONObject(0).getString("OutputCode");
			outputDescp=jsonArray.getJSONObject(0).getString("OutputDescription");

			 // The vehicle list is saved only when both the outer OutputCode and the nested one
			 // are "1". Any other code leaves the database untouched, while the outer code and
			 // description still reach the listener.
			 if(outputCode.equals("1")){
				JSONArray jsonArray_output = jsonArray.getJSONObject(0).getJSONArray("OutputGetVehicleList");
				Utilities.showDLog(TAG, jsonArray_output+"");
				String output_code;
				output_code=jsonArray_output.getJSONObject(0).getString("OutputCode");
				
				if (output_code.equals("1")) {

					VehicleDatabase database2 = GetVehicleDatabaseObj
							.getVehicleDatabaseObj(activity);
					JSONArray veh_array = jsonArray_output.getJSONObject(0)
							.getJSONArray("OutputVehicleList");
					Utilities.showDLog(TAG, veh_array + "");
					LoginUtil.saveVehicleListDataToDatabase(database2,
							veh_array, "", false, true);
				}
				 
				 
			 }
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// The retry message replaces the description only when no outer code was parsed. A
			// failure during the nested parse or the database save keeps the code and description
			// already read.
			if (outputCode.length() == 0) {
				outputDescp = "Unable to delink vehicle. Please try again.";
			}
		}
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		delinkUserInterface.delinkUserResult(outputCode, outputDescp);
	}

	// Joins the selected vehicle ids into one comma-separated string.
	private String createVehIdString() {
		
		String veh_str="";
		// For example, ["12","7","30"] gives "12,7,30". A single id gives that id with no comma,
		// and an empty list gives "".
		for (int i = 0; i < selectedVehId_list.size(); i++) 
		{
			
			if (i==0) {
				 veh_str=selectedVehId_list.get(i);
				
			} else if (i > 0) {
				
				String str=selectedVehId_list.get(i);
				veh_str=veh_str+","+str;
				
			}
			

		}
		
		return veh_str;
	}
	

}
