/*
 * Sends the user's accept-or-reject answer for one notification to the
 * ConfirmationAcceptRejectRequest service in the background. Its output code and description go to
 * a ConfirmAccRejectListener on the UI thread. The notification flag set at construction only
 * decides whether the listener's progress indicator is shown first.
 */
package com.dorlenia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.listeners.ConfirmAccRejectListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmationAcceptRejectRequestTask extends AsyncTask<String, Void, Void> implements UrlListener{
	
  String TAG = "ConfirmationAcceptRejectRequestTask";
  ConfirmAccRejectListener confirmAccRejectInterface;
  String outputCode ="";
  String outputDescp ="";
  String deviceInfoId, accRejNotificationID;
  boolean notification = false;
  
 
  public ConfirmationAcceptRejectRequestTask(ConfirmAccRejectListener confirmAccReject,
		  String deviceInfo_id, String accRejNotificationID, boolean notification )
  {  
	  this.notification = notification;
	  this.deviceInfoId = deviceInfo_id;
	  this.accRejNotificationID = accRejNotificationID;
	  this.confirmAccRejectInterface = confirmAccReject;
  }

  @Override
  protected void onPreExecute() 
  {
   super.onPreExecute();
   if(!notification){
	   confirmAccRejectInterface.showProgress();
   }
  }
  
  /**
   * The arguments passed to execute are not read; all inputs come from the constructor.
   */
  @Override
protected Void doInBackground(String... invoke) 
  {
   JSONObject jsonObj_input = new JSONObject();
   
   // Wrapping failures are ignored, so the request is still posted with whichever fields were
   // added.
   try {
	   jsonObj_input.put("AccRejNotificationID",EncrytData.encrytData(accRejNotificationID));
	   jsonObj_input.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
	} catch (Exception e1) 
	{}
   
   try
   {
    String json_response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.app.example/appServices/AppService.svc/ConfirmationAcceptRejectRequest", jsonObj_input.toString());
    Utilities.showDLog(TAG, json_response);
    String temp = "";
    JSONObject json_obj = new JSONObject(json_response);
    JSONArray json_array = json_obj.getJSONArray("ConfirmationAcceptRejectRequestResult");
    temp = json_array.getJSONObject(0).getString("OutputCode");
    outputCode = temp;
    temp = json_array.getJSONObject(0).getString("OutputDescription");
    outputDescp = temp;
	} 
   catch (Exception e) {
    Log.e(TAG, "ConfirmationAcceptRejectRequest failed", e);
    // The listener is called on every outcome, so empty code and description are how it learns the
    // call failed.
    outputCode = "";
    outputDescp = "";
   }
  return null;
  } 
  
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		confirmAccRejectInterface.confirmAccRejectResult(outputCode, outputDescp);
	}
	
}
