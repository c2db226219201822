/*
 * Refreshes the signed-in user's account details from the server and then logs the user in again
 * in the background, storing the results locally. onPreExecute reads the device-info id, user id
 * and device id from preferences into fields. doInBackground posts them to GetAccountSetting and
 * writes the decrypted profile fields back to preferences. It then calls one of two login
 * routines, chosen by the stored is_social_user flag. Each login routine posts credentials,
 * cancels the re-login alarm, upserts breakdown partners and vehicles into VehicleDatabase, saves
 * login preferences and notifies the server of driver info status.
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

/**
 * Runs on an AsyncTask with no progress updates and a String result that is always null; the work
 * is done for its side effects on preferences and the database.
 */
public class GetAccountSettingTask extends AsyncTask<Context, String, String> implements UrlListener, DefaultSettings {
    /**
     * The context is used for every preference read and write, the content resolver, the alarm and
     * the database lookup, so it must stay valid until the background work ends.
     */
    private Context context;
    private PreferenceHandler pref;
    /**
     * Filled once in onPreExecute and read later on the background thread by both login routines
     * and the final server notification; an unset preference gives an empty string.
     */
    private String deviceInfo_id, user_id, deviceId;

    /**
     * Only stores its arguments; no preference is read until the task is executed.
     */
    public GetAccountSettingTask(Context context, PreferenceHandler pref) {
        this.context = context;
        this.pref = pref;

    }

    /**
     * Reads the three ids on the calling thread before doInBackground starts, so the request and
     * both login paths use the values as they were when the task began.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        deviceInfo_id = pref.readString(context, "device_info_id", "");
        user_id = pref.readString(context, "userId", "");
        deviceId = pref.readString(context, "device_id", "");
    }

    /**
     * The Context varargs are ignored; the task uses the context given to the constructor.
     */
    @Override
    protected String doInBackground(Context... params) {

        try {
            JSONObject json_obj = new JSONObject();
            // Both ids are encrypted with EncrytData before being put in the body, and the server
            // replies with encrypted fields that DecrytData reverses.
            json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id));
            json_obj.put("UserID", EncrytData.encrytData(user_id));


            String GetAccountSettingUrl = "http://svc.example/appServices/AppService.svc/GetAccountSetting";
            String parameters = json_obj.toString();
            Utilities.showDLog("GetAccountSettingResult", "parameters: " + GetAccountSettingUrl + "" + parameters);
            String response = ProcessingHTTPPostServices.postHTPPRequest(GetAccountSettingUrl, parameters);
            Utilities.showDLog("GetAccountSettingResult", "response: " + response);

            // A null or empty reply skips the parsing, but control still reaches the login step
            // below.
            if (response != null && !response.equals("")) {
                JSONObject json_obj2 = new JSONObject(response);
                // The result is a string holding JSON array text, so it is read with getString and
                // parsed again rather than read as an array directly.
                String getAdminSettingsResult = json_obj2.getString("GetAccountSettingResult");
                JSONArray jsonArray = new JSONArray(getAdminSettingsResult);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    String OutputCode = jObject.getString("OutputCode");
                    // Only entries whose OutputCode is the string "1" are applied; any other code
                    // leaves the stored profile unchanged.
                    if (OutputCode.equals("1")) {
                        JSONArray jsonArray2 = new JSONArray(jObject.getString("AccountSettingOuter"));
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jObject2 = jsonArray2.getJSONObject(j);
                            // Each field has its own try so that a missing key or failed
                            // decryption drops only that field; the others are still saved and
                            // keep their previous value otherwise.
                            try {
                                String CountryID = DecrytData.decryptData(jObject2.getString("CountryID"));
                                pref.writeString(context, "country_id", CountryID);
                            } catch (Exception e) {

                            }
                            try {
                                String DateOfBirth = DecrytData.decryptData(jObject2.getString("DateOfBirth"));
                                pref.writeString(context, "date_of_birth", DateOfBirth);
                            } catch (Exception e) {

                            }
                            try {
                                String FirstName = DecrytData.decryptData(jObject2.getString("FirstName"));
                                pref.writeString(context, "first_name", FirstName);
                            } catch (Exception e) {

                            }
                            try {
                                String Gender = DecrytData.decryptData(jObject2.getString("Gender"));
                                pref.writeString(context, "gender", Gender);
                            } catch (Exception e) {

                            }
                            try {
                                String LastName = DecrytData.decryptData(jObject2.getString("LastName"));
                                pref.writeString(context, "last_name", LastName);
                            } catch (Exception e) {

                            }
                            // The decrypted email is both logged and stored, and the social login
                            // path later reads it back as the account email.
                            try {
                                String PrimaryEmail = DecrytData.decryptData(jObject2.getString("PrimaryEmail"));
                                Utilities.showDLog("GetAccountSettingResult", "PrimaryEmail:-> " + PrimaryEmail);
                                pref.writeString(context, "primary_email", PrimaryEmail);
                            } catch (Exception e) {

                            }
                            try {
                                String MobileTelNo = DecrytData.decryptData(jObject2.getString("MobileTelNo"));
                                pref.writeString(context, "mobile_number", MobileTelNo);
                            } catch (Exception e) {

                            }
                            // UserName is decrypted and logged only; it is not written to
                            // preferences.
                            try {
                                String UserName = DecrytData.decryptData(jObject2.getString("UserName"));
                                Utilities.showDLog("GetAccountSettingResult", "UserName:=> " + UserName);
                            } catch (Exception e) {

                            }


                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any parse or network error lands here and is only logged, so the login step below
            // still runs with whatever profile values are already stored.
            e.printStackTrace();
            Utilities.showDLog("GetAccountSettingResult", "Exception: " + e);
        }


        // Social users are logged in again with their social id; everyone else uses the stored
        // email and password.
        if (pref.readBoolean(context, "is_social_user", false)) {
            hitSocailLoginTask();
        } else {
            loginTaskAndUpdateDatabase();
        }


        // Always null, so onPostExecute gets nothing to act on.
        return null;
    }

    /**
     * Logs a social-media user in again, using profile fields that doInBackground may just have
     * refreshed, then applies the reply the same way as the password login.
     */
    private void hitSocailLoginTask() {
        String response = "";
        String emailStr = "";
        String socialId = "";
        try {
            String facebookId = "";
            String twitterId = "";
            String googlePlusId = "";
            // The ANDROID_ID value is what gets sent in the IMEINumber field.
            String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // For social users the social id is stored under the password key.
            socialId = pref.readString(context, "password", "");
            // The user type decides which single id field carries the social id; for example "t"
            // fills only twitterId, while "f", and also a missing type through its default, fill
            // facebookId. Any other value falls to Google Plus, and the two unused ids are sent as
            // encrypted empty strings.
            String userType = pref.readString(context, "social_user_type", "f");
            if (userType.equals("f")) {
                facebookId = socialId;
            } else if (userType.equals("t")) {
                twitterId = socialId;
            } else {
                googlePlusId = socialId;
            }
            emailStr = pref.readString(context, "primary_email", "");
            String firstName = pref.readString(context, "first_name", "");
            String lastName = pref.readString(context, "last_name", "");
            String countryId = pref.readString(context, "country_id", "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LoginWithFacebook", EncrytData.encrytData(facebookId));
            jsonObject.put("LoginWithGoogleP", EncrytData.encrytData(googlePlusId));
            jsonObject.put("LoginWthTwitter", EncrytData.encrytData(twitterId));
            jsonObject.put("Email", EncrytData.encrytData(emailStr));
            // With both names missing this sends a single space.
            jsonObject.put("Name", EncrytData.encrytData(firstName + " " + lastName));
            jsonObject.put("CountryID", EncrytData.encrytData(countryId));
            jsonObject.put("DeviceID", EncrytData.encrytData(deviceId));
            jsonObject.put("DeviceType", EncrytData.encrytData("A"));
            jsonObject.put("IMEINumber", EncrytData.encrytData(imei));
            Utilities.showDLog("+++USER_LOGIN", "http://svc.example/appServices/AppService.svc/LoginWithSocialMedia");


            response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/appServices/AppService.svc/LoginWithSocialMedia", jsonObject.toString());
            Utilities.showDLog("", "Alex:-" + response);

        } catch (Exception e) {
            // A failed request leaves response empty, so the parsing block below is skipped, and
            // any progress dialog still showing is dismissed.
            Utilities.showELog("", e.getMessage());

            if (ProgressUtility.isShowingProgress()) {
                ProgressUtility.dismissProgress();
            }
        }
        try {
            if (response != null && !response.equals("")) {
                JSONObject json_obj = new JSONObject(response);
                // Unlike UserLogin, this result is one JSON object held as a string, not an array.
                String resultStr = json_obj.getString("LoginWithSocialMediaResult");
                LoginDataBean loginData = new LoginDataBean();

                loginData.setPrimaryEmail(emailStr);
                loginData.setPassword(socialId);

                JSONObject jsonObject = new JSONObject(resultStr);
                String outputCode = jsonObject.getString("OutputCode");
                loginData.setOutputCode(outputCode);
                loginData.setOutputDescription(jsonObject.getString("Description"));
                // Only code "1" carries vehicle details; other codes just log the description in
                // the else branch.
                if (outputCode.equals("1")) {
                    JSONArray jArray = jsonObject.getJSONArray("objOutputVehiclesDetails");
                    JSONObject jsObject = null;
                    // Only the last element of objOutputVehiclesDetails is kept. On an empty array
                    // jsObject stays null, so the user id lookup below falls into its catch and
                    // sets an empty id.
                    for (int i = 0; i < jArray.length(); i++) {

                        jsObject = jArray.getJSONObject(i);
                    }
                    String newUserId = "";
                    try {
                        // If the id is missing or cannot be decrypted, an empty user id is stored
                        // in the bean instead of aborting the login.
                        newUserId = DecrytData.decryptData(jsObject.getString("UserID"));
                        loginData.setUserID(newUserId);
                    } catch (Exception e) {
                        loginData.setUserID("");
                    }
                    Utilities.showDLog("==LoginTask==", "userId--" + newUserId);
                    // The decrypted user id is set on the bean before LoginUtil.getLoginData
                    // receives it.
                    ArrayList<LoginDataBean> loginDataList = LoginUtil.getLoginData(context, jsObject, loginData);

                    try {
                        // The user id is decrypted again and set on the bean after getLoginData
                        // has run.
                        String userId = DecrytData.decryptData(jsObject.getString("UserID"));
                        loginData.setUserID(userId);
                    } catch (Exception e) {
                        loginData.setUserID("");
                    }


                    // A successful login with a known device id cancels the
                    // HitLoginServiceAgainReciever alarm; a failure to cancel is ignored.
                    if (outputCode.equals("1")) {
                        if (!deviceId.equals("")) {
                            HitLoginServiceAgainReciever alarm = new HitLoginServiceAgainReciever();
                            try {
                                alarm.cancelAlarm(context);
                            } catch (Exception e) {

                            }
                        }
                    } else if (outputCode.equals("4")) {
                        pref.writeString(context, "IsPremiumUser", "0");
                    }


                    /**
                     * saving Breakdown Management Partner data
                     */
                    VehicleDatabase database1 = GetVehicleDatabaseObj.getVehicleDatabaseObj(context);
                    // Partner rows are upserted by BreakDownCompanyID: existing ids are updated
                    // and new ones inserted. A missing key or failed decryption stops the
                    // remaining partners, but the vehicle step still runs.
                    try {
                        JSONArray jsonArray4 = jsObject.getJSONArray("OutputBreakdownCompany");
                        for (int j = 0; j < jsonArray4.length(); j++) {
                            JSONObject jsonObject1 = jsonArray4.getJSONObject(j);
                            String OutputCode = jsonObject1.getString("OutputCode");
                            if (OutputCode.equals("1")) {
                                JSONArray jsonArray5 = jsonObject1.getJSONArray("OutputGetBreakdownCompany");
                                for (int k = 0; k < jsonArray5.length(); k++) {
                                    JSONObject jsonObject2 = jsonArray5.getJSONObject(k);
                                    String BreakDownCompanyID = DecrytData.decryptData(jsonObject2.getString("BreakDownCompanyID"));
                                    String CompanyName = DecrytData.decryptData(jsonObject2.getString("CompanyName"));
                                    String CountryID = DecrytData.decryptData(jsonObject2.getString("CountryID"));
                                    String Email = DecrytData.decryptData(jsonObject2.getString("Email"));
                                    String TelNo = DecrytData.decryptData(jsonObject2.getString("TelNo"));
                                    if (database1.checkBreadkDownExist(BreakDownCompanyID)) {
                                        database1.updateBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
                                    } else {
                                        database1.insertBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Utilities.showDLog("CheckUserUpdateStatusTask", "loginTaskAndUpdateDatabase:> Exception->" + e);
                    }


                    try {
                        JSONArray jArray2 = jsObject.getJSONArray("OutputGetVehiclesList");
                        // Vehicles are saved through LoginUtil into the same database object,
                        // independently of whether the partner step succeeded.
                        LoginUtil.saveVehicleListDataToDatabase(database1, jArray2, "", true, true);
                    } catch (Exception e) {
                        Utilities.showDLog("CheckUserUpdateStatusTask", "JSONArray:> Exception->" + e);
                    }


                    try {
                        if (outputCode.equals("1")) {
                            // Login preferences are saved only on code "1", from the list
                            // getLoginData built.
                            LoginPrefrences.savePreferences(context, loginDataList, false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    // notify server of the driver info status
                    NotifyServerGCM notify = new NotifyServerGCM();
                    // The notification uses the user id and device-info id read in onPreExecute,
                    // not the id from this login reply.
                    notify.notifyServerTask(user_id, deviceInfo_id, Constants.DRIVER_INFO_STATUS);

                } else {
                    Utilities.showDLog("CheckUserUpdateStatusTask", "Desc->" + loginData.getOutputDescription());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a password user in again with the stored email and password and applies each entry of
     * the reply to the alarm, database and preferences.
     */
    private void loginTaskAndUpdateDatabase() {
        String response = "";
        // A local PreferenceHandler hides the field here, so every read and write in this method,
        // including IsPremiumUser, goes through this instance.
        PreferenceHandler pref = new PreferenceHandler();
        pref.getPreferences(context);
        String pref_email_str = pref.readString(context, "primary_email", "");
        // The stored password is sent as given, encrypted like the other fields.
        String pref_pass_str = pref.readString(context, "password", "");
        String TAG = "LOGIN" + "";
        try {
            String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Utilities.showDLog(TAG, "imei: " + imei);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserName", EncrytData.encrytData(pref_email_str));
            jsonObject.put("Password", EncrytData.encrytData(pref_pass_str));
            jsonObject.put("DeviceID", EncrytData.encrytData(deviceId));
            jsonObject.put("DeviceType", EncrytData.encrytData("A"));
            jsonObject.put("IMEINumber", EncrytData.encrytData(imei));
            Utilities.showDLog(TAG + "+++USER_LOGIN", "http://svc.example/appServices/AppService.svc/UserLogin");


            // DeviceType is always "A" and IMEINumber carries ANDROID_ID, matching the social
            // login request.
            response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.example/appServices/AppService.svc/UserLogin", jsonObject.toString());
            Utilities.showDLog(TAG, response);

        } catch (Exception e) {
            // On failure response stays empty, so parsing it in the next try throws and the whole
            // update is skipped via the outer catch.
            Utilities.showELog(TAG, "" + e.getMessage());
        }

        try {
            JSONObject json_obj = new JSONObject(response);
            JSONArray jArray = new JSONArray();
            // UserLoginResult is read directly as a JSON array; the empty array created above is
            // replaced at once.
            jArray = json_obj.getJSONArray("UserLoginResult");

            // Each array element is handled on its own; with two entries the alarm check, database
            // upserts, preference save and server notification all run twice.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                LoginDataBean loginData = new LoginDataBean();
                loginData.setPrimaryEmail(pref_email_str);
                loginData.setPassword(pref_pass_str);
                String outputCode = jsonObject.getString("OutputCode");
                loginData.setOutputCode(outputCode);
                loginData.setOutputDescription(jsonObject.getString("OutputDescription"));
                // The bean already holds the email, password, code and description when
                // getLoginData receives it; the user id is added only afterwards.
                ArrayList<LoginDataBean> loginDataList = LoginUtil.getLoginData(context, jsonObject, loginData);


                try {
                    // A missing or undecryptable UserID leaves the bean with an empty id rather
                    // than ending the loop.
                    String userId = DecrytData.decryptData(jsonObject.getString("UserID"));
                    loginData.setUserID(userId);
                } catch (Exception e) {
                    loginData.setUserID("");
                }

                // Code "1" with a non-empty device id cancels the re-login alarm; code "4" stores
                // IsPremiumUser as "0"; other codes change neither.
                if (outputCode.equals("1")) {
                    if (!deviceId.equals("")) {
                        HitLoginServiceAgainReciever alarm = new HitLoginServiceAgainReciever();
                        try {
                            alarm.cancelAlarm(context);
                        } catch (Exception e) {

                        }
                    }
                } else if (outputCode.equals("4")) {
                    pref.writeString(context, "IsPremiumUser", "0");
                }

                /**
                 * saving Breakdown Management Partner data
                 */
                VehicleDatabase database1 = GetVehicleDatabaseObj.getVehicleDatabaseObj(context);
                // Upserts breakdown partners keyed by BreakDownCompanyID, but only for groups
                // whose own OutputCode is "1"; the first bad field ends this step for the current
                // entry.
                try {
                    JSONArray jsonArray4 = jsonObject.getJSONArray("OutputBreakdownCompany");
                    for (int j = 0; j < jsonArray4.length(); j++) {
                        JSONObject jsonObject1 = jsonArray4.getJSONObject(j);
                        String OutputCode = jsonObject1.getString("OutputCode");
                        if (OutputCode.equals("1")) {
                            JSONArray jsonArray5 = jsonObject1.getJSONArray("OutputGetBreakdownCompany");
                            for (int k = 0; k < jsonArray5.length(); k++) {
                                JSONObject jsonObject2 = jsonArray5.getJSONObject(k);
                                String BreakDownCompanyID = DecrytData.decryptData(jsonObject2.getString("BreakDownCompanyID"));
                                String CompanyName = DecrytData.decryptData(jsonObject2.getString("CompanyName"));
                                String CountryID = DecrytData.decryptData(jsonObject2.getString("CountryID"));
                                String Email = DecrytData.decryptData(jsonObject2.getString("Email"));
                                String TelNo = DecrytData.decryptData(jsonObject2.getString("TelNo"));
                                if (database1.checkBreadkDownExist(BreakDownCompanyID)) {
                                    database1.updateBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
                                } else {
                                    database1.insertBreakdownManagementPartnerData(BreakDownCompanyID, CompanyName, CountryID, Email, TelNo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.showDLog("CheckUserUpdateStatusTask", "loginTaskAndUpdateDatabase:> Exception->" + e);
                }


                try {
                    // A missing OutputGetVehiclesList is caught below and logged, so the
                    // preference save and notification still happen.
                    JSONArray jArray2 = jsonObject.getJSONArray("OutputGetVehiclesList");

                    LoginUtil.saveVehicleListDataToDatabase(database1, jArray2, "", true, true);

                } catch (Exception e) {
                    Utilities.showDLog("CheckUserUpdateStatusTask", "JSONArray:> Exception->" + e);
                }


                try {
                    // Preferences are saved only for code "1", even though the database steps
                    // above run for every code.
                    if (outputCode.equals("1")) {
                        LoginPrefrences.savePreferences(context, loginDataList, false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // notify server of the driver info status
                NotifyServerGCM notify = new NotifyServerGCM();
                // Runs for every entry whatever its output code, reporting
                // Constants.DRIVER_INFO_STATUS for the ids read before the task began.
                notify.notifyServerTask(user_id, deviceInfo_id, Constants.DRIVER_INFO_STATUS);

            }   // Login task and database updation end
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only calls through to the superclass, so finishing the task has no effect on the UI.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }
}
