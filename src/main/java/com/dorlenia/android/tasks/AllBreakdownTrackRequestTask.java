/*
 * Downloads the breakdown tracking records for this device and user from the backend. It passes
 * them, with the server's output code and description, to a BreakdownRequestsListener. The
 * constructor reads both ids from preferences and creates an empty list. doInBackground posts the
 * ids, walks the result array and, for each entry whose code is "1", turns every track record into
 * a BreakdownTrackBean appended to the list. onPostExecute hands the list and the codes to
 * breakdownRequestsResult on the UI thread, after the background work has finished filling the
 * list.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.listeners.BreakdownRequestsListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllBreakdownTrackRequestTask extends AsyncTask<String, Void, Void> implements UrlListener{
	BreakdownRequestsListener breakdownRequestsListener;
	ArrayList<BreakdownTrackBean> breakdownTrackList;
	String deviceInfoId,userId;
	/**
	 * These have no initial value, so they reach the listener as null when the request or parse
	 * fails before the first entry is read.
	 */
	String outputDescription,outputCode;
	Activity activity;
	Context context;
	String TAG="RequestCencelledRequestTask";
	BreakdownTrackBean breakdownTrackBean;
	public AllBreakdownTrackRequestTask(Context context,BreakdownRequestsListener breakdownRequestListener) {
		PreferenceHandler.getPreferences(context);
		deviceInfoId=PreferenceHandler.readString(context,"device_info_id", "");
		userId=PreferenceHandler.readString(context,"userId", "");
		this.context=context;
		this.breakdownRequestsListener=breakdownRequestListener;
		breakdownTrackList=new ArrayList<BreakdownTrackBean>();
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		String response="";
		try {
			Utilities.showDLog(TAG, "deviceInfoId--"+deviceInfoId);
			Utilities.showDLog(TAG, "UserID--"+userId);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("DeviceInfoID",    ""+ EncrytData.encrytData(deviceInfoId));
			jsonObject.put("UserID",    ""+ EncrytData.encrytData(userId));

			Utilities.showDLog(TAG, "http://svc.backend.example/appServices/AppService.svc/BreakdownRequestAndriod " + jsonObject.toString());
			// If building or posting throws, response stays "" and the parse below fails, leaving
			// the list empty.
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.backend.example/appServices/AppService.svc/BreakdownRequestAndriod", jsonObject.toString());
			Utilities.showDLog(TAG, response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONArray jArray;
		/*
		 * First Getting all element from first array
		 */
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			jArray = jsonObject.getJSONArray("BreakdownRequestAndriodResult");
			// The code and description are overwritten for each entry, so the last entry's are
			// reported, while track records from every entry with code "1" add to the same list.
			for (int i = 0; i < jArray.length(); i++) {
				outputCode=jArray.getJSONObject(i).getString("OutputCode");
				outputDescription=jArray.getJSONObject(i).getString("OutputDescription");
				if(outputCode.equals("1")){
					// Each record field goes through DecrytData.decryptData. A missing key throws
					// and ends all parsing: records already appended stay in the list, and the
					// record being built is dropped.
					JSONArray jsonDetailArray = jArray.getJSONObject(i).getJSONArray("OutputBreakdownTrack");
					for (int j = 0; j < jsonDetailArray.length(); j++) {
						// A fresh bean is created for each record, because the list keeps
						// references and the field only holds the record currently being filled.
						breakdownTrackBean=new BreakdownTrackBean();
						String trackId=jsonDetailArray.getJSONObject(j).getString("TrackID");
						breakdownTrackBean.setTrackID(DecrytData.decryptData(trackId));
						String ownVehicleId=jsonDetailArray.getJSONObject(j).getString("OwnVehicleID");
						breakdownTrackBean.setOwnVehicleID(DecrytData.decryptData(ownVehicleId));
						String profileName=jsonDetailArray.getJSONObject(j).getString("ProfileName");
						breakdownTrackBean.setProfileName(DecrytData.decryptData(profileName));
						String otherUserId=jsonDetailArray.getJSONObject(j).getString("otheruserid");
						breakdownTrackBean.setOtheruserid(DecrytData.decryptData(otherUserId));
						String otherUserName=jsonDetailArray.getJSONObject(j).getString("OtherUserName");
						breakdownTrackBean.setOtherUserName(DecrytData.decryptData(otherUserName));
						String otherVehicleId=jsonDetailArray.getJSONObject(j).getString("OtherVehicleID");
						breakdownTrackBean.setOtherVehicleID(DecrytData.decryptData(otherVehicleId));
						String notificationMessage=jsonDetailArray.getJSONObject(j).getString("NotificationMessage");
						breakdownTrackBean.setNotificationMessage(DecrytData.decryptData(notificationMessage));
						breakdownTrackList.add(breakdownTrackBean);
					}
				}
			}

		} catch (Exception e) {
			// Exceptions are swallowed, so onPostExecute still runs with whatever was collected.
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Passes back the context given to the constructor along with the list, which may be
		// empty.
		breakdownRequestsListener.breakdownRequestsResult(context,outputCode, outputDescription, breakdownTrackList);
	}
}
