/*
 * Turns rows of the journey table into JourneyListDataBean objects, paints them onto the
 * past-journey list's view holders, and routes a tapped journey to its detail screen or to a
 * dialog. getJourneyDataFromDatabase reads one cursor row and formats its duration and distance
 * through getJourneyDuration and getJourneyDistance. For rows with sync status 1 it also looks up
 * the vehicle's insurer approval, insurer id and score limits. The set… and update… methods each
 * post a Runnable through the list activity's runOnUiThread, so callers may invoke them off the UI
 * thread, and each Runnable catches and logs its own exceptions. switchActivity re-reads the row's
 * sync flag before navigating, and createCVSFiles writes a journey's sensor rows to a CSV file on
 * external storage and opens a send chooser with that file attached.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.ViewJourneyListAdapterNew;
import com.dorlenia.android.beans.JourneyListDataBean;
import com.dorlenia.android.dailogsActivity.JourneyInfoDialogActivity;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.journey.PastJourneyDetailScreenNew;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AutoSyncProcessor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds no state: every method is static and receives the activity, database, bean or view holder
 * it works on as a parameter.
 */
public class JourneyListingUtil {
    /**
     * Method to return formatted journey duration, e.g. "0hrs 00mins"
     */
    public static String getJourneyDuration(String j_time) {
        String journey_time;
        // Input without a colon, including null, gives "0hrs 00mins" and is never parsed. With a
        // colon, "0hrs 01mins" is preset so that if DateTimeUtils.getTimeInHrFormat throws, the
        // swallowed exception leaves that value instead of null.
        if (j_time != null && j_time.contains(":")) {
            journey_time = "0hrs 01mins";
            try {
                journey_time = DateTimeUtils.getTimeInHrFormat(j_time);
            } catch (Exception e) {
            }
        } else {
            journey_time = "0hrs 00mins";
        }
        return journey_time;
    }

    /**
     * Method to return distance in km / miles
     */
    public static String getJourneyDistance(String speedType, String distance) {
        String journey_distance = null;
        double distanceinKM_MIL;
        try {
            // Only the exact string "kmph" selects kilometres; any other speed type is treated as
            // miles and converted with JourneyUtils.distanceMiles. Only the literal "0.0" takes
            // the shortcut, so "0" or "0.00" still go through parsing and rounding.
            if (speedType.equals("kmph")) {
                if (distance.equals("0.0")) {
                    journey_distance = "0.0k";
                } else {
                    distanceinKM_MIL = Double.parseDouble(distance);
                    // The parsed double is turned back into a string for Utilities.getRoundValue
                    // and then given the "k" suffix; for example "12.5" becomes the rounded form
                    // of 12.5 followed by "k".
                    String roundDist = Utilities.getRoundValue("" + distanceinKM_MIL) + "k";
                    journey_distance = "" + roundDist;
                }
            } else {
                if (distance.equals("0.0")) {
                    journey_distance = "0.0m";
                } else {
                    // The stored distance is taken as kilometres and converted before rounding,
                    // and the result is given the "m" suffix.
                    distanceinKM_MIL = JourneyUtils.distanceMiles(Double.parseDouble(distance));
                    String roundDist = Utilities.getRoundValue("" + distanceinKM_MIL) + "m";
                    journey_distance = "" + roundDist;
                }
            }
        } catch (Exception e) {
            // A non-numeric or null distance lands here and falls back to the zero value in the
            // chosen unit, so the list still shows a unit suffix.
            Utilities.showDLog("ViewJourneyListAdapter", "inside catch+++dist conversion");
            if (speedType.equals("kmph")) {
                journey_distance = "0.0k";
            } else {
                journey_distance = "0.0m";
            }
        }
        return journey_distance;
    }

    /**
     * Method to get all values of an journey from database
     */
    public static JourneyListDataBean getJourneyDataFromDatabase(Activity activity, Cursor limit_cur, String speedType) {
        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);
        JourneyListDataBean data = new JourneyListDataBean();
        // Moves to the first row and reads only that row, whatever the cursor's earlier position;
        // any further rows in the cursor are ignored.
        limit_cur.moveToFirst();
        String journeyId_str = limit_cur.getString(limit_cur.getColumnIndex("journey_id"));
        data.setJourneyId(journeyId_str);
        int journeySyncStatus = limit_cur.getInt(limit_cur.getColumnIndex("sync_with_server"));
        // Status 2 is not read from the table but set here. A row not yet marked 1 whose id equals
        // either journey id held by AutoSyncProcessor gets 2 and has its score and insurer fields
        // blanked, which makes updateJourneySyncUI show the animated in-progress button. A row
        // marked 1 gets its scores, plus the insurer approval, insurer id and score limits from
        // the vehicle database. For any other status, none of these fields, including the sync
        // status, are set on the bean.
        if (journeySyncStatus != 1 && (AutoSyncProcessor.syncingServerJourneyId.equals(journeyId_str) || AutoSyncProcessor.syncingLocalJourneyId.equals(journeyId_str))) {
            data.setJourneySyncStatus(2);
            data.setDmScore("");
            data.setVehicleId("");
            data.setInsurerScore(0);
            data.setInsuranceStatus("");
            data.setInsurerId("");
            data.setInsurerScoreLimit(null);
        } else if (journeySyncStatus == 1) {
            String vehicleId = limit_cur.getString(limit_cur.getColumnIndex("vehicle_id"));
            data.setDmScore(limit_cur.getString(limit_cur.getColumnIndex("drivermatics_score")));
            data.setInsurerScore(limit_cur.getInt(limit_cur.getColumnIndex("insurer_score")));
            data.setVehicleId(vehicleId);
            data.setJourneySyncStatus(journeySyncStatus);
            data.setInsuranceStatus(checkInsurerApproval(activity, vehicleId));
            data.setInsurerId(getInsurerId(activity, vehicleId));
            data.setInsurerScoreLimit(JourneyUtils.getScoreLimit(activity, vehicleId));
        }

        // The fields from here on are filled for every row, whatever its sync status. Duration and
        // distance are stored as display strings, and the start and end times go through
        // DateTimeUtils.GetTimeFromDate.
        data.setStartDate(limit_cur.getString(limit_cur.getColumnIndex("start_date")));
        data.setProfileName(limit_cur.getString(limit_cur.getColumnIndex("profile_name")));
        data.setJourneyDuration(getJourneyDuration(limit_cur.getString(limit_cur.getColumnIndex("journey_duration"))));
        data.setJourneyDistance(getJourneyDistance(speedType, limit_cur.getString(limit_cur.getColumnIndex("journey_distance"))));
        data.setStartTime(DateTimeUtils.GetTimeFromDate(limit_cur.getString(limit_cur.getColumnIndex("start_time"))));
        data.setEndTime(DateTimeUtils.GetTimeFromDate(limit_cur.getString(limit_cur.getColumnIndex("end_time"))));
        data.setStartLocation(limit_cur.getString(limit_cur.getColumnIndex("start_loc")));
        data.setEndLocation(limit_cur.getString(limit_cur.getColumnIndex("end_loc")));

        // The no-GPS and incident flags come from separate lookups by journey id. The four media
        // columns are stored as ints that setMediaIcon compares with 1.
        data.setNoGpsPoint(JourneyUtils.checkJourneyGpsSignal(journeyId_str, journey_db));
        data.setCheckIncidentStatus(JourneySummaryUtils.checkIncident(activity, journeyId_str));
        data.setVideoRecStatus(limit_cur.getInt(limit_cur.getColumnIndex("videos_rec")));
        data.setImageRecStatus(limit_cur.getInt(limit_cur.getColumnIndex("image_rec")));
        data.setAudioRecStatus(limit_cur.getInt(limit_cur.getColumnIndex("key_audio_status")));
        data.setTextRecStatus(limit_cur.getInt(limit_cur.getColumnIndex("key_text_status")));
        return data;
    }

    /**
     * Method to check is vehicle profile approved or not
     */
    private static String checkInsurerApproval(Activity param_activity, String vehicleId) {
        // Stays "0" when the vehicle has no insurance rows. With several rows, the loop overwrites
        // the value on each pass, so the last row's ApprovalStatus is returned.
        // updateJourneySyncUI treats only "1" as approved.
        String approvalStatus = "0";
        VehicleDatabase veh_db = GetVehicleDatabaseObj.getVehicleDatabaseObj(param_activity);
        Cursor veh_cursor = veh_db.getVehicleInsuranceDetails(vehicleId);
        if (veh_cursor.getCount() > 0) {
            while (veh_cursor.moveToNext()) {
                approvalStatus = veh_cursor.getString(veh_cursor.getColumnIndex("ApprovalStatus"));
            }
        }
        // The cursor is closed on both paths, whether or not any rows were found.
        veh_cursor.close();
        return approvalStatus;
    }

    /**
     * Method to get insurer Id of the insured vehicle
     */
    private static String getInsurerId(Activity param_activity, String vehicleId) {
        VehicleDatabase veh_db = GetVehicleDatabaseObj.getVehicleDatabaseObj(param_activity);
        Cursor veh_cursor = veh_db.getVehicleInsuranceDetails(vehicleId);
        // Same pattern as checkInsurerApproval: "0" when there are no rows, otherwise the last
        // row's InsurerID. updateJourneySyncUI treats "0" and "" alike and hides the insurer
        // button for both.
        String insurerId = "0";
        if (veh_cursor.getCount() > 0) {
            while (veh_cursor.moveToNext()) {
                insurerId = veh_cursor.getString(veh_cursor.getColumnIndex("InsurerID"));
            }
        }
        veh_cursor.close();
        return insurerId;
    }

    /**
     * Method to set journey sync status and scores
     */
    public static void updateJourneySyncUI(final Activity activity, final ViewPastJourneyActivityNew context, final JourneyListDataBean data, final ViewJourneyListAdapterNew.ViewHolder holder, final int orientation) {
        // The two animation references are fields of this Runnable, so each call holds its own and
        // shares nothing with other rows.
        context.runOnUiThread(new Runnable() {
            private AnimationDrawable syncAnimation;
            private AnimationDrawable mediaAnimation;

            @Override
            public void run() {
                try {
                    // There are three display states keyed on sync status. Status 1 shows the
                    // scores and the media-upload indicator, status 2 shows the animated
                    // in-progress button, and anything else shows the plain sync button.
                    if (data.getJourneySyncStatus() == 1) {
                        holder.sync_button.setVisibility(View.GONE);
                        holder.sync_inProgress_button.setVisibility(View.GONE);
                        // The score buttons are only touched when orientation is non-zero; with 0
                        // they keep whatever visibility and content the holder already had.
                        if (orientation != 0) {
                            holder.bt_dirvermatics_score.setVisibility(View.VISIBLE);
                            // A non-numeric or empty DM score, such as the "" written for rows
                            // being synced, stays 0 and is coloured by that value while its own
                            // text is still displayed.
                            int score = 0;
                            try {
                                score = Integer.parseInt(data.getDmScore());
                            } catch (Exception ee) {
                            }
                            SharedPreferences dmScoreLimitPref = new PreferenceHandler().getPreferences(activity);
                            // Lower bounds are inclusive and upper bounds exclusive, and the
                            // thresholds come from shared preferences with a default of 0. With
                            // DMRedLower 0, DMRedUpper 50, DMAmberLower 50 and DMAmberUpper 75, a
                            // score of 49 is red, 50 is amber and 75 is green. If none are stored,
                            // both ranges are the empty [0,0), so every score is green.
                            if (score >= dmScoreLimitPref.getInt("DMRedLower", 0) && score < dmScoreLimitPref.getInt("DMRedUpper", 0)) {
                                holder.bt_dirvermatics_score.setBackgroundResource(R.drawable.red_box);
                            } else if (score >= dmScoreLimitPref.getInt("DMAmberLower", 0) && score < dmScoreLimitPref.getInt("DMAmberUpper", 0)) {
                                holder.bt_dirvermatics_score.setBackgroundResource(R.drawable.orange_box);
                            } else {
                                holder.bt_dirvermatics_score.setBackgroundResource(R.drawable.green_box);
                            }
                            holder.bt_dirvermatics_score.setText(data.getDmScore());
                            // Insurance status "1" shows the numeric insurer score. Unlike the DM
                            // score, both limits here are inclusive, e.g. a score equal to
                            // redUpper is still red. An empty limit map skips colouring, and the
                            // button keeps its previous background.
                            if (data.getInsuranceStatus().equals("1")) {
                                holder.bt_insurer_score.setVisibility(View.VISIBLE);
                                if (!data.getInsurerScoreLimit().isEmpty()) {
                                    if (data.getInsurerScore() >= data.getInsurerScoreLimit().get("redLower") && data.getInsurerScore() <= data.getInsurerScoreLimit().get("redUpper")) {
                                        holder.bt_insurer_score.setBackgroundResource(R.drawable.red_box);
                                    } else if (data.getInsurerScore() >= data.getInsurerScoreLimit().get("amberLower") && data.getInsurerScore() <= data.getInsurerScoreLimit().get("amberUpper")) {
                                        holder.bt_insurer_score.setBackgroundResource(R.drawable.orange_box);
                                    } else {
                                        holder.bt_insurer_score.setBackgroundResource(R.drawable.green_box);
                                    }
                                }
                                holder.bt_insurer_score.setText("" + data.getInsurerScore());
                                // Clearing the listener removes any "not approved" handler set by
                                // the else branch on an earlier call with the same holder.
                                holder.bt_insurer_score.setOnClickListener(null);
                            } else {
                                // When the vehicle is not approved, the button is hidden if the
                                // insurer id is "0" (getInsurerId's no-rows value) or empty.
                                // Otherwise it shows a gray "NA" whose tap displays the
                                // not-approved message.
                                if (data.getInsurerId().equals("0") || data.getInsurerId().equals("")) {
                                    holder.bt_insurer_score.setVisibility(View.GONE);
                                } else {
                                    holder.bt_insurer_score.setVisibility(View.VISIBLE);
                                }
                                holder.bt_insurer_score.setBackgroundResource(R.drawable.gray_box);
                                holder.bt_insurer_score.setText("NA");
                                holder.bt_insurer_score.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utilities.showMessage(activity, activity.getString(R.string.insurer_not_approve_msg));
                                    }
                                });
                            }
                        }
                        // The upload indicator follows the single journey id stored in preferences
                        // under "journeyId". When VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK is
                        // false, that stored id is reset and uploadingMediaJid stays empty, so the
                        // match below fails for any non-empty journey id.
                        String uploadingMediaJid = "";
                        if (VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK) {
                            uploadingMediaJid = PreferenceHandler.readString(context, "journeyId", "NO_JOURNEY_ID");
                        } else {
                            PreferenceHandler.writeString(context, "journeyId", "NO_JOURNEY_ID");
                        }
                        // The background is reassigned on every call and then read back. The cast
                        // relies on upload_media_icon_anim being an animation drawable; a
                        // ClassCastException would land in the outer catch and be logged.
                        holder.uploadMediaIconMv.setBackgroundResource(R.drawable.upload_media_icon_anim);
                        mediaAnimation = (AnimationDrawable) holder.uploadMediaIconMv.getBackground();
                        // The icon spins only for the journey currently uploading, and only while
                        // Utilities.checkWIFI passes. Otherwise it is stopped and hidden, but only
                        // if it was running; an idle icon keeps its current visibility.
                        if (data.getJourneyId().equalsIgnoreCase(uploadingMediaJid) && Utilities.checkWIFI(activity)) {
                            holder.uploadMediaIconMv.setVisibility(View.VISIBLE);
                            mediaAnimation.setOneShot(false); //continues rotation
                            mediaAnimation.start();
                        } else if (mediaAnimation.isRunning()) {
                            mediaAnimation.stop();
                            holder.uploadMediaIconMv.setVisibility(View.INVISIBLE);
                        }
                    } else if (data.getJourneySyncStatus() == 2) {
                        holder.sync_button.setVisibility(View.GONE);
                        holder.sync_inProgress_button.setVisibility(View.VISIBLE);
                        // The animated background must be set before it is read back and started;
                        // setOneShot(false) makes the frames loop until the holder is rebound.
                        holder.sync_inProgress_button.setBackgroundResource(R.drawable.sync_button_anim);
                        syncAnimation = (AnimationDrawable) holder.sync_inProgress_button.getBackground();
                        syncAnimation.setOneShot(false);
                        syncAnimation.start();
                    } else {
                        // Any status other than 1 or 2, for example 0, leaves the row with only
                        // the manual sync button visible.
                        holder.sync_button.setVisibility(View.VISIBLE);
                        holder.sync_inProgress_button.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Utilities.showELog("updateJourneySyncUI", "Exception:---" + e);
                }
            }
        });
    }

    /**
     * Method to set Date, CarName, Durationa and Distance values to UI
     */
    public static void setDateCarNameDurationDistance(final ViewPastJourneyActivityNew context, final JourneyListDataBean data, final ViewJourneyListAdapterNew.ViewHolder holder) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Spreads "(profile, duration, distance)" across three text views after the
                    // date, e.g. "(Car A", ", 1hrs 05mins" and ", 12.3k)".
                    holder.journey_date_textView.setText(data.getStartDate());
                    holder.car_name_textView.setText("(" + data.getProfileName());
                    holder.journey_time_textView.setText(", " + data.getJourneyDuration());
                    holder.journey_dist_textView.setText(", " + data.getJourneyDistance() + ")");
                } catch (Exception e) {
                    Utilities.showELog("setDateCarNameDurationDistance", "Exception:---" + e);
                }
            }
        });
    }

    /**
     * Method to set Time and Location values to UI
     */
    public static void setJourneyTimeLocationToUI(final Activity activity, final ViewPastJourneyActivityNew context, final JourneyListDataBean data, final ViewJourneyListAdapterNew.ViewHolder holder) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both times end with " - " so that, followed by the location views, each line
                    // reads as "time - place".
                    holder.start_time_textView.setText(data.getStartTime() + " - ");
                    holder.end_time_textView.setText(data.getEndTime() + " - ");
                    // A journey flagged as having no GPS points shows fixed resource strings for
                    // both ends. Otherwise a location stored as "NA" or as an empty string is
                    // shown as "NA".
                    if (data.getNoGpsPoint()) {
                        holder.startLoc_textView.setText(activity.getString(R.string.no_gps_for_start_loc));
                    } else {
                        if (data.getStartLocation().equals("NA")||data.getStartLocation().equals("")) {
                            holder.startLoc_textView.setText("NA");
                        } else {
                            holder.startLoc_textView.setText(data.getStartLocation());
                        }
                    }
                    if (data.getNoGpsPoint()) {
                        holder.endLoc_textView.setText(activity.getString(R.string.no_gps_for_end_loc));
                    } else {
                        if (data.getEndLocation().equals("NA")||data.getEndLocation().equals("")) {
                            holder.endLoc_textView.setText("NA");
                        } else {
                            holder.endLoc_textView.setText(data.getEndLocation());
                        }
                    }
                } catch (Exception e) {
                    Utilities.showELog("setJourneyTimeLocationToUI", "Exception:---" + e);
                }
            }
        });
    }

    /**
     * Method to set Color of text to UI
     */
    public static void setJourneyIncidentColor(final Activity activity, final ViewPastJourneyActivityNew context, final boolean check_incident, final ViewJourneyListAdapterNew.ViewHolder holder) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both labels are set on every call, red or white, so a holder that showed an
                    // incident earlier is reset for a journey without one.
                    if (check_incident) {
                        holder.start_textView.setTextColor(activity.getResources().getColor(R.color.red));
                        holder.end_textView.setTextColor(activity.getResources().getColor(R.color.red));
                    } else {
                        holder.start_textView.setTextColor(activity.getResources().getColor(R.color.white));
                        holder.end_textView.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    Utilities.showELog("setJourneyIncidentColor", "Exception:---" + e);
                }
            }
        });
    }

    /**
     * Method to set Media icon to UI
     */
    public static void setMediaIcon(final JourneyDatabase journey_db, final ViewPastJourneyActivityNew context, final JourneyListDataBean data, final ViewJourneyListAdapterNew.ViewHolder holder) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Made visible first, so that a holder hidden earlier by the no-media branch
                    // reappears when it is bound to a journey with media.
                    holder.mediaIcon_imgView.setVisibility(View.VISIBLE);
                    // Any two flags equal to 1 give the combined media icon; the six pairwise
                    // tests cover every pair of the four flags. For example, image 1 and text 1
                    // match the fifth test.
                    if (data.getVideoRecStatus() == 1 && data.getImageRecStatus() == 1) {
                        holder.mediaIcon_imgView.setBackgroundResource(R.drawable.media_icon_journey);
                    } else if (data.getVideoRecStatus() == 1 && data.getAudioRecStatus() == 1) {
                        holder.mediaIcon_imgView.setBackgroundResource(R.drawable.media_icon_journey);
                    } else if (data.getVideoRecStatus() == 1 && data.getTextRecStatus() == 1) {
                        holder.mediaIcon_imgView.setBackgroundResource(R.drawable.media_icon_journey);
                    } else if (data.getImageRecStatus() == 1 && data.getAudioRecStatus() == 1) {
                        holder.mediaIcon_imgView.setBackgroundResource(R.drawable.media_icon_journey);
                    } else if (data.getImageRecStatus() == 1 && data.getTextRecStatus() == 1) {
                        holder.mediaIcon_imgView.setBackgroundResource(R.drawable.media_icon_journey);
                    } else if (data.getAudioRecStatus() == 1 && data.getTextRecStatus() == 1) {
                        holder.mediaIcon_imgView.setBackgroundResource(R.drawable.media_icon_journey);
                    } else {
                        // With at most one flag set, the icon for that kind is chosen, checked in
                        // the order video, image, audio, text.
                        if (data.getVideoRecStatus() == 1) {
                            holder.mediaIcon_imgView.setBackgroundResource(R.drawable.video_icon_journey);
                        } else if (data.getImageRecStatus() == 1) {
                            holder.mediaIcon_imgView.setBackgroundResource(R.drawable.image_icon_journey);
                        } else if (data.getAudioRecStatus() == 1) {
                            holder.mediaIcon_imgView.setBackgroundResource(R.drawable.journey_listing_audio_icon);
                        } else if (data.getTextRecStatus() == 1) {
                            holder.mediaIcon_imgView.setBackgroundResource(R.drawable.journey_listing_text_icon);
                        } else {
                            // With no media at all, the icon is hidden and the journey's media
                            // upload status is written as 1 through journey_db. This database
                            // write happens on the UI thread every time such a row is bound.
                            holder.mediaIcon_imgView.setVisibility(View.GONE);
                            journey_db.updateJourneyMediaUploadStatus(data.getJourneyId(), 1);
                        }
                    }
                } catch (Exception e) {
                    Utilities.showELog("setMediaIcon", "Exception:---" + e);
                }
            }
        });
    }


    /**
     * Method to check and switch screen with journey data
     */
    public static boolean switchActivity(Activity activity, ViewPastJourneyActivityNew context, JourneyDatabase journey_db, String rowId, int position, ArrayList<Integer> jRowId_list) {
        Cursor limit_cur = journey_db.getJourneyLimit_syncWithServer(rowId);
        // When rows exist, the last row's sync_with_server wins. When no rows exist, the value is
        // -1, which leads to the refresh dialog; for example, a row holding 0 leads to the
        // not-synced dialog.
        int syncWithServer_check = 0;
        if (limit_cur.getCount() > 0) {
            while (limit_cur.moveToNext()) {
                syncWithServer_check = limit_cur.getInt(limit_cur.getColumnIndex("sync_with_server"));
            }
        } else {
            syncWithServer_check = -1;
        }
        limit_cur.close();
        // Only status 1 navigates directly. -1 asks for a list refresh, and any other value lets
        // the user choose whether to open the unsynced journey.
        if (syncWithServer_check == 1) {
            moveToNextActivity(activity, position, jRowId_list);
        } else if (syncWithServer_check == -1) {
            showListRefreshDialog(activity, context, "This journey has been joined or synced. Please refresh to get the updated data.");
        } else {
            showJourneyNotSyncedDialog(activity, position, jRowId_list);
        }
        // Returns false on every path, including after navigation.
        return false;
    }

    /**
     * Method to switch to PastJourneyDetailScreen activity
     */
    private static void moveToNextActivity(Activity activity, int position, ArrayList<Integer> jRowId_list) {
        Intent i_record = new Intent(activity, PastJourneyDetailScreenNew.class);
        // The detail screen receives the clicked position and the full list of row ids, so it can
        // page through neighbouring journeys.
        i_record.putExtra("CLICKED_RECORD", position);
        i_record.putIntegerArrayListExtra("JOURNEY_LIST_ROW_IDS", jRowId_list);
        activity.startActivity(i_record);
        // The calling activity is finished after the start call, which removes it from the back
        // stack.
        activity.finish();
    }

    /**
     * Method for journey list refresh dialog box
     */
    private static void showListRefreshDialog(Activity activity, final ViewPastJourneyActivityNew context, String message) {
        // The dialog cannot be cancelled, and its only button has an empty listener; pressing it
        // dismisses the dialog, which fires the dismiss listener below.
        Dialog alert = new AlertDialog.Builder(activity)
                .setTitle("drivermatics")
                .setMessage(message)
                .setCancelable(false)
                .setInverseBackgroundForced(true)
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                    }
                })
                .create();
        alert.show();
        // The listener is attached after show(), which works because dismissal only happens on a
        // later button press; it then calls context.refreshList.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.refreshList();
            }
        });
    }

    /**
     * Method to display journey not synced dialog box
     */
    private static void showJourneyNotSyncedDialog(final Activity activity, final int position, final ArrayList<Integer> jRowId_list) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("drivermatics");
        // The message depends on Utilities.checkWIFI at the moment the dialog is built.
        if (Utilities.checkWIFI(activity))
            builder.setMessage(R.string.journey_listing_not_sync_msg);
        else
            builder.setMessage(R.string.journey_listing_no_network_msg);
        // "Yes" opens the detail screen exactly as for a synced journey, finishing this activity;
        // "No" only dismisses the dialog.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                moveToNextActivity(activity, position, jRowId_list);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Method to show more info dialog box
     */
    public static void showJourneyInfoDialog(Activity activity, String journeyId, String vehicleId) {
        // The journey and vehicle ids travel in a Bundle under the keys JOURNEY_ID and VEHICLE_ID
        // for JourneyInfoDialogActivity.
        Bundle bundle = new Bundle();
        bundle.putString("JOURNEY_ID", journeyId);
        bundle.putString("VEHICLE_ID", vehicleId);
        IntentHandler.switchScreen(activity, JourneyInfoDialogActivity.class, false, bundle);
    }

    /**
     * Writes the journey's sensor data to a CSV file and offers to send it by e-mail
     */
    public static void createCVSFiles(Activity activity, String journeyId) {
        JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);

        // Each journey gets its own folder under the external storage directory, named by its
        // journey id.
        final File root = new File(Environment.getExternalStorageDirectory() + "/DriveMaticsDebug/" + journeyId + "/");

        // The result of mkdirs is not checked. If the folder is missing, the FileWriter below
        // throws, the catch prints the error, writer stays null, and the attachment check later
        // reports the failure.
        if (!root.exists()) {
            root.mkdirs();
        }
        Utilities.showDLog("------", "--root--" + root);
        FileWriter writer = null;

        // The name is "M_" plus the journey id plus ".csv". FileWriter opens without append, so an
        // existing file from an earlier export is overwritten.
        final String gpxFilename = "M_" + journeyId + ".csv";
        File gpxfile = new File(root, gpxFilename);
        try {
            writer = new FileWriter(gpxfile);

            // The header must be written before the rows. The row values are read by position
            // (column 2 is skipped) and passed in the same order as the header names, so a change
            // to the table's column order shifts the CSV columns.
            writeJourneyCsvHeader(writer);
            final Cursor cursor = journey_db.getDataByJourneyId_JT(journeyId);
            int count = cursor.getCount();
            Utilities.showDLog("------", "--count--" + count);
            if (count > 0) {
                while (cursor.moveToNext()) {
                    String ROW_ID = "" + cursor.getInt(0);
                    String J_ID = cursor.getString(1);
                    String LATITUDE = cursor.getString(3);
                    String LONGITUDE = cursor.getString(4);
                    String TIME = cursor.getString(5);
                    String SPEED = cursor.getString(6);
                    String ISUPLOADED = cursor.getString(7);
                    String V_REG_ID = cursor.getString(8);
                    String J_ALTITUDE = cursor.getString(9);
                    String J_ACCURACY = cursor.getString(10);
                    String GYROSCOPE_X = cursor.getString(11);
                    String GYROSCOPE_Y = cursor.getString(12);
                    String GYROSCOPE_Z = cursor.getString(13);
                    String ACCELERATION_X = cursor.getString(14);
                    String ACCELERATION_Y = cursor.getString(15);
                    String ACCELERATION_Z = cursor.getString(16);
                    writeCsvData(writer, ROW_ID, J_ID, LATITUDE, LONGITUDE, TIME, SPEED, ISUPLOADED, V_REG_ID, J_ALTITUDE,
                            J_ACCURACY, GYROSCOPE_X, GYROSCOPE_Y, GYROSCOPE_Z, ACCELERATION_X, ACCELERATION_Y, ACCELERATION_Z);
                }
            }
            cursor.close();
        } catch (Exception e) {
            // Any exception stops writing, but lines already appended stay in the file, and the
            // close below still runs.
            e.printStackTrace();
        }
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The toast asks the user to fill in a recipient. The intent below carries prefilled
        // address, subject and body extras that the mail app shows for editing.
        Toast.makeText(activity, "Please enter recipient id", Toast.LENGTH_LONG).show();
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"recipient1@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{"recipient2@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_BCC, new String[]{"recipient3@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject here");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "body text");
        File file = new File(root, gpxFilename);

        // The file is re-checked after closing. If it exists and is readable, its file URI is
        // attached in a list under EXTRA_STREAM, as ACTION_SEND_MULTIPLE expects. Otherwise a
        // toast is shown and the calling activity is finished.
        if (file.exists() && file.canRead()) {
            Uri uri = Uri.fromFile(file);
            ArrayList<Uri> uris = new ArrayList<Uri>();
            uris.add(uri);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else {
            Toast.makeText(activity, "Attachment Error", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

    }

    private static void writeJourneyCsvHeader(FileWriter fw) {
        // Sixteen names, each followed by a comma, so every line ends with ",\n" and a CSV reader
        // sees an empty seventeenth field. An append failure is logged and swallowed, so
        // createCVSFiles carries on writing rows.
        String line = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,\n",
                "ROW_ID", "J_ID", "LATITUDE", "LONGITUDE", "TIME", "SPEED", "ISUPLOADED", "V_REG_ID", "J_ALTITUDE",
                "J_ACCURACY", "GYROSCOPE_X", "GYROSCOPE_Y", "GYROSCOPE_Z", "ACCELERATION_X", "ACCELERATION_Y", "ACCELERATION_Z");
        Utilities.showDLog("------", "----" + line);
        try {
            fw.append(line);
        } catch (Exception e) {
            Utilities.showDLog("--Exception---", "--e--" + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void writeCsvData(FileWriter fw, String ROW_ID, String J_ID, String LATITUDE, String LONGITUDE, String TIME,
                                     String SPEED, String ISUPLOADED, String V_REG_ID, String J_ALTITUDE, String J_ACCURACY, String GYROSCOPE_X,
                                     String GYROSCOPE_Y, String GYROSCOPE_Z, String ACCELERATION_X, String ACCELERATION_Y, String ACCELERATION_Z) {

        // Uses the same sixteen-field pattern as the header so the columns line up. Values are
        // written unquoted as the cursor returned them, and a null value comes out as the text
        // "null" through %s.
        String line = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,\n",
                ROW_ID, J_ID, LATITUDE, LONGITUDE, TIME, SPEED, ISUPLOADED, V_REG_ID, J_ALTITUDE,
                J_ACCURACY, GYROSCOPE_X, GYROSCOPE_Y, GYROSCOPE_Z, ACCELERATION_X, ACCELERATION_Y, ACCELERATION_Z);
        Utilities.showDLog("------", "----" + line);
        try {
            // A failed append loses only this line; the caller's loop continues with the next row.
            fw.append(line);
        } catch (Exception e) {
            Utilities.showDLog("--IOException---", "--e--" + e.getMessage());
            e.printStackTrace();
        }
    }
}
