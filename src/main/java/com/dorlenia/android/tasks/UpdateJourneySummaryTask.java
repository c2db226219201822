/*
 * Sends a journey-type change for one vehicle journey to the server and reports the outcome. The
 * constructor captures the ids and display values. doInBackground encrypts the journey id, vehicle
 * id, type and device id into a JSON body, posts it, and parses OutputCode and OutputDescription
 * from the reply into fields. onPostExecute then hands those fields, together with a bundle of the
 * vehicle details, to the listener on the main thread.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.UpdateJourneySummaryListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Async task for updating the journey type of a vehicle journey
 */
public class UpdateJourneySummaryTask extends AsyncTask<String, Void, Void> implements UrlListener {

    String response = "";
    /**
     * OutputCode and OutputDescription are what the listener receives. Both stay empty unless a
     * reply is parsed or an error message is set.
     */
    String OutputCode = "";
    String OutputDescription = "";
    String TAG = "UpdateJourneySummaryTask";
    String journeyId = "";
    String VehecleId = "";

    String vehName = "";
    String regPlateNo = "";
    String journeyType = "";

    Activity activity;
    UpdateJourneySummaryListener updateInterface;
    private String deviceId ;

    public UpdateJourneySummaryTask(Activity activity, UpdateJourneySummaryListener updateInterface, String journeyId, String VehecleId, String vehName, String regPlateNo, String journeyType,String deviceInfoId) {
        this.activity = activity;
        this.updateInterface = updateInterface;
        this.journeyId = journeyId;
        this.VehecleId = VehecleId;
        this.vehName = vehName;
        this.regPlateNo = regPlateNo;
        this.journeyType = journeyType;
		deviceId = deviceInfoId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        updateInterface.showProgress();
    }

    @Override
    protected Void doInBackground(String... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value is encrypted on its own with EncrytData before it is put in the body.
            jsonObject.put("JourneyId", EncrytData.encrytData(journeyId));
            jsonObject.put("VehicleId", EncrytData.encrytData(VehecleId));
            jsonObject.put("type", EncrytData.encrytData(journeyType));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceId));

            Utilities.showDLog(TAG, "http://svc.fleet-tracker.example/FleetServices/FleetService.svc/UpdateVehicleJourneyType" + "," + jsonObject.toString());
            response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleet-tracker.example/FleetServices/FleetService.svc/UpdateVehicleJourneyType", jsonObject.toString());
            Utilities.showDLog(TAG, "response: " + response);

        } catch (Exception e) {
            Utilities.showDLog(TAG, "inside catch1: " + e.toString());
            // A failure while building or sending the request ends the task early, with OutputCode
            // still empty and the description set to a fixed message.
            OutputDescription = "Server not responding";
            return null;
        }
        try {
            JSONObject json_obj = new JSONObject(response);
            JSONArray json_array = new JSONArray();

            json_array = json_obj.getJSONArray("UpdateVehicleJourneyTypeResult");
            // If the result array holds several entries, each one overwrites the previous, so the
            // last entry wins. An empty array leaves both fields empty.
            for (int i = 0; i < json_array.length(); i++) {
                OutputCode = json_array.getJSONObject(i).getString("OutputCode");
                OutputDescription = json_array.getJSONObject(i).getString("OutputDescription");
            }
        } catch (Exception e) {
            Utilities.showDLog(TAG, "inside catch 2");
            // A parse failure after a successful post keeps any OutputCode already read but
            // replaces the description. For example, if OutputCode is found but OutputDescription
            // is missing, the code survives and the description becomes the fixed message.
            OutputDescription = "Server not responding";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The bundle echoes the constructor inputs (vehicle id, name, plate and type), not values
        // from the server reply.
        Bundle bundle = new Bundle();
        bundle.putString("VEHICLE_ID", VehecleId);
        bundle.putString("VEHICLE_NAME", vehName);
        bundle.putString("REG_PLATE_NO", regPlateNo);
        bundle.putString("JOURNEY_TYPE", journeyType);


        updateInterface.UpdateJourneySummaryResult(OutputCode, OutputDescription, bundle);
    }
}
