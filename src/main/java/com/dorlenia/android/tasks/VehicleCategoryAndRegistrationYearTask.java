/*
 * Fetches the vehicle categories for one vehicle model from the GetVehiclesCategoery web service
 * and returns them, with a default category, to a listener. doInBackground posts the encrypted
 * model and device ids. It then decrypts the default category id and name from the first result
 * element, and each entry of that element's category list into a bean. A failed request leaves
 * response null, so the parse step throws and is caught. onPostExecute always reports whatever was
 * collected.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehCategoryListBean;
import com.dorlenia.android.beans.VehicleRegistartionYearBean;
import com.dorlenia.android.listeners.VehCatnRegYearListener;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleCategoryAndRegistrationYearTask extends AsyncTask<String, Void, Void>
		implements UrlListener {
	Activity activity;
	String response, vehModelId;
	private String deviceId = "";
	ArrayList<VehicleRegistartionYearBean> vehRegYearList = new ArrayList<VehicleRegistartionYearBean>();
	/**
	 * Filled in doInBackground and passed to the listener on the UI thread.
	 */
	ArrayList<VehCategoryListBean> vehCategoryList = new ArrayList<VehCategoryListBean>();
	/**
	 * Stays "" when the response has no first element or parsing fails before it is read.
	 */
	String defaultCatID = "";
	String defaultCatName = "";
	VehCatnRegYearListener vehCatnRegYearInterface;

	public VehicleCategoryAndRegistrationYearTask(Activity param_activity, VehCatnRegYearListener VehCatnRegYearInterface, String vehModelId, String deviceId) {
		this.activity = param_activity;
		this.vehCatnRegYearInterface = VehCatnRegYearInterface;
		this.vehModelId = vehModelId;
		this.deviceId = deviceId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Progress is shown only when none is already on screen, so a dialog opened by an earlier
		// task is not shown twice.
		if (!ProgressUtility.isShowingProgress())
		vehCatnRegYearInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			JSONObject json_obj = new JSONObject();
			json_obj.put("VehicleModelID", EncrytData.encrytData(vehModelId));
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			Utilities.showDLog("URL",	"http://svc.example/AppServices/AppService.svc/GetVehiclesCategoery");
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/AppServices/AppService.svc/GetVehiclesCategoery",	json_obj.toString());
			Utilities.showDLog("response", response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsing is in its own try so a failed post still reaches it. new JSONObject(null)
		// throws, and the catch below leaves the list empty.
		try {
			JSONObject json_obj = new JSONObject(response);
			JSONArray jsonArray = json_obj.getJSONArray("GetVehiclesCategoeryResult");
			// Only the first element of the result array is read; any further elements are
			// ignored.
			for (int i = 0; i < 1; i++) {
				defaultCatID = jsonArray.getJSONObject(i).getString("VehicleTypeID");
				// The default id and name arrive encrypted and are decrypted one at a time, each
				// before the next read.
				defaultCatID = DecrytData.decryptData(defaultCatID);
				defaultCatName = jsonArray.getJSONObject(i).getString("VehicleTypeName");
				defaultCatName = DecrytData.decryptData(defaultCatName);
				
				JSONArray jsonArray_cat = jsonArray.getJSONObject(i).getJSONArray("OutputGetVehiclesTypeListAll");
				for (int j = 0; j < jsonArray_cat.length(); j++) {
					VehCategoryListBean vehCategoryData = new VehCategoryListBean();
					
					String VehicleTypeID = jsonArray_cat.getJSONObject(j).getString("VehicleTypeID");
					VehicleTypeID = DecrytData.decryptData(VehicleTypeID);
					vehCategoryData.setVehicleTypeID(VehicleTypeID);
					
					String VehicleTypeName = jsonArray_cat.getJSONObject(j).getString("VehicleTypeName");
					VehicleTypeName = DecrytData.decryptData(VehicleTypeName);
					vehCategoryData.setVehicleTypeName(VehicleTypeName);
					
					// A decryption or key failure part way through stops the loop, and the
					// categories added so far are still reported.
					vehCategoryList.add(vehCategoryData);
				}
			}
		} catch (Exception e) {
			Utilities.showDLog("VehicleCategoryAndRegistrationYearTask", "inside catch");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		vehCatnRegYearInterface.VehCatnRegYearResult(vehCategoryList, defaultCatID, defaultCatName);
	}
}
