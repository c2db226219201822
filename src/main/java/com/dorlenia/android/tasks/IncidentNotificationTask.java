/*
 * Reports an incident or breakdown for the active journey to the web service and, on success,
 * stores the returned notification ID and sync status against a local row. The constructor reads
 * the journey's rows to decide whether the journey already has a server ID. If it does, the task
 * goes straight to reverse-geocoding the incident point. Otherwise it first geocodes the start
 * point, registers the journey through JourneyUtils.getJourneyId, and then continues with the
 * incident point. Each geocoding thread posts to a Handler that starts the next AsyncTask, so the
 * steps run one after another and pass their results through this object's fields.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPGetServices;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncidentNotificationTask implements UrlListener,DefaultSettings{
	
	/**
	 * Set to true when column 32 of the last journey row is nonzero; that case skips journey
	 * registration.
	 */
	boolean isServerJourneyIdExist=false;

	String TAG = "IncidentNotificationTask";  
	
	//FOR GET DATA FROM SERVER
	String response = "";
	
	Activity activity;
	
	//FOR INSERT AND GET DATA FROM DATABASE
	JourneyDatabase journey_db;
	/**
	 * The local notification row that onPostExecute updates, as an incident or a breakdown
	 * depending on incident_type.
	 */
	long rowId;
	
	//FOR GET DATA FROM SERVER
	String incidentLatitude = "", incidentLongitude = "";

	
	/**
	 * Stays "" if geocoding the incident point throws, and is then posted and stored empty.
	 */
	String incidentAddress_str = "";
	String journey_type = "";
	String incident_type = "";
	String serverJourneyID = "";
	String userId = "";
	/**
	 * Starts as the local active journey ID and is replaced by the server ID after registration,
	 * so later queries and the POST use that ID.
	 */
	String journeyId = "";
	// DATA IN 
	String insuranceId_str ="",cur_date="", startTime="",deviceInfoId = "";
	
	/**
	 * Kept as "NA" when the start coordinates are missing or geocoding fails, and sent that way at
	 * registration.
	 */
	String startAddress_str = "NA";
	
	//TO GET LATITUDE AND LONGITUDE
	String stratLat ,startLng;
	
	String regId_str;
	
	String journeyStartType = "",videoRecordingOnStart = "";
	
	public IncidentNotificationTask(Activity activity, String insuranceId,
			double endLatitude, double endLongitude, String incident_date, String incidentType,
			String journeyType, long rowId, String deviceInfoId) {

		this.rowId = rowId; 
		this.cur_date = incident_date;
		this.deviceInfoId = deviceInfoId;
		this.activity = activity;
		this.journey_type = journeyType;
		this.incident_type = incidentType;

		this.insuranceId_str = insuranceId;
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this.activity);

		this.journeyId = ActiveJourney.JOURNEY_ID;

		
		Cursor cursor = journey_db.getJourneyLimit(journeyId);

		if (cursor.getCount() > 0) {
			int mIdStatus = 0;
			// Each row overwrites these values, so only the last row's status, start type,
			// recording flag and start time survive the loop.
			while (cursor.moveToNext()) {

				// Unlike the neighbouring columns, this one is read by fixed index, so it depends
				// on the table's column order.
				mIdStatus = cursor.getInt(32);
				journeyStartType = cursor.getString(cursor.getColumnIndex("journey_start_type_bt"));
				videoRecordingOnStart = cursor.getString(cursor.getColumnIndex("video_record_on_start"));
				
				String  startDateTime= cursor.getString(cursor
						.getColumnIndex("start_time"));
				try {
					// The local start time is turned into milliseconds and then into a UTC string.
					// On failure startTime becomes "", which triggers the fallback further down.
					long milliSeconds = DateTimeUtils.getMillisecondFromLocalDate(startDateTime);
					startTime = DateTimeUtils
							.getUTCDateTimeFromMilli(milliSeconds);
				} catch (Exception e2) {
					Utilities.showDLog("PushDataToServer",
							"Exception: " + e2.getMessage());
					startTime = "";
				}
			}

			if (mIdStatus == 0) {
				isServerJourneyIdExist = false;
			} else {
				isServerJourneyIdExist = true;
			}

		}
		// With no rows the flag stays false, so registration is attempted.
		cursor.close();
		Utilities.showDLog("isServerJourneyIdExist", isServerJourneyIdExist+"");
		if (isServerJourneyIdExist) {

			new endAddressThread().start();

		} else {
			try {
				// The user ID is only needed for registration, so it is read on this branch alone.
				userId = getSharedPreferences();

				Cursor cur = journey_db
						.getDataByJourneyId_JT(journeyId);

				// With no row, the coordinates stay null. The thread's equals check then throws,
				// its outer catch logs it, and the handler still fires with the start address left
				// as "NA".
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					stratLat = cur
							.getString(3);
					startLng = cur
							.getString(4);
					regId_str = cur.getString(8);
					
					// Column 5 of the first row is used only when the UTC conversion failed or no
					// journey row was found.
					if(startTime.equals(""))
					{
						startTime = cur.getString(5);
					}
				}

				cur.close();
				

				new startAddressThread(stratLat, startLng).start();;

			} catch (Exception e1) {
				Utilities.showELog(TAG, "Exception: " + e1.toString());
			}
		}
	}
	
	/**
	 *  Shares preference for fetching stored user UserId.
	 */
	private String getSharedPreferences(){
		String userId = "";
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(this.activity);

		userId = pref.readString(activity, "userId", "");

		Utilities.showDLog("getSharedPreferences", "userId: " + userId);
		return userId;
	}
	
	/**
	 * Created with no looper argument, so it runs on the constructing thread's looper, where the
	 * registration AsyncTask is then started.
	 */
	Handler startLocHandler = new Handler() {
		public void handleMessage(Message msg) {

			new GetJourneyIdAsync().execute();

		}
	};

	/**
	 * Runs the final POST once the incident address has been resolved.
	 */
	Handler endLocHandler = new Handler() {
		public void handleMessage(Message msg) {

			new NotifyIncidentAsync().execute();
		}
	};
	
	
	public class startAddressThread extends Thread {

		String start_lat = "", start_lng = "";
		
		public startAddressThread(String startLat, String startLng) {
			start_lat = startLat;
			start_lng = startLng;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			super.run();
			try {

				// "-180" marks a missing coordinate
				if (!(start_lat.equals("-180"))
						&& !(start_lng.equals("-180"))) {

					// Builds a reverse-geocoding request from the raw coordinate strings.
					String url_countryCode = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ start_lat + "," + start_lng + "&sensor=true";
					String result_countryCode = null;
					result_countryCode = ProcessingHTTPGetServices.connect(url_countryCode);

					try {

						JSONObject mainObject_CC = new JSONObject(
								result_countryCode);
						JSONArray resultsObject_CC = mainObject_CC
								.getJSONArray("results");

						// Only the first result is read. An empty results array throws into the
						// inner catch and leaves the address unchanged.
						for (int k = 0; k < 1; k++) {
							startAddress_str = resultsObject_CC.getJSONObject(k)
									.getString("formatted_address");

						}

						Utilities.showDLog(TAG, "myAddress:-"
								+ startAddress_str);
						
					} catch (Exception exception) {
						exception.printStackTrace();
					}

				} else {
					startAddress_str = "NA";
				}
				
			} catch (Exception e) {
				Utilities.showELog(
						"Background:::asyn_getCountryFromServer_1",
						e.toString());
			}

			// Sent after both try blocks, so registration proceeds even when geocoding fails.
			startLocHandler.sendMessage(startLocHandler
					.obtainMessage());
		}
	}
	
	
	public class endAddressThread extends Thread {

		String end_lat ="",end_lng="";

		@Override
		public void run() {
			super.run();
			Cursor cur = journey_db
					.getDataByJourneyId_JT(journeyId);

			if (cur.getCount() > 0) {
				// The last row returned for the journey supplies the incident coordinates from
				// columns 3 and 4.
				cur.moveToLast();
				
				incidentLatitude = cur
						.getString(3);
				incidentLongitude = cur
						.getString(4);
			}

			cur.close();
			
			
			
			try {

				// "-180" marks a missing coordinate
				if (!(incidentLatitude.equals("-180"))
						&& !(incidentLongitude.equals("-180"))) {

					String url_countryCode = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ incidentLatitude + "," + incidentLongitude + "&sensor=true";

					String result_countryCode = ProcessingHTTPGetServices.connect(url_countryCode);

					try {

						JSONObject mainObject_CC = new JSONObject(
								result_countryCode);
						JSONArray resultsObject_CC = mainObject_CC
								.getJSONArray("results");

						for (int k = 0; k < 1; k++) {
							incidentAddress_str = resultsObject_CC.getJSONObject(k)
									.getString("formatted_address");

						}

						Utilities.showDLog(TAG, "myAddress:-" + incidentAddress_str);
					} catch (Exception exception) {
						exception.printStackTrace();
					}

				} else {
					incidentAddress_str = "NA";
				}
				
			} catch (Exception e) {
				Utilities.showELog(
						"Background:::asyn_getCountryFromServer_1",
						e.toString());
			}

			// Sent whatever the geocoding outcome, so the notification is posted even when the
			// address could not be resolved.
			endLocHandler.sendMessage(endLocHandler.obtainMessage());
		}

	};
	
	public class GetJourneyIdAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Registers the journey using the start data collected earlier. The chain continues
			// only if this returns a non-empty ID.
			serverJourneyID = JourneyUtils.getJourneyId(journey_db, journeyId,
					startAddress_str, startLng, stratLat, startTime, userId,
					regId_str, journey_type,deviceInfoId,
					journeyStartType, videoRecordingOnStart);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (!serverJourneyID.equals("")) {
					// Swapping in the server ID makes endAddressThread and the POST query and send
					// by that ID.
					journeyId = serverJourneyID;

					new endAddressThread().start();
				}
			} catch (Exception e) {
			}
		}
	};
	
	
	public class NotifyIncidentAsync extends AsyncTask<String, Void, Void> {

		String OutputCode = "";
		String insurance_id = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Re-reads the last row's coordinates on the UI thread, overwriting those
			// endAddressThread geocoded. The posted coordinates can therefore be newer than the
			// posted address.
			Cursor cur = journey_db
					.getDataByJourneyId_JT(journeyId);

			if (cur.getCount() > 0) {

				cur.moveToLast();
				incidentLatitude = cur
						.getString(3);
				incidentLongitude = cur
						.getString(4);

			}
			cur.close();

		}

		@Override
		protected Void doInBackground(String... params) {

			JSONObject jsonObject = new JSONObject();

			try {
				Utilities.showDLog("Latitude", "incidentLatitude: " + incidentLatitude);
				Utilities.showDLog("Longitude", "incidentLongitude: " + incidentLongitude);
				Utilities.showDLog("Location", "incidentAddress_str: " + incidentAddress_str);

				// Every value is encrypted with EncrytData before being sent, including an empty
				// text field.
				jsonObject.put("JourneyId",
						EncrytData.encrytData(journeyId));
				jsonObject.put("InsuranceID", EncrytData.encrytData(insuranceId_str));
				jsonObject.put("Latitude", EncrytData.encrytData(incidentLatitude));
				jsonObject.put("Longitude", EncrytData.encrytData(incidentLongitude));
				jsonObject.put("Location", EncrytData.encrytData(incidentAddress_str));
				jsonObject.put("TimeSpend", EncrytData.encrytData(cur_date));
				
				jsonObject.put("text", EncrytData.encrytData(""));
				jsonObject.put("type", EncrytData.encrytData(""+incident_type));
				jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));

				response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/fleetServices/FleetService.svc/InsertIncidentInsuranceNotification",
								jsonObject.toString());

				Utilities.showDLog(TAG, "response: " + response);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Parsing runs even if the POST threw. The response then keeps its previous value (""
			// at first), parsing throws into the logged catch, and OutputCode stays "".
			try {
				JSONObject json_obj = new JSONObject(response);
				JSONArray jsonArray_out = json_obj
						.getJSONArray("InsertIncidentInsuranceNotificationResult");

				// When the array has several entries, the last entry's code and ID win.
				for (int i = 0; i < jsonArray_out.length(); i++) {
					OutputCode = jsonArray_out.getJSONObject(i).getString(
							"OutputCode");
					insurance_id = DecrytData
							.decryptData(jsonArray_out.getJSONObject(i).getString(
									"IncidentInsuranceNotificationID"));
				}
			} catch (Exception e) {
				Utilities.showELog(TAG, "Exception: " + e.toString());
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Only output code "1" writes locally. Incident type "1" updates the incident
			// notification; any other type updates the breakdown notification, and either way the
			// sync status is then set to 1.
			if (OutputCode.equals("1")) {

				if (incident_type.equals("1")) {
					journey_db.updateIncidentNotification(rowId,
							journeyId, incidentAddress_str,
							insurance_id);
					journey_db.updateIncidentNotif_syncStatus(rowId,
							1);
				} else {
					journey_db.updateBreakdownNotification(rowId,
							journeyId, incidentAddress_str,
							insurance_id);
					journey_db.updateBreakdownNotif_syncStatus(rowId,
							1);
				}

			}
		}
	};

}
