/*
 * Registers a new driver and reports the server's results to a SignUpListener. The constructor
 * copies the form values out of a Bundle, and showProgress is called on the UI thread before the
 * post starts. doInBackground posts the values as one JSON body to the InsertDriverCredentials
 * service and turns the reply into InsertDriverResultBean objects, and onPostExecute passes that
 * list to the listener. Posting and parsing sit in separate try blocks, so a failed post still
 * reaches the parse step with whatever response holds.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.InsertDriverResultBean;
import com.dorlenia.android.listeners.SignUpListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignupTask extends AsyncTask<Void, Integer, Void> implements
		UrlListener {

	private String firstName_str, lastName_str, dob_str, countryId_str,
			mobileNo_str, primarymail_str, secmail_str, userName_str,
			password_str, securityAns_str,deviceId_str,gender, reset_code,securityQuest_str;
	private String TAG = "SignupTask";
	/**
	 * Filled on the worker thread and handed to the listener as is; it stays empty when the reply
	 * cannot be parsed at all.
	 */
	private ArrayList<InsertDriverResultBean> insertDriverList = new ArrayList<InsertDriverResultBean>();

	private SignUpListener signupInterface;
	private String response;

	/**
	 * Keys missing from the Bundle leave the matching fields null, since Bundle.getString returns
	 * null for absent keys.
	 */
	public SignupTask(SignUpListener signupListener, Bundle userInfo) {
		this.signupInterface = signupListener;

		firstName_str = userInfo.getString("FIRST_NAME");
		lastName_str = userInfo.getString("LAST_NAME");
		dob_str = userInfo.getString("DOB");
		gender = userInfo.getString("GENDER");
		countryId_str = userInfo.getString("COUNTRY_ID");
		mobileNo_str = userInfo.getString("MOBILE_NO");
		userName_str = userInfo.getString("USER_NAME");
		password_str = userInfo.getString("PASSWORD");
		primarymail_str = userInfo.getString("PRIMARY_MAIL");
		secmail_str = userInfo.getString("SEC_MAIL");
		securityQuest_str = userInfo.getString("SECURITY_QUEST_ID");
		securityAns_str = userInfo.getString("SECURITY_ANS");
		deviceId_str = userInfo.getString("DEVICE_ID");
		reset_code = userInfo.getString("RESET_CODE");
		
		Utilities.showDLog("0", "----deviceId_str: " + deviceId_str);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		signupInterface.showProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Each value, including the fixed DeviceType and ProfileImage entries, passes through
			// EncrytData.encrytData before it is put into the body.
			jsonObject.put("UserName", EncrytData.encrytData(userName_str));
			jsonObject.put("Password", EncrytData.encrytData(password_str));
			jsonObject.put("FirstName", EncrytData.encrytData(firstName_str));
			jsonObject.put("LastName", EncrytData.encrytData(lastName_str));
			jsonObject.put("PrimaryEmail", EncrytData.encrytData(primarymail_str));
			jsonObject.put("SecondaryEmail", EncrytData.encrytData(secmail_str));
			jsonObject.put("MobileTelNo", EncrytData.encrytData(mobileNo_str));
			jsonObject.put("CountryID", EncrytData.encrytData(countryId_str));
			jsonObject.put("DateOfBirth", EncrytData.encrytData(dob_str));
			jsonObject.put("Gender", EncrytData.encrytData(gender));
			jsonObject.put("SecretQuestionID", EncrytData.encrytData(securityQuest_str));
			jsonObject.put("SecretAnswer", EncrytData.encrytData(securityAns_str));
			jsonObject.put("DeviceID", EncrytData.encrytData(deviceId_str));
			// DeviceType is sent as the constant "A" and is not taken from the Bundle.
			jsonObject.put("DeviceType", EncrytData.encrytData("A"));
			jsonObject.put("ResetCode", EncrytData.encrytData(reset_code));
			jsonObject.put("ProfileImage", EncrytData.encrytData(""));
			Utilities.showDLog(TAG, "http://svc.fleetservice.example/fleetServices/FleetService.svc/InsertDriverCredentials");
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/InsertDriverCredentials", jsonObject.toString());
			Utilities.showDLog(TAG, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If no reply was stored, response is null and this parse ends in the catch below with
			// an empty list.
			JSONObject jsonObject2 = new JSONObject(response);
			JSONArray json_Array = jsonObject2
					.getJSONArray("InsertDriverCredentialsResult");

			// Builds one bean per array element, and each element needs all six keys. getString
			// throws on a missing key, which stops the loop and keeps only the beans added before
			// that element.
			for (int i = 0; i < json_Array.length(); i++) {
				InsertDriverResultBean resultData = new InsertDriverResultBean();
				resultData.setOutputCode((json_Array.getJSONObject(i)
						.getString("OutputCode")));
				resultData.setOutputDescription((json_Array.getJSONObject(i)
						.getString("OutputDescription")));
				resultData.setDeviceInfoId((json_Array.getJSONObject(i)
						.getString("DeviceInfoID")));
				resultData.setSpeedUnit((json_Array.getJSONObject(i)
						.getString("SpeedUnit")));
				resultData.setTempratureUnit((json_Array.getJSONObject(i)
						.getString("TempratureUnit")));
				resultData.setUserID((json_Array.getJSONObject(i)
						.getString("UserID")));
				insertDriverList.add(resultData);
			}
		} catch (Exception e) {
			// on a missing or malformed response the list stays as it is
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Called even when nothing was parsed, so the listener receives an empty list in that
		// case.
		signupInterface.signUpresult(insertDriverList);
	}

}
