/*
 * Static helpers for uploading incident videos, backed by the journey and vehicle databases. They
 * find journeys with pending incident media and check whether a journey's vehicle is approved.
 * They also collect a journey's unuploaded incident videos as beans, rename those files after
 * their incident ids, and record progress in the database. The beans built by
 * getIncidentVideosData carry the incident number and rename status that checkIfRenamingReqd and
 * renameVideo read. renameVideo changes both the file on disk and the matching video row, so the
 * two stay in step. The class keeps no state of its own; each method gets its database objects
 * from the Context it is given.
 */
package com.dorlenia.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VideoUploadDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.media.AutoUploadErrorDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

public class VideoAutoUploadUtils {

    private final static String TAG = "VideoAutoUploadUtils";

    /**
     * Returns the ids of journeys that are synced with the server and flagged as incidents, whose
     * media is not yet synced, and that recorded at least one kind of media (video, snapshot, text
     * or audio). Journeys failing any of these checks are left out, so an empty list means nothing
     * is pending.
     */
    public static ArrayList<String> getIncidentVideosJourneys(Context context) {

        ArrayList<String> journeyId_list = new ArrayList<String>();
        final JourneyDatabase database = GetJourneyDatabaseObj
                .getJourneyDatabaseObj(context);
        Cursor cur = database.getAllJourneyLimit();

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {

                String journeyID = cur.getString(cur
                        .getColumnIndex("journey_id"));
                int sync_status = cur.getInt(cur.getColumnIndex("sync_with_server"));
                int video_status = cur.getInt(cur.getColumnIndex("videos_rec"));
                int audio_status = cur.getInt(cur.getColumnIndex("key_audio_status"));
                int snapshot_status = cur.getInt(cur.getColumnIndex("image_rec"));
                int text_status = cur.getInt(cur.getColumnIndex("key_text_status"));
                int incident_status = cur.getInt(cur.getColumnIndex("journey_incident"));
                int media_sync_status = cur.getInt(cur.getColumnIndex("media_sync_status"));

                if (sync_status == 1 && incident_status == 1 &&
                        media_sync_status == 0 &&
                        (video_status == 1 || snapshot_status == 1 || text_status == 1 || audio_status == 1)) {
                    journeyId_list.add(journeyID);
                }

            }
        }
        cur.close();

        return journeyId_list;

    }


    /**
     * Returns true only when the journey's vehicle has an ApprovalStatus of "1". A missing journey
     * row, a blank vehicle id or no insurance row leaves the status empty, so the result is false.
     */
    public static boolean getVehicleApprovalStatus(Context context, String journey_id) {

        final JourneyDatabase database = GetJourneyDatabaseObj
                .getJourneyDatabaseObj(context);
        String approvalStatus = "";
        Cursor journey_cur = database.getJourneyLimit(journey_id);
        if (journey_cur.getCount() > 0) {
            String vehicle_id = "";
            // If several rows come back, the vehicle id of the last one wins.
            while (journey_cur.moveToNext()) {
                vehicle_id = journey_cur.getString(journey_cur.getColumnIndex("vehicle_id"));

            }

            if (!vehicle_id.equals("")) {

                final VehicleDatabase veh_db = GetVehicleDatabaseObj
                        .getVehicleDatabaseObj(context);
                Cursor veh_cursor = veh_db.getVehicleInsuranceDetails(vehicle_id);
                if (veh_cursor.getCount() > 0) {
                    veh_cursor.moveToFirst();
                    approvalStatus = veh_cursor.getString(veh_cursor.getColumnIndex("ApprovalStatus"));
                }
                veh_cursor.close();
            }

        }
        journey_cur.close();

        return approvalStatus.equals("1");
    }

    /**
     * Builds one bean per video of the journey that is marked as an incident ("1" in column 11)
     * and not yet uploaded (0 in column 12). Only the incident and upload flags, the row id and
     * the uploading status are looked up by name; the other fields are read by fixed column
     * position, so the cursor's column order must match these indexes.
     */
    public static ArrayList<VideoUploadDataBean> getIncidentVideosData(Context context, String journey_id) {

        final JourneyDatabase database = GetJourneyDatabaseObj
                .getJourneyDatabaseObj(context);
        ArrayList<VideoUploadDataBean> data_Lists = new ArrayList<VideoUploadDataBean>();

        Cursor mCur = database.getVideoRec_data(journey_id);
        if (mCur.getCount() > 0) {

            while (mCur.moveToNext()) {
                String video_incident_status = mCur.getString(11);
                int video_upload_status = mCur.getInt(12);

                if (video_incident_status.equals("1") && video_upload_status == 0) {
                    int rowId = mCur.getInt(mCur.getColumnIndex("_id"));
                    String video_location = mCur.getString(10);

                    // Existence is checked on the path in column 10, the same value stored as the
                    // bean's video path.
                    final File file = new File(video_location);
                    if (file.exists()) {
                        VideoUploadDataBean data = new VideoUploadDataBean();

                        data.setJourney_Id(journey_id);
                        data.setVideo_Name(mCur.getString(2));
                        data.setVideo_start_time(mCur.getString(3));
                        data.setVideo_stop_time(mCur.getString(4));
                        data.setVideo_start_lat(mCur.getString(5));
                        data.setVideo_start_lng(mCur.getString(6));
                        data.setVideo_end_lat(mCur.getString(7));
                        data.setVideo_end_lng(mCur.getString(8));
                        data.setVideo_location(mCur.getString(9));
                        data.setVideo_Path(mCur.getString(10));
                        data.setVideo_incident(video_incident_status);
                        data.setVideo_uploaded(video_upload_status);
                        data.setIncident_no(mCur.getInt(13));
                        Utilities.showDLog("setIncident_no", "No:" + mCur.getInt(13));
                        data.setRename_status(mCur.getInt(14));

                        data.setVideo_uploading_status(mCur.getInt(mCur.getColumnIndex("video_uploading")));

                        data_Lists.add(data);
                    } else {
                        // File is gone: mark it as uploaded so it is skipped from now on
                        database.updateVideoUpload_status(rowId, 1);
                    }


                }
            }
        }
        mCur.close();

        return data_Lists;

    }

    /**
     * True as soon as any bean still has rename status 0; an empty list gives false. The beans
     * returned by renameVideo all carry status 1, so calling this on that result gives false.
     */
    public static boolean checkIfRenamingReqd(ArrayList<VideoUploadDataBean> videoUploadData_list) {

        boolean reqd = false;

        for (int i = 0; i < videoUploadData_list.size(); i++) {

            int video_rename_status = videoUploadData_list.get(i).getRename_status();

            if (video_rename_status == 0) {
                reqd = true;
                break;
            }
        }


        return reqd;
    }

    /**
     * Renames each video file to Vid_<incidentId>_<index>_<journeyId>.mp4 in the same directory
     * and writes the new name and path to its row. The list is changed in place and returned. It
     * must hold at least one bean, because the journey id for the database queries is taken from
     * the first element.
     */
    public static ArrayList<VideoUploadDataBean> renameVideo(ArrayList<VideoUploadDataBean> videoUploadData_list, Context context) {

        String journey_id = videoUploadData_list.get(0).getJourney_Id();

        final JourneyDatabase database = GetJourneyDatabaseObj
                .getJourneyDatabaseObj(context);
        Cursor cur = database.getIncident_Notification_data(journey_id);

        ArrayList<String> incidentId_list = new ArrayList<String>();
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                // Incident ids come from column 10 of the notification rows. Empty ids are kept
                // as placeholders, so list positions match incident numbers.
                String incident_id = cur.getString(10);
                incidentId_list.add(incident_id);

            }
        }
        cur.close();

        // index counts videos within one incident number. It restarts at 1 when the number differs
        // from the previous eligible bean, so the numbering assumes beans of the same incident are
        // adjacent. For incident numbers 2, 2, 5 the indexes are 1, 2, 1. When the first number is
        // 0, the else branch raises index from 0 to 1.
        int prev_incident_no = 0, index = 0;
        for (int i = 0; i < videoUploadData_list.size(); i++) {
            String new_videoName = "", new_VideoPath = "";

            int incident_no = videoUploadData_list.get(i).getIncident_no();
            String old_videoPath = videoUploadData_list.get(i).getVideo_Path();
            String journeyId = videoUploadData_list.get(i).getJourney_Id();
            // Only incident numbers that fall inside the list and map to a non-empty id are
            // renamed; the rest keep their old name and path below.
            if (incidentId_list.size() > incident_no && !incidentId_list.get(incident_no).equals("")) {
                if (incident_no != prev_incident_no) {
                    index = 1;
                } else
                    index++;

                new_videoName = "Vid_" + incidentId_list.get(incident_no) + "_" + index + "_" + journeyId;

                final File file = new File(old_videoPath);

                // Example: /sdcard/Vids/a.mp4 keeps /sdcard/Vids and becomes
                // /sdcard/Vids/Vid_X_1_J.mp4.
                if (file.exists()) {
                    // Rebuild the directory part of the path, dropping the old .mp4 file name
                    StringTokenizer st = new StringTokenizer(old_videoPath, "/");
                    while (st.hasMoreElements()) {
                        String str = st.nextElement().toString();

                        if (!str.contains(".mp4"))
                            new_VideoPath += "/" + str;
                    }
                    new_VideoPath += "/" + new_videoName + ".mp4";

                    final File new_file = new File(new_VideoPath);

                    boolean renamed = file.renameTo(new_file);
                    // Clearing both strings makes the bean below fall back to the old name and
                    // path.
                    if (!renamed) {
                        new_videoName = "";
                        new_VideoPath = "";
                    }

                    Cursor video_cur = database.getVideoByPath(journey_id, old_videoPath);
                    // The row is updated only after a successful rename. When several rows share
                    // the old path, the last one is used, with column 0 taken as its row id.
                    if (renamed && video_cur.getCount() > 0) {

                        video_cur.moveToLast();
                        int rowId = video_cur.getInt(0);
                        database.updateVideo_path(rowId, new_videoName, new_VideoPath);
                        boolean status = database.updateVideoRename_status(rowId, 1);

                        Utilities.showDLog(TAG, "updateVideoRename_status-->" + status + journeyId);

                    }
                    video_cur.close();

                }

                // This is set even when the file was missing, so the index still advances for the
                // next video of that incident.
                prev_incident_no = incident_no;

            }


            VideoUploadDataBean data = new VideoUploadDataBean();

            data.setJourney_Id(journey_id);
            if (new_videoName.equals(""))
                data.setVideo_Name(videoUploadData_list.get(i).getVideo_Name());
            else
                data.setVideo_Name(new_videoName);

            data.setVideo_start_time(videoUploadData_list.get(i).getVideo_start_time());
            data.setVideo_stop_time(videoUploadData_list.get(i).getVideo_stop_time());
            data.setVideo_start_lat(videoUploadData_list.get(i).getVideo_start_lat());
            data.setVideo_start_lng(videoUploadData_list.get(i).getVideo_start_lng());
            data.setVideo_end_lat(videoUploadData_list.get(i).getVideo_end_lat());
            data.setVideo_end_lng(videoUploadData_list.get(i).getVideo_end_lng());
            data.setVideo_location(videoUploadData_list.get(i).getVideo_location());

            if (new_VideoPath.equals(""))
                data.setVideo_Path(old_videoPath);
            else
                data.setVideo_Path(new_VideoPath);

            data.setVideo_incident(videoUploadData_list.get(i).getVideo_incident());
            data.setVideo_uploaded(videoUploadData_list.get(i).getVideo_uploaded());
            data.setIncident_no(videoUploadData_list.get(i).getIncident_no());
            // Every returned bean is marked as renamed, including those skipped or whose rename
            // failed; the rename status in the database changes only on success.
            data.setRename_status(1);
            data.setVideo_uploading_status(videoUploadData_list.get(i).getVideo_uploading_status());

            videoUploadData_list.set(i, data);

        }


        return videoUploadData_list;
    }

    /**
     * Creates, or truncates to empty, Notes/<name>.txt under external storage. The File is
     * assigned before the writer opens, so it is returned even when the FileWriter throws; the
     * file may then not exist.
     */
    public static File generateNoteOnSD(String sFileName) {
        File gpxfile = null;
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Notes");
            if (!root.exists()) {
                root.mkdirs();
            }
            gpxfile = new File(root, sFileName + ".txt");
            FileWriter writer = new FileWriter(gpxfile);
            writer.flush();
            writer.close();


        } catch (IOException e) {
            e.printStackTrace();
        }

        return gpxfile;

    }

    /**
     * Sets the uploading status of the last video row that matches the journey and path. A missing
     * row does nothing, and any exception is swallowed after the cursor is closed.
     */
    public static void updateJourneyUploadingStatus(Context context, String journey_id, String file_path, int status) {

        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        Cursor cur = null;
        try {
            cur = journey_db.getVideoByPath(journey_id, file_path);
            if (cur.getCount() > 0) {
                cur.moveToLast();

                int row_id = cur.getInt(cur.getColumnIndex("_id"));
                journey_db.updateVideoUploadingStatus(row_id, status);

            }

            cur.close();

        } catch (Exception e) {

            if (cur != null)
                cur.close();
        }


    }

    /**
     * Updates the uploading status by journey id alone and logs the count the database returns;
     * exceptions are only printed.
     */
    public static void updateJourneyUploadingStatus(Context context, String journey_id, int status) {
        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        try {
            int result = journey_db.updateVideoUploadingStatus(journey_id, status);
            Utilities.showVLog(TAG, "Video uploading status changed:- " + result);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Posts a status bar notification; tapping it opens AutoUploadErrorDialog with the text under
     * the "Message" extra.
     */
    public static void generateNotification(Context context, String message_str) {

        int icon = R.drawable.driver_logo;
        long when = System.currentTimeMillis();

        NotificationManager notificationManager

                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message_str, when);

        String title = context.getString(R.string.app_name);

        Intent notificationIntent = new Intent(context, AutoUploadErrorDialog.class);

        notificationIntent.putExtra("Message", message_str);

        // With FLAG_UPDATE_CURRENT, an equal intent under the same request code replaces the extras
        // of the earlier PendingIntent, so the dialog always shows the latest message.
        int requestCode = new Random().nextInt(100);

        // The activity is started from a non-activity context, so it needs a new task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        PendingIntent pendingIntent

                = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        notification.setLatestEventInfo(context, title, message_str, pendingIntent);

        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // Auto cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;


        // The fixed id means each call replaces the notification left by the previous one rather
        // than adding another.
        notificationManager.notify(12345, notification);

    }
}
