/*
 * Background job that repeats the user login with stored credentials and refreshes local data from
 * the reply. onPreExecute reads the user and device identifiers on the UI thread, doInBackground
 * runs loginTaskAndUpdateDatabase, and onPostExecute reports to MainSettingActivity only when the
 * task was built with one. For each UserLoginResult entry it acts on the output code (alarm cancel
 * or premium flag), upserts breakdown partner rows, saves the vehicle list, stores login
 * preferences on success and reports driver-info status through NotifyServerGCM.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.alarms.HitLoginServiceAgainReciever;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.LoginUtil;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUserUpdateStausTask extends AsyncTask<Context, String, String> implements UrlListener, DefaultSettings{

	private static final String TAG = "CheckUserUpdateStausTask";
	
	/**
	 * Set only by the three-argument constructor; when it is null, no progress dialog is shown and
	 * no result is delivered.
	 */
	private MainSettingActivity mActivity;
	private PreferenceHandler pref;
	private String userId;
	private String deviceInfoId;
	private String deviceId;
	private Context context;

	public CheckUserUpdateStausTask(Context mainSettingActivity, MainSettingActivity mainsettingActivity, PreferenceHandler pHandler) {
		context  = mainSettingActivity;
		pref = pHandler;
		this.mActivity = mainsettingActivity;
	}

	public CheckUserUpdateStausTask(Context splashActivity, PreferenceHandler pHandler) {
		context=splashActivity;
		this.pref = pHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mActivity!=null){
			try{
				ProgressUtility.showProgress(context, "Please wait, update is in progress...");	
			}catch(Exception e){}
		}
		
		// These reads need pref to be non-null; both constructors take it from the caller.
		userId = pref.readString(context,"userId","");
		deviceInfoId = pref.readString(context,"device_info_id","");
		deviceId = pref.readString(context, "device_id", "");
	}

	@Override
	protected String doInBackground(Context... params) {

		loginTaskAndUpdateDatabase();
		// The result is always null, so updateCheckUserStatus always receives null.
		return null;
	}

	private void loginTaskAndUpdateDatabase() {

		String json_response="";

		JSONObject json_obj = new JSONObject();
		PreferenceHandler pHandler = new PreferenceHandler();
		pHandler.getPreferences(context);
		String pref_email_str = pHandler.readString(context,"primary_email","");
		String pref_pass_str = pHandler.readString(context,"password","");
		try
		{
			// This Settings.Secure.ANDROID_ID value is what is sent as IMEINumber.
			String imeiNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			Utilities.showDLog(TAG, "imei: "+imeiNo);
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserName", EncrytData.encrytData(pref_email_str));
			jsonObject.put("Password", EncrytData.encrytData(pref_pass_str));
			jsonObject.put("DeviceID", EncrytData.encrytData(deviceId));
			jsonObject.put("DeviceType", EncrytData.encrytData("A"));
			jsonObject.put("IMEINumber", EncrytData.encrytData(imeiNo));
			Utilities.showDLog(TAG+"+++"+"USER_LOGIN", "http://svc.app.example/appServices/AppService.svc/UserLogin");
			json_response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.app.example/appServices/AppService.svc/UserLogin", jsonObject.toString());
			Utilities.showDLog(TAG, json_response);
			
		}catch(Exception e)
		{
			// If the post fails, json_response stays empty, so the JSONObject parse below throws
			// and the whole update is skipped.
			Utilities.showELog(TAG, e.getMessage()+"");
		}

		try{
			json_obj = new JSONObject(json_response);
			JSONArray json_array = new JSONArray();
			json_array = json_obj.getJSONArray("UserLoginResult");

			for(int i=0;i<json_array.length();i++){
				JSONObject jsonObject = json_array.getJSONObject(i);
				LoginDataBean loginDataBean = new LoginDataBean();
				loginDataBean.setPrimaryEmail(pref_email_str);
				loginDataBean.setPassword(pref_pass_str);
				
				// A missing OutputCode or OutputDescription throws out of the loop, skipping this
				// entry and all later ones.
				String output_code_str = jsonObject.getString("OutputCode");
				loginDataBean.setOutputCode(output_code_str);
				String output_description_str = jsonObject.getString("OutputDescription");
				loginDataBean.setOutputDescription(output_description_str);
				
				ArrayList<LoginDataBean> arrayList = LoginUtil.getLoginData(context, jsonObject, loginDataBean);
				try	{
					// This local userId shadows the field. notifyServerTask gets the field read
					// from preferences, not this decoded value. A value that fails to decode
					// leaves UserID empty.
					String userId = DecrytData.decryptData(jsonObject.getString("UserID"));				
					loginDataBean.setUserID(userId);
				}catch (Exception e) {
					loginDataBean.setUserID("");
				}
				
				// Code 1 with a known device_id cancels the HitLoginServiceAgainReciever alarm,
				// and code 4 clears the premium flag. Other codes change neither, but the database
				// work below still runs.
				if(output_code_str.equals("1")){
					
					if(!deviceId.equals("")){
						HitLoginServiceAgainReciever loginServiceAgainReciever = new HitLoginServiceAgainReciever();
						try {
							loginServiceAgainReciever.cancelAlarm(context);
						} catch (Exception e) {}
					}
				}
				else if(output_code_str.equals("4")){
					PreferenceHandler.writeString(context, "IsPremiumUser", "0");
				}
				
				VehicleDatabase vehi_db = GetVehicleDatabaseObj.getVehicleDatabaseObj(context);


				try{
					// A missing OutputBreakdownCompany or any decode failure ends breakdown
					// processing for this entry and keeps rows already written; the vehicle list
					// below is still saved.
					JSONArray output_breakdown_comp_jarray = jsonObject.getJSONArray("OutputBreakdownCompany");
					for(int breakDown=0;breakDown<output_breakdown_comp_jarray.length();breakDown++){
						JSONObject output_breakdown_comp_json = output_breakdown_comp_jarray.getJSONObject(breakDown);
						String break_out_code = output_breakdown_comp_json.getString("OutputCode");
						
						if(break_out_code.equals("1")){
							JSONArray output_get_breakdown_comp_jarray = output_breakdown_comp_json.getJSONArray("OutputGetBreakdownCompany");
							for(int data=0;data<output_get_breakdown_comp_jarray.length();data++){
								JSONObject break_obj = output_get_breakdown_comp_jarray.getJSONObject(data);
								String BreakDownCompanyID = DecrytData.decryptData(break_obj.getString("BreakDownCompanyID"));
								String CompanyName = DecrytData.decryptData(break_obj.getString("CompanyName"));
								String CountryID = DecrytData.decryptData(break_obj.getString("CountryID"));
								String Email = DecrytData.decryptData(break_obj.getString("Email"));
								String TelNo = DecrytData.decryptData(break_obj.getString("TelNo"));

								// Upsert keyed on the decoded BreakDownCompanyID: an existing row
								// is updated, otherwise one is inserted, so repeated logins do not
								// add the same partner twice.
								boolean b = vehi_db.checkBreadkDownExist(BreakDownCompanyID);
								if(b){
									vehi_db.updateBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
								}
								else{
									vehi_db.insertBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
								}
							}
						}						
					}
				}catch(Exception e){
					Utilities.showDLog("CheckUserUpdateStatusTask", "loginTaskAndUpdateDatabase:> Exception->"+e);
				}			

				JSONArray jArray = new JSONArray();
				try{
					jArray  = jsonObject.getJSONArray("OutputGetVehiclesList");
					LoginUtil.saveVehicleListDataToDatabase(vehi_db,jArray, "", true, true);			
				}
				catch(Exception e){
					Utilities.showDLog("CheckUserUpdateStatusTask", "JSONArray:> Exception->"+e);
				}

				// Save the login data to preferences after a successful login
				try
				{
					// Only code 1 writes login preferences; any other code leaves them untouched
					// by this task.
					if(output_code_str.equals("1"))
					{
						LoginPrefrences.savePreferences(context, arrayList, false);
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}

				NotifyServerGCM notifyServerGCM = new NotifyServerGCM();
				// Sent once per result entry, whatever its output code.
				notifyServerGCM.notifyServerTask(this.userId, deviceInfoId, Constants.DRIVER_INFO_STATUS);
			}

		}catch(Exception e)	{
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(mActivity!=null){
			mActivity.updateCheckUserStatus(result);
		}
	}

}
