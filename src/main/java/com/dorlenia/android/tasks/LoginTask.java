/*
 * Signs a user in against the login service and, when the service accepts, clears local data
 * depending on whether the same user signed in before. onPreExecute shows progress and opens the
 * preferences that doInBackground later reads. doInBackground posts the encrypted credentials and
 * device ids, then for each result entry builds a LoginDataBean, wipes vehicle, journey and folder
 * data as needed, upserts breakdown companies and saves the vehicle list. onPostExecute hands the
 * resulting list to the LoginUpdateListener. Folder deletion runs on DeleteOldFolderThread
 * instances that the task starts but never waits for.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.Settings;

import com.dorlenia.android.R;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.LoginUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.LoginUtil;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, Void> implements UrlListener{

	private Activity activity;

	private String emailStr;
	private String password_str;

	private PreferenceHandler pref;
	private String TAG="LoginTask";
	private String response;
	private String deviceId, deviceType;
	private String VehicleRegistrationImage="";

	/**
	 * Starts empty and is replaced by LoginUtil.getLoginData for each result entry, so the
	 * listener gets an empty list when the request or parsing fails before that call.
	 */
	private ArrayList<LoginDataBean> loginDataList=new ArrayList<LoginDataBean>();
	private LoginUpdateListener loginInterface;
	private String pref_userName_str;

	public LoginTask(Activity paramActivity, LoginUpdateListener loginInterface, String email_str, String password_str, 
			String pref_userName_str, String pref_pass_str, String device_id, String device_type) {
		activity = paramActivity;
		emailStr = email_str;
		this.password_str = password_str;
		this.pref_userName_str=pref_userName_str;
		this.deviceId = device_id;
		this.deviceType = device_type;
		this.loginInterface=loginInterface;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loginInterface.showProgress();
		// pref must be set here, before doInBackground starts, because the loop there reads the
		// previous user id through it.
		pref=new PreferenceHandler();
		pref.getPreferences(activity);
	}

	@Override
	protected Void doInBackground(String... arg0) {

		try {
			// The platform ANDROID_ID is what is sent as IMEINumber; like every other field it
			// goes through EncrytData.encrytData first.
			String imei = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
			Utilities.showDLog(TAG,"imei: "+imei);

			JSONObject json_obj = new JSONObject();
			json_obj.put("UserName", EncrytData.encrytData(emailStr));
			json_obj.put("Password", EncrytData.encrytData(password_str));
			json_obj.put("DeviceID", EncrytData.encrytData(deviceId));
			json_obj.put("DeviceType", EncrytData.encrytData(deviceType));
			json_obj.put("IMEINumber", EncrytData.encrytData(imei));

			Utilities.showDLog(TAG+"+++USER_LOGIN", "http://svc.service.example/appServices/AppService.svc/UserLogin"+","+json_obj.toString());

			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.service.example/appServices/AppService.svc/UserLogin", json_obj.toString());

			Utilities.showDLog(TAG, "LoginResponse:-" + response);
		} catch (Exception e) {
			// On failure response stays null, so the parse below throws and the outer catch leaves
			// loginDataList empty.
			Utilities.showELog(TAG, e.getMessage());
			if(ProgressUtility.isShowingProgress()){
				ProgressUtility.dismissProgress();
			}
		}

		try {
			// Each UserLoginResult entry is processed in full; with several entries the database
			// steps run once per entry and only the last entry's login data list is kept.
			JSONObject json_obj = new JSONObject(response);
			JSONArray jsonArray=new JSONArray();
			jsonArray= json_obj.getJSONArray("UserLoginResult");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsObject=jsonArray.getJSONObject(i);
				LoginDataBean loginData=new LoginDataBean();
				
				Utilities.showDLog("==LoginTask==", "email_str--"+emailStr);
				loginData.setPrimaryEmail(emailStr);
				// The email and password as entered are stored on the bean, not values taken from
				// the response.
				loginData.setPassword(password_str);
				
				String outputCode=jsObject.getString("OutputCode");
				loginData.setOutputCode(outputCode);
				
				String outputDescription=jsObject.getString("OutputDescription");
				loginData.setOutputDescription(outputDescription);
				
				//get already logined user id
				String oldSavedUserId=pref.readString(activity, "userId","");
				
				// oldSavedUserId was read just above, before this entry is saved, so it still
				// holds the previous user's id; a missing UserID or a failing decrypt leaves the
				// new id and the bean's id as "".
				String newSavedUserId="";
				try {
					String userID=jsObject.getString("UserID");
					newSavedUserId=DecrytData.decryptData(userID);
					loginData.setUserID(newSavedUserId);
				} catch (Exception e) {
					loginData.setUserID("");
				}
				
				Utilities.showDLog("==LoginTask==", "userId--"+newSavedUserId);
				
				//*****method for login data SAVE************
				loginDataList=LoginUtil.getLoginData(activity, jsObject, loginData);

				VehicleDatabase db=GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
				// Local data is cleared only on code "1"; other codes still fall through to the
				// company and vehicle saving below.
				if(outputCode.equals("1")){
					
					new PreferenceHandler();
					PreferenceHandler.getPreferences(activity);
					
					// hit_login_service is stored as true exactly when no device id was passed in.
					if(deviceId.equals("")){
						PreferenceHandler.writeBoolean(activity, "hit_login_service", true);
					}else{
						PreferenceHandler.writeBoolean(activity, "hit_login_service", false);
					}
					
					//check previous user
					if(oldSavedUserId.equalsIgnoreCase(newSavedUserId)){
						// Reached when the old and new ids match ignoring case, including both
						// being "": only vehicles are cleared, and they are saved again below when
						// the response lists them.
						db.deleteAll();
					}else{
						// A different user, for example a stored "" from no earlier login against
						// a new "42", resets the rate dialog flag and wipes journeys, vehicles and
						// stored folders.
						PreferenceHandler.writeBoolean(activity, "is_rate_app_dialog", false);
						// Any failure in the wipe is printed and login continues; journeys are
						// cleared first, so a failure there leaves the vehicle tables untouched.
						try {
							//delete all old journeys
							emptyJourneydatabase();
							
							//delete all old vehicles
							db.deleteAll();
							db.deleteAll_BMP();
							
							// One thread for each storage location, 0 and 1; both run alongside
							// the rest of this task and are never joined.
							new DeleteOldFolderThread(0).start();
							new DeleteOldFolderThread(1).start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				VehicleDatabase vehicleDatabase=GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);

				//*****************TO SAVE AREA BREAKDOWN COMPANIES*********************************
				
				try {
					// Breakdown companies are parsed in their own try, so a missing or malformed
					// OutputBreakdownCompany does not stop the vehicle list from being saved.
					JSONArray OutputCode_array=jsObject.getJSONArray("OutputBreakdownCompany");
					
					for (int j = 0; j < OutputCode_array.length(); j++) {
						JSONObject json_obj1 = OutputCode_array.getJSONObject(j);
						
						String OutputCode = json_obj1.getString("OutputCode");
						if(OutputCode.equals("1")){
							JSONArray jArray_OutputGetBreakdownCompany1 = json_obj1.getJSONArray("OutputGetBreakdownCompany");
							
							for (int k = 0; k < jArray_OutputGetBreakdownCompany1.length(); k++) {
								JSONObject BreakdownCompany1 = jArray_OutputGetBreakdownCompany1.getJSONObject(k);

								String BreakDownCompanyID = BreakdownCompany1.getString("BreakDownCompanyID");
								BreakDownCompanyID = DecrytData.decryptData(BreakDownCompanyID);
								
								String CompanyName = BreakdownCompany1.getString("CompanyName");
								CompanyName = DecrytData.decryptData(CompanyName);
								
								String CountryID = BreakdownCompany1.getString("CountryID");
								CountryID = DecrytData.decryptData(CountryID);
								
								String Email = BreakdownCompany1.getString("Email");
								Email = DecrytData.decryptData(Email);
								
								String TelNo = BreakdownCompany1.getString("TelNo");
								TelNo = DecrytData.decryptData(TelNo);

								//Update Breakdown Management Partners Table
								boolean b = vehicleDatabase.checkBreadkDownExist(BreakDownCompanyID);
								// Upsert keyed on the decrypted company id: an existing row is
								// updated, otherwise a new one is inserted.
								if (b == true) {
									vehicleDatabase.updateBreakdownManagementPartnerData(BreakDownCompanyID,
											CompanyName, CountryID, Email, TelNo);
								} else {
									//Insert into Breakdown Management Table
									vehicleDatabase.insertBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName,
											CountryID, Email, TelNo);
								}
							}
						}
					}
				} catch (Exception e) {
					Utilities.showDLog(TAG, "->"+e);
				}

				//*******************save vehicle list*************************
				String outputGetVehiclesList = jsObject.getString("OutputGetVehiclesList");
				// getString gives the text "null" when the key holds JSON null, and this check
				// skips getJSONArray, which would throw for that value.
				if(!outputGetVehiclesList.equals("null")){
					JSONArray jArray_OutputGetBreakdownCompany = jsObject.getJSONArray("OutputGetVehiclesList");
					LoginUtil.saveVehicleListDataToDatabase(vehicleDatabase, jArray_OutputGetBreakdownCompany, VehicleRegistrationImage, true, true);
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
		Utilities.showDLog("==LoginTask==", "count-3");
		
		try {
			// Called on the UI thread; if the listener throws while progress is showing, progress
			// is dismissed and the server error message shown, otherwise the exception is dropped.
			loginInterface.loginResult(loginDataList);
		} catch (Exception e) {
			if(ProgressUtility.isShowingProgress()){
				ProgressUtility.dismissProgress();
				Utilities.showMessage(activity, activity.getString(R.string.server_error_msg));
			}
		}
	}

	//To EMPTY JOURNEY DATABASE
		private void emptyJourneydatabase()throws Exception {
			// Clears the three journey tables and then the audio table; any exception propagates
			// to the wipe's try in doInBackground.
			JourneyDatabase db_journey = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
			db_journey.deletAll_JT();
			db_journey.deleteAll_LT();
			db_journey.deleteAll_JS();

			AudioTable audioDatabase = db_journey.getAudioTableInstanse();
			audioDatabase.deleteAudioTable();
		}
		
	/**
	 * Deletes the journey storage folder for one storage location, given as the index passed to
	 * MemoryStatus.getDrivermaticDir.
	 */
	public class DeleteOldFolderThread extends Thread{
		private int storageLoc_int;
		public DeleteOldFolderThread(int storageLoc_int) {
			this.storageLoc_int = storageLoc_int;
		}
		
		@Override
		public void run() {
			super.run();
			try {
				String mainDirPath=MemoryStatus.getDrivermaticDir(activity,storageLoc_int);
				File mainDirFile = MemoryStatus.getJourneyStoragePath(mainDirPath);
				if(mainDirFile.exists()){
					if(mainDirFile.isDirectory()){
						
						String[] children = mainDirFile.list();
						for (int i = 0; i < children.length; i++) {
							File journeyDirFile = new File(mainDirFile,children[i]);
							// File.delete removes only files and empty directories, so a journey
							// folder that still has contents is emptied through its Videos,
							// Picture, Audios and VideosThumbnail subfolders and then deleted
							// again.
							boolean isJourneyDeleted = journeyDirFile.delete();
							if(!isJourneyDeleted){

								String videosDirPath = journeyDirFile.getAbsolutePath()+"/Videos/";
								MemoryStatus.deleteVideoFolder(videosDirPath);

								String imagesDirPath = journeyDirFile.getAbsolutePath()+"/Picture/";
								// The Picture subfolder is left in place when the journey folder's
								// path contains "UserProfilePic".
								if(!imagesDirPath.contains("UserProfilePic")){
									MemoryStatus.deletePictureFolder(imagesDirPath);
								}

								String audioDirPath = journeyDirFile.getAbsolutePath()+"/Audios/";
								MemoryStatus.deletePictureFolder(audioDirPath);

								String videoThumbnailDirPath = journeyDirFile.getAbsolutePath()+"/VideosThumbnail/";
								MemoryStatus.deletePictureFolder(videoThumbnailDirPath);

								journeyDirFile.delete();
							}

							journeyDirFile.delete();

						}
						// The main folder is deleted last, after its children; an error anywhere
						// in the walk is logged and ends the thread.
						mainDirFile.delete();
					}else{
						mainDirFile.delete();
					}
				}
			} catch (Exception e) {
				Utilities.showDLog(TAG, "-->"+e);
			}
		}
	}
}
