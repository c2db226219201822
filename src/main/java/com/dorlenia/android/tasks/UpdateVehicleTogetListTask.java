/*
 * Fetches the vehicle list from the fleet web service in the background, stores it in the local
 * vehicle database, and then reports the service's output code to a listener on the UI thread.
 * onPreExecute reads the user id and device info id from preferences. doInBackground encrypts both
 * into a JSON body, posts it, and reads the first element of "GetVehicleListResult". The database
 * is written only when that element's output code is "1". Any exception is logged, and outputCode
 * keeps whatever value it had reached, which is "" if parsing never got that far.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AccRejectBean;
import com.dorlenia.android.beans.TrackingBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.UpdateVehicleListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.LoginUtil;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateVehicleTogetListTask extends AsyncTask<Context, String, String>implements DefaultSettings,
	UrlListener {
    private Context context;
    private PreferenceHandler pref;
    private String userId_str, deviceInfo_id;
    /**
     * This field is the only result the listener receives. It stays "" if the request or parsing
     * fails before the code is read.
     */
    String outputCode = "";
    UpdateVehicleListener updateVehicleListener;
    AccRejectBean bean;
    TrackingBean track_bean;
    int type;

    public UpdateVehicleTogetListTask(Context context,
	    UpdateVehicleListener uvl, PreferenceHandler pref,
	    AccRejectBean rejbean, TrackingBean trbean, int type) {
	this.context = context;
	this.pref = pref;
	bean = rejbean;
	updateVehicleListener = uvl;
	track_bean = trbean;
	this.type = type;
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	// Both ids are read before doInBackground runs; a missing preference gives "".
	userId_str = PreferenceHandler.readString(context, "userId", "");
	deviceInfo_id = PreferenceHandler.readString(context, "device_info_id", "");
    }

    @Override
    protected String doInBackground(Context... params) {
	try {
	    JSONObject json_obj = new JSONObject();
	    json_obj.put("UserID", EncrytData.encrytData(userId_str));
	    json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id));
	    Utilities
		    .showDLog(
			    "VehicleUpdateTask",
			    "parmeter: "
				    + "http://svc.fleetservice.example/fleetServices/FleetService.svc/GetVehicleList"
				    + json_obj.toString());
	    String response = ProcessingHTTPPostServices
		    .postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/GetVehicleList",
			    json_obj.toString());

	    Utilities.showDLog("VehicleUpdateTask", "response: " + response);
	    JSONObject json_obj_null = new JSONObject(response);
	    JSONArray json_array = json_obj_null.getJSONArray("GetVehicleListResult");
	    // Only the first element of the result array is read; any further elements are ignored.
	    outputCode = json_array.getJSONObject(0).getString("OutputCode");
	 
			if (outputCode.equals("1")) {
				VehicleDatabase database = GetVehicleDatabaseObj
						.getVehicleDatabaseObj(context);
				JSONArray json_vehicleList_array = json_array.getJSONObject(0)
						.getJSONArray("OutputVehicleList");
		

				// This is reached only for code "1", so any other code leaves the stored vehicle
				// list as it was.
				LoginUtil.saveVehicleListDataToDatabase(database,
						json_vehicleList_array, "", false, true);

			}
      
	} catch (Exception e) {
	    Utilities.showDLog("VehicleUpdateTask", "Exception: " + e);
	}
	// The return value is always null. The outcome reaches onPostExecute through the outputCode
	// field instead.
	return null;
    }

    @Override
    protected void onPostExecute(String result) {
	super.onPostExecute(result);
	// The beans and type given to the constructor are handed back unchanged, together with the
	// output code.
	updateVehicleListener.UpdateVehicleListener(outputCode, bean, track_bean,
		type);
    }
}
