/*
 * Fetches the admin settings for this device from the backend and stores them in preferences, then
 * reschedules the incident video deletion alarm when the deletion day count has changed.
 * onPreExecute reads the device id, the user id and the stored deletion days. doInBackground posts
 * the device id and parses the result. For each detail entry it writes the accident advice, the
 * accuracy value and the DM red/amber/green thresholds, and it updates the videoDeletionDays
 * field. It then notifies the server through NotifyServerGCM. onPostExecute compares that field
 * with the stored value and, only when they differ, stores it and restarts the alarm.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.alarms.IncidentDataDeletionAlarmReciever;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.FieldValidators;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.Constants;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminSettingUpdateTask extends AsyncTask<Context, String, String> implements UrlListener, DefaultSettings {
    private Context context;
    private PreferenceHandler pref;
    private String deviceInfo_id, user_id;
    /**
     * Shared between the background and post steps: onPreExecute loads the stored value,
     * doInBackground may replace it, and onPostExecute compares it with preferences. The initial 1
     * is overwritten before use.
     */
    private int videoDeletionDays = 1;
    public AdminSettingUpdateTask(Context context, PreferenceHandler pref) {
        this.context = context;
        this.pref = pref;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Read on the UI thread before doInBackground starts; an empty string is used when nothing
        // is stored.
        deviceInfo_id = pref.readString(context, "device_info_id", "");
        user_id = pref.readString(context, "userId", "");
        videoDeletionDays = pref.readInteger(context, "video_deletion_days", DefaultSettings.DEFAULT_INCIDENT_VIDEO_DELETION_DAYS);
    }

    @Override
    protected String doInBackground(Context... uri) {
        String response = "";
        try {
            JSONObject json_obj = new JSONObject();
            json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfo_id));
            Utilities.showDLog("AdminSettingUpdateTask", "parameters: http://svc.backend.example/appServices/AppService.svc/GetAdminSettings"+json_obj.toString());
            response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.backend.example/appServices/AppService.svc/GetAdminSettings", json_obj.toString());
            Utilities.showDLog("AdminSettingUpdateTask", "response: "+response);
            JSONObject jsonObject = new JSONObject(response);
            String GetAdminSettingsResult = jsonObject.getString("GetAdminSettingsResult");
            // getString returns the text of a nested array as well as a plain string value, and
            // new JSONArray parses either form.
            JSONArray jsonArray = new JSONArray(GetAdminSettingsResult);
            String OutputCode = jsonArray.getJSONObject(0).getString("OutputCode");
            // Only the first result entry is checked. Any code other than "1" skips every write
            // and the notification, so videoDeletionDays keeps its stored value and onPostExecute
            // changes nothing.
            if (OutputCode.equals("1"))  {
                String AdminSettingsDetail =   jsonArray.getJSONObject(0).getString("AdminSettingsDetail");
                JSONArray jsonArray2 = new JSONArray(AdminSettingsDetail);
                // Every detail entry writes the same preference keys, so the values of the last
                // entry are the ones kept.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject tempJsonObject = jsonArray2.getJSONObject(i);
                    String accidentAdvice="";

                    try {
                        // A missing key throws and falls back to "", so a blank advice string is
                        // stored rather than leaving the old one.
                        accidentAdvice = tempJsonObject.getString("AccidentAdvice");
                        if(FieldValidators.isNullOrEmpty(accidentAdvice))
                            accidentAdvice="";
                    }catch (Exception e){
                        accidentAdvice="";
                    }
                    pref.writeString(context,"default_accident_advice",accidentAdvice);
                    // Each numeric setting starts at a built-in default and keeps it when the key
                    // is missing, decryption fails or the text is not an integer. The value is
                    // written either way; for example, a missing AccuracyValue stores 20.
                    int accuracyValue = 20;
                    try {
                        accuracyValue = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("AccuracyValue")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "accuracy_value", accuracyValue);

                    // With the defaults, the bands are contiguous: red 0–40, amber 41–80, green
                    // 81–100.
                    int amberLower = 41;
                    try {
                        amberLower = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("DMAmberLower")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "DMAmberLower", amberLower);



                    int amberUpper = 80;
                    try {
                        amberUpper = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("DMAmberUpper")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "DMAmberUpper", amberUpper);




                    int greenLower = 81;
                    try {
                        greenLower = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("DMGreenLower")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "DMGreenLower", greenLower);




                    int greenUppper = 100;
                    try {
                        greenUppper = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("DMGreenUpper")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "DMGreenUpper", greenUppper);




                    int redLower = 0;
                    try {
                        redLower = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("DMRedLower")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "DMRedLower", redLower);




                    int redUpper = 40;
                    try {
                        redUpper = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("DMRedUpper")));
                    } catch (Exception e) {
                    }
                    pref.writeInteger(context, "DMRedUpper", redUpper);

                    try {
                        // Unlike the settings above, a failure here sets 7 instead of keeping the
                        // current value. onPostExecute then reschedules whenever the stored count
                        // is not 7.
                        videoDeletionDays = Integer.parseInt(DecrytData.decryptData(tempJsonObject.getString("VideoDeleteDays")));
                    } catch (Exception e) {
                        videoDeletionDays = 7;
                    }
                }


                // Tell the server that the admin settings have been received
                new NotifyServerGCM().notifyServerTask(user_id, deviceInfo_id, Constants.ADMIN_SETTING_STATUS);

            }
        } catch (Exception e) {
            // Any failure before this point is logged and swallowed, including network errors, bad
            // JSON or a missing OutputCode; the result is always null.
            Utilities.showDLog("AdminSettingUpdateTask", "Exception: "+e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // For example, a stored 30 and a received 14 write 14, cancel the alarm, reset the
        // counters and set a new alarm; equal values leave everything as it is.
        int previousveideoDeletionDays=pref.readInteger(context,"video_deletion_days",DefaultSettings.DEFAULT_INCIDENT_VIDEO_DELETION_DAYS);
        if(previousveideoDeletionDays!=videoDeletionDays) {
            pref.writeInteger(context,"video_deletion_days",videoDeletionDays);
            IncidentDataDeletionAlarmReciever incidentDeletion=new IncidentDataDeletionAlarmReciever();
            // Errors while cancelling are ignored so that the counters are still reset and the
            // alarm is still set.
            try{
                incidentDeletion.CancelAlarm(context);
            }catch(Exception e){

            }
            if(incidentDeletion!=null){
                // The day counter and the stored time are cleared before
                // setManualIncidentVideoDeletionAlarm runs.
                pref.writeInteger(context,"counter_days",0);
                pref.writeLong(context, "date_time_in_millis", 0);
                incidentDeletion.setManualIncidentVideoDeletionAlarm(context);
            }
        }
    }
}
