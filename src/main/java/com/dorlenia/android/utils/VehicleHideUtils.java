/*
 * Syncs vehicles whose hidden state was changed offline with the server. runWebservice reads those
 * vehicles from the local database and splits them into ids to hide and ids to unhide. It passes
 * both lists, with the stored device id, to VehicleShowHideTask. The task reports back through
 * vehicleShowHideResult, which records in preferences whether the sync succeeded and, on success,
 * calls updateVehicleHiddenStatus to write the new hidden states and clear the offline flags. The
 * two id lists are fields shared between the send step and the result step.
 */
package com.dorlenia.android.utils;

import android.content.Context;

import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.VehicleShowHideListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.VehicleShowHideTask;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleHideUtils implements VehicleShowHideListener, DefaultSettings {
	String TAG = "VehicleHideUtils";
	Context context;
	private PreferenceHandler pref;
	String deviceInfoId = "";
	ArrayList<String> hideVehiclesList, unHideVehiclesList;
	int vehHiddenStatus;

	public VehicleHideUtils(Context activity) {
		this.context = activity;
		pref = new PreferenceHandler();
		pref.getPreferences(context);
		hideVehiclesList = new ArrayList<String>();
		unHideVehiclesList = new ArrayList<String>();
	}

	public void runWebservice() {
		GetVehicleDataFromDB getVehicleDataFromDB = new GetVehicleDataFromDB();
		ArrayList<VehicleListDataBean> getOfflineVehiclesDataList = getVehicleDataFromDB
				.getOfflineHiddenVehicles(context);
		for (int nCnt = 0; nCnt < getOfflineVehiclesDataList.size(); nCnt++) {
			String getVehicleId = getOfflineVehiclesDataList.get(nCnt)
					.getVehicleID();

			deviceInfoId = pref.readString(context, "device_info_id", "");
			// Only rows with offline flag 1 are sent; a vehicle now hidden (status 1) goes to the
			// unhide list, one now shown (status 0) to the hide list, and other combinations are
			// skipped.
			if (getOfflineVehiclesDataList.get(nCnt).getVehHiddenStatus() == 1
					&& getOfflineVehiclesDataList.get(nCnt)
							.getVehOfflineHiddenStatus() == 1) {
				vehHiddenStatus=0;
				unHideVehiclesList.add(getVehicleId);
			} else if (getOfflineVehiclesDataList.get(nCnt)
					.getVehHiddenStatus() == 0
					&& getOfflineVehiclesDataList.get(nCnt)
							.getVehOfflineHiddenStatus() == 1) {
				vehHiddenStatus = 1;
				hideVehiclesList.add(getVehicleId);
			}
		}

		// The task calls back to this object, which reads the same id lists, so they must stay
		// unchanged until vehicleShowHideResult arrives.
		new VehicleShowHideTask(VehicleHideUtils.this, hideVehiclesList,
				unHideVehiclesList, deviceInfoId).execute();

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void vehicleShowHideResult(String getResultStatus) {
		try {
			JSONObject rootObj = new JSONObject(getResultStatus);
			JSONArray infoObjArray = rootObj.getJSONArray("VehicleprofileHideResult");

			for (int nCnt = 0; nCnt < infoObjArray.length(); nCnt++) {
				JSONObject obj = infoObjArray.getJSONObject(nCnt);
				String getOutputCode = obj.getString("OutputCode");
				String getOutputDescription = obj
						.getString("OutputDescription");

				// An entry with code "1" sets the sync flag and applies the database changes, and
				// any other code clears the flag, so the last entry decides the flag's final
				// value.
				if (getOutputCode.equalsIgnoreCase("1")) {
					pref.writeBoolean(context, "vehicle_setting_sync", true);
					updateVehicleHiddenStatus();

				} else {
					pref.writeBoolean(context, "vehicle_setting_sync", false);
				}

			}
		} catch (Exception e) {
			// A malformed response or a missing key stops parsing here, so the flag and database
			// are left unchanged for the remaining entries.
			Utilities.showDLog(TAG, "inside catch");
			
		}
	}

	public void updateVehicleHiddenStatus()
	{
		VehicleDatabase database=GetVehicleDatabaseObj.getVehicleDatabaseObj(context);
		for (int i = 0; i < unHideVehiclesList.size(); i++)
		{
			database.updateOfflineVehicleHiddenStatus(unHideVehiclesList.get(i), 0);				
			database.updateVehicleHiddenStatus(unHideVehiclesList.get(i), 0);
		}
		for (int i = 0; i < hideVehiclesList.size(); i++)
		{
			// Both lists clear the offline flag; only the hidden status they write differs.
			database.updateOfflineVehicleHiddenStatus(hideVehiclesList.get(i), 0);				
			database.updateVehicleHiddenStatus(hideVehiclesList.get(i), 1);
		}
		
	}
}
