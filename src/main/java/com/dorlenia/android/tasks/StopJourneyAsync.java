/*
 * Finishes a journey on a background thread using the journey_db passed in. When ActiveJourney
 * reports the 100 m crossing or an incident notification, it fixes the end of the track, then
 * records distance, address, end type, end time, duration and media flags in the limit table.
 * Otherwise it deletes the journey's track rows, limit rows, folder and media rows and sets
 * IS_JOURNEY_DELETED. onPostExecute clears ActiveJourney.CUR_LOCATION.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

public class StopJourneyAsync extends AsyncTask<String, Void, Void> implements
		DefaultSettings {

	private PreferenceHandler pref;

	ArrayList<String> rowIdslist;

	private JourneyDatabase journey_db;
	/**
	 * Set from the first cursor and reused as the guard in the threshold branch; the deletion
	 * branch recomputes it from its own cursor.
	 */
	int count;

	private Context context;
	int videoRecordingStatus = 0;

	/**
	 * Taken from the last track row; these stay null when the journey has no rows.
	 */
	private String endLat_str, endLng_str, endSpeed_str, endAltitude_str,
			endAccuracy_str;

	private String journeyId, vehicleId, last_address = "NA",journeyEndTypeBt = "M";
	double myDistanceInKM = 0;

	public StopJourneyAsync(Context context, JourneyDatabase journey_db,
			int videoRecordingStatus, String journeyId, String vehicleId,
			double my_distanceInKM2, String last_address, String j_end_type_bt) {

		this.context = context;
		this.journey_db = journey_db;
		this.videoRecordingStatus = videoRecordingStatus;
		this.journeyId = journeyId;
		this.vehicleId = vehicleId;
		myDistanceInKM = my_distanceInKM2;
		this.last_address = last_address;
		this.journeyEndTypeBt = j_end_type_bt;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(context);

	}

	@Override
	protected Void doInBackground(String... sUrl) {

		String startLat = "";

		// The first row's column 3 supplies the start latitude. The last row's columns 3, 4, 6, 9
		// and 10 supply the end values.
		Cursor cursor_endLoc = journey_db.getDataByJourneyId_JT(journeyId);
		try {
			count = cursor_endLoc.getCount();

			if (count > 0) {
				cursor_endLoc.moveToFirst();
				startLat = cursor_endLoc.getString(3);

				cursor_endLoc.moveToLast();
				endLat_str = cursor_endLoc.getString(3);
				endLng_str = cursor_endLoc.getString(4);
				endSpeed_str = cursor_endLoc.getString(6);
				endAltitude_str = cursor_endLoc.getString(9);
				endAccuracy_str = cursor_endLoc.getString(10);
			}
		} catch (Exception e) {
			Utilities.showDLog("--stopJourney--", e + "--Exception--"
					+ e.getMessage());
		}
		cursor_endLoc.close();
		Cursor cursor_delete = null;
		try {

			Utilities.showDLog("isHunderedMeterCross",
					ActiveJourney.IS_HUNDERED_METER_CROSSED + "---"
							+ ActiveJourney.IS_INCIDENT_NOTIFIED);

			// A fresh cursor over the same rows, used either to delete the second row or to
			// collect row ids for removal.
			cursor_delete = journey_db.getDataByJourneyId_JT(journeyId);

			if (ActiveJourney.IS_HUNDERED_METER_CROSSED
					|| ActiveJourney.IS_INCIDENT_NOTIFIED) {

				if (count > 0) {

					// An end latitude of "-180" adds and removes nothing. If only the start
					// latitude is "-180", the second row, whose id is in column 0, is deleted. In
					// all other cases five copies of the last point are appended.
					if (endLat_str.equals("-180")) {
						cursor_delete.close();

					} else if (startLat.equals("-180")) {
						cursor_delete.moveToFirst();
						cursor_delete.moveToNext();
						String secondRowId = cursor_delete.getString(0);

						journey_db.deleteRow_JT(Long.parseLong(secondRowId));
						cursor_delete.close();

					} else {

						cursor_delete.close();
						// insert 5 dummy values with the last location
						for (int i = 0; i < 5; i++) {

							Utilities.showDLog("insert 5 dummy values--" + i,
									"dummy++++++++" + endLat_str);

							try {
								// Accuracy above 20, or accuracy that does not parse, becomes
								// "19". For example, "35" becomes "19" and "12" stays. Each copy
								// gets the current UTC time.
								if (Integer.parseInt(endAccuracy_str) > 20) {
									endAccuracy_str = "19";
								}
							} catch (Exception e) {
								endAccuracy_str = "19";
							}

							String endTime_str = DateTimeUtils
									.getUTCDateTimeFromMilli(System
											.currentTimeMillis());

							JourneyUtils.insertValuesToDatabse(journey_db,
									context, endLat_str, endLng_str,
									endTime_str, "" + endSpeed_str, journeyId,
									vehicleId, "" + endAltitude_str,
									endAccuracy_str);
						}
					}
					Utilities.showDLog("StopJourneyAsync", "duvideoRecordingStatusmmy---"+videoRecordingStatus);
					updateJourneyEndData(journey_db, videoRecordingStatus);

					String start_time_str = "";
					// The start time comes from the limit table and stays "" when no row exists.
					Cursor limit_cur = journey_db
							.getJourneyStartTime_LT(journeyId);
					if (limit_cur.getCount() > 0) {
						limit_cur.moveToFirst();
						start_time_str = limit_cur.getString(limit_cur
								.getColumnIndex("start_time"));
					}
					limit_cur.close();

					// get journey duration
					long j_duration = System.currentTimeMillis()
							- DateTimeUtils
									.getMillisecondFromLocalDate(start_time_str);
					String j_duration_str = DateTimeUtils
							.calculateHoursMins(j_duration);
					// update journey duration for this trip details
					if (j_duration_str != null) {

						// The duration is written only when it is non-empty and contains ':'.
						if (!j_duration_str.equals("")) {
							if (j_duration_str.contains(":")) {

								journey_db.updateJourneyDuration_LT(journeyId,
										j_duration_str);
							}
						}

					}
					// update journey end time to database
					journey_db.updateJourneyEndTime_LT(journeyId,
							DateTimeUtils
									.getLocalDateTimeFromMilli(System
											.currentTimeMillis()));

					updateMediaStatus();

				}

				// IF USER VEHICLE IS NOT MOVING MORE THAN 100M AND STOP BUTTON
				// CLICKED THEN WE NEED TO DELETE THAT JOURNEY WITH RELATED
				// FOLDER CONTENTS & TABLE CONTENTS AS WELL
			} else {

				rowIdslist = new ArrayList<String>();
				count = cursor_delete.getCount();
				if (count > 0) {

					// moveToNext from the initial position visits every row. Ids are collected
					// first and the rows are deleted afterwards.
					while (cursor_delete.moveToNext()) {
						rowIdslist.add(cursor_delete.getString(0));
					}
				}
				for (int i = 0; i < rowIdslist.size(); i++) {

					journey_db.deleteRow_JT(Long.parseLong(rowIdslist
							.get(i)));
				}
				cursor_delete.close();

				// Remove trip from LIMIT TABLE
				Cursor cur_limit = journey_db.getJourneyLimit(journeyId);

				if (cur_limit.getCount() > 0) {

					while (cur_limit.moveToNext()) {
						int rowId = cur_limit.getInt(0);
						journey_db.deleteRow_LT(rowId);
					}
				}
				cur_limit.close();

				// DELETE JOURNEY FOLDER AS WELL
				int storageLoc_int = pref.readInteger(context,
						"storage_loc", 0);

				String mainDirPath = MemoryStatus.getDrivermaticDir(
						context, storageLoc_int);

				String journeyDirPath = mainDirPath
						+ ActiveJourney.JOURNEY_FOLDER_ID + "/";

				File journeyDirFile = MemoryStatus
						.getJourneyStoragePath(journeyDirPath);

				boolean isJourneyDeleted = journeyDirFile.delete();

				if (!isJourneyDeleted) {

					String videosDirPath = mainDirPath
							+ ActiveJourney.JOURNEY_FOLDER_ID + "/Videos/";
					MemoryStatus.deleteVideoFolder(videosDirPath);

					String imagesDirPath = mainDirPath
							+ ActiveJourney.JOURNEY_FOLDER_ID + "/Picture/";
					MemoryStatus.deletePictureFolder(imagesDirPath);

					journeyDirFile.delete();
				}

				// delete Journey Videos and Image tables data associated
				// with current running journey

				journey_db.deleteJourneyVideos(journeyId);
				journey_db.deleteJourneyImages(journeyId);

				ActiveJourney.IS_JOURNEY_DELETED = true;
			}

			
		} catch (Exception e) {
			Utilities.showDLog("Stop journey", "inside catch--"+e);
		} finally {
			// Closes cursor_delete if an exception left it open; the branches above close it
			// themselves on the normal path.
			if (cursor_delete != null && !cursor_delete.isClosed()) {
				cursor_delete.close();
			}
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		ActiveJourney.CUR_LOCATION = null;

	}

	/**
	 * Save the journey end data (distance, last address, video status and end
	 * type) of the current journey.
	 * 
	 * @param j_db
	 * @param isVideoRunning
	 */

	private void updateJourneyEndData(JourneyDatabase j_db, int isVideoRunning) {

		// Small distances are snapped before saving: 0.03 becomes 0.0, 0.051 and 0.07 become 0.1,
		// and 0.1 or more is kept. The value is stored as its string form.
		if (myDistanceInKM < 0.051) {

			myDistanceInKM = 0.0;
		} else if (myDistanceInKM > 0.05 && myDistanceInKM < 0.1) {
			myDistanceInKM = 0.1;
		}
		j_db.updateJourneyEndData_LT(journeyId, myDistanceInKM + "",
				last_address, isVideoRunning,journeyEndTypeBt);

	}
	/**
	 * update video and image status of current journey based on its associated
	 * video and image media.
	 */
	private void updateMediaStatus() {

		// updating video status of current journey.
		Cursor videoTableCursor = journey_db.getVideoRec_data(journeyId);
		// The video flag is 1 when any video row exists for the journey and 0 otherwise; images
		// follow the same rule below.
		if (videoTableCursor.getCount() == 0) {
			journey_db.updateVideoRec_Status_LT(journeyId, 0);
		} else {
			journey_db.updateVideoRec_Status_LT(journeyId, 1);
		}

		videoTableCursor.close();

		// updating image status of current journey.
		Cursor imageTableCursor = journey_db.getImageRec_data(journeyId);
		if (imageTableCursor.getCount() == 0) {
			journey_db.updateImageRec_Status_LT(journeyId, 0);
		} else {
			journey_db.updateImageRec_Status_LT(journeyId, 1);
		}

		imageTableCursor.close();

	}
}
