/*
 * Runs a social-media login as a background task. onPreExecute picks the social id that doubles as
 * the password; doInBackground sends encrypted user fields, and when the reply's OutputCode is "1"
 * it stores the user, profile picture, breakdown companies and vehicles. If the returned user id
 * differs from the one already in preferences, journey tables, vehicle tables and both storage
 * locations' journey folders are wiped first. onPostExecute may start a credentials update and
 * then hands loginDataList, outputCode and the chosen id to the listener.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;

import com.dorlenia.android.R;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.AccSettingPrefBean;
import com.dorlenia.android.beans.LoginDataBean;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.SocialLoginUpdateListener;
import com.dorlenia.android.sharedpreference.AccountSettingPref;
import com.dorlenia.android.sharedpreference.LoginPrefrences;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.utils.CameraUtils;
import com.dorlenia.android.utils.FileUtils;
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

/**
 * 
 *         This asynctask sends the social login request to the webService
 *         and saves the returned login data to SharePrefrences, database and
 *         storage.
 * 
 */

public class SocailLoginTask extends AsyncTask<String, Void, Void> implements
		UrlListener {

	private String TAG = "LoginTask";

	private PreferenceHandler pref;
	/**
	 * Raw reply body; stays null when the POST throws, so the parse step below then throws and the
	 * whole result block is skipped.
	 */
	private String response;

	// VEHICLE
	private String VehicleRegistrationImage = "";

	private Context mContext;

	private SocialLoginUpdateListener loginInterface;

	/**
	 * Starts as an empty list, so the listener receives an empty list rather than null when login
	 * or parsing fails.
	 */
	private ArrayList<LoginDataBean> loginDataList = new ArrayList<LoginDataBean>();

	/**
	 * outputCode stays empty unless the reply is parsed, which keeps every equals("1") branch,
	 * including those in onPostExecute, from running after a failure.
	 */
	private String outputCode = "", socailLoginId = "";

	private String facebookId;
	private String googlePlusId;
	private String twitterId;
	private String emailStr;
	private String name;
	private String countryId;
	private String deviceId;
	private String imageUri;

	/**
	 * Full form: with a listener, progress is shown and results are delivered, and a non-null
	 * imageUri is saved as the profile picture.
	 */
	public SocailLoginTask(Activity mContext,
			SocialLoginUpdateListener loginInterface, String facebookId,
			String googlePlusId, String twitterId, String emailStr,
			String name, String countryId, String device_id, String imageUri) {

		this.mContext = mContext;
		this.loginInterface = loginInterface;
		this.emailStr = emailStr;
		this.facebookId = facebookId;
		this.googlePlusId = googlePlusId;
		this.twitterId = twitterId;
		this.name = name;
		this.countryId = countryId;
		this.deviceId = device_id;
		this.imageUri = imageUri;
	}

	/**
	 * Leaves loginInterface and imageUri null, so no progress is shown and no image is saved. The
	 * listener call in onPostExecute then lands in its catch branch.
	 */
	public SocailLoginTask(Activity mContext, String facebookId,
			String googlePlusId, String twitterId, String emailStr,
			String name, String countryId, String device_id) {

		this.mContext = mContext;
		this.emailStr = emailStr;
		this.facebookId = facebookId;
		this.googlePlusId = googlePlusId;
		this.twitterId = twitterId;
		this.name = name;
		this.countryId = countryId;
		this.deviceId = device_id;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (loginInterface != null) {
			loginInterface.showProgress();
		}

		// pref is created here on the UI thread before doInBackground, which reads and writes
		// preferences through it.
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(mContext);

		// the social id is used as the login password
		if (!facebookId.equals("")) {
			// Facebook wins, then Twitter, then Google+. For example, facebookId "" and twitterId
			// "t1" gives "t1", and both empty gives googlePlusId even if it is empty. The ids must
			// be non-null, because equals is called on them.
			socailLoginId = facebookId;
		} else if (!twitterId.equals("")) {
			socailLoginId = twitterId;
		} else {
			socailLoginId = googlePlusId;
		}
	}

	@Override
	protected Void doInBackground(String... sUrl) {

		try {
			// The platform ANDROID_ID goes out as IMEINumber, while DeviceID carries the device_id
			// passed to the constructor.
			String device_id = Settings.Secure.getString(
					mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

			// Every value, including the fixed DeviceType "A", is encrypted with EncrytData before
			// it goes into the JSON body.
			JSONObject mainObject = new JSONObject();
			mainObject.put("LoginWithFacebook",
					EncrytData.encrytData(facebookId));
			mainObject.put("LoginWithGoogleP",
					EncrytData.encrytData(googlePlusId));
			mainObject.put("LoginWthTwitter", EncrytData.encrytData(twitterId));
			mainObject.put("Email", EncrytData.encrytData(emailStr));
			mainObject.put("Name", EncrytData.encrytData(name));
			mainObject.put("CountryID", EncrytData.encrytData(countryId));
			mainObject.put("DeviceID", EncrytData.encrytData(deviceId));
			mainObject.put("DeviceType", EncrytData.encrytData("A"));
			mainObject.put("IMEINumber", EncrytData.encrytData(device_id));

			Utilities.showDLog(TAG + "+++USER_LOGIN",
					"https://api.example/MobileServices/MobileService.svc/LoginWithSocialMedia"
							+ "," + mainObject.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest(
					"https://api.example/MobileServices/MobileService.svc/LoginWithSocialMedia",
					mainObject.toString());
			Utilities.showDLog(TAG, "Alex:-" + response);

		} catch (Exception e) {

			// A failed request is only logged here and any progress dialog dismissed; the method
			// goes on to the parse attempt.
			Utilities.showELog(TAG, e.getMessage());
			if (ProgressUtility.isShowingProgress()) {

				ProgressUtility.dismissProgress();
			}
		}
		try {
			// LoginWithSocialMediaResult holds a JSON string rather than an object, so it is
			// parsed a second time.
			JSONObject json_obj = new JSONObject(response);
			String resultStr = json_obj.getString("LoginWithSocialMediaResult");

			JSONObject jsonObject = new JSONObject(resultStr);
			LoginDataBean loginData = new LoginDataBean();

			Utilities.showDLog("==LoginTask==", "email_str--" + emailStr);
			Utilities.showDLog("==LoginTask==", "password_str--****");
			loginData.setPrimaryEmail(emailStr);
			// The chosen social id is stored as the password for the saved login data.
			loginData.setPassword(socailLoginId);

			outputCode = jsonObject.getString("OutputCode");
			loginData.setOutputCode(outputCode);
			loginData.setOutputDescription(jsonObject
					.getString("Description"));

			// if output code is success for login credential
			if (outputCode.equals("1")) {

				JSONArray jArray = jsonObject
						.getJSONArray("objOutputVehiclesDetails");

				JSONObject jsObject = null;
				// Only the last element of objOutputVehiclesDetails is kept; every later read uses
				// that entry.
				for (int i = 0; i < jArray.length(); i++) {
					jsObject = jArray.getJSONObject(i);
				}

				// Login userId
				String oldUserId = pref.readString(mContext, "userId", "");

				String userId = "";
				try {
					// If UserID is missing or fails to decrypt, the bean gets "" and the local
					// userId also stays "".
					userId = DecrytData.decryptData(jsObject
							.getString("UserID"));
					loginData.setUserID(userId);
				} catch (Exception e) {
					loginData.setUserID("");
				}

				Utilities.showDLog("==LoginTask==", "userId--" + userId);

				loginDataList = LoginUtil.getLoginData(mContext, jsObject,
						loginData);

				// The storage_loc preference, default 0, selects where the profile picture
				// directory lives.
				int storageLoc_int = pref.readInteger(mContext, "storage_loc",
						0);
				File file = CameraUtils.getPictureStoragePath(mContext,
						"UserProfilePic", storageLoc_int);

				if (!file.exists() && !file.isDirectory()) {
					Environment.getExternalStorageState();
					// create new file directory object
					file.mkdirs();
					Utilities.showDLog("Camera::", "ProfileDir==" + file);
				}
				File photo = new File(file, "user_image.png");

				// The picture path under journey_images is written only when an image uri was
				// given and saving it to storage reports success.
				if (imageUri != null) {
					if (FileUtils.saveImageToSdcard(mContext, imageUri,
							storageLoc_int)) {
						pref.writeString(mContext, "journey_images",
								photo.getPath());
					}
				}

				VehicleDatabase loginDatabase = GetVehicleDatabaseObj
						.getVehicleDatabaseObj(mContext);

				if (outputCode.equals("1")) {

					pref = new PreferenceHandler();
					PreferenceHandler.getPreferences(mContext);

					// hit_login_service is true only when the constructor's deviceId is empty.
					if (deviceId.equals("")) {
						pref.writeBoolean(mContext, "hit_login_service", true);
					} else {
						pref.writeBoolean(mContext, "hit_login_service", false);
					}

					// The comparison ignores case. Old "" and new "u7" count as different users
					// and take the full wipe. Matching ids clear only the vehicle table.
					if (oldUserId.equalsIgnoreCase(userId)) {
						// same user: clear vehicle data only
						loginDatabase.deleteAll();
					} else {

						// delete database values and folder if other user logins
						try {
							// If clearing the journey tables throws, the vehicle deletes and
							// folder threads after it are skipped.
							emptyJourneydatabase();

							loginDatabase.deleteAll();
							loginDatabase.deleteAll_BMP();

							// delete old journey folders in both storage locations
							new DeleteOldFolderThread(0)
									.start();
							new DeleteOldFolderThread(1)
									.start();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// inserting data into vehicle database
				VehicleDatabase database = GetVehicleDatabaseObj
						.getVehicleDatabaseObj(mContext);

				// Breakdown companies are upserted by decrypted BreakDownCompanyID, and only
				// entries whose OutputCode is "1" are used. Any exception stops the remaining
				// entries but not the login.
				try {
					JSONArray jsonArray4 = jsObject
							.getJSONArray("OutputBreakdownCompany");

					for (int j = 0; j < jsonArray4.length(); j++) {
						JSONObject jsonObject1 = jsonArray4.getJSONObject(j);

						String OutputCode = jsonObject1.getString("OutputCode");

						if (OutputCode.equals("1")) {
							JSONArray jsonArray5 = jsonObject1
									.getJSONArray("OutputGetBreakdownCompany");

							for (int k = 0; k < jsonArray5.length(); k++) {
								JSONObject jsonObject2 = jsonArray5
										.getJSONObject(k);

								String BreakDownCompanyID = DecrytData
										.decryptData(jsonObject2
												.getString("BreakDownCompanyID"));
								String CompanyName = DecrytData
										.decryptData(jsonObject2
												.getString("CompanyName"));
								String CountryID = DecrytData
										.decryptData(jsonObject2
												.getString("CountryID"));
								String Email = DecrytData
										.decryptData(jsonObject2
												.getString("Email"));
								String TelNo = DecrytData
										.decryptData(jsonObject2
												.getString("TelNo"));

								if (database
										.checkBreadkDownExist(BreakDownCompanyID)) {

									database.updateBreakdownManagementPartnerData(
											BreakDownCompanyID, CompanyName,
											CountryID, Email, TelNo);
								} else {
									database.insertBreakdownManagementPartnerData(
											BreakDownCompanyID, CompanyName,
											CountryID, Email, TelNo);
								}
							}
						}
					}

				} catch (Exception e) {
					Utilities.showDLog(TAG, "->" + e);
				}
				String outputGetVehiclesList_str = jsObject
						.getString("OutputGetVehiclesList");

				// getString yields the text "null" for a JSON null, so this skips the array parse
				// when the server sends no vehicle list.
				if (!outputGetVehiclesList_str.equals("null")) {

					JSONArray jsonArray2 = jsObject
							.getJSONArray("OutputGetVehiclesList");

					LoginUtil.saveVehicleListDataToDatabase(database,
							jsonArray2, VehicleRegistrationImage, true, true);
				}

				try {

					if (outputCode.equals("1")) {

						String remeberLogin = pref.readString(mContext,
								"remember_login", "");

						// An empty remember_login preference selects the true flag when saving the
						// login preferences.
						if (remeberLogin.equals("")) {

							LoginPrefrences.savePreferences(mContext,
									loginDataList, true);
						} else {
							LoginPrefrences.savePreferences(mContext,
									loginDataList, false);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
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

		String remeberLogin = pref.readString(mContext, "remember_login", "");

		if (outputCode.equals("1")) {

			if (loginInterface != null) {

				// The credentials update starts only when login succeeded, a listener exists and
				// remember_login is empty.
				if (remeberLogin.equals("")) {

					AccSettingPrefBean accSettingsData = AccountSettingPref
							.getAccountPref(mContext);

					new UpdateDriverCredentialsTask(mContext, null,
							accSettingsData).execute();
				}
			}
		}

		Utilities.showDLog("==LoginTask==", "count-3");
		try {
			// The listener is called on success and failure alike; outputCode may be "" here.
			loginInterface.socialLoginResult(loginDataList, outputCode,
					socailLoginId, name, emailStr);
		} catch (Exception e) {

			if (ProgressUtility.isShowingProgress()) {

				ProgressUtility.dismissProgress();
				Utilities.showMessage(mContext,
						mContext.getString(R.string.server_error_msg));
			}
		}
	}
	/**
	 * Clears the three journey tables and the audio table. Any exception propagates to the
	 * caller's try block.
	 */
	private void emptyJourneydatabase() throws Exception {

		JourneyDatabase db_journey = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(mContext);

		db_journey.deletAll_JT();
		db_journey.deleteAll_LT();
		db_journey.deleteAll_JS();

		AudioTable audioDatabase = db_journey.getAudioTableInstanse();

		audioDatabase.deleteAudioTable();
	}

	/**
	 * Deletes the Journey folder on other user logins.
	 */
	public class DeleteOldFolderThread extends Thread {

		/**
		 * Storage location whose journey root is cleared; the caller starts one thread for 0 and
		 * one for 1.
		 */
		private int storageLoc_int;

		public DeleteOldFolderThread(int storageLoc) {

			this.storageLoc_int = storageLoc;

		}

		@Override
		public void run() {
			super.run();
			try {

				String mainDirPath = MemoryStatus.getDrivermaticDir(mContext,
						storageLoc_int);

				final File mainDirFile = MemoryStatus
						.getJourneyStoragePath(mainDirPath);

				if (mainDirFile.exists()) {

					if (mainDirFile.isDirectory()) {

						String[] children = mainDirFile.list();

						for (int i = 0; i < children.length; i++) {

							File journeyDirFile = new File(mainDirFile,
									children[i]);

							// Deleting a non-empty directory fails. In that case the known
							// subfolders are cleared through MemoryStatus and the delete is tried
							// again.
							boolean isJourneyDeleted = journeyDirFile.delete();

							if (!isJourneyDeleted) {

								String videosDirPath = journeyDirFile
										.getAbsolutePath() + "/Videos/";
								MemoryStatus.deleteVideoFolder(videosDirPath);

								String imagesDirPath = journeyDirFile
										.getAbsolutePath() + "/Picture/";

								// A journey folder whose path contains UserProfilePic keeps its
								// Picture subfolder.
								if (!imagesDirPath.contains("UserProfilePic")) {
									MemoryStatus
											.deletePictureFolder(imagesDirPath);
								}

								String audioDirPath = journeyDirFile
										.getAbsolutePath() + "/Audios/";
								MemoryStatus.deletePictureFolder(audioDirPath);

								String videoThumbnailDirPath = journeyDirFile
										.getAbsolutePath() + "/VideosThumbnail/";
								MemoryStatus
										.deletePictureFolder(videoThumbnailDirPath);

								journeyDirFile.delete();
							}
							journeyDirFile.delete();
						}
						mainDirFile.delete();
					} else {
						mainDirFile.delete();
					}

				}
			} catch (Exception e) {
				// Errors are only logged, and nothing reports back to the task.
				Utilities.showDLog(TAG, "-->" + e);
			}

		}
	}
}
