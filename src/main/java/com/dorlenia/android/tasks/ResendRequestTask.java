/*
 * Asks the server to resend a cancelled request, identified by a notification ID, for this device.
 * The device info ID is read from preferences when the task is built. The background step posts
 * both IDs, encrypted, to the ResendCancelledRequest service and parses OutputCode and
 * OutputDescription from the reply. The listener shows progress before the request and receives
 * the context and both values afterwards.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.listeners.ResendCancelledRequestListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** ASYNC TASK TO RESEND CANCELLED REQUEST */
public class ResendRequestTask extends AsyncTask<String, Void, Void> implements UrlListener {
	String TAG = "ResendRequestTask";
	Activity activity;
	ResendCancelledRequestListener resendRequestListener;
	Context context;
	/** deviceInfoId is read from shared preferences */
	String deviceInfoId, notificationId, outputCode = "", outputDescription = "";
	ArrayList<LinkingRequestBean> linkingRequestList;
	LinkingRequestBean linkingBean;
	
	public ResendRequestTask(Context context, String notificationId, ResendCancelledRequestListener resendRequestListener) {
		PreferenceHandler prefHandler = new PreferenceHandler();
		prefHandler.getPreferences(context);
		// Read on the constructing thread, with "" when the preference is unset.
		deviceInfoId = prefHandler.readString(context, "device_info_id", "");
		this.notificationId = notificationId;
		this.resendRequestListener = resendRequestListener;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		resendRequestListener.showProgress();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		String response = "";
		
		try {
			Utilities.showDLog(TAG, "deviceInfoId--"+deviceInfoId);
			Utilities.showDLog(TAG, "NotificationID--"+notificationId);
			JSONObject jsonObject = new JSONObject();
			// The "" prefix turns a null encryption result into the text "null" instead of a null
			// value.
			jsonObject.put("DeviceInfoID", ""+EncrytData.encrytData(deviceInfoId));
			jsonObject.put("NotificationID", ""+EncrytData.encrytData(notificationId));
			
			Utilities.showDLog(TAG, "http://svc.service-host.example/Services/MainService.svc/ResendCancelledRequest "+jsonObject.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.service-host.example/Services/MainService.svc/ResendCancelledRequest", jsonObject.toString());
			Utilities.showDLog(TAG, response);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Parsing is kept separate: a failed post leaves response as "", parsing that throws and
		// is caught, and both codes stay empty.
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray myList = jsonObject.getJSONArray("ResendCancelledRequestResult");
			// With several entries the last one wins; an empty array leaves both values empty.
			for(int i=0, size = myList.length(); i<size; i++) {
				outputCode = myList.getJSONObject(i).getString("OutputCode");
				outputDescription = myList.getJSONObject(i).getString("OutputDescription");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Called in every case, so the listener must handle empty codes.
		resendRequestListener.resendCancelledRequestResult(context, outputCode, outputDescription);
	}
}
