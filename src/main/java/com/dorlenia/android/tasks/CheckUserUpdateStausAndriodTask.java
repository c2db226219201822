/*
 * Resolves which journeys a push message refers to and reports each one back with status 0. The
 * constructor calls getUpdatedJourneyIds at once, so the whole exchange, including its blocking
 * HTTP posts, runs on the thread that creates the object. When journey IDs are stored locally,
 * they are sent to the CheckUserUpdateStausAndriod service, and each journey in the reply is reset
 * in JourneyDatabase and passed to notifyServer. When none are stored, or the reply cannot be
 * used, only the ID parsed out of the message is notified. getJourneyIdFromMessage may overwrite
 * the shared deviceInfoId field before notifyServer receives it.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.util.Log;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GCMUpdateDataUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUserUpdateStausAndriodTask implements UrlListener, DefaultSettings{

	private String TAG = "CheckUserUpdateStausAndriodTask";
	private Context mContext;
	private String deviceInfoId;
	/**
	 * Raw push text, read only by getJourneyIdFromMessage on the fallback paths.
	 */
	private String message;
	public CheckUserUpdateStausAndriodTask(Context mainSettingActivity,
			String message){
		mContext = mainSettingActivity;
		this.message = message;
		getUpdatedJourneyIds();
	}

	public void getUpdatedJourneyIds()
	{
		JSONObject json_obj = new JSONObject();
		PreferenceHandler pHandler = new PreferenceHandler();
		pHandler.getPreferences(mContext);
		String userId = pHandler.readString(mContext,"userId","");
		deviceInfoId = pHandler.readString(mContext,"device_info_id","");

		String journeyIdsStr = new GCMUpdateDataUtils().getJourneyIdStr(mContext);
		// An empty stored ID list skips the status service entirely and notifies only the ID
		// carried in the message.
		if(journeyIdsStr.equals(""))
		{
			String journeyID = getJourneyIdFromMessage(message);
			notifyServer(journeyID,deviceInfoId);
		}
		else{

			try {
				json_obj.put("UserID",EncrytData.encrytData(userId));
				json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
				json_obj.put("JourneyIDs", EncrytData.encrytData(journeyIdsStr));
				Utilities.showDLog(TAG, "http://svc.app.example/appServices/AppService.svc/CheckUserUpdateStausAndriod"+","+json_obj.toString());
				String json_response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.app.example/appServices/AppService.svc/CheckUserUpdateStausAndriod", json_obj.toString());
				Utilities.showDLog(TAG, json_response);
				JSONObject json_output = new JSONObject(json_response);
				JSONArray json_output_array = json_output.getJSONArray("CheckUserUpdateStausAndriodResult");
				json_output_array = json_output_array.getJSONObject(0).getJSONArray("outputJourneyIDs");

				// The reply is nested: CheckUserUpdateStausAndriodResult[0].outputJourneyIDs[0]
				// holds OutputCode and, when that code is 1, the outputJourneyID list read below.
				String outputCode = json_output_array.getJSONObject(0).getString("OutputCode");

				if(outputCode.equals("1"))
				{
					json_output_array = json_output.getJSONArray("CheckUserUpdateStausAndriodResult");
					json_output_array = json_output_array.getJSONObject(0).getJSONArray("outputJourneyIDs");
					json_output_array = json_output_array.getJSONObject(0).getJSONArray("outputJourneyID");

					JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(mContext);

					for(int i=0;i<json_output_array.length();i++){
						String journey_id = json_output_array.getJSONObject(i).getString("JourneyID");
						try {
							// updateGforceStatus_LT gets the decrypted ID, but journey_id keeps
							// the server's form for notifyServer, which sends it without wrapping
							// it again.
							journey_db.updateGforceStatus_LT(DecrytData.decryptData(journey_id), 0);
							
						} catch (Exception e) {
							// IDs that cannot be decrypted are used as they are and sent back encrypted
							journey_db.updateGforceStatus_LT(journey_id, 0);
							journey_id = EncrytData.encrytData(journey_id);
						}

						try {
							// JourneyIDWithScore is only logged, and its absence does not stop the
							// notify below.
							String journeyIdWithScore = json_output_array.getJSONObject(i).getString("JourneyIDWithScore");
							Log.d("CheckUserUpdateStausAndriodTask", "--JourneyIDWithScore-"+journeyIdWithScore);
						} catch (Exception e) {
							Utilities.showDLog(TAG, "->"+e);
						}

						
						notifyServer(journey_id,deviceInfoId);
					}
				}
				else
				{
					String journeyID = getJourneyIdFromMessage(message);
					notifyServer(journeyID,deviceInfoId);
				}
			} catch (Exception e) {
				// Any failure, even one part-way through the loop after some IDs were already
				// notified, ends in notifying the message's ID as well.
				e.printStackTrace();
				String journeyID = getJourneyIdFromMessage(message);
				notifyServer(journeyID,deviceInfoId);
			}
		}
	}

	/**
	 * Splits message on ':' and skips the first token. If the text contains Staging, it takes the
	 * second token as the new deviceInfoId. It then skips one more token and strips the first and
	 * last characters of the next. For example, Staging:dev9:kind:[77] sets deviceInfoId to dev9
	 * and yields 77, which is then trimmed and wrapped. Too few tokens, or a token shorter than
	 * two characters, throws and returns the wrapped empty string. A failure while wrapping leaves
	 * the result empty.
	 */
	private String getJourneyIdFromMessage(String message)
	{
		String JourneyID = "";
		try{
			StringTokenizer st = new StringTokenizer(message, ":");

			st.nextToken();
			if(message.contains("Staging")){
				deviceInfoId = st.nextToken();
			}
			st.nextToken();

			String str = st.nextToken();
			Utilities.showDLog(TAG, "str "+str);
			String journeyid = str.substring(1,str.length()-1);
			Utilities.showDLog(TAG, "journeyid "+journeyid);
			try {
				JourneyID  = EncrytData.encrytData(journeyid.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utilities.showDLog(TAG, "JourneyID "+JourneyID);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try {
				JourneyID= EncrytData.encrytData("");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return JourneyID;
	}

	/**
	 * Posts one UpdateJoinJourneyStatus request with Status 0. journey_id must already be in
	 * wrapped form, because only Status and deviceInfoId pass through EncrytData here. Failures
	 * are only logged, and the response is not parsed.
	 */
	public void notifyServer(String journey_id,String deviceInfoId){
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("JourneyID", journey_id);
			jsonObject.put("Status", EncrytData.encrytData("0"));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			Utilities.showDLog(TAG+"+++"+"USER_LOGIN", "http://svc.app.example/appServices/AppService.svc/UpdateJoinJourneyStatus"+","+jsonObject.toString());
			String response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.app.example/appServices/AppService.svc/UpdateJoinJourneyStatus", jsonObject.toString());
			Utilities.showDLog(TAG, "response:-"+response);
		}catch(Exception e)
		{
			Utilities.showELog(TAG, e.getMessage());
		}
	}
}
