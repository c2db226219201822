/*
 * Fetches license agreement entries from the web service and hands them to a
 * LicenseAgreementListener as a list of LicenseAgreementBean objects. onPreExecute shows progress
 * and creates the list, doInBackground fills it, and onPostExecute delivers it.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.beans.LicenseAgreementBean;
import com.dorlenia.android.listeners.LicenseAgreementListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LicenseAgreementTask extends AsyncTask<String, Void, Void>
		implements UrlListener {
	String TAG = "LicenseAgreementTask";
	Context context;

	LicenseAgreementListener licenseAgreementInterface;
	ArrayList<LicenseAgreementBean> license_bean;

	public LicenseAgreementTask(Context context,
			LicenseAgreementListener licenseAgreementInterface) {
		this.context = context;
		this.licenseAgreementInterface = licenseAgreementInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		licenseAgreementInterface.showProgress();
		// The list is created before the background work starts, so the listener receives a
		// non-null list even when the request fails.
		license_bean = new ArrayList<LicenseAgreementBean>();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			Utilities.showDLog(TAG, "http://svc.fleetservice.example/fleetServices/FleetService.svc/GetLicenseAgreement");

			// Sent with a null body, since this endpoint takes no parameters.
			String response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetservice.example/fleetServices/FleetService.svc/GetLicenseAgreement", null);
			Utilities.showDLog(TAG, response);

			JSONObject json_output = new JSONObject(response);
			JSONArray json_array = new JSONArray();
			json_array = json_output.getJSONArray("GetLicenseAgreementResult");

			for (int i = 0; i < json_array.length(); i++) {

				LicenseAgreementBean license_data = new LicenseAgreementBean();

				// The CMS code, description and ID arrive encrypted and are decrypted; OutputCode
				// and OutputDescription are read as plain text.
				license_data.setCmsCode(DecrytData.decryptData(json_array
						.getJSONObject(i).getString("CmsCode")));
				license_data
						.setCmsDescription(DecrytData.decryptData(json_array
								.getJSONObject(i).getString("CmsDescription")));
				license_data.setCmsID(DecrytData.decryptData(json_array
						.getJSONObject(i).getString("CmsID")));
				license_data.setOutputCode(json_array.getJSONObject(i)
						.getString("OutputCode"));
				license_data.setOutputDescription(json_array.getJSONObject(i)
						.getString("OutputDescription"));

				license_bean.add(license_data);
			}

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		licenseAgreementInterface.licenseAgreementListener(license_bean);
	}

}
