/*
 * Uploads the stored location points of the active journey to the server. The constructor reads
 * the journey's limit row and then either fetches a server journey ID first with getJourneyId or
 * starts SyncDataToServer directly. SyncDataToServer walks the journey's rows ten at a time,
 * builds an encrypted request body from the pending points of each batch and posts it. When the
 * server answers OutputCode "1", it marks those rows uploaded. The batch lists, index and
 * journey_id are fields of the outer object, shared by both tasks and by the helper methods.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetCurrentAddress;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushDataToServer implements UrlListener, DefaultSettings {
	String journey_id = "", response = "", TAG = "PushDataToServer";
	Context activity;
	private JourneyDatabase journey_db;
	int count = 0;
	private ArrayList<String> latitudeList;
	private ArrayList<String> longitudeList;
	private ArrayList<String> timelist;
	private ArrayList<String> speedlist;
	private ArrayList<String> altitudeList;
	private ArrayList<String> accuracyList;
	public ArrayList<String> journeyIdList;
	public String stratLat , startLng, regId_str;
	public String userId;
	public String serverJourneyID;
	public String startAddress_str;
	public String journeyStartType = "", videoRecordOnStart = "";
	String journey_type = "";
	public String deviceId = "";
	
	/**
	 * Cursor position of the next batch: it starts at 0 and grows by 10 per batch, counting rows
	 * that were already uploaded.
	 */
	public int index;
	public ArrayList<Integer> rowIdList;
	public String result;

	public PushDataToServer(JourneyDatabase journey_db, Context activity,
			String start_stop_type, String device_id) {
		this.journey_db = journey_db;
		this.activity = activity;
		this.journey_type = start_stop_type;
		this.deviceId = device_id;

		// The local journey ID comes from the static ActiveJourney.JOURNEY_ID. getJourneyId may
		// later replace both with the server's ID.
		journey_id = ActiveJourney.JOURNEY_ID;
		Cursor cursor = this.journey_db.getJourneyLimit(journey_id);
		// An empty limit cursor starts neither task, so nothing is uploaded.
		if (cursor.getCount() > 0) {
			int mIdStatus = 0;

			while (cursor.moveToNext()) {
				mIdStatus = cursor.getInt(32);
			}
			// Only the last row's value in column 32 is used. A 0 there leads to fetching a server
			// journey ID before syncing.
			if (mIdStatus == 0) {
				new getJourneyId().execute(new String[0]);
			} else {
				new SyncDataToServer().execute(new String[0]);
			}
		}
		cursor.close();
	}

	/** Get user detail from SharedPreferences */
	private String getSharedPreferences() {
		String userId_str = "";
		PreferenceHandler pref_handler = new PreferenceHandler();
		pref_handler.getPreferences(activity);
		userId_str = pref_handler.readString(activity, "userId", "");
		Utilities.showDLog("getSharedPreferences", "userId: "+userId_str);
		return userId_str;
	}
	
	/** Create data string to send server */
	private String createLocaDataStr() {
		// Hand-built body, for example for two points: each point is
		// "journeyId,lat,lng,alt,acc,time,speed", points are joined with ";", the joined text is
		// encrypted, and the result becomes {"Locations":"<enc>","DeviceInfoID":"<enc>"}. Empty
		// lists return "".
		String start_locData_str = "{\"Locations\":\"";
		String mid_locData_str1 = "", mid_locData_str2 = "\",\"DeviceInfoID\":\"";
		String end_locData_str = "\"}";
		String finalLocData_str = "";

		for (int i = 0; i < latitudeList.size(); i++) {
			mid_locData_str1 += journey_id + "," + latitudeList.get(i) + ","
					+ longitudeList.get(i) + "," + altitudeList.get(i) + ","
					+ accuracyList.get(i) + "," + timelist.get(i) + ","
					+ speedlist.get(i);
			if (i == latitudeList.size() - 1) {

				try {
					mid_locData_str1 = EncrytData
							.encrytData(mid_locData_str1);
				} catch (Exception e) {
					Utilities.showDLog("-createLocaDataStr-","CHECK-IT-PLEASE--------Exception:-----------" + e);
				}

				try {
					String encryptedDeviceInfoId = EncrytData.encrytData(deviceId);
					mid_locData_str2 += encryptedDeviceInfoId;
				} catch (Exception e) {
					Utilities.showELog("","--Exception--"+e);
				}
				finalLocData_str = start_locData_str + mid_locData_str1
						+ mid_locData_str2 + end_locData_str;
			} else {
				mid_locData_str1 += ";";
			}
		}
		return finalLocData_str;
	}
	
	/** Update upload status of the sent rows in SQLite database */
	private void updateDataBase(ArrayList<String> latitudeList,
			ArrayList<String> longitudeList) {
		// Both parameters are ignored. Each row ID in journeyIdList gets upload status "1", and a
		// row whose update throws is skipped silently.
		for (int i = 0; i < journeyIdList.size(); i++) {
			try {
				String rowId = journeyIdList.get(i);
				journey_db.updateUploadStatus(rowId, "1");
			} catch (Exception e) {
			}
		}
	}
	
	
	/** This AsyncTask get journey Id, latitude, longitude from SQLite database */
	public class SyncDataToServer extends AsyncTask<String, String, String>{
		private Cursor curSync;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String data_str = "";
			String outputCode = "0";
			try {
				index = 0;
				curSync = journey_db.getDataByJourneyId_JT(journey_id);
				count = curSync.getCount();
				// Loops batch by batch until index reaches the cursor's row count.
				while(index < count && count > 0){
					outputCode = "0";
					data_str = syncYourDataToServer();
					// A body of 90 characters or fewer is not posted. This includes the empty
					// string returned when a batch has no pending points.
					if(data_str.length() > 90){
						Utilities.showDLog(TAG,
								"http://svc.service-host.example/Services/MainService.svc/InsertJourneyLocationsDetail,"
										+ data_str);
						response = ProcessingHTTPPostServices
								.postHTPPRequest(
										"http://svc.service-host.example/Services/MainService.svc/InsertJourneyLocationsDetail",
										data_str);
						
						Utilities.showDLog(TAG, "response:---------- "+response);
						if (!response.equals("")) {
							JSONObject jsonObj = new JSONObject(response);
							String jsnArrystr = jsonObj.getString("InsertJourneyLocationsDetailResult");
							JSONArray jsnArry = new JSONArray(jsnArrystr);
							for (int i = 0; i < jsnArry.length(); i++) {
								// OutputCode is read from the first element of the result array.
								JSONObject jo = jsnArry.getJSONObject(0);
								outputCode = jo.getString("OutputCode");
							}
						}
						// Only "1" marks the batch as uploaded; any other answer leaves the rows
						// pending for a later run.
						if (outputCode.equals("1")) {
							updateDataBase(latitudeList, longitudeList);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return outputCode;
		}
		
		/** Collects the pending rows of the next batch of up to 10 cursor rows */
		private String syncYourDataToServer() {
			int i = 0;
			String locData_str = "";
			// Fresh lists for each batch make createLocaDataStr and updateDataBase see only the
			// current batch's points.
			journeyIdList = new ArrayList<String>();
			journeyIdList.clear();
			latitudeList = new ArrayList<String>();
			latitudeList.clear();
			longitudeList = new ArrayList<String>();
			longitudeList.clear();
			speedlist = new ArrayList<String>();
			speedlist.clear();
			timelist = new ArrayList<String>();
			timelist.clear();
			altitudeList = new ArrayList<String>();
			altitudeList.clear();
			accuracyList = new ArrayList<String>();
			accuracyList.clear();
			
			if(index != 0){
				// The previous batch's loop ended with moveToNext already on the next row. For
				// example, rows 0–9 are read, the check moves to row 10 and stops. Stepping back
				// to row 9 lets this batch start at row 10.
				curSync.moveToPrevious();
			}
			while (curSync.moveToNext() && i < 10) {
				String synstatus = curSync.getString(7);
				// Only rows with "0" in column 7 are collected, but every row read still counts
				// toward the ten.
				if (synstatus.equals("0")) {
					journeyIdList.add(curSync.getString(0));
					latitudeList.add(curSync.getString(3));
					longitudeList.add(curSync.getString(4));
					timelist.add(curSync.getString(5));
					speedlist.add(curSync.getString(6));
					altitudeList.add(curSync.getString(9));
					accuracyList.add(curSync.getString(10));
				}
				i++;
			}
			locData_str = createLocaDataStr();
			// Advances by 10 whatever the number of pending rows found.
			index = index+10;
			return locData_str;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			curSync.close();
		}
	}
	
	/** This AsyncTask get Journey Id from server for existing journey */
	public class getJourneyId extends AsyncTask<String, Void, Void> {
		private String startTime;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// User ID and start point come from the journey's first row. Any failure is
				// swallowed, leaving these fields unchanged.
				userId = getSharedPreferences();
				Cursor cur = journey_db.getDataByJourneyId_JT(journey_id);
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					stratLat = cur.getString(3);
					startLng = cur.getString(4);
					regId_str = cur.getString(8);
					startTime = cur.getString(5);
				}
				cur.close();
			} catch (Exception e) {}
		}

		@Override
		protected Void doInBackground(String... arg0) {
			Cursor limit_cur = journey_db.getJourneyLimit(journey_id);
			if(limit_cur.getCount() > 0){
				limit_cur.moveToFirst();
				String startDateTime = limit_cur.getString(limit_cur.getColumnIndex("start_time"));
				journeyStartType = limit_cur.getString(limit_cur.getColumnIndex("journey_start_type_bt"));
				videoRecordOnStart = limit_cur.getString(limit_cur.getColumnIndex("video_record_on_start"));
				try {
					// The limit row's local start time is converted to UTC. If that fails,
					// startTime keeps the first row's value.
					long milliSeconds = DateTimeUtils.getMillisecondFromLocalDate(startDateTime);
					startTime = DateTimeUtils.getUTCDateTimeFromMilli(milliSeconds);
				} catch (Exception e) {
					Utilities.showDLog("PushDataToServer", "Exception: "
							+ e.getMessage());
				}
			}
			limit_cur.close();
			startAddress_str = GetCurrentAddress.GetCurrentAddress(stratLat, startLng);
			serverJourneyID = JourneyUtils.getJourneyId(journey_db, journey_id,
					startAddress_str, startLng, stratLat, startTime, userId,
					regId_str, journey_type, deviceId, journeyStartType, videoRecordOnStart);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Only a non-empty server ID switches the active journey and starts the upload. A
				// null ID throws and is swallowed, so no sync runs.
				if (!serverJourneyID.equals("")) {
					ActiveJourney.JOURNEY_ID = serverJourneyID;
					journey_id = serverJourneyID;
					new SyncDataToServer().execute(new String[0]);
				}
			} catch (Exception e) {}
		}
	}
}
