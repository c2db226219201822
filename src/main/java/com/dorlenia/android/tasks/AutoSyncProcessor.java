/*
 * Uploads one recorded journey from the local JourneyDatabase to the sync web service in fixed
 * stages: getting a server journey id, posting GPS points in batches of up to ten rows, ending the
 * journey, then sending pending incident, breakdown and ACM records. Each stage runs only when the
 * stage before it reports success, and a stage with nothing pending counts as done, so an
 * interrupted run leaves local flags for the next call to pick up. Request values go through
 * EncrytData, and a response counts as accepted when its OutputCode is "1" (endJourney also
 * accepts "5"). syncJourney and getSyncDataFromDatabase share the point cursor, the batch position
 * and the per-batch lists held in fields, so they rely on running in that order on one thread.
 * When every stage succeeds, the journey is flagged synced and a main-thread handler may schedule
 * the video upload alarm.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlenia.android.JourneyAutoSyncThread;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.GForceValueBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.fragments.MediaTabBar;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetCurrentAddress;
import com.dorlenia.android.utils.GetGForceValueUtil;
import com.dorlenia.android.utils.JourneySyncUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoSyncProcessor implements UrlListener,DefaultSettings{

	private Context context;
	private JourneyDatabase journey_db;
	/**
	 * Parallel per-batch lists refilled by getSyncDataFromDatabase; entry i of each list comes
	 * from the same point row, which getEncrptedStr and updateIsUploadedColumn rely on when they
	 * walk them by index.
	 */
	private ArrayList<String> latitudeList,longitudeList,altitudeList,accuracyList,speedlist,timelist,journeyIdList;	
	private String userId_str,deviceInfoId;
	/**
	 * Cursor over the journey's point rows, opened by syncJourney and left open so
	 * getSyncDataFromDatabase can walk it one batch at a time; syncPerticularJourney closes it
	 * after each syncJourney call.
	 */
	private Cursor sync_cur;
	
	/**
	 * Static, so shared by every instance: while syncPerticularJourney runs they hold the local
	 * and server ids of the journey being synced, and both are reset to empty before it returns.
	 */
	public static String syncingLocalJourneyId = "";
	public static String syncingServerJourneyId = "";
	/**
	 * index is the row offset of the next batch inside sync_cur and count is that cursor's row
	 * total; syncJourney resets index to 0 for each pass.
	 */
	int index, count;
	/**
	 * Server-side id of the journey in progress, set by syncPerticularJourney and read straight
	 * from the field by getEncrptedStr, syncACMrequests and journeySynUpdate instead of from their
	 * parameters.
	 */
	String serverJourneyID = null;

	
	public AutoSyncProcessor (Context context,JourneyDatabase journey_db,String device_Id){
		
		this.context = context;
		this.journey_db = journey_db;
		index = 0;
		count = 0;
		// User id sent with ACM requests, read once here from shared preferences through
		// Utilities.
		userId_str = Utilities.getSharedPreferences(context);
		deviceInfoId = device_Id;
	}
	/**
	 * Runs the staged upload for one local journey. Each stage result gates the next: points, a
	 * second points pass, end, incidents, breakdowns, ACM, g-force, media. A false result at any
	 * stage stops the chain, and the journey stays unflagged for a later run.
	 */
	public void syncPerticularJourney(String journey_id){
		
		Cursor cursor = journey_db.getJourneyLimit(journey_id);
		syncingLocalJourneyId = journey_id;
		if(cursor.getCount()>0){
			int 	mIdStatus = 0;
			while(cursor.moveToNext()){
				// Column 32 of the last matching limit row decides whether a server id still has
				// to be requested; if there are several rows, only the last one counts.
				mIdStatus = cursor.getInt(32);
			}
			// A status of 0, or an empty local id, means the server has no id for this journey
			// yet; when the auto-sync thread is stopped no id is requested and serverJourneyID
			// keeps its previous value.
			if(mIdStatus==0 || journey_id.equals("")){
				if(!JourneyAutoSyncThread.isStopped()) {
					serverJourneyID=getJourneyId(journey_id);
				}
			}else{
				// Any non-zero status means the journey id stored locally is already the server
				// id.
				serverJourneyID = journey_id;
			}
		}
		cursor.close();
		
		Boolean gpsDataSync=false, isYourJourneySync=false, isJourneyEnded=false;
		
		// Without a server id nothing else can be sent, so every stage is skipped and only the
		// static ids are reset.
		if(serverJourneyID==null||serverJourneyID.equals("")){
			syncingServerJourneyId="";
		}else{
			syncingServerJourneyId = serverJourneyID;
			// syncJourney opens sync_cur and leaves it open even when it returns early, so it is
			// closed right after each call.
			gpsDataSync= syncJourney(serverJourneyID);
			isYourJourneySync = gpsDataSync;
			sync_cur.close();
			boolean isJourneyRunning=false;
			if(isYourJourneySync){
				// A second pass re-reads the point rows so any still at status "0" are sent. The
				// journey is ended only when this pass also returns true.
				isJourneyRunning=syncJourney(serverJourneyID);
				sync_cur.close();
			}
			if(isJourneyRunning) {
				isJourneyEnded = endJourney(serverJourneyID);
			}
			
			boolean isIncidentSync=false,isbreakdownSync=false,isACMsync=false;
			
			// Incidents are only attempted once the end of the journey has been accepted; with no
			// unsynced incident rows the stage passes without a request.
			if(isJourneyEnded){
				if(checkForIncident(serverJourneyID)){
					isIncidentSync= synIncidentsToServer(serverJourneyID);
				}else{
					isIncidentSync=true;
				}
			}
			
			if(isIncidentSync){
				if(checkForBreakdown(serverJourneyID)){
					isbreakdownSync=synBreakdownToServer(serverJourneyID);
				}else{
					isbreakdownSync=true;
				}
			}
			
			if(isbreakdownSync){
				if(checkForAMC(serverJourneyID)){
					isACMsync=syncACMrequests(serverJourneyID);
				}else{
					isACMsync=true;
				}
			}
			
			// From here on the journey is finished only if the g-force task returns at least one
			// value; an empty list leaves the sync flag unset.
			if(isACMsync){
				
				//Get the Gforce values for each record
				ArrayList<GForceValueBean> gforceResult_list=null;
				gforceResult_list=GetGForceValueUtil.gForceBackGroundTask(journey_db,serverJourneyID, deviceInfoId);

				if(gforceResult_list.size()>0){
					GetGForceValueUtil.updateDatabase(journey_db, serverJourneyID);
					// When the media service applies to this journey, the server must confirm the
					// media upload status with "1" before the journey is flagged synced; otherwise
					// it is flagged straight away.
					if(new JourneySyncUtils().checkForMediaService(context, serverJourneyID)){
						if(updateMediaSyncStatus(serverJourneyID).equals("1")){
							journeySynUpdate();
						}
					}else{
						journeySynUpdate();
					}
				}
				

			}
		}
		
		
		// Cleared after both success and failure, so the static ids describe a sync only while
		// this method is running.
		syncingLocalJourneyId = "";
		syncingServerJourneyId = "";
	}
	
	
	/**
	 * Final step of a fully successful sync: flags the journey's limit row as synced, updates the
	 * media records, then posts a message so the alarm logic runs on the main thread.
	 */
	private void journeySynUpdate(){

		//update sync status in Database
		updateSyncStatus(serverJourneyID);
		Utilities.showDLog("updateSyncStatus", "updateSyncStatus");
		//update MediaJourney data

		new JourneySyncUtils().updateMediaStatus(context, serverJourneyID);
		handler.sendMessage(handler.obtainMessage());
		
	}
	
	
	/**
	 * Reports the journey's media upload status to the server and returns the OutputCode of the
	 * first result element, or an empty string when the request or parsing fails.
	 */
	private String updateMediaSyncStatus(String serverJourneyID2) {
 		String response="";			
 		String outputCode="",TAG="AutoSyncProcessor";
		try {
			JSONObject json_input = new JSONObject();
			json_input.put("JourneyID", EncrytData.encrytData(serverJourneyID2));

			Utilities.showDLog(TAG, "http://svc.sync.example/SyncServices/SyncService.svc/UpdateMediaDataUploadStatus"+","+json_input.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.sync.example/SyncServices/SyncService.svc/UpdateMediaDataUploadStatus",json_input.toString());
			Utilities.showDLog(TAG, "response: "+response);
			JSONObject json_output=new JSONObject(response);
			JSONArray   jsonArray = new JSONArray();
			jsonArray=json_output.getJSONArray("UpdateMediaDataUploadStatusResult");
			JSONObject json_obj=jsonArray.getJSONObject(0);
			outputCode=json_obj.getString("OutputCode"); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputCode;
	}

	/**
	 * Bound to the main looper, so whichever thread calls journeySynUpdate, the repeating video
	 * upload alarm is set on the main thread, and only while AUTO_VIDEO_UPLOAD_CHECK is false.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message inputMessage) {
			if(!VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK){
				VideoUploadReceiver videoUploadReceiver = new VideoUploadReceiver();
				if(videoUploadReceiver!=null){
					videoUploadReceiver.SetRepeatingAlarm(context, 5000L);
				}
			}
		}
	};

	
	
	/**
	 * Returns true when at least one ACM row for the journey still has Acm_issync 0; an empty
	 * result returns false, which callers treat as nothing pending.
	 */
	private boolean checkForAMC(String journeyId){
		ArrayList<Integer> acmSync_list = new ArrayList<Integer>();
		final Cursor cur_summary =journey_db.getAMC_Notification_data(journeyId);
		if(cur_summary.getCount()>0){

			while(cur_summary.moveToNext()){
				acmSync_list.add(cur_summary.getInt(cur_summary
						.getColumnIndex("Acm_issync")));
			}
			cur_summary.close();

			if(acmSync_list.contains(0)){
				return true;
			}

		}else{
			cur_summary.close();
		}
		return 	false;
	}
	
	
	
	/**
	 * Sends every ACM row with Acm_issync 0 along with the vehicle id of the journey's last limit
	 * row, and sets a row to 1 only when the server answers "1". Returns true only if a fresh
	 * check finds no row left at 0.
	 */
	private boolean syncACMrequests(String journey_id){
		
		String vehicle_id="";
		// Queries by the serverJourneyID field, not the journey_id parameter; the two are equal
		// when called from syncPerticularJourney.
		Cursor cur = journey_db.getJourneyLimit(serverJourneyID);
		if(cur.getCount() > 0){
			cur.moveToLast();
			vehicle_id = cur.getString(cur.getColumnIndex("vehicle_id"));
		}
		
		cur.close();
		
		Cursor acm_cur = journey_db.getAMC_Notification_data(serverJourneyID);
		if(acm_cur.getCount()>0){
			while(acm_cur.moveToNext()){
				int row_id = acm_cur.getInt(acm_cur.getColumnIndex("_id"));
				int sync_status = acm_cur.getInt(acm_cur.getColumnIndex("Acm_issync"));
				String EmailAddress = acm_cur.getString(acm_cur.getColumnIndex("EmailAddress"));
				String AccidentCompanyID = acm_cur.getString(acm_cur.getColumnIndex("AccidentCompanyID"));
				if(sync_status==0){
					String response="";
					try {
						JSONObject json_obj = new JSONObject();
						json_obj.put("AccidentCompanyID",EncrytData.encrytData(AccidentCompanyID));
						json_obj.put("EmailAddress",EncrytData.encrytData(EmailAddress));
						json_obj.put("VehicleId", EncrytData.encrytData(vehicle_id));
						json_obj.put("UserID", EncrytData.encrytData(userId_str));
						json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));

						Utilities.showDLog("NotifyAccident", "http://svc.sync.example/SyncServices/SyncService.svc/SendEmailToAccidentCompany"+","+json_obj.toString());

						response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.sync.example/SyncServices/SyncService.svc/SendEmailToAccidentCompany", json_obj.toString());
						Utilities.showDLog("NotifyAccident", "response: "+response);
						JSONObject json_obj2 = new JSONObject(response);
						JSONArray  json_array= new JSONArray();
						json_array=json_obj2.getJSONArray("SendEmailToAccidentCompanyResult");
						String outputCode = "";
						// If the result array has several elements, only the OutputCode of the
						// last one decides whether the row is marked synced.
						for(int i=0;i<json_array.length();i++){
							JSONObject json_object = json_array.getJSONObject(i);
							outputCode = json_object.getString("OutputCode");
						}
						if(outputCode.equals("1")){
							journey_db.updateACM_syncStatus(row_id, 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		acm_cur.close();
		return !checkForAMC(journey_id);
		
	}
	
	
	/**
	 * Marks the first limit row found for the server id as synced (status 1), using its column 0
	 * as the row id.
	 */
	private void updateSyncStatus(String serverJourneyID){
		
		Utilities.showDLog("updateSyncStatus:-", "-----serverJourneyID-----"+serverJourneyID);
		Cursor cur = journey_db.getJourneyLimit(serverJourneyID);
		if(cur.getCount()>0){
			cur.moveToFirst();
			int row_id = cur.getInt(0);
			journey_db.updateJourneySyncStatus_LT(row_id, 1);
		}
		cur.close();
		
	}
	/**
	 * Stops at the first row whose incident_isSync is 0, closing the cursor before returning true;
	 * returns false when no such row exists or there are no rows.
	 */
	private boolean checkForIncident(String journeyId) {
		final Cursor cur_summary = journey_db
				.getIncident_Notification_data(journeyId);
		if (cur_summary.getCount() > 0) {

			while (cur_summary.moveToNext()) {
				int incident_isSync = cur_summary.getInt(cur_summary
						.getColumnIndex("incident_isSync"));
				if (incident_isSync==0) {
					cur_summary.close();
					return true;
				} 
			}
			cur_summary.close();

		}else{
			cur_summary.close();
		}
		return 	false;
	}
	
	private boolean checkForBreakdown(String journeyId){
		final Cursor cur_summary = journey_db
				.getBreakdown_Notification_data(journeyId);
		if (cur_summary.getCount() > 0) {

			while (cur_summary.moveToNext()) {
				int breakdown_isSync = cur_summary.getInt(cur_summary
						.getColumnIndex("breakdown_isSync"));
				if (breakdown_isSync==0) {
					cur_summary.close();
					return true;
				} 
			}
			cur_summary.close();

		}else{
			cur_summary.close();
		}
		return 	false;
	}


	/**
	 * Sends each incident row whose column 9 is 0, then re-checks the table. Returns true only
	 * when no unsynced incident remains, so a partial failure blocks the later stages.
	 */
	private boolean synIncidentsToServer(String serverJourneyID) {


		Cursor cur_sumary = journey_db.getIncident_Notification_data(serverJourneyID);
		if(cur_sumary.getCount()>0){
			while(cur_sumary.moveToNext()){
				int rowId = cur_sumary.getInt(0);
				int sync_status = cur_sumary.getInt(9);
				if(sync_status==0){
					syncIncident(cur_sumary, rowId,serverJourneyID);
				}


			}

		}
		cur_sumary.close();
		// Re-queries rather than counting responses, so rows that were accepted in this call no
		// longer count as pending.
		return !checkForIncident(serverJourneyID);
	}

	private boolean synBreakdownToServer(String serverJourneyID) {


		Cursor cur_break = journey_db.getBreakdown_Notification_data(serverJourneyID);
		if(cur_break.getCount()>0){
			while(cur_break.moveToNext()){
				int rowId = cur_break.getInt(0);
				int sync_status = cur_break.getInt(cur_break.getColumnIndex("breakdown_isSync"));
				if(sync_status==0){
					syncBreakdown(cur_break, rowId,serverJourneyID);
				}


			}

		}
		cur_break.close();
		return !checkForBreakdown(serverJourneyID);
	}
	/**
	 * Posts one breakdown row to the same insurance-notification endpoint that incidents use, with
	 * the type fixed to "2" and an empty text field.
	 */
	private void syncBreakdown(Cursor cur_break,int rowId,String serverJourneyID) {
		String response="",break_output="",break_id="";

		String breakId_str=cur_break.getString(cur_break.getColumnIndex("breakdown_id"));
		String breakAddress_str =cur_break.getString(cur_break.getColumnIndex("value_location"));
		String breakLatitude = cur_break.getString(cur_break.getColumnIndex("value_lat"));
		String breakLongitude = cur_break.getString(cur_break.getColumnIndex("value_long"));
		String breakDate_str = cur_break.getString(cur_break.getColumnIndex("value_timestamp"));
		String incident_type = "2";
		
		// An empty stored address is replaced by a reverse lookup of the row's coordinates, and
		// that resolved address is saved locally if the server accepts the row.
		if(breakAddress_str.equals("")){
			breakAddress_str=GetCurrentAddress.GetCurrentAddress(breakLatitude,breakLongitude);
		}


		String SyncIncidentsUrl="http://svc.sync.example/SyncServices/SyncService.svc/InsertIncidentInsuranceNotification";
		JSONObject jsonObject =new JSONObject();
		try{

			jsonObject.put("JourneyId", EncrytData.encrytData(serverJourneyID));
			jsonObject.put("InsuranceID", EncrytData.encrytData(breakId_str));
			jsonObject.put("Latitude",EncrytData.encrytData(breakLatitude));
			jsonObject.put("Longitude",EncrytData.encrytData(breakLongitude));
			jsonObject.put("Location",EncrytData.encrytData(breakAddress_str));
			jsonObject.put("TimeSpend",EncrytData.encrytData(breakDate_str));
			jsonObject.put("text",EncrytData.encrytData(""));
			jsonObject.put("type",EncrytData.encrytData(incident_type));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId)); 

			Utilities.showDLog("SyncIncidentsToServerAsync", SyncIncidentsUrl+","+jsonObject.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest(SyncIncidentsUrl, jsonObject.toString());
			Utilities.showDLog("SyncIncidentsToServerAsync", "response: "+response);

		}catch(Exception e){
			e.printStackTrace();
		}
		// Parse failures are swallowed and break_output stays empty, so the row keeps its unsynced
		// flag and is sent again next time.
		try {
			JSONObject json_obj=new JSONObject(response);
			JSONArray     jsonArray = new JSONArray();
			jsonArray=json_obj.getJSONArray("InsertIncidentInsuranceNotificationResult");
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject json_obj2 =jsonArray.getJSONObject(i);
				break_output=json_obj2.getString("OutputCode");
				break_id = DecrytData.decryptData(jsonArray.getJSONObject(i).getString("IncidentInsuranceNotificationID"));
			}
		} catch (Exception e) {
		}


		// On acceptance the row is updated with the server journey id, the address and the
		// decrypted notification id from the last result element, and then flagged as synced.
		if(break_output.equals("1")){
			journey_db.updateBreakdownNotification(rowId,  serverJourneyID, breakAddress_str,break_id);
			journey_db.updateBreakdownNotif_syncStatus(rowId, 1);
		}
	}
	/**
	 * Same flow as syncBreakdown, but fields are read by column position (2 to 6 and 8) and the
	 * incident type comes from the row instead of being fixed.
	 */
	private void syncIncident(Cursor cur_sumary,int rowId,String serverJourneyID){

		String response="",incident_output="",insurance_id="";

		String insuranceId_str=cur_sumary.getString(2);
		String incidentAddress_str = cur_sumary.getString(3);
		String incidentLatitude = cur_sumary.getString(4);
		String incidentLongitude = cur_sumary.getString(5);
		String incidentDate_str = cur_sumary.getString(6);
		String incident_type = cur_sumary.getString(8);

		if(incidentAddress_str.equals("")){
			incidentAddress_str=GetCurrentAddress.GetCurrentAddress(incidentLatitude,incidentLongitude);
		}


		String SyncIncidentsUrl="http://svc.sync.example/SyncServices/SyncService.svc/InsertIncidentInsuranceNotification";
		JSONObject jsonObject =new JSONObject();
		try{
			Utilities.showDLog("doInBackground", "deviceId: "+deviceInfoId);

			jsonObject.put("JourneyId", EncrytData.encrytData(serverJourneyID));
			jsonObject.put("InsuranceID", EncrytData.encrytData(insuranceId_str));
			jsonObject.put("Latitude",EncrytData.encrytData(incidentLatitude));
			jsonObject.put("Longitude",EncrytData.encrytData(incidentLongitude));
			jsonObject.put("Location",EncrytData.encrytData(incidentAddress_str));
			jsonObject.put("TimeSpend",EncrytData.encrytData(incidentDate_str));
			jsonObject.put("text",EncrytData.encrytData(""));
			jsonObject.put("type",EncrytData.encrytData(incident_type));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId)); 

			Utilities.showDLog("SyncIncidentsToServerAsync", SyncIncidentsUrl+","+jsonObject.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest(SyncIncidentsUrl, jsonObject.toString());
			Utilities.showDLog("SyncIncidentsToServerAsync", "response: "+response);

		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			JSONObject json_obj=new JSONObject(response);
			JSONArray     jsonArray = new JSONArray();
			jsonArray=json_obj.getJSONArray("InsertIncidentInsuranceNotificationResult");
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject json_obj2 =jsonArray.getJSONObject(i);
				incident_output=json_obj2.getString("OutputCode");

				insurance_id = DecrytData.decryptData(jsonArray.getJSONObject(i).getString("IncidentInsuranceNotificationID"));
			}
		} catch (Exception e) {
		}


		if(incident_output.equals("1")){
			journey_db.updateIncidentNotification(rowId, serverJourneyID, incidentAddress_str, insurance_id);
			journey_db.updateIncidentNotif_syncStatus(rowId, 1);
		}
	}
	/**
	 * Asks the server for a journey id. The start point and vehicle come from the first point row,
	 * and the journey type, start type and video flag come from the limit row. Returns the id from
	 * JourneyUtils.getJourneyId, or an empty string when none is given.
	 */
	public String getJourneyId(String journey_id){

		String startLatitude = "", startLongitude = "", journey_startTime = "", startAddress_str = "", regId_str = "",journeyStartType = "", videoRecordOnStart="", journeyType = ""; 

		try{
			Cursor cur = journey_db.getDataByJourneyId_JT(journey_id);		
			if(cur.getCount() > 0){
				cur.moveToFirst();
				//the first entry of the journey gives start position, start time and vehicle id
				startLatitude = cur.getString(3);
				startLongitude =cur.getString(4);
				journey_startTime = cur.getString(5);
				regId_str = cur.getString(8);
			}
			cur.close();
		}catch(Exception ex){

		}


		Cursor limit_cur = journey_db.getJourneyLimit(journey_id);
		if(limit_cur.getCount() > 0){
			limit_cur.moveToFirst();
			int rowId = limit_cur.getInt(0);
			journeyType = limit_cur.getString(2);
			String startDateTime_local = limit_cur.getString(limit_cur.getColumnIndex("start_time"));
			journeyStartType = limit_cur.getString(limit_cur.getColumnIndex("journey_start_type_bt"));
			videoRecordOnStart = limit_cur.getString(limit_cur.getColumnIndex("video_record_on_start"));
			// The limit row's local start_time, converted to UTC, replaces the first point's time;
			// if the conversion throws, the point time is kept.
			try {
				long milliSeconds = DateTimeUtils.getMillisecondFromLocalDate(startDateTime_local);
				journey_startTime = DateTimeUtils.getUTCDateTimeFromMilli(milliSeconds);
			} catch (Exception e) {
				Utilities.showDLog("PushDataToServer", "Exception: "+e.getMessage());
			}

			startAddress_str = GetCurrentAddress.GetCurrentAddress(startLatitude,startLongitude);
			Utilities.showDLog("---getJourneyId:-", "startAddress_str----=>"+startAddress_str);
			// The reverse-geocoded start address is stored back on the limit row only when a real
			// row id was read.
			if(rowId!=0){
				journey_db.updateJourneyStartLoc_LT(rowId, startAddress_str);
			}		
		}
		limit_cur.close();


		// When the first point row gives no vehicle id, the first vehicle returned by
		// getVehicleDataFromDbDesc is used, and the id stays empty if that list is empty.
		if(regId_str.equals("")){
			GetVehicleDataFromDB vehicleFromDb = new GetVehicleDataFromDB();
			ArrayList<VehicleListDataBean> vehicleList = vehicleFromDb.getVehicleDataFromDbDesc(context, true);
			if(vehicleList != null && vehicleList.size() > 0){
				regId_str = vehicleList.get(0).getVehicleID();
			}
		}

		// A missing start longitude sets both coordinates to "-180", the same placeholder
		// endJourney uses for a missing end point.
		if(startLongitude.equals("")){
			startLongitude = String.valueOf(-180);
			startLatitude = String.valueOf(-180);

		}
		String serverJourneyID = JourneyUtils.getJourneyId(journey_db, 
				journey_id, startAddress_str, startLongitude, startLatitude, 
				journey_startTime, userId_str, regId_str, journeyType,deviceInfoId, journeyStartType, videoRecordOnStart);

		// If the media screen still refers to this journey by its local id, it is switched to the
		// new server id.
		if(!serverJourneyID.equals("") && MediaTabBar.journeyId.equals(journey_id)){
			MediaTabBar.journeyId = serverJourneyID;

		}
		return serverJourneyID;		

	}


	/**
	 * Uploads the journey's pending points in batches of ten cursor rows. Returns false on a stop
	 * request, a request exception or any batch not answered with "1", and true once every batch
	 * has been handled.
	 */
	public boolean syncJourney(String serverJourneyID) {
		boolean isJourneySync;
		String locData_str = "",response="",outputCode = "0";

		index=0;
		sync_cur = journey_db.getDataByJourneyId_JT(serverJourneyID);
		count = sync_cur.getCount();
		while(index < count){
			if(JourneyAutoSyncThread.isStopped()){
				isJourneySync=false;
				return isJourneySync;
			}
			locData_str = getSyncDataFromDatabase(serverJourneyID);
			// Payloads of 90 characters or fewer are skipped without a request.
			// getSyncDataFromDatabase has already moved index on by 10, so the loop still moves
			// forward.
			if(locData_str.length() <= 90){
				continue;
			}
			try{
				Utilities.showDLog("---"+"syncJourney--", "http://svc.sync.example/SyncServices/SyncService.svc/InsertJourneyLocationsDetail"+","+locData_str);
				response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.sync.example/SyncServices/SyncService.svc/InsertJourneyLocationsDetail", locData_str);
				Utilities.showDLog("--"+"syncJourney--", "response:---------- "+response);
				if(!response.equals("")){
					JSONObject json_obj=new JSONObject(response);

					JSONArray     jsonArray = new JSONArray(json_obj.getString("InsertJourneyLocationsDetailResult"));
					for(int i=0;i<jsonArray.length();i++) {

						JSONObject json_obj1=jsonArray.getJSONObject(0);
						outputCode = json_obj1.getString("OutputCode");
					}
				}
				if(outputCode.equals("1")){

					updateIsUploadedColumn();
					// Reset so that the next batch must get its own "1"; otherwise an empty
					// response would reuse the earlier success.
					outputCode = "0";
				}else{
					isJourneySync=false;
					return isJourneySync;
				}
			}
			catch(Exception e){
				Log.i("---syncJourney---", e+"----Exception----"+e.getMessage());	
				isJourneySync=false;
				return isJourneySync;
			}

		}
		isJourneySync=true;


	
		return isJourneySync;
	}

	/**
	 * Sends the journey's end point, time, distance and Bluetooth/video flags. Returns true at
	 * once if the last point row already has status "2", and true after the server answers "1" or
	 * "5".
	 */
	public boolean endJourney(String serverJourneyID) {
		String endLongitude = "",endLatitude = "",journey_endTime = "", endJourney_response="", 
				 journeyStartType = "", BT_journeyEndType = "";
		String isUploaded = "0";
		int videoRecOnStart = 0, videoRecordingOnEnd = 0;
		boolean isJourneyEnded = false;
		Cursor cur = journey_db.getDataByJourneyId_JT(serverJourneyID);
		if(cur.getCount() > 0){
			cur.moveToFirst();
			// The last point row supplies the end coordinates, the fallback end time and the
			// upload status checked below.
			cur.moveToLast();
			endLatitude = cur.getString(3);
			endLongitude = cur.getString(4);
			journey_endTime = cur.getString(5);
			isUploaded = cur.getString(7);
		}

		cur.close();

		// Status "2" is written on the last point row by updateEndJourneyDataBase, so a journey
		// already ended is not sent again.
		if(isUploaded.equals("2")){
			isJourneyEnded = true;
			return isJourneyEnded;
		}
		
		if (!isUploaded.equals("2")) {

			
			String getEndLoc = GetCurrentAddress.GetCurrentAddress(endLatitude,endLongitude);
			Utilities.showDLog("---endJourney---",
					"-----------getEndLoc---------"+getEndLoc);

			String journeyDist_str = "0.0";

			//Store the end data of the journey locally
			try {
				Cursor cur_limit = journey_db.getJourneyLimit(serverJourneyID);
				int rowId=0;
				if(cur_limit.getCount() > 0){
					cur_limit.moveToFirst();
					rowId=cur_limit.getInt(0);
					journeyDist_str = cur_limit.getString(6);
					videoRecOnStart = cur_limit.getInt(cur_limit.getColumnIndex("video_record_on_start"));
					videoRecordingOnEnd = cur_limit.getInt(cur_limit.getColumnIndex("video_record_on_end"));
					journeyStartType = cur_limit.getString(cur_limit.getColumnIndex("journey_start_type_bt"));
					BT_journeyEndType = cur_limit.getString(cur_limit.getColumnIndex("journey_end_type_bt"));
					// The limit row's end_time, converted from local time to UTC, replaces the
					// last point's time when the conversion succeeds.
					String startDateTime_local = cur_limit.getString(cur_limit.getColumnIndex("end_time"));
					try {
						long milliSeconds = DateTimeUtils.getMillisecondFromLocalDate(startDateTime_local);
						journey_endTime = DateTimeUtils.getUTCDateTimeFromMilli(milliSeconds);
					} catch (Exception e) {
						Utilities.showDLog("PushDataToServer", "Exception: "+e.getMessage());
					}
				}
				cur_limit.close();
				// The local limit row gets the distance, the reverse-geocoded end location and the
				// end flags before the request is sent, whatever the server answers.
				if(rowId!=0){
					journey_db.updateJourneyEndData_LT(serverJourneyID, 
							journeyDist_str, getEndLoc, videoRecordingOnEnd, BT_journeyEndType);
				}
			} catch (Exception ex) {
				Utilities.showELog("", "---"+ex);
			}
			
			try {
				// The stored distance is converted with JourneyUtils.distanceMiles; if it cannot
				// be parsed, "0.1" is sent instead.
				Double j_dist = Double.parseDouble(journeyDist_str);
				journeyDist_str = "" + JourneyUtils.distanceMiles(j_dist);
			} catch (Exception e) {
				Utilities.showELog("AutoSyncProcessor", "-855--"+e);
				journeyDist_str = "0.1";

			}
			
			try {
				if(endLongitude==null || endLongitude.equals(""))
					endLongitude = "-180";

				if(endLatitude==null || endLatitude.equals(""))
					endLatitude = "-180";

				// With no real end longitude, the location text is blanked so it does not describe
				// the "-180" placeholder.
				if(endLongitude.equals("-180"))
					getEndLoc="";

				JSONObject json_obj = new JSONObject();

				Utilities.showDLog("journeyDist_str+++++++++", journeyDist_str);
				json_obj.put("EndLocation",EncrytData.encrytData(getEndLoc));
				json_obj.put("EndLocationLongitude",EncrytData.encrytData(endLongitude));
				json_obj.put("EndLocationLatitude",EncrytData.encrytData(endLatitude));
				json_obj.put("CurrentTime",EncrytData.encrytData(journey_endTime));
				json_obj.put("JourneyID",EncrytData.encrytData(serverJourneyID)); 
				json_obj.put("Distance",EncrytData.encrytData(journeyDist_str));
				json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
				json_obj.put("VideoRecordingAtStart", EncrytData.encrytData(videoRecOnStart+""));
				json_obj.put("BluetoothJourneyStartType", EncrytData.encrytData(journeyStartType));
				json_obj.put("VideoRecordingAtEnd", EncrytData.encrytData(videoRecordingOnEnd+""));
				json_obj.put("BluetoothJourneyEndType", EncrytData.encrytData(BT_journeyEndType));

				Utilities.showDLog("--endJourney:-+++end", "http://svc.sync.example/SyncServices/SyncService.svc/UpdateJourneyEndDetail"+","+json_obj.toString());
				endJourney_response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.sync.example/SyncServices/SyncService.svc/UpdateJourneyEndDetail",json_obj.toString());
				Utilities.showDLog("--endJourney:-++++end", "end---"+endJourney_response);
			} catch (Exception e) {
				Utilities.showDLog("++endJourney+++end", "inside catch1");
			}

			try {
				JSONObject jsonObject = new JSONObject(endJourney_response);
				JSONArray  jsonArray = new JSONArray();

				jsonArray = jsonObject.getJSONArray("UpdateJourneyEndDetailResult");
				for (int i = 0; i < jsonArray.length(); i++) {
					String OutputCode_end = jsonArray.getJSONObject(i).getString("OutputCode");          
					// Both "1" and "5" count as the end being accepted, and the local rows are
					// then marked so later runs skip this request.
					if(OutputCode_end.equals("1") || OutputCode_end.equals("5")){
						updateEndJourneyDataBase(serverJourneyID);
						isJourneyEnded=true;
						return isJourneyEnded;
					}
				}

			} catch (Exception ex) {
				Utilities.showDLog("Exception++endJourney+++end", "inside catch2"+ex.getMessage());	
				// An unreadable or empty response returns false, which stops the incident,
				// breakdown and ACM stages.
				return false;
			}
		}
		return isJourneyEnded;
	}


	/**
	 * Fills the point lists from the next window of up to ten cursor rows and returns the request
	 * body; rows whose column 7 is not "0" are skipped but still count toward the ten.
	 */
	private String getSyncDataFromDatabase(String serverJourneyID){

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
		int k = 0;

		// The loop condition calls moveToNext before testing k, so after a full batch the cursor
		// sits one row past it. For example, at index 0 rows 0 to 9 are read and the cursor stops
		// on row 10; at index 10 it steps back to 9, and the first moveToNext reads row 10.
		if(index!=0) {
			sync_cur.moveToPrevious();
		}
		while( sync_cur.moveToNext() && k<10){
			if(sync_cur.getString(7).equals("0")){
				journeyIdList.add(sync_cur.getString(0));
				latitudeList.add(sync_cur.getString(3));
				longitudeList.add(sync_cur.getString(4));
				timelist.add(sync_cur.getString(5));
				speedlist.add(sync_cur.getString(6));
				altitudeList.add(sync_cur.getString(9));
				accuracyList.add(sync_cur.getString(10));
			}
			k++;
		}
		String data_str = createLocaDataStr(serverJourneyID);
		// Advanced by a fixed 10 whatever number of rows was collected, which keeps syncJourney's
		// loop moving toward count.
		index=index+10;
		return data_str;
	}

	/**
	 * Wraps the encrypted point string and encrypted device id in a JSON object; if JSONObject
	 * throws, the same shape is built by hand and getEncrptedStr is called again.
	 */
	private String createLocaDataStr(String serverJourneyID){

		

		String final_locData_str = "",start_locData_str = "",mid_locData_str1 = "",mid_locData_str2 = "",end_locData_str = "";
		String deviceInfoId2 = "";
		try{
			deviceInfoId2 = EncrytData.encrytData(deviceInfoId);
		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			JSONObject jsonObject = new JSONObject();			
			jsonObject.put("Locations", getEncrptedStr());
			jsonObject.put("DeviceInfoID", deviceInfoId2);
			final_locData_str = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			start_locData_str = "{\"Locations\":\"";
			mid_locData_str1 = getEncrptedStr();
			mid_locData_str2 = "\",\"DeviceInfoID\":\"";
			mid_locData_str2=mid_locData_str2+deviceInfoId2;
			end_locData_str = "\"}";

			final_locData_str = start_locData_str+mid_locData_str1+mid_locData_str2+end_locData_str;
		}

		return final_locData_str;
	}

	/**
	 * Joins the batch into semicolon-separated records with no trailing separator and encrypts the
	 * result. Two points give "J,lat1,lon1,alt1,acc1,t1,s1;J,lat2,lon2,alt2,acc2,t2,s2", where J
	 * is the serverJourneyID field. Returns an empty string if encryption throws.
	 */
	private String getEncrptedStr(){
		String mid_locData_str = "";
		for(int i=0;i<latitudeList.size();i++){
			mid_locData_str = mid_locData_str+serverJourneyID+","+latitudeList.get(i)+","+longitudeList.get(i)+","+altitudeList.get(i)+","+accuracyList.get(i)+","+timelist.get(i)+","+speedlist.get(i);
			if(i==latitudeList.size()-1){
				break;
			}
			mid_locData_str = mid_locData_str+";";
		}
		try {
			mid_locData_str = EncrytData.encrytData(mid_locData_str);
		} catch (Exception e) {
			mid_locData_str = "";
		}
		return mid_locData_str;
	}

	/**
	 * Sets status "1" on every row of the last sent batch; it is called only after the server
	 * answered "1" for that batch.
	 */
	private void updateIsUploadedColumn(){
		for(int i=0;i<journeyIdList.size();i++){
			String rowId = journeyIdList.get(i);
			int isUpdated = journey_db.updateUploadStatus(rowId, "1");

			Utilities.showDLog("-updateDataBase-"+isUpdated, "AutoSync-------rowId------"+rowId);
		}
	}

	/**
	 * Marks every point row still at "0" as "3", then sets the last row read to "2", the value
	 * endJourney checks to skip an already ended journey.
	 */
	private void updateEndJourneyDataBase(String serverJourneyID){
		try{
			Cursor cursor = journey_db.getDataByJourneyId_JT(serverJourneyID);
			int nu=cursor.getCount();
			int rowId=0;
			if (nu > 0) {
				while (cursor.moveToNext()) { 
					rowId=cursor.getInt(0);
					if (cursor.getString(7).equals("0")) {
						journey_db.updateUploadStatus(rowId+"", "3");
					}
				}
			}
			cursor.close();
			// rowId holds the last cursor row's id; it stays 0 when there are no rows, so nothing
			// is marked.
			if(rowId!=0){
				int isUpdated = journey_db.updateUploadStatus(rowId+"", "2");
				Utilities.showDLog("-updateDataBase-"+isUpdated, "AutoSync-------rowId------"+rowId);
			}
			
		}catch(Exception e){
			Utilities.showELog("AutoSyncProcessor", "-1022--"+e);
		}
	}

	

}
