/*
 * Registers an incident notification with the backend for one recorded video and, on success,
 * renames that video after the returned incident id. doInBackground gathers the video's start
 * coordinates, location and start time, the journey's vehicle and that vehicle's insurer, posts
 * them encrypted as JSON, and stores the output code and decrypted incident id in fields.
 * onPostExecute then renames the file, updates its database row, inserts a local notification
 * record and passes the code, new path, new name and upload flag to the listener.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.GetIncidentIdListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.io.File;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask to fetch Incident Id
 */

public class GetIncidentIdTask extends AsyncTask<String, Void, Void> implements
        UrlListener, DefaultSettings {
    JourneyDatabase journey_db;
    GetIncidentIdListener getIncidentIdInterface;
    Context activity;
    String journey_id, video_path, TAG = "GetNotificationIdTask",
            OutputCode = "";
    String deviceInfoId = "";
    String incident_id = "", incidentLatitude = "", incidentLongitude = "",
            incidentAddress_str = "", incident_date = "", insurer_id="", new_videoName="", new_VideoPath="";
    /**
     * Not read by the task itself; it is handed back unchanged to the listener in onPostExecute.
     */
    private boolean mDoUpload;

    public GetIncidentIdTask(Context activity,
            GetIncidentIdListener getIncidentIdInterface,
            JourneyDatabase journey_db, String journey_id, String video_path, boolean doUpload) {
        this.activity = activity;
        this.journey_db = journey_db;
        this.journey_id = journey_id;
        this.video_path = video_path;
        this.mDoUpload = doUpload;
        this.getIncidentIdInterface = getIncidentIdInterface;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PreferenceHandler pref = new PreferenceHandler();
        pref.getPreferences(activity);
        deviceInfoId = pref.readString(activity,
                "device_info_id", "");

    }

    @Override
    protected Void doInBackground(String... params) {
        // The database passed to the constructor is replaced here, so from this point the field
        // holds the object from GetJourneyDatabaseObj, which the rename and insert in
        // onPostExecute also use.
        journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
        Cursor cur_video = journey_db.getVideoByPath(journey_id, video_path);
        // moveToLast picks the last matching row when several share the path; with no match the
        // four incident fields stay empty strings and are still sent.
        if (cur_video.getCount() > 0) {
            cur_video.moveToLast();
            incidentLatitude = cur_video.getString(cur_video
                    .getColumnIndex("video_start_lat"));
            incidentLongitude = cur_video.getString(cur_video
                    .getColumnIndex("video_start_lng"));
            incidentAddress_str = cur_video.getString(cur_video
                    .getColumnIndex("video_location"));
            incident_date = cur_video.getString(cur_video
                    .getColumnIndex("video_start_time"));

        }
        cur_video.close();

        // get selected insurer id
        String vehicle_id = "";

        // If the journey has no limit row, vehicle_id stays empty and the insurer lookup runs with
        // an empty id, leaving insurer_id empty.
        Cursor limit_cur = journey_db.getJourneyLimit(journey_id);

        if (limit_cur.getCount() > 0) {
            limit_cur.moveToLast();
            vehicle_id = limit_cur.getString(limit_cur
                    .getColumnIndex("vehicle_id"));

        }
        limit_cur.close();

        VehicleDatabase veh_db = GetVehicleDatabaseObj
                .getVehicleDatabaseObj(activity);
        Cursor cur_veh = veh_db.getVehicleInsuranceDetails(vehicle_id);
        if (cur_veh.getCount() > 0) {
            cur_veh.moveToLast();
            insurer_id = cur_veh.getString(cur_veh
                    .getColumnIndex("InsurerID"));
        }
        cur_veh.close();
        String response = "";

        JSONObject jsonObject = new JSONObject();
        try {

            // Each value, including the fixed empty text and type "1", is encrypted on its own
            // before it goes into the JSON body.
            jsonObject.put("JourneyId", EncrytData.encrytData(journey_id));
            jsonObject.put("InsuranceID", EncrytData.encrytData(insurer_id));
            jsonObject.put("Latitude", EncrytData.encrytData(incidentLatitude));
            jsonObject.put("Longitude",
                    EncrytData.encrytData(incidentLongitude));
            jsonObject
                    .put("Location", EncrytData.encrytData(incidentAddress_str));
            jsonObject.put("TimeSpend", EncrytData.encrytData(incident_date));
            jsonObject.put("text", EncrytData.encrytData(""));
            jsonObject.put("type", EncrytData.encrytData("1"));
            jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));

            Utilities
                    .showDLog(
                            TAG,
                            "http://svc.app-backend.example/AppServices/AppService.svc/InsertIncidentInsuranceNotification"
                                    + "," + jsonObject.toString());

            response = ProcessingHTTPPostServices
                    .postHTPPRequest(
                            "http://svc.app-backend.example/AppServices/AppService.svc/InsertIncidentInsuranceNotification",
                            jsonObject.toString());
            Utilities.showDLog(TAG, "response: " + response);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // If the request threw, response is still the empty string, parsing fails and is caught,
        // and OutputCode stays empty, so onPostExecute skips the rename and reports an empty code.
        try {

            JSONObject json_obj = new JSONObject(response);
            JSONArray jsonArray = json_obj
                    .getJSONArray("InsertIncidentInsuranceNotificationResult");
            // With several entries in the result array each overwrites the previous one, so the
            // last entry's code and id are kept.
            for (int i = 0; i < jsonArray.length(); i++) {

                OutputCode = jsonArray.getJSONObject(i).getString("OutputCode");
                incident_id = DecrytData.decryptData(jsonArray.getJSONObject(i)
                        .getString("IncidentInsuranceNotificationID"));
            }

        } catch (Exception e1) {

            e1.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Only output code "1" triggers the rename and local insert; their results are logged or
        // ignored, and the listener is called in every case, with an empty path and name when the
        // rename never ran.
        if (OutputCode.equals("1")) {
            boolean status = renameVideo();
            Utilities.showVLog("GetIncidentIdTask", "RenameStatus->" + status);
            insertIncidentNotificationTable();
        }
        getIncidentIdInterface.getIncidentIdResult(OutputCode, new_VideoPath, new_videoName, mDoUpload);
    }

    /**
     * Stores the incident locally with the journey, insurer, coordinates, start time and
     * server-issued incident id plus fixed values; returns true when the insert returns a positive
     * value.
     */
    private boolean insertIncidentNotificationTable() {

        return journey_db.insert_incident_notif_data(journey_id, insurer_id, "",
                        "" + incidentLatitude, "" + incidentLongitude,
                        incident_date, "", "1", 0, incident_id, 0) > 0;
    }

    /**
     * Renames the video to Vid_<incident id>_1.mp4 in the same folder and points its database row
     * at the new name; returns false if the file is missing, the rename fails or no row matches
     * the old path.
     */
    public boolean renameVideo() {

        String old_videoPath = video_path;
        new_videoName = "Vid_" + incident_id + "_" + 1;

        File file = new File(old_videoPath);
        if (file.exists()) {
            // The folder is rebuilt from the "/"-separated parts, dropping any part containing
            // ".mp4": for "/sdcard/dir/a.mp4" and incident 42 the result is
            // "/sdcard/dir/Vid_42_1.mp4", always starting with "/" because new_VideoPath begins
            // empty.
            StringTokenizer st = new StringTokenizer(old_videoPath, "/");
            while (st.hasMoreElements()) {
                String str = st.nextElement().toString();
                if (!str.contains(".mp4"))
                    new_VideoPath = new_VideoPath + "/" + str;
            }

            new_VideoPath = new_VideoPath + "/" + new_videoName + ".mp4";
            File new_file = new File(new_VideoPath);
            if (!file.renameTo(new_file))
                return false;

            // The lookup uses the old path because the row still holds it, although the file on
            // disk has already been renamed.
            Cursor video_cur = journey_db.getVideoByPath(journey_id, old_videoPath);

            if (video_cur.getCount() > 0) {
                video_cur.moveToLast();

                // Column 0 is used as the row id for both updates, which store the new name and
                // path and mark the row as renamed.
                int rowId = video_cur.getInt(0);

                journey_db.updateVideo_path(rowId, new_videoName, new_VideoPath);

                boolean status = journey_db.updateVideoRename_status(rowId, 1);

                Utilities.showDLog(TAG, "updateVideoRename_status-->"
                        + journey_id + status);
                video_cur.close();
                return true;
            } else
                video_cur.close();
        }
        return false;

    }
}
