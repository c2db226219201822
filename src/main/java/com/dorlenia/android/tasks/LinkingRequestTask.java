/*
 * Fetches the linking requests pending for the signed-in user on this device and hands them to a
 * LinkingRequestListener. The constructor reads the device and user ids from preferences.
 * doInBackground posts both ids encrypted and parses the reply into a bean list, storing the
 * result's output code and description in fields. onPostExecute then passes those fields and the
 * list to the listener on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.listeners.LinkingRequestListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkingRequestTask extends AsyncTask<String, Void, Void> implements UrlListener{

	String TAG = "RequestCencelledRequestTask";
	String userId, deviceInfoId;
	Context context;
	LinkingRequestListener linkingRequestListener;
	ArrayList<LinkingRequestBean> linkingRequestList;
	LinkingRequestBean linkingBean;
	String outputCode, outputDescription;
	Activity activity;

	/**
	 * Missing preference keys default to "", so a device without stored ids still sends a request,
	 * built from empty ids, instead of failing here.
	 */
	public LinkingRequestTask(Context context, LinkingRequestListener linkingRequestListener) {
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(context);
		deviceInfoId = pref.readString(context, "device_info_id", "");
		userId = pref.readString(context, "userId", "");
		this.context=context;
		this.linkingRequestListener=linkingRequestListener;
		// The list starts empty and only grows in doInBackground; the listener receives it even
		// when the request or parsing fails, possibly still empty.
		linkingRequestList=new ArrayList<LinkingRequestBean>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		String response = "";
		try {
			Utilities.showDLog(TAG, "deviceInfoId--" + deviceInfoId);
			Utilities.showDLog(TAG, "UserID--" + userId);
			JSONObject json_obj = new JSONObject();
			json_obj.put("DeviceInfoID", ""+EncrytData.encrytData(deviceInfoId));
			json_obj.put("UserID", ""+EncrytData.encrytData(userId));

			Utilities.showDLog(TAG, "http://svc.service.example/appServices/AppService.svc/LinkingRequestAndriod" + " " + json_obj.toString());

			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.service.example/appServices/AppService.svc/LinkingRequestAndriod", json_obj.toString());
			Utilities.showDLog(TAG, response);

		} catch (Exception e) {
			// If building or posting the request throws, parsing is skipped but onPostExecute
			// still runs, so the listener gets a null code and description and an empty list.
			e.printStackTrace();
			return null;
		}

		try {
			
			JSONObject json_output = new JSONObject(response);
			JSONArray json_array = json_output.getJSONArray("LinkingRequestAndriodResult");
			// Every result entry overwrites outputCode and outputDescription, so with several
			// entries the listener sees the last entry's values; beans are collected only from
			// entries whose own code is "1".
			for (int i = 0; i < json_array.length(); i++) {

				outputCode = json_array.getJSONObject(i).getString("OutputCode");
				outputDescription = json_array.getJSONObject(i).getString("OutputDescription");
				
				if(outputCode.equals("1")){
					
					JSONArray json_array1 = json_array.getJSONObject(i).getJSONArray("OutputLinkingRequest");
					
					for (int j = 0; j < json_array1.length(); j++) {
						
						// A new bean is created for each request, so each list element is a
						// distinct object even though the linkingBean field is reused.
						linkingBean=new LinkingRequestBean();
						// Each field is read and passed through DecrytData.decryptData before
						// being set; a missing key throws, and the outer catch ends parsing while
						// keeping the beans already added.
						String notificationID=json_array1.getJSONObject(j).getString("NotificationID");
						linkingBean.setNotificationID(DecrytData.decryptData(notificationID));
						
						String ownVehicleID=json_array1.getJSONObject(j).getString("OwnVehicleID");
						linkingBean.setOwnVehicleID(DecrytData.decryptData(ownVehicleID));
						
						String profileName=json_array1.getJSONObject(j).getString("ProfileName");
						linkingBean.setProfileName(DecrytData.decryptData(profileName));
						
						String requestedUserID=json_array1.getJSONObject(j).getString("RequestedUserID");
						linkingBean.setRequestedUserID(DecrytData.decryptData(requestedUserID));
						
						String requestedUserName=json_array1.getJSONObject(j).getString("RequestedUserName");
						linkingBean.setRequestedUserName(DecrytData.decryptData(requestedUserName));
						
						String requestedVehicleID=json_array1.getJSONObject(j).getString("RequestedVehicleID");
						linkingBean.setRequestedVehicleID(DecrytData.decryptData(requestedVehicleID));
						
						String notificationMessage=json_array1.getJSONObject(j).getString("NotificationMessage");
						linkingBean.setNotificationMessage(DecrytData.decryptData(notificationMessage));
						linkingRequestList.add(linkingBean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground returns and reports whatever the fields hold
		// at that point.
		linkingRequestListener.linkingRequestResult(context, outputCode, outputDescription, linkingRequestList);
	}
}
