/*
 * Fetches the vehicle models for one vehicle make from the remote service on a background thread
 * and hands them to a listener as a list. onPreExecute asks the listener to show progress.
 * doInBackground encrypts the make id and device id, posts them as JSON, then decrypts each model
 * name and model id from the nested result arrays into beans. onPostExecute passes the collected
 * list back on the UI thread. The list is written only in the background step and read only after
 * it, so the AsyncTask ordering keeps the two from overlapping.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehModelBean;
import com.dorlenia.android.listeners.VehModelListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleModelTask extends AsyncTask<String, Void, Void> implements UrlListener{
	
	String TAG="VehicleModelTask";
	Activity activity;
	String vehMake_Id;
	 VehModelListener vehicleModelInterface;
	 private String deviceId;
	 String response;
	 
	 /**
	  * Collects beans across both nested loops and stays empty if the request or parsing fails, so
	  * the listener gets an empty list rather than null.
	  */
	 ArrayList<VehModelBean> vehModelList = new ArrayList<VehModelBean>();
	
	
    public VehicleModelTask(Activity param_activity,VehModelListener vehModInterface,String vehMakeId,String deviceInfoId) {
    	
    	vehMake_Id = vehMakeId;
    	activity = param_activity;
    	vehicleModelInterface = vehModInterface;
    	deviceId = deviceInfoId;
	}
 
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	vehicleModelInterface.showProgress();
    }
 
	@Override
	protected Void doInBackground(String... params) {
		
		try{
			try{
				// Each id is encrypted in its own try, so if one encryption throws, that field
				// keeps its plain value and the request is still sent.
				vehMake_Id = EncrytData.encrytData(vehMake_Id);
			}catch (Exception e) {
				e.printStackTrace();
			}
	    	try{
				deviceId = EncrytData.encrytData(deviceId);
			}catch (Exception e) {
				e.printStackTrace();
			}
		JSONObject json_obj = new JSONObject();
		json_obj.put("VehicleMakeID", vehMake_Id);
		json_obj.put("DeviceInfoID", deviceId);
		Utilities.showDLog(TAG, "http://svc.fleetapp.example/fleetServices/FleetService.svc/GetModelByVehicleMakeAndCategortID"+","+json_obj.toString());
		response=ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/GetModelByVehicleMakeAndCategortID", json_obj.toString());

	
		Utilities.showDLog(TAG, response);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// parsing
		try{
			// If the post threw, response is still null and this constructor throws, so the catch
			// below leaves the list empty.
			JSONObject json_obj = new JSONObject(response);
			
			JSONArray json_array = json_obj.getJSONArray("GetModelByVehicleMakeAndCategortIDResult");
			for (int i = 0; i < json_array.length(); i++) {
				// Each outer result entry carries its own model array, and all of them are
				// appended in order into one list; entries with 3 and 2 models give 5 beans.
				JSONArray json_array2 = json_array.getJSONObject(i).getJSONArray("outputGetVehiclesModelLists");
				for (int k = 0; k < json_array2.length(); k++) {
					VehModelBean vehModelData = new VehModelBean();
					
					String VehicleModel = json_array2.getJSONObject(k).getString("VehicleModel");
					VehicleModel = DecrytData.decryptData(VehicleModel);
					vehModelData.setVehicleModel(VehicleModel);
					
					String VehicleModelID =json_array2.getJSONObject(k).getString("VehicleModelID");
					VehicleModelID = DecrytData.decryptData(VehicleModelID);
					vehModelData.setVehicleModelID(VehicleModelID);
					
					// The catch sits outside both loops, so a failure part-way through keeps the
					// beans already added and drops the rest.
					vehModelList.add(vehModelData);
				}
			}
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
 
	@Override
    protected void onPostExecute(Void result) {
		
    	super.onPostExecute(result);
    	vehicleModelInterface.vehModelResult(vehModelList);
    	
    }
}
