/*
 * Sends a driver's account settings to the UpdateDriverCredentials web service and turns the reply
 * into an UpdateDriverResultBean. The one static method reads the device info ID from preferences,
 * encrypts each field with EncrytData, posts the JSON and then parses the response in a second
 * step. A failure in either step makes the method return null instead of a bean.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.util.Log;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AccSettingPrefBean;
import com.dorlenia.android.beans.UpdateDriverResultBean;
import com.dorlenia.android.sharedpreference.PreferenceUtils;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountUtils implements UrlListener {

	private static final String TAG = "AccountUtils";
	
	
	
	/**
	 * Returns a bean holding the server's OutputCode and OutputDescription, or null when building,
	 * posting or parsing fails, so callers must check for null.
	 */
	public static UpdateDriverResultBean updateDriverCredentials(Context activity,AccSettingPrefBean accSettingsPrefData){

		String response = "";
		UpdateDriverResultBean data;
		data = new UpdateDriverResultBean();

		try {

			String deviceInfoId=PreferenceUtils.getDeviceInfoID(activity);

			JSONObject json_obj=new JSONObject();
			
			Utilities.showDLog(TAG, "accSettingsPrefData.getUserId():---"+accSettingsPrefData.getUserId());
			Utilities.showDLog(TAG, "accSettingsPrefData.getFirstName():---"+accSettingsPrefData.getFirstName());
			Utilities.showDLog(TAG, "accSettingsPrefData.getLastName():---"+accSettingsPrefData.getLastName());
			Utilities.showDLog(TAG, "accSettingsPrefData.getPrimaryEmail():---"+accSettingsPrefData.getPrimaryEmail());
			Utilities.showDLog(TAG, "accSettingsPrefData.getMobNo():---"+accSettingsPrefData.getMobNo());
			Utilities.showDLog(TAG, "accSettingsPrefData.getCountryId():---"+accSettingsPrefData.getCountryId());
			Utilities.showDLog(TAG, "accSettingsPrefData.getDob():---"+accSettingsPrefData.getDob());
			Utilities.showDLog(TAG, "accSettingsPrefData.getGender():---"+accSettingsPrefData.getGender());
			Utilities.showDLog(TAG, "deviceInfoId:---"+deviceInfoId);


			// A null image string throws on the contains check below, and the method then returns
			// null.
			String imageStr=accSettingsPrefData.getImageDataStr();

			// The image is sent as a data URI: a bare base64 string such as "abc" becomes
			// "data:image/jpeg;base64,abc", while a string that already holds the prefix is sent
			// unchanged.
			if(!imageStr.contains("data:image/jpeg;base64,")){
				imageStr="data:image/jpeg;base64,"+imageStr;
			}

			// Each value, including the image and the device ID, is encrypted on its own before it
			// is put under its key, so the body carries one ciphertext per field.
			json_obj.put("UserID", EncrytData.encrytData(accSettingsPrefData.getUserId()));
			json_obj.put("FirstName",EncrytData.encrytData(accSettingsPrefData.getFirstName()));
			json_obj.put("LastName", EncrytData.encrytData(accSettingsPrefData.getLastName()));
			json_obj.put("PrimaryEmail", EncrytData.encrytData(accSettingsPrefData.getPrimaryEmail()));
			json_obj.put("MobileTelNo", EncrytData.encrytData(accSettingsPrefData.getMobNo()));
			json_obj.put("CountryID", EncrytData.encrytData(accSettingsPrefData.getCountryId()));
			json_obj.put("DateOfBirth",EncrytData.encrytData( accSettingsPrefData.getDob()));
			json_obj.put("Gender", EncrytData.encrytData(accSettingsPrefData.getGender()));
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			json_obj.put("ProfileImage", EncrytData.encrytData(imageStr));

			Utilities.showDLog(TAG, "http://api.example/Service.svc/UpdateDriverCredentials----"+ json_obj.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest("http://api.example/Service.svc/UpdateDriverCredentials",json_obj.toString());
			Utilities.showDLog(TAG, response);

		} catch (Exception e) {
			// With data null the second block cannot fill a bean: parsing an empty response or
			// calling a setter on null throws, and the result stays null.
			data=null;
			Log.e("updateDriverCredentials", "inside catch", e);
		}

		try {
			JSONObject json_obj = new JSONObject(response);	
			JSONArray jsonArray=new JSONArray();

			jsonArray = json_obj.getJSONArray("UpdateDriverCredentialsResult");
			// Each array element overwrites the same two fields, so with several results only the
			// last one's code and description are kept; an empty array returns a bean whose fields
			// were never set.
			for (int i = 0; i < jsonArray.length(); i++)
			{
				String OutputCode=jsonArray.getJSONObject(i).getString("OutputCode");
				data.setOutputCode(OutputCode);

				String OutputDescription = jsonArray.getJSONObject(i).getString("OutputDescription");
				data.setOutputDescription(OutputDescription);

			}		

		} catch (Exception e) {
			// Reached when the response is not JSON, lacks the UpdateDriverCredentialsResult
			// array, or has an element missing either key.
			data=null;
		}
		return data;
	}


	
	
}
