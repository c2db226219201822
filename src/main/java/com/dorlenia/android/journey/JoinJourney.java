/*
 * Finds consecutive journeys in the limit table that can be joined and records each joinable pair
 * in the join table under a resultant journey id. A pair can be joined when both journeys have the
 * same profile name and journey type, both are fully synced, and the gap between them is at most
 * 50 metres and at most a given number of minutes. checkJoinAndSaveJourneyIds builds that join
 * data and returns the distinct resultant ids. mergeJoinedJourneys then walks those ids and posts
 * each chain of joined ids, with the total gap in miles, to the server. When the server returns a
 * non-empty id, every member journey is rewritten to that id and their limit rows are collapsed
 * into one. The join table is cleared at the end of every merge run, so the two public calls
 * belong together and run in that order.
 */
package com.dorlenia.android.journey;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.JourneyAutoSyncThread;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.tasks.UpdateJourneyIdToDatabse;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinJourney implements UrlListener {

	private static final String TAG = "JoinJourney";


	/**
	 * Returns the gap in whole minutes between the end of the first journey and the start of the
	 * second. The duration is formatted as "H:M" text and its first two fields are parsed back, so
	 * "1:25" gives 85. If the text is null, empty or has no colon, or if a field is not an
	 * integer, 0 is returned, and the caller treats that as no gap at all.
	 */
	private static long getJourneyTimeDifference(String endTimeJ1,
			String startTimeJ2) {

		long minutes = 0;

		String journey_timeDifference = DateTimeUtils.calculateHoursMins(
				DateTimeUtils.getJourneyDuration(endTimeJ1, startTimeJ2));

		if (journey_timeDifference != null
				&& !journey_timeDifference.equals("")
				&& journey_timeDifference.contains(":")) {

			StringTokenizer st = new StringTokenizer(journey_timeDifference,
					":");

			String hours = st.nextToken();
			String mins = st.nextToken();

			try {
				minutes = (Integer.parseInt(hours) * 60)
						+ Integer.parseInt(mins);

			} catch (NumberFormatException e) {

			}
		}
		return minutes;
	}

	/**
	 * Returns the straight-line distance in metres from the last stored point of J1 to the first
	 * stored point of J2, using JourneyUtils.distanceKm. A journey with no stored points
	 * contributes the coordinates 0,0.
	 */
	private static double getJourneyDistanceInMeter(
			JourneyDatabase journey_db, String J1, String J2) {

		// get J1 end node lat long

		double J1_endLat = 0;
		double J1_endLong = 0;
		double J2_startLat = 0;
		double J2_startLong = 0;

		Cursor J1_cursor = journey_db.getDataByJourneyId_JT(J1);
		int countJ1 = J1_cursor.getCount();

		if (countJ1 > 0) {

			// The last row of J1 and the first row of J2 are used, so the distance measures only
			// the gap between the two journeys.
			J1_cursor.moveToLast();

			J1_endLat = J1_cursor.getDouble(J1_cursor
					.getColumnIndex("latitude"));

			J1_endLong = J1_cursor.getDouble(J1_cursor
					.getColumnIndex("longitude"));
		}

		J1_cursor.close();

		// get J2 start node lat long

		Cursor J2_cursor = journey_db.getDataByJourneyId_JT(J2);
		int countJ2 = J2_cursor.getCount();

		if (countJ2 > 0) {

			J2_cursor.moveToFirst();

			J2_startLat = J2_cursor.getDouble(J2_cursor
					.getColumnIndex("latitude"));

			J2_startLong = J2_cursor.getDouble(J2_cursor
					.getColumnIndex("longitude"));

		}

		J2_cursor.close();

		// Calculate Distance in Km

		String dist = JourneyUtils.distanceKm(J1_endLat, J1_endLong,
				J2_startLat, J2_startLong) + "";

		Double distance = 0.0;

		// The km value goes through text. NaN, or any value that Double.toString prints in
		// exponent form, is left as 0 m. For example, 0.0004 km prints as "4.0E-4" and therefore
		// yields 0 instead of 0.4 m.
		if (!dist.equals("NaN") && !dist.contains("E")) {

			double distanceInKm = Double.parseDouble(dist);

			distance = distanceInKm * 1000;
		}

		return distance;
	}

	/**
	 * Reads every limit-table row into parallel lists, then compares each row only with the row
	 * directly before it, in the order getAllJourneyLimit returns them. Each pair that can be
	 * joined is inserted into the join table. The distinct resultant ids are returned in the order
	 * they were first seen.
	 */
	public static ArrayList<String> checkJoinAndSaveJourneyIds(Context context,
			long timeInMinutes) {

		JourneyDatabase journey_db = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(context);

		ArrayList<String> journeyIdList = new ArrayList<String>();
		ArrayList<String> vehicleNameList = new ArrayList<String>();
		ArrayList<String> journeyTypeList = new ArrayList<String>();
		ArrayList<String> startTimeList = new ArrayList<String>();
		ArrayList<String> endTimeList = new ArrayList<String>();
		ArrayList<Integer> syncAndUploadStatusList = new ArrayList<Integer>();

		Cursor limit_cursor = journey_db.getAllJourneyLimit();
		int count = limit_cursor.getCount();
		if (count > 0) {

			while (limit_cursor.moveToNext()) {

				String journeyId = limit_cursor
						.getString(limit_cursor
								.getColumnIndex("journey_id"));

				String vehicleName = limit_cursor
						.getString(limit_cursor
								.getColumnIndex("profile_name"));

				String journeyType = limit_cursor
						.getString(limit_cursor
								.getColumnIndex("journey_type"));

				String startDateTime = limit_cursor
						.getString(limit_cursor
								.getColumnIndex("start_time"));

				String endDateTime = limit_cursor
						.getString(limit_cursor
								.getColumnIndex("end_time"));

				int journeySyncStatus = limit_cursor
						.getInt(limit_cursor
								.getColumnIndex("sync_with_server"));

				int isMediaUploaded = limit_cursor
						.getInt(limit_cursor
								.getColumnIndex("media_sync_status"));

				int Incident_status = limit_cursor
						.getInt(limit_cursor
								.getColumnIndex("journey_incident"));

				// Sets a ready flag for each row. Sync 1 with media 1 gives 1, and sync 1 with no
				// incident also gives 1. Sync 1 with media 0 and incident 1 gives 0, and sync 0
				// always gives 0.
				if (journeySyncStatus == 1) {

					if (isMediaUploaded == 1 || Incident_status == 0) {

						syncAndUploadStatusList.add(1);
					} else {

						syncAndUploadStatusList.add(0);
					}

				} else {

					syncAndUploadStatusList.add(0);
				}

				// The six lists are appended in step, so index i refers to the same row in each of
				// them.
				journeyIdList.add(journeyId);
				vehicleNameList.add(vehicleName);
				journeyTypeList.add(journeyType);
				startTimeList.add(startDateTime);
				endTimeList.add(endDateTime);

			}
		}

		limit_cursor.close();

		ArrayList<String> resultantJoinJourneyIdList = new ArrayList<String>();

		for (int i = 0; i < journeyIdList.size(); i++) {

			// Row 0 has no predecessor to compare with.
			if (i != 0) {

				// Compare current journey vehicle name and journey type with
				// previous one;

				if (vehicleNameList.get(i)
						.equals(vehicleNameList.get(i - 1))
						&& journeyTypeList.get(i).equals(
								journeyTypeList.get(i - 1))
						&& syncAndUploadStatusList.get(i) == 1
						&& syncAndUploadStatusList.get(i - 1) == 1) {

					String J1 = journeyIdList.get(i - 1);
					String J2 = journeyIdList.get(i);

					double distanceInMeter = getJourneyDistanceInMeter(
							journey_db, J1, J2);

					long journeyTimeDifference = getJourneyTimeDifference(
							endTimeList.get(i - 1), startTimeList.get(i));

					if (distanceInMeter <= 50.0
							&& journeyTimeDifference <= timeInMinutes) {

						String JR;

						// When the join table already holds rows, JR comes from the first row that
						// getDataRelatedToJ2 returns for J1, so J1's existing resultant id carries
						// over to J2. When there is no such row, or the table is empty, J1 itself
						// becomes JR.
						Cursor cursor = journey_db.getAllJoinJourneyData();

						if (cursor.getCount() > 0) {

							cursor.close();

							Cursor cursor2 = journey_db.getDataRelatedToJ2(J1);

							if (cursor2.getCount() > 0) {

								cursor2.moveToFirst();

								JR = cursor2
										.getString(cursor2
												.getColumnIndex("resultant_journey_id"));

							} else {

								JR = J1;
							}

							cursor2.close();

						} else {

							JR = J1;

							cursor.close();
						}

						Utilities.showDLog("insert_join_journey_data",
								"JoinJourney-J1-" + J1);

						Utilities.showDLog("insert_join_journey_data",
								"JoinJourney-J2-" + J2);

						Utilities.showDLog("insert_join_journey_data",
								"JoinJourney-JR-" + JR);

						// The distance is stored as text; mergeJoinedJourneys reads it back with
						// Double.parseDouble.
						long isValueInserted = journey_db
								.insert_join_journey_data(J1, J2, JR, ""
										+ distanceInMeter, 0);

						Utilities.showDLog("deleteAllJoinedJourneyData", ""
								+ isValueInserted);

						// Several pairs in one chain share the same JR, so each id is listed only
						// once.
						if(!resultantJoinJourneyIdList.contains(JR))
						{
							resultantJoinJourneyIdList.add(JR);	
						}
						
						Utilities.showDLog("Join Journey", "resultantJoinJourneyIdList.size():-"+resultantJoinJourneyIdList.size());

					}

				}
			}
		}

		return resultantJoinJourneyIdList;
	}

	/**
	 * For each resultant id, collects its join rows into a chain: J1 of the first row, then J2 of
	 * every row. The chain is kept both as a list and as a comma-separated string, and the gaps
	 * are summed in miles. If a merge is not done because of a stop, no Wi-Fi, a short id string
	 * or an empty server reply, the local ids stay as they are.
	 */
	public static void mergeJoinedJourneys(Context context, ArrayList<String> resultantJoinJourneyIdList, String deviceInfoID) {

		JourneyDatabase journey_db = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(context);

	
		for (int i = 0; i < resultantJoinJourneyIdList.size(); i++) {

			// Checked before each id; once the thread is stopped, the remaining ids are not
			// merged, but the join table is still cleared below.
			if (JourneyAutoSyncThread.isStopped()) {

				Utilities.showDLog("Join Journey",
						"----------Interapted----------");

				break;
			}
			
			String JR = resultantJoinJourneyIdList.get(i);
			
			Utilities.showDLog("Join Journey",
					"mergeJoinedJourneys:JR-"+JR);

			Cursor cursor = journey_db.getDataRelatedToJR(JR);

			ArrayList<String> joinedJourneyIdList = new ArrayList<String>();

			String journeyIDs="";

			double extraDistanceInmiles = 0;
			
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					String J1 = cursor
							.getString(cursor
									.getColumnIndex("first_jouney_id"));
					String J2 = cursor
							.getString(cursor
									.getColumnIndex("second_jouney_id"));
					String distanceInMeter = cursor
							.getString(cursor
									.getColumnIndex("distance_between_journey"));

					double distanceInMiles = Double.parseDouble(distanceInMeter);

					// Converts metres to miles at 0.00062137 per metre and rounds to six decimals;
					// 40 m gives 0.0248548, which rounds to 0.024855. Locale.US keeps the decimal
					// separator a dot, so parseDouble accepts the formatted text.
					distanceInMiles = distanceInMiles * 0.00062137;

					DecimalFormat df = new DecimalFormat("##.######", new DecimalFormatSymbols(Locale.US));
					distanceInMiles = Double.parseDouble(df
							.format(distanceInMiles));

					// Only the first row's J1 starts the chain, so rows (A,B) and (B,C) give the
					// list A,B,C and the string "A,B,C".
					if (joinedJourneyIdList.size() == 0) {

						joinedJourneyIdList.add(J1);
						journeyIDs=journeyIDs+""+J1;
					}

					joinedJourneyIdList.add(J2);
					journeyIDs=journeyIDs+","+J2;
					
					extraDistanceInmiles = extraDistanceInmiles
							+ distanceInMiles;

				}
			}

			cursor.close();

			// The server merge is attempted only when Utilities.checkWIFI returns true; otherwise
			// this id is skipped.
			if (Utilities.checkWIFI(context)) {

				// The id string must be longer than 70 characters; shorter chains are logged and
				// skipped.
				if (journeyIDs.length() > 70) {
					String resultantIdByServer=JoinJourneysTask(journeyIDs, extraDistanceInmiles+"", deviceInfoID);
					
					// An empty string means the request failed or the output code was not "1", so
					// nothing local is rewritten.
					if (!resultantIdByServer.equals("")) {
						
							for (int j = 0; j < joinedJourneyIdList.size(); j++) {

								UpdateJourneyIdToDatabse
										.updateJourneyIdToDatabse(
												journey_db,
												joinedJourneyIdList.get(j),
												resultantIdByServer);
							}

							// After the rewrite, every member row carries the server id, so
							// getJourneyLimit for that id returns all of them together for
							// collapsing.
							updateLimitTableAndRomoveDuplicateRows(journey_db,
									resultantIdByServer,
									extraDistanceInmiles);
						} 
				} else {

					Utilities.showDLog("Join Journey",
							"----------Interapted-journeyId missing---------");
				}
			}
		}

		// Join rows exist only for the length of one run and are deleted here whether or not any
		// merge succeeded.
		boolean isDataDeleted = journey_db.deleteAllJoinedJourneyData();

		Utilities.showDLog("deleteAllJoinedJourneyData", "--isDeletion success--"+isDataDeleted);

		Utilities.showDLog("Join Journey", "----------Complete----------");

	}
	
	/**
	 * Posts the id string, the extra distance and the device id, each passed through
	 * EncrytData.encrytData, as a JSON body. JoinJourneysResult is read as a string holding a JSON
	 * array, and every element overwrites journeyID. An element with OutputCode "1" sets its
	 * JourneyID and any other element resets the value to "", so the last element decides the
	 * result. Request errors are logged and leave the response empty. Parse errors are caught and
	 * return whatever journeyID held at that point.
	 */
	private static String JoinJourneysTask(String journeyIDs, String extraDistance, String deviceInfoID) {
	
		String response="";
		String journeyID="";
		
		try {


			Utilities.showDLog(TAG + "+++",
					"JoinJourneysTask journeyIDs---" + journeyIDs);
			Utilities.showDLog(TAG + "+++",
					"JoinJourneysTask deviceInfoID---" + deviceInfoID);

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("JourneyIDs", EncrytData.encrytData(journeyIDs));
			jsonObject.put("ExtraDistance", EncrytData.encrytData(extraDistance));			
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoID));
			

			Utilities
					.showDLog(
							TAG + "+++",
							"http://svc.example/journeyServices/JourneyService.svc/JoinJourneys" + ","
									+ jsonObject.toString());

			response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.example/journeyServices/JourneyService.svc/JoinJourneys", jsonObject.toString());

			Utilities.showDLog(TAG, "Response:-" + response);

				
		} catch (Exception e) {
			Utilities.showELog(TAG, e.getMessage());
		}

		if (response != null && !response.equals("")) {

			try {

				JSONObject jsonObject = new JSONObject("" + response);

				String joinJourneyResult = jsonObject
						.getString("JoinJourneysResult");

				JSONArray jsonArray = new JSONArray(joinJourneyResult);

				for (int i = 0; i < jsonArray.length(); i++) {

					jsonObject = jsonArray.getJSONObject(i);

					String validResult = jsonObject.getString("OutputCode");

					if (validResult.equals("1")) {

						journeyID = jsonObject.getString("JourneyID");
						
					}
					else
					{
						journeyID="";
					}
					
					Utilities
					.showDLog(
							"JoinJourneysTask",
							"JoinJourneysTask-resultantIdByServer-"+journeyID);


				}

			} catch (Exception e) {

			}
		}

		return journeyID;
	}
	
	/**
	 * Collapses all limit rows that share JR into the first one. Their distances are added to the
	 * gap, the media flags are OR-ed and media sync is AND-ed. The start time comes from the first
	 * row, and the end time and location from the last. The first row is then rewritten and all
	 * the others are deleted. With fewer than two rows nothing changes and false is returned.
	 */
	public static boolean updateLimitTableAndRomoveDuplicateRows(
			JourneyDatabase journey_db, String JR, double extraDistanceInMiles) {

		boolean isRowDeleted = false;

		Cursor cursor = journey_db.getJourneyLimit(JR);

		if (cursor.getCount() > 1) {

			ArrayList<Integer> rowId_list = new ArrayList<Integer>();
			
			ArrayList<Integer> video_rec_status_list = new ArrayList<Integer>();
			ArrayList<Integer> image_rec_status_list = new ArrayList<Integer>();
			ArrayList<Integer> journey_incident_status_list = new ArrayList<Integer>();
			ArrayList<Integer> audio_rec_status_list = new ArrayList<Integer>();
			ArrayList<Integer> text_rec_status_list = new ArrayList<Integer>();
			ArrayList<Integer> media_sync_status_list = new ArrayList<Integer>();
			
			double journeyGapDistanceInKm = 0;
			
			
			
			// Converts miles back to km by dividing by 0.62137; 0.024855 mi gives about 0.04 km.
			if (extraDistanceInMiles>0)
				journeyGapDistanceInKm = extraDistanceInMiles / 0.62137;

			while (cursor.moveToNext()) {

				rowId_list
						.add(cursor.getInt(cursor
								.getColumnIndex("_id")));

				String duration = cursor.getString(cursor
								.getColumnIndex("journey_duration"));
				
				String distance = cursor
						.getString(cursor
								.getColumnIndex("journey_distance"));

				try {

					// A distance that fails to parse is skipped and adds nothing to the total.
					journeyGapDistanceInKm = journeyGapDistanceInKm
							+ Double.parseDouble(distance);

				} catch (Exception e) {

				}

				video_rec_status_list.add(cursor.getInt(cursor
						.getColumnIndex("videos_rec")));
				
				image_rec_status_list.add(cursor.getInt(cursor
						.getColumnIndex("image_rec")));

				journey_incident_status_list.add(cursor.getInt(cursor
						.getColumnIndex("journey_incident")));
				
				audio_rec_status_list.add(cursor.getInt(cursor
						.getColumnIndex("key_audio_status")));
				
				text_rec_status_list.add(cursor.getInt(cursor
						.getColumnIndex("key_text_status")));

				media_sync_status_list.add(cursor.getInt(cursor
						.getColumnIndex("media_sync_status")));

			}
			
			// Rounds the total to two decimals, so 12.3456 km becomes 12.35.
			DecimalFormat format = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));

			journeyGapDistanceInKm = Double.parseDouble(format
					.format(journeyGapDistanceInKm));

			int video_rec_status = 0;
			int image_rec_status = 0;
			int journey_incident_status = 0;
			int audio_rec_status = 0;
			int text_rec_status = 0;
			// Media sync starts at 1 and drops to 0 if any row is 0. The other flags start at 0
			// and become 1 if any row has 1.
			int media_sync_status = 1;
			
			if(video_rec_status_list.contains(1))
				video_rec_status = 1;
			
			if(image_rec_status_list.contains(1))
				image_rec_status = 1;
			
			if(journey_incident_status_list.contains(1))
				journey_incident_status = 1;
			
			if(audio_rec_status_list.contains(1))
				audio_rec_status = 1;
			
			if(text_rec_status_list.contains(1))
				text_rec_status = 1;
			
			if(media_sync_status_list.contains(0))
				media_sync_status = 0;

			// Get end time end location of journey

			cursor.moveToLast();

			String end_time = cursor.getString(cursor
					.getColumnIndex("end_time"));

			String end_loc = cursor.getString(cursor
					.getColumnIndex("end_loc"));
			
			cursor.moveToFirst();
			
			int row_Id = cursor.getInt(cursor
					.getColumnIndex("_id"));
			
			String startDateTime = cursor
					.getString(cursor
							.getColumnIndex("start_time"));

			// The duration runs from the first row's start to the last row's end, so the time gaps
			// between merged journeys are included.
			long milliSecs = DateTimeUtils.getJourneyDuration(startDateTime,
					end_time);

			String journeyDuration = DateTimeUtils
					.calculateHoursMins(milliSecs);
			
			// Update limit table

			journey_db.updateJourneyJoinEndData_LT(row_Id, journeyDuration,
					journeyGapDistanceInKm+"", end_time, end_loc, 0,
					video_rec_status, image_rec_status, journey_incident_status, audio_rec_status, text_rec_status, media_sync_status);
			
			// Index 0 is the row kept and updated above, since both it and row_Id come from the
			// cursor's first row. The returned value reflects only the last deletion.
			for (int i = 0; i < rowId_list.size(); i++) {

				if (i != 0) {

					isRowDeleted = journey_db.deleteRow_LT(rowId_list.get(i));
					Utilities.showDLog("Limit table-", "Row deleted:-"+isRowDeleted);
				}
			}
		}

		cursor.close();

		return isRowDeleted;

	}

}
