/*
 * Uploads each journey's pending incident videos and then its audio over FTP, while on WiFi and
 * the password-change flag is unset, one file at a time through a chain of asynchronous callbacks.
 * A broadcast, including the alarm armed by SetRepeatingAlarm, schedules StartVideoUploadTimer,
 * which begins uploadJourneyMediaData. Each video goes through an optional incident-id lookup, an
 * FTP connect on a background thread, the video upload, a note upload and an info upload, and each
 * step gets one retry on WiFi. journeyMediaUploadResult then moves to the next journey. Counters,
 * the current video's id, path and name, and the FTP connection are fields shared by all steps.
 */
package com.dorlenia.android.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.FTPCredentialsBean;
import com.dorlenia.android.beans.FTPUploadResultBean;
import com.dorlenia.android.beans.VideoUploadDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.listeners.AutoVideoUploadListener;
import com.dorlenia.android.listeners.GetIncidentIdListener;
import com.dorlenia.android.listeners.JourneyMediaUploadListener;
import com.dorlenia.android.listeners.UploadFileListener;
import com.dorlenia.android.listeners.UploadVideoInfoListener;
import com.dorlenia.android.media.AudioAutoUpload;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AutoVideoUploadTask;
import com.dorlenia.android.tasks.GetIncidentIdTask;
import com.dorlenia.android.tasks.UploadVideoInfoTask;
import com.dorlenia.android.tasks.UploadVideoTextFileTask;
import com.dorlenia.android.utils.FTPUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;
import com.dorlenia.android.utils.FTPOutputCodes;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

public class VideoUploadReceiver extends BroadcastReceiver implements AutoVideoUploadListener,
        UploadFileListener, UploadVideoInfoListener, GetIncidentIdListener, JourneyMediaUploadListener {

    String TAG = "VideoUploadReceiver";
    /**
     * Static, so shared by every instance: set true when an alarm is armed or a broadcast arrives,
     * and false when a run ends, finds nothing to do or gives up.
     */
    public static boolean AUTO_VIDEO_UPLOAD_CHECK = false;
    Context context;
    private PreferenceHandler pref;
    ArrayList<String> journeyId_list;
    /**
     * mediaUpload_counter indexes journeyId_list and fileUploadedCounter indexes
     * videoUploadData_list; each moves on only when the current journey or video is finished or
     * skipped.
     */
    int mediaUpload_counter, fileUploadedCounter = 0;
    private boolean isPasswordChanged;
    /**
     * Opened by connectFTP and reused by the note upload, including its retry in
     * uploadTextFileResult.
     */
    FTPClient ftp;
    /**
     * videoPath and videoName are set by the handler from the connect message and name the current
     * video in every later result callback.
     */
    String videoPath;
    String videoName;
    /**
     * Server details from the last connectFTP call, reused when uploadTextFileResult reconnects.
     */
    FTPCredentialsBean data;
    ArrayList<VideoUploadDataBean> videoUploadData_list, ref_videoUploadData_list;
    /**
     * Set in doFileUpload and again by the handler; every task and status update for the current
     * video uses it.
     */
    String journey_id;
    /** Whether GetIncidentIdTask has been tried a second time for the current video. */
    boolean incidentIdRetried;
    /** The journeys this run has been through; one still pending at the end gives the error notification. */
    ArrayList<String> uploadedJourneys = new ArrayList<String>();

    /**
     * Arms a single RTC_WAKEUP alarm gap milliseconds from now that broadcasts back to this
     * receiver; with request code 0 and no flags the same PendingIntent is matched each time, so a
     * new call replaces any earlier alarm.
     */
    public void SetRepeatingAlarm(Context context, long gap) {
        Utilities.showDLog("SetRepeatingAlarm", "SetRepeatingAlarm");
        VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = true;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, VideoUploadReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + gap, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Utilities.showVLog(TAG, "onReceive is called");
        // Context and preferences are kept in fields because the timer task and every later
        // callback use them after onReceive returns.
        this.context = context;
        this.pref = new PreferenceHandler();
        pref.getPreferences(context);
        VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = true;
        isPasswordChanged = pref.readBoolean(context, "password_change_status", false);
        if (Utilities.checkWIFI(context) && (!isPasswordChanged)) {
            // The flag is raised above even when this check fails and no timer is scheduled.
            Utilities.scheduleOnce(getChildClassInstance(), 5000);
        }
    }

    /**
     * Timer task that starts a run: an empty journey list ends it at once by clearing the flag,
     * otherwise processing starts at index 0.
     */
    public class StartVideoUploadTimer extends TimerTask {
        @Override
        public void run() {
            journeyId_list = VideoAutoUploadUtils.getIncidentVideosJourneys(context);
            Utilities.showDLog("StartVideoUploadTimer", "journeyId_list-size--------->" + journeyId_list.size());
            if (journeyId_list.size() > 0) {
                mediaUpload_counter = 0;
                uploadJourneyMediaData();
            } else {
                VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
            }
        }
    }

    /**
     * Uploads the incident videos and then the audio files of each journey that has pending media.
     */
    public void uploadJourneyMediaData() {
        // When every journey in the current list has been handled, the list is reloaded and
        // journeys already handled in this run are dropped, so new journeys get a pass but
        // finished ones are not retried. Example: list [A, B] with counter 2 is reloaded as [A, B,
        // C], cut to [C], and the counter goes back to 0.
        if (journeyId_list.size() == mediaUpload_counter) {
            journeyId_list = VideoAutoUploadUtils.getIncidentVideosJourneys(context);
            journeyId_list.removeAll(uploadedJourneys);
            mediaUpload_counter = 0;
        }
        // Re-read for each journey, so a password change mid-run stops the chain at the next
        // journey.
        isPasswordChanged = pref.readBoolean(context, "password_change_status", false);
        if (journeyId_list.size() > mediaUpload_counter && (!isPasswordChanged)) {
            pref.getPreferences(context);
            pref.getEditor(context);
            // The journey being uploaded is published in preferences; the else branch resets it to
            // NO_JOURNEY_ID when the run ends.
            pref.writeString(context, "journeyId", journeyId_list.get(mediaUpload_counter));

            videoUploadData_list = VideoAutoUploadUtils.getIncidentVideosData(context, journeyId_list.get(mediaUpload_counter));
            if (videoUploadData_list.size() > 0) {
                Log.v(TAG, "size of videos to upload:- " + videoUploadData_list.size());
                // Names are rewritten first when checkIfRenamingReqd says so, and the returned
                // list replaces the loaded one.
                if (VideoAutoUploadUtils.checkIfRenamingReqd(videoUploadData_list)) {
                    videoUploadData_list = VideoAutoUploadUtils.renameVideo(videoUploadData_list, context);
                }
                // The video index starts again at 0 for each journey.
                fileUploadedCounter=0;
                startVideoUpload();
            } else {
                // A journey with no incident videos goes straight to its audio upload, with this
                // receiver as listener.
                AudioAutoUpload audioUploadUtils = new AudioAutoUpload();
                audioUploadUtils.uploadAudiosFile(context, journeyId_list.get(mediaUpload_counter), this);
            }
        } else {
            pref.getPreferences(context);
            pref.getEditor(context);
            pref.writeString(context, "journeyId", "NO_JOURNEY_ID");

            // Run over: the flag is cleared, and if the database still reports journeys with
            // incident videos, they were left pending and the error notification is shown.
            VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
            ArrayList<String> pendingJourneyId_list = VideoAutoUploadUtils.getIncidentVideosJourneys(context);
            if ((pendingJourneyId_list != null) && (pendingJourneyId_list.size() > 0)) {
                VideoAutoUploadUtils.generateNotification(context, context.getString(R.string.autoUploadError_msg));
            }
        }
    }

    /**
     * Uploading incident video specifically.
     */
    public void startVideoUpload() {
        // Walks videoUploadData_list from fileUploadedCounter: an entry with uploading status 0 is
        // uploaded and the result callbacks advance the index, while any other status is skipped
        // by recursing with the next index. Past the end, or once the password flag is set, the
        // current journey's audio upload follows.
        isPasswordChanged = pref.readBoolean(context, "password_change_status", false);
        if (fileUploadedCounter < videoUploadData_list.size() && (!isPasswordChanged)) {
            int videoUploadingStatus = videoUploadData_list.get(fileUploadedCounter).getVideo_uploading_status();
            if (videoUploadingStatus == 0) {
                doFileUpload(fileUploadedCounter, videoUploadData_list);
            } else {
                fileUploadedCounter++;
                startVideoUpload();
            }
        } else {
            AudioAutoUpload audioUploadUtils = new AudioAutoUpload();
            audioUploadUtils.uploadAudiosFile(context, journeyId_list.get(mediaUpload_counter), this);
        }
    }

    public StartVideoUploadTimer getChildClassInstance() {
        return new StartVideoUploadTimer();
    }

    public void doFileUpload(int pos, ArrayList<VideoUploadDataBean> videoUploadData_list) {
        // Kept in a field because the incident-id and upload callbacks read it later.
        journey_id = videoUploadData_list.get(pos).getJourney_Id();
        final String file_name = videoUploadData_list.get(pos).getVideo_Name();
        final String file_path = videoUploadData_list.get(pos).getVideo_Path();

        // Names containing "X" or "HQ" first need an incident id from GetIncidentIdTask;
        // getIncidentIdResult then uploads under the path and name it returns.
        if (file_name.contains("X") || file_name.contains("HQ")) {
            JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
            GetIncidentIdTask task = new GetIncidentIdTask(context, this, journey_db, journey_id, file_path, true);
            task.execute();
        } else {
            setUpFTP(file_path, file_name);
        }
    }

    private void setUpFTP(final String file_path, final String file_name){
        File file = new File(file_path);
        Utilities.showDLog("doFileUpload", "videoPath: " + file_path);
        // The size is only logged; a missing file skips to the next video without any status
        // update.
        long fileSize_sd = file.length();
        Utilities.showDLog("fileSize_sd", "fileSize_sd: " + fileSize_sd);
        if (file.exists()) {
            // The connection runs on a new thread because Android forbids network I/O on the main
            // thread.
            Thread connectToFTP = new Thread(new Runnable() {
                @Override
                public void run() {
                    connectFTP(file_path, file_name, false);
                }
            });
            connectToFTP.start();
        } else {
            fileUploadedCounter++;
            startVideoUpload();
        }
    }

    /**
     * Opens a new FTP session, logs in and changes to the upload folder, then hands the current
     * video to handler. connectionException marks the retry: a first failure on WiFi reconnects
     * once with it true, and a second failure or no WiFi ends the run.
     */
    private void connectFTP(String file_path, String file_name, boolean connectionException) {
        try {
            data = FTPUtils.getFTPServerDetails();
            ftp = new FTPClient();
            ftp.connect(data.getHostName(), data.getPortNo());
            ftp.login(data.getUsername(), data.getPassword());
            ftp.changeDirectory(data.getServer_folder());
            // The video goes to the handler as a message, so the upload task is built on the
            // handler's thread, the one that created this receiver, not on this connect thread.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("JOURNEY_ID", journey_id);
            bundle.putString("FILE_PATH", file_path);
            bundle.putString("FILE_NAME", file_name);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The half-open client is closed before any retry, which opens a new one.
            FTPUtils.disconnect(ftp);
            if (Utilities.checkWIFI(context) && (!connectionException)) {
                connectFTP(file_path, file_name, true);
            } else {
                // Giving up: the flag clears, the error notification is shown, the journey pref is
                // reset, and an open past-journey screen is sent what 1 to refresh its list;
                // failures in this block are ignored.
                VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
                try {
                    VideoAutoUploadUtils.generateNotification(context, context.getString(R.string.autoUploadError_msg));
                    pref.getPreferences(context);
                    pref.getEditor(context);
                    pref.writeString(context, "journeyId", "NO_JOURNEY_ID");

                    if (DMApp.WHICH_ACTIVITY.equals("PastJourney")) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        ViewPastJourneyActivityNew.mListUpdateHandler.sendMessage(msg);
                    }
                } catch (Exception e2) {

                }

            }
        }
    }

    /**
     * Result of the video upload; on success a note file for the video is written and uploaded
     * over the same FTP connection. counter marks the retry: on WiFi a first failure builds a
     * retry AutoVideoUploadTask with its flag true, and a second failure moves to the next video
     * and writes status 0. Without WiFi only status 0 is written and the index is not advanced, so
     * the chain stops.
     */
    @Override
    public void uploadNewFileResult(int outputCode, boolean counter) {
        Utilities.showDLog("uploadNewFileResult", "outputCode: " + outputCode);
        if (outputCode == FTPOutputCodes.SUCCESSFULLY_UPLOADED) {
            File temp = VideoAutoUploadUtils.generateNoteOnSD(videoName);
            UploadVideoTextFileTask text_task = new UploadVideoTextFileTask(this, ftp, temp, context, journey_id, videoPath, false);
            text_task.execute();
        } else {
            if (Utilities.checkWIFI(context)) {
                if (!counter) {
                    AutoVideoUploadTask task = new AutoVideoUploadTask(context, this, ftp, videoPath, journey_id, data, true);
                } else {
                    Utilities.showDLog("uploadNewFileResult", "file upload failed");
                    fileUploadedCounter++;
                    startVideoUpload();
                    VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
                }
            } else {
                VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
            }
        }
    }

    /**
     * Result of the note upload; success leads to UploadVideoInfoTask. A first failure on WiFi
     * rewrites the note, reconnects only when the client is null or no longer connected, and
     * retries once with the flag true; connect errors are only printed. A second failure writes
     * status 0 and moves to the next video, and without WiFi the chain stops after the status
     * write.
     */
    @Override
    public void uploadTextFileResult(int outputCode, boolean counter) {
        if (outputCode == FTPOutputCodes.SUCCESSFULLY_UPLOADED) {
            UploadVideoInfoTask task = new UploadVideoInfoTask(context, this, journey_id, videoPath, false);
            task.execute();
        } else {
            File temp = VideoAutoUploadUtils.generateNoteOnSD(videoName);
            if (Utilities.checkWIFI(context)) {
                if (!counter) {
                    if (ftp == null || !ftp.isConnected()) {
                        try {
                            ftp = new FTPClient();
                            ftp.connect(data.getHostName(), data.getPortNo());
                            ftp.login(data.getUsername(), data.getPassword());
                            ftp.changeDirectory(data.getServer_folder());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UploadVideoTextFileTask text_task = new UploadVideoTextFileTask(this, ftp, temp, context, journey_id, videoPath, true);
                    text_task.execute();
                } else {
                    Utilities.showDLog("uploadNewFileResult", "file upload failed");
                    VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
                    fileUploadedCounter++;
                    startVideoUpload();
                }
            } else {
                VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
            }
        }
    }

    /**
     * Last step for a video: output code "1" writes status 0 and moves to the next video;
     * otherwise the same one-retry rule as the other results applies.
     */
    @Override
    public void UploadVideoInfoResult(FTPUploadResultBean result, boolean counter) {
        if (result.getOutputCode().equals("1")) {
            Utilities.showDLog(TAG, "file uploaded successfully");
            VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
            fileUploadedCounter++;
            startVideoUpload();
        } else {
            if (Utilities.checkWIFI(context)) {
                if (!counter) {
                    UploadVideoInfoTask task = new UploadVideoInfoTask(context, this, journey_id, videoPath, true);
                    task.execute();
                } else {
                    Utilities.showDLog("UploadVideoInfoResult", "file upload failed");
                    VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
                    fileUploadedCounter++;
                    startVideoUpload();
                }
            } else {
                VideoAutoUploadUtils.updateJourneyUploadingStatus(context, journey_id, videoPath, 0);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    /**
     * Output "1" clears the retry marker and uploads under the path and name from the lookup; a
     * first failure on WiFi re-runs doFileUpload for the same index, which starts the lookup
     * again.
     */
    @Override
    public void getIncidentIdResult(String outputCode, String new_filePath, String new_videoName, boolean doUpload) {
        if (outputCode.equals("1")) {
            incidentIdRetried = false;
            setUpFTP(new_filePath, new_videoName);
        } else if (Utilities.checkWIFI(context) && !incidentIdRetried) {
            incidentIdRetried = true;
            doFileUpload(fileUploadedCounter, videoUploadData_list);
        } else {
            // The second failure stops this run; the error dialog's Start arms the upload again.
            VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK = false;
            VideoAutoUploadUtils.generateNotification(context, context.getString(R.string.autoUploadError_msg));
        }
    }

    /**
     * Bound to the looper of the thread that created this receiver; it copies the current video's
     * id, path and name from the connect message into the fields the result callbacks read, then
     * builds the first AutoVideoUploadTask with the retry flag false.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utilities.showDLog("handler", "handler called");
            journey_id = msg.getData().getString("JOURNEY_ID");
            videoPath = msg.getData().getString("FILE_PATH");
            videoName = msg.getData().getString("FILE_NAME");
            AutoVideoUploadTask task = new AutoVideoUploadTask(context, VideoUploadReceiver.this, ftp, videoPath, journey_id, data, false);
        }
    };

    /**
     * Called once a journey's media is done; the id is recorded so the reload in
     * uploadJourneyMediaData drops it, then the next journey is started before any screen refresh.
     */
    @Override
    public void journeyMediaUploadResult(String journeyId) {
        uploadedJourneys.add(journeyId);
        mediaUpload_counter++;
        uploadJourneyMediaData();
        // An open past-journey screen is sent what 1 to refresh its list; an exception from that
        // send is only logged.
        if (DMApp.WHICH_ACTIVITY.equals("PastJourney")) {
            Message msg = Message.obtain();
            msg.what = 1;
            try {
                ViewPastJourneyActivityNew.mListUpdateHandler.sendMessage(msg);
            } catch (Exception e) {
                Utilities.showELog("", "" + e);
            }
        }
    }
}
