/*
 * Decides whether a journey's media still waits for upload and, from that, marks the journey's
 * media upload status and may start a join-journey task. updateMediaStatus and
 * checkForMediaService read the same journey limit row. A non-incident journey passes. An incident
 * journey passes only when its video, image, audio and text flags are all zero. updateMediaStatus
 * then calls updateMediaUploadStatusWithJoin, which writes status 1 and may start GCMJoinJourney
 * on a new thread. checkIfAllMediaSynced instead walks the per-item media rows and stops at the
 * first pending upload.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GCMJoinJourney;

public class JourneySyncUtils implements DefaultSettings {

    /**
     * Reads the first journey limit row for the server journey ID and, if it passes the same test
     * as checkForMediaService, marks media uploaded and tries to join.
     */
    public void updateMediaStatus(Context context, String serverJourneyID) {
        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);

        Cursor limit_cur = journey_db.getJourneyLimit(serverJourneyID);
        // With no limit row nothing is updated, but the cursor is still closed below.
        if (limit_cur.getCount() > 0) {
            limit_cur.moveToFirst();

            int incident_status = limit_cur.getInt(limit_cur.getColumnIndex("journey_incident"));
            // A journey_incident of 0 skips the media flags entirely and goes straight to the
            // update.
            if (incident_status == 0) {
                updateMediaUploadStatusWithJoin(context, serverJourneyID);
            } else {
                int videoRec_status = limit_cur.getInt(limit_cur.getColumnIndex("videos_rec"));
                int imageRec_status = limit_cur.getInt(limit_cur.getColumnIndex("image_rec"));
                int audioStatus = limit_cur.getInt(limit_cur.getColumnIndex("key_audio_status"));
                int textStatus = limit_cur.getInt(limit_cur.getColumnIndex("key_text_status"));
                // All four flags must be 0: for example videos_rec 0, image_rec 1 stops here and
                // leaves the status unchanged.
                if (videoRec_status == 0) {
                    if (imageRec_status == 0) {
                        if (audioStatus == 0) {
                            if (textStatus == 0) {
                                updateMediaUploadStatusWithJoin(context, serverJourneyID);
                            }
                        }
                    }
                }
            }
        }
        limit_cur.close();
    }

    /**
     * Writes media upload status 1 before reading the join setting, so the status changes even
     * when joining is off or Wi-Fi is unavailable.
     */
    public void updateMediaUploadStatusWithJoin(Context context, String journeyId) {
        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        journey_db.updateJourneyMediaUploadStatus(journeyId, 1);

        Utilities.showDLog("Join Journey", "----------Start----------");
        PreferenceHandler pHandler = new PreferenceHandler();
        pHandler.getPreferences(context);
        // The default of 0 means a missing preference counts as join off; only the value 1 enables
        // it.
        int joinSelection = pHandler.readInteger(context, "defaultJourneyJoin", 0);

        if (joinSelection == 1) {
            // Skips starting a new join while DMApp.IS_JOIN_JOURNEY_RUNNING is set; that flag is
            // not changed in this method.
            if (Utilities.checkWIFI(context) && !DMApp.IS_JOIN_JOURNEY_RUNNING) {
                Thread joinJourney = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the constructor is invoked on the background thread; the created
                        // object is not kept.
                        new GCMJoinJourney(context, false);
                    }
                });
                joinJourney.start();
            }
        } else {
            Utilities.showDLog("Join Journey", "--updateMediaUploadStatus--------Join journey is off from setting----------");
        }
    }

    /**
     * check all the media sync status through Journey ID
     *
     * @param context   App context
     * @param journeyId current Journey ID
     * @return true if all media synced and false if media sync is pending
     */
    public static boolean checkIfAllMediaSynced(Context context, String journeyId) {
        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        boolean media_synced = true;

        // Videos are walked with moveToFirst and do/while, while the other cursors rely on
        // moveToNext from before the first row; both visit every row.
        Cursor cur_video = journey_db.getVideoRec_data(journeyId);
        if (cur_video.getCount() > 0) {
            cur_video.moveToFirst();
            do {
                String video_incident_status = cur_video.getString(cur_video.getColumnIndex("video_incident"));
                int video_upload_status = cur_video.getInt(cur_video.getColumnIndex("video_uploaded"));

                // Only videos whose video_incident is the string "1" matter; a pending video of a
                // non-incident row does not make the result false.
                if (video_incident_status.equals("1")) {
                    if (video_upload_status == 0) {
                        media_synced = false;
                        // Each early return closes its own cursor first, since the shared close
                        // below is skipped.
                        cur_video.close();
                        return media_synced;
                    }
                }
            }
            while (cur_video.moveToNext());
        }

        cur_video.close();

        AudioTable audioTable = journey_db.getAudioTableInstanse();
        Cursor audio_cur = audioTable.getAudioRec_data(journeyId);

        if (audio_cur.getCount() > 0) {
            // Audio rows have no incident filter: any row with audio_uploaded 0 returns false.
            while (audio_cur.moveToNext()) {
                int audio_upload_status = audio_cur.getInt(audio_cur.getColumnIndex("audio_uploaded"));
                if (audio_upload_status == 0) {
                    media_synced = false;
                    audio_cur.close();
                    return media_synced;
                }
            }
        }
        audio_cur.close();

        Cursor snap_cur = journey_db.getImageRec_data(journeyId);
        if (snap_cur.getCount() > 0) {
            while (snap_cur.moveToNext()) {
                int snap_incident_status = snap_cur.getInt(snap_cur.getColumnIndex("image_incident_status"));
                int snapShotStatus = snap_cur.getInt(snap_cur.getColumnIndex("image_uploaded_status"));
                // Images, like videos, count only when image_incident_status is 1, here read as an
                // int rather than a string.
                if (snap_incident_status == 1) {
                    if (snapShotStatus == 0) {
                        media_synced = false;
                        snap_cur.close();
                        return media_synced;
                    }
                }
            }
        }
        snap_cur.close();

        String incidentId = journey_db.getIncidentIdByJourneyId(journeyId);

        // An empty incident ID skips the text check, so such a journey can return true with text
        // rows still pending.
        if (!incidentId.equals("")) {
            Cursor cur = journey_db.getDataByIncidentId(journeyId, incidentId);

            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String text = cur.getString(cur.getColumnIndex("value_text"));
                    int sync_status = cur.getInt(cur.getColumnIndex("text_upload_status"));

                    // only non-empty texts need to be uploaded
                    if (sync_status == 0) {
                        if (!text.equals("")) {
                            media_synced = false;
                            cur.close();
                            return media_synced;
                        }
                    }
                }
            }

            cur.close();
        }
        // Still true when every table is empty or no pending row was found.
        return media_synced;
    }

    /**
     * marks the media of the journey as uploaded in the database
     *
     * @param context   App context
     * @param journeyID current Journey ID
     */
    public void updateMediaUploadSyncStatus(Context context, String journeyID) {

        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);
        // Sets status 1 without any check; the returned flag is only logged.
        boolean row = journey_db.updateJourneyMediaUploadStatus(journeyID, 1);
        Utilities.showDLog("JourneySyncUtil", "media sync updated:- " + row);
    }

    /**
     * @return false only for an incident journey that still has video, image, audio or text pending
     */
    public boolean checkForMediaService(Context context, String serverJourneyID) {
        // Starts true, so a missing limit row or a non-incident journey both return true.
        boolean result = true;

        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(context);

        Cursor limit_cur = journey_db.getJourneyLimit(serverJourneyID);
        // Each branch below closes the cursor itself before the single return.
        if (limit_cur.getCount() > 0) {
            limit_cur.moveToFirst();

            int incident_status = limit_cur.getInt(limit_cur.getColumnIndex("journey_incident"));

            if (incident_status == 0) {
                limit_cur.close();
            } else {
                int videoRec_status = limit_cur.getInt(limit_cur.getColumnIndex("videos_rec"));
                int imageRec_status = limit_cur.getInt(limit_cur.getColumnIndex("image_rec"));
                int audioStatus = limit_cur.getInt(limit_cur.getColumnIndex("key_audio_status"));
                int textStatus = limit_cur.getInt(limit_cur.getColumnIndex("key_text_status"));
                // The first nonzero flag sets false, checked in the order video, image, audio,
                // text; for example video 0, image 0, audio 1 returns false.
                if (videoRec_status == 0) {
                    if (imageRec_status == 0) {
                        if (audioStatus == 0) {
                            if (textStatus == 0) {
                                limit_cur.close();

                            } else {
                                limit_cur.close();
                                result = false;
                            }
                        } else {
                            limit_cur.close();
                            result = false;
                        }
                    } else {
                        limit_cur.close();
                        result = false;
                    }
                } else {
                    limit_cur.close();
                    result = false;
                }
            }
        } else {
            limit_cur.close();
        }

        return result;
    }

    public void checkMediaStatus(Context context) {


    }
}
