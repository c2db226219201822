/*
 * Fetches the breakdown service providers and insurance companies for the stored user and the
 * given device from a web service, decrypting each field of the reply. onPreExecute shows progress
 * and reads the user id from preferences on the UI thread. doInBackground encrypts both ids, posts
 * them as JSON and parses the reply into two bean lists. onPostExecute hands both lists to the
 * listener. Request and parse errors are swallowed, so the listener is still called with whatever
 * entries were added before the failure, possibly none.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.beans.InsurerBean;
import com.dorlenia.android.listeners.BreakdownInsurerListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BreakdownInsuranceCompanyTask extends AsyncTask<String, Void, Void> implements
		UrlListener, DefaultSettings {

	String response, TAG = "BreakdownInsuranceCompanyTask";
	Activity activity;
	BreakdownInsurerListener breakdownInsurerInterface;
	/**
	 * Filled on the background thread and read in onPostExecute; an entry is added only after all
	 * its fields are read and decrypted.
	 */
	ArrayList<BreakdownBean> breakDownResult = new ArrayList<BreakdownBean>();
	ArrayList<InsurerBean> insurereResult = new ArrayList<InsurerBean>();
	/**
	 * Holds the plain id from preferences until doInBackground replaces it with the encrypted
	 * form.
	 */
	String userId_str = "";
	private String deviceId="";

	/**
	 * The device id is stored plain here and encrypted only in doInBackground.
	 */
	public BreakdownInsuranceCompanyTask(Activity param_activity,BreakdownInsurerListener breakdownInsurerInterface,String deviceInfoId) {

		this.activity = param_activity;
		this.breakdownInsurerInterface = breakdownInsurerInterface;
		this.deviceId=deviceInfoId;

	}

	protected void onPreExecute() {
		super.onPreExecute();
		// Progress is shown before the preference read, both on the UI thread.
		breakdownInsurerInterface.showProgress();

		PreferenceHandler preferenceHandler = new PreferenceHandler();
		preferenceHandler.getPreferences(activity);
		// Defaults to the empty string when no userId is stored.
		userId_str = PreferenceHandler.readString(activity, "userId", "");
	}

	@Override
	protected Void doInBackground(String... params) {

		try {

			// Both ids are encrypted before being placed in the body under UserID and
			// DeviceInfoID.
			userId_str = EncrytData.encrytData(userId_str);
			deviceId=EncrytData.encrytData(deviceId);
			JSONObject json_obj = new JSONObject();
			json_obj.put("UserID", userId_str);
			json_obj.put("DeviceInfoID", deviceId);
			Utilities.showDLog(TAG, "https://svc.service-host.example/AppServices/AppService.svc/GetbreakdownServiceProviderAndInsuranceCompany" + ","
					+ json_obj.toString());

			// If this throws, the empty catch leaves response null and the parse below fails and
			// is caught, so both lists stay empty.
			response = ProcessingHTTPPostServices.postHTPPRequest(
					"https://svc.service-host.example/AppServices/AppService.svc/GetbreakdownServiceProviderAndInsuranceCompany", json_obj.toString());
			Utilities.showDLog(TAG, response);
		} catch (Exception e) {
		}

		try {

			// Expected shape: an array under the result key; each element has an insurer block
			// array and a provider block array, and a block with OutputCode "1" holds its entries
			// under the same key as its parent array.
			JSONObject json_obj1 = new JSONObject(response);
			JSONArray json_array1 = json_obj1
					.getJSONArray("GetbreakdownServiceProviderAndInsuranceCompanyResult");

			for (int j = 0; j < json_array1.length(); j++) {

				JSONArray json_array2 = json_array1.getJSONObject(j).getJSONArray(
						"outputGetInsuranceCompanys");
				for (int k = 0; k < json_array2.length(); k++) {

					String OutputCode = json_array2.getJSONObject(k).getString(
							"OutputCode");
					// Blocks whose OutputCode is any string but "1" are skipped; a missing
					// OutputCode throws and ends all parsing.
					if (OutputCode.equals("1")) {

						JSONArray json_array3 = json_array2.getJSONObject(k)
								.getJSONArray("outputGetInsuranceCompanys");

						Utilities.showDLog(TAG,
								json_array3.toString() + " "
										+ json_array3.length());

						// Each field is read and then decrypted; a missing field throws and stops
						// the whole parse, keeping only entries already added.
						for (int i = 0; i < json_array3.length(); i++) {
							InsurerBean insurerData = new InsurerBean();

							String CountryID = json_array3.getJSONObject(i)
									.getString("CountryID");
							CountryID = DecrytData.decryptData(CountryID);
							insurerData.setCountryID(CountryID);

							String InsurerEmail = json_array3.getJSONObject(i)
									.getString("InsurerEmail");
							InsurerEmail = DecrytData.decryptData(InsurerEmail);
							insurerData.setInsurerEmail(InsurerEmail);

							String InsurerID = json_array3.getJSONObject(i)
									.getString("InsurerID");
							InsurerID = DecrytData.decryptData(InsurerID);
							insurerData.setInsurerID(InsurerID);

							String InsurerName = json_array3.getJSONObject(i)
									.getString("InsurerName");
							InsurerName = DecrytData.decryptData(InsurerName);
							insurerData.setInsurerName(InsurerName);

							String InsurerTelNo = json_array3.getJSONObject(i)
									.getString("InsurerTelNo");
							InsurerTelNo = DecrytData.decryptData(InsurerTelNo);
							insurerData.setInsurerTelNo(InsurerTelNo);

							insurereResult.add(insurerData);

						}

					}

				}

				// Provider blocks of the same element are read after its insurer blocks, reusing
				// json_array2; if the insurer key is missing, this is never reached.
				json_array2 = json_array1.getJSONObject(j).getJSONArray(
						"outputGetbreakdownServiceProviders");

				for (int k = 0; k < json_array2.length(); k++) {

					String OutputCode = json_array2.getJSONObject(k).getString(
							"OutputCode");
					if (OutputCode.equals("1")) {

						JSONArray json_array3 = json_array2.getJSONObject(k)
								.getJSONArray("outputGetbreakdownServiceProviders");

						for (int i = 0; i < json_array3.length(); i++) {
							BreakdownBean breakDownData = new BreakdownBean();
							String BreakdownID = json_array3.getJSONObject(i)
									.getString("BreakdownID");
							BreakdownID = DecrytData.decryptData(BreakdownID);
							breakDownData.setBreakdownID(BreakdownID);

							String CompanyName = json_array3.getJSONObject(i)
									.getString("CompanyName");
							CompanyName = DecrytData.decryptData(CompanyName);
							breakDownData.setCompanyName(CompanyName);

							String CountryID = json_array3.getJSONObject(i)
									.getString("CountryID");
							CountryID = DecrytData.decryptData(CountryID);
							breakDownData.setCountryID(CountryID);

							String Email = json_array3.getJSONObject(i)
									.getString("Email");
							Email = DecrytData.decryptData(Email);
							breakDownData.setEmail(Email);

							String TelNo = json_array3.getJSONObject(i)
									.getString("TelNo");
							TelNo = DecrytData.decryptData(TelNo);
							breakDownData.setTelNo(TelNo);

							breakDownResult.add(breakDownData);

						}

					}

				}

			}

		} catch (Exception e) {
			// Errors are only logged, so partial lists are still delivered.
			Utilities.showDLog(TAG, e + " inside catch " + e.getMessage());

		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the UI thread with both lists, which are empty if the request or the top-level
		// lookup failed.
		breakdownInsurerInterface.breakdownInsurerResult(breakDownResult,
				insurereResult);
	}

}
