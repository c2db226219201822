/*
 * Sends one request that tells the service which vehicles to hide and which to show for a device,
 * then returns the raw response string to a listener. The two id lists are joined into
 * comma-separated strings, encrypted together with the device id, and posted as JSON. The listener
 * is asked to show progress before the work and receives the response after it on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.VehicleShowHideListener;
import com.dorlenia.android.receiver.ConnectionReciever;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;

import java.util.ArrayList;

import org.json.JSONObject;

public class VehicleShowHideTask extends AsyncTask<String, Void, Void> {
	
	String response;
	ConnectionReciever connectionReciever;
	VehicleShowHideListener vehicleShowHideListener;
	String TAG="VehicleMakeTask";
	private String deviceId="";
	private String vehicleId="";
	private String status="";
	ArrayList<String> hideVehicleList;
	ArrayList<String> UnHideVehicleList;
	
	
    /**
     * Both lists must be non-null, because doInBackground calls size() on them without a check.
     */
    public VehicleShowHideTask(VehicleShowHideListener vehicleShowHideListener, ArrayList<String> hideVehicleList, ArrayList<String> UnHideVehicleList, String deviceId) {

    	this.vehicleShowHideListener=vehicleShowHideListener;
    	this.deviceId=deviceId;
    	this.hideVehicleList = hideVehicleList;
    	this.UnHideVehicleList = UnHideVehicleList;
	}
 
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	vehicleShowHideListener.showProgress();
    }
 
	@Override
	protected Void doInBackground(String... params) {
		String vehicleListToHide = "";
		String vehicleListToUnHide = "";
		
		// Seeding with the first element lets the loops from index 1 put commas only between ids,
		// so ["7","9","12"] becomes "7,9,12"; an empty list leaves "".
		if(hideVehicleList.size()>0)
			vehicleListToHide = hideVehicleList.get(0);
		
		if(UnHideVehicleList.size()>0)	
			vehicleListToUnHide = UnHideVehicleList.get(0);
		
		try {
			JSONObject jsonObject = new JSONObject();
			for (int i = 1; i < hideVehicleList.size(); i++) {
				vehicleListToHide = vehicleListToHide +","+ hideVehicleList.get(i);
			}
			for (int i = 1; i < UnHideVehicleList.size(); i++) {
				vehicleListToUnHide = vehicleListToUnHide +","+ UnHideVehicleList.get(i);
			}
			// Both keys are always sent, with an empty string encrypted when a list has no ids.
			jsonObject.put("VehicleIDUnHide", EncrytData.encrytData(vehicleListToUnHide));
			jsonObject.put("VehicleIDHide", EncrytData.encrytData(vehicleListToHide));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			
			Utilities.showDLog(TAG, "http://svc.fleetapp.example/fleetServices/FleetService.svc/VehicleprofileHide");
            response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/VehicleprofileHide", jsonObject.toString());
			Utilities.showDLog(TAG, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
 
	@Override
    protected void onPostExecute(Void result) {
		
    	super.onPostExecute(result);
    	// response is still null if any step above threw, so the listener must accept a null
    	// result.
    	vehicleShowHideListener.vehicleShowHideResult(response);
    }
}
