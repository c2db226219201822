/*
 * Posts a cancel confirmation for one notification to the fleet service and hands the service's
 * output code and description back to a listener. The constructor reads the stored device info id
 * from preferences. On the UI thread, onPreExecute shows the listener's progress. On a worker
 * thread, doInBackground encrypts both ids into a JSON body, posts it and parses the reply into
 * the outputCode and outputDescription fields. onPostExecute then passes those two fields to the
 * listener on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.listeners.ConfirmationCancelRequestListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmationCancelRequest extends AsyncTask<String, Void, Void> implements UrlListener {
    
    Context context;
    String deviceInfoId="",TAG="ConfirmationCancelRequest";
    ArrayList<LinkingRequestBean> linkingRequestList; 
    LinkingRequestBean linkingBean;
    String notificationId,outputCode="",outputDescription="";
    Activity activity;
    ConfirmationCancelRequestListener confirmationCancelledRequestListener;
    
    
    /**
     * The device info id is read here, so the value sent is the one stored when the task is built,
     * not when it runs. The empty string is passed as the default.
     */
    public ConfirmationCancelRequest(Context context,String notificationId,ConfirmationCancelRequestListener confirmationCancelledRequestListener)
    {
        PreferenceHandler handler = new PreferenceHandler();
		handler.getPreferences(context);
        deviceInfoId=handler.readString(context, "device_info_id", "");
        this.notificationId=notificationId;
        this.confirmationCancelledRequestListener=confirmationCancelledRequestListener;
    }
    
    
    

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		confirmationCancelledRequestListener.showProgress();
	}




	@Override
	protected Void doInBackground(String... params) {
		// If the post throws, this stays empty. The second try then fails to parse "" as JSON, and
		// outputCode and outputDescription keep their empty defaults.
		String response="";
       
		try{
			Utilities.showDLog(TAG, "deviceInfoId--"+deviceInfoId);
			Utilities.showDLog(TAG, "NotificationID--"+notificationId);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("DeviceInfoID", ""+EncrytData.encrytData(deviceInfoId));
        jsonObject.put("NotificationID", ""+EncrytData.encrytData(notificationId));
   
       Utilities.showDLog(TAG,"http://svc.fleetapp.example/fleetServices/FleetService.svc/ConfirmationCancelRequest"+" "+jsonObject.toString());
       
       response=ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/ConfirmationCancelRequest", jsonObject.toString());
       Utilities.showDLog(TAG, response);
        }
        catch(Exception e){
            e.printStackTrace();
        }
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray outerArray = jsonObject.getJSONArray("ConfirmationCancelRequestResult");
			// Each entry overwrites both fields, so with several result entries the listener sees
			// the last one. An empty array leaves both fields empty.
			for (int i = 0; i < outerArray.length(); i++) {
				outputCode=outerArray.getJSONObject(i).getString("OutputCode");
				outputDescription=outerArray.getJSONObject(i).getString("OutputDescription");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		

		// If the request or the parse failed, the listener receives empty strings here rather than
		// an error.
		confirmationCancelledRequestListener.confirmationCancelResult(outputCode, outputDescription);
	}

}
