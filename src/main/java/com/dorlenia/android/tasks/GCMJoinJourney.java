/*
 * Syncs journey joins: it asks the server which journeys have been joined, rewrites local journey
 * rows to each new id, acknowledges each join to the server, and may then merge journeys on the
 * device. All of this runs synchronously from the constructor, so constructing the object blocks
 * the calling thread on network and database work. The server step runs when calledFromServer is
 * true or the defaultJourneyJoin preference is 1. The local merge runs only when that preference
 * is 1 and JourneyAutoSyncThread is not stopped. DMApp.IS_JOIN_JOURNEY_RUNNING is set when the
 * server step starts and cleared at the end of joinJourney.
 */
package com.dorlenia.android.tasks;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncThread;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.JoinJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GCMUpdateDataUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCMJoinJourney implements UrlListener,DefaultSettings{

	private Context mContext;
	private boolean isExceptionCaught = false;
	private String response = "";
	private static final String TAG = "UpdateJoinJourneyStatusTask";
	private String outputCode = "";
	private String outputDesc = "";
	private String userId = "";
	private String deviceInfoId = "";
	private String journeyIds = "";
	PreferenceHandler pref;
	/**
	 * Join window in minutes, passed to JoinJourney.checkJoinAndSaveJourneyIds; 15 is used
	 * whenever the preference can't be parsed.
	 */
	long joinTimeSeletion = 15;
	private JourneyDatabase journey_db;
	private int joinSelection;
	private String joinTimeSelection;
	
	public GCMJoinJourney(Context context, boolean calledFromServer) {
		mContext = context;
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(mContext);
		
		PreferenceHandler.getPreferences(mContext);
		userId = PreferenceHandler.readString(mContext, "userId", "");
		deviceInfoId = PreferenceHandler.readString(mContext, "device_info_id", "");
		
		joinTimeSelection = PreferenceHandler.readString(mContext, "defaultJourneyJoinTime", "15m");
		
		joinSelection = PreferenceHandler.readInteger(mContext, "defaultJourneyJoin", 0);
		String joinTime = "";
		
		// Strips the unit before parsing: "20 Mins" lowercases to "20 mins", loses "mins" and is
		// trimmed to "20"; "30m" has no "mins", so "m" is removed, giving "30".
		String lowerJoinTimeSelection = joinTimeSelection.toLowerCase(Locale.ROOT);
		if(lowerJoinTimeSelection.contains("mins")) {
			joinTime = lowerJoinTimeSelection.replace("mins","").trim();
		} else {
			joinTime = joinTimeSelection.replace("m","").trim();
		}
		try {
			joinTimeSeletion = Integer.parseInt(joinTime);
		} catch (Exception e) {
			joinTimeSeletion = 15;
		}
		
		// When neither condition holds, the constructor does nothing beyond reading settings, and
		// the local merge is not reached either, because it runs only from joinJourney.
		if(calledFromServer || joinSelection == 1) {
			getJourneyListing();
		} else {
			Utilities.showDLog("Local Join", "--No combination made for local join.--");
		}
	}
	
	
	private void getJourneyListing() {
		// Set before the request; joinJourney always runs afterwards and clears it, even if the
		// request failed.
		DMApp.IS_JOIN_JOURNEY_RUNNING = true;
		String response = "";
		try {

			PreferenceHandler.getPreferences(mContext);
			String userId = PreferenceHandler.readString(mContext, "userId", "");
			String deviceInfoId = PreferenceHandler.readString(mContext, "device_info_id","");
			String journeyIds = new GCMUpdateDataUtils().getJourneyIdStr(mContext);

			JSONObject json_obj = new JSONObject();
			json_obj.put("UserID", EncrytData.encrytData(userId));
			json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
			json_obj.put("JourneyIDs",EncrytData.encrytData(journeyIds));

			Utilities.showDLog(TAG,"http://svc.fleetservice.example/FleetServices/FleetService.svc/CheckUserUpdateStausAndriod"+ ","	+ json_obj.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/FleetServices/FleetService.svc/CheckUserUpdateStausAndriod", json_obj.toString());
			Utilities.showDLog(TAG, response);

		} catch (Exception e) {
			e.printStackTrace();
			Utilities.showDLog(TAG, "inside catch 1---"+e);
		}
		// If the post failed, response is still "", so joinJourney's parse fails at once and
		// control goes straight to the local join step.
		joinJourney(response);
	}
	
	
	public void joinJourney(String response) {
		
		try {
			JSONObject json_obj = new JSONObject(response);
			// Expected shape: an array of result objects, each holding
			// OutputCheckJointJourneyStatus entries; only an entry whose OutputCode is "1" carries
			// the OutputCheckJointJourneyList of new and old journey ids.
			JSONArray json_array = json_obj.getJSONArray("CheckUserUpdateStausAndriodResult");

			
			for (int i = 0; i < json_array.length(); i++) {
				// A failure inside one result element sets isExceptionCaught and moves on to the
				// next element, not out of the whole method.
				try {

					// Update info for joined journey
					JSONArray jsonCheckJointArray = json_array.getJSONObject(i).getJSONArray("OutputCheckJointJourneyStatus");

					
					for (int j = 0; j < jsonCheckJointArray.length(); j++) {
						JSONObject jsonObject = jsonCheckJointArray.getJSONObject(j);
						String outputCode = jsonObject.getString("OutputCode");

						
						if (outputCode.equals("1")) {
							// Getting JSON Array node data
							JSONArray jsonCheckJointJourneyListArray = jsonObject.getJSONArray("OutputCheckJointJourneyList");

							for (int l = 0; l < jsonCheckJointJourneyListArray.length(); l++) {

								JSONObject jsonObject2 = jsonCheckJointJourneyListArray.getJSONObject(l);
								
								// This break leaves only the innermost list loop; the outer loops
								// keep going, but no further joins are applied for that list.
								if(JourneyAutoSyncThread.isStopped()) {
									break;
								}
								
								String NewJourneyID = jsonObject2.getString("NewJourneyID");
								String OldJourneyID1 = jsonObject2.getString("OldJourneyID1");
								String OldJourneyID2 = jsonObject2.getString("OldJourneyID2");
								
									
									// The ids are passed encrypted as received; makeLocallyJoin
									// decrypts them, and the acknowledgement sends NewJourneyID
									// unchanged, using the device info id read in the constructor.
									makeLocallyJoin(NewJourneyID, OldJourneyID1,OldJourneyID2);
									sendJourneyUpdateStatusToServer(NewJourneyID, deviceInfoId);
							}
						} else {
							Utilities.showDLog("Join Journey","----------No update from Admin side----------");
						}
					}

				} catch (Exception exception) {
					Utilities.showDLog(TAG, "inside catch 4--" + exception);
					isExceptionCaught = true;
				}
			}
			
		} catch (Exception exception) {
			Utilities.showDLog("Join Journey","----------Exception----------"+exception.getMessage());
			isExceptionCaught = true;
		}
		
		Utilities.showDLog("Join Journey","----------Finish=(Update from server)----------");
		
		//Start local join if allowed here.
		if(joinSelection == 1 && !JourneyAutoSyncThread.isStopped()) {
			Utilities.showDLog("Local Join","--Local join started.--");
			// Existing join data is deleted first so the join check recomputes from fresh values;
			// if the delete reports failure, the local merge is skipped this time. The cursor is
			// closed on every branch.
			Cursor cursor = journey_db.getAllJoinJourneyData();
			
			if(cursor.getCount() > 0) {
				boolean joinDataCleared = journey_db.deleteAllJoinedJourneyData();
				Utilities.showDLog("Local Join","--Clear data to get refresh values--" + joinDataCleared);
				if(joinDataCleared) {
					cursor.close();
					ArrayList<String> resultantJourneyIdList = JoinJourney.checkJoinAndSaveJourneyIds(mContext,
							joinTimeSeletion);
					// Merging only happens when the check produced at least one journey id.
					if(resultantJourneyIdList.size() > 0) {
						JoinJourney.mergeJoinedJourneys(mContext, resultantJourneyIdList, deviceInfoId);
					} else {
						Utilities.showDLog("Local Join","--No combination made for local join.--");
					}
				} else {
					cursor.close();
					Utilities.showDLog("Local Join","--Try again.--" + joinDataCleared);
				}
			} else {
				cursor.close();
				ArrayList<String> resultantJourneyIdList = JoinJourney.checkJoinAndSaveJourneyIds(mContext,
						joinTimeSeletion);
				if (resultantJourneyIdList.size() > 0) {
					
					JoinJourney.mergeJoinedJourneys(mContext, resultantJourneyIdList, deviceInfoId);
				} else {
					Utilities.showDLog("Local Join", "--No combination made for local join.--");
				}
			}			
		}
		DMApp.IS_JOIN_JOURNEY_RUNNING = false;
	}
	
	
	/**
	 * This method is used to update locally joined journey
	 * 
	 * @param newJourneyID
	 * @param oldJourneyID1
	 * @param oldJourneyID2
	 * @return true if duplicate rows were removed for the joined journey
	 */
	private boolean makeLocallyJoin(String newJourneyID,String oldJourneyID1,
			String oldJourneyID2) {
		// Returns true only when updateLimitTableAndRomoveDuplicateRows reports rows deleted for
		// the new id.
		boolean isJoinedLocally = false;
		try{
			
			String J1 = DecrytData.decryptData(oldJourneyID1);
			String J2 = DecrytData.decryptData(oldJourneyID2);
			String JR = DecrytData.decryptData(newJourneyID);
			
			// Both old ids are moved to the new id before duplicates are removed, so the duplicate
			// pass sees all rows of the joined journey.
			UpdateJourneyIdToDatabse.updateJourneyIdToDatabse(journey_db, J1, JR);
			UpdateJourneyIdToDatabse.updateJourneyIdToDatabse(journey_db, J2, JR);
			
			boolean isRowDeleted = JoinJourney.updateLimitTableAndRomoveDuplicateRows(journey_db,JR,0.0);
			if(isRowDeleted) {
				isJoinedLocally = true;
			}
		} catch(Exception e) {
			Utilities.showELog(TAG, "" + e);
			// Rethrown unchecked; in joinJourney the per-element catch absorbs it, so that join's
			// acknowledgement and the rest of that element are skipped.
			throw new RuntimeException(e);
			
		}
		return isJoinedLocally;
	}
	
	/**
	 * This method send join journey status to the server.
	 * @param newJourneyID
	 * @param deviceInfoId
	 */
	public void sendJourneyUpdateStatusToServer(String newJourneyID,String deviceInfoId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("JourneyID",newJourneyID);
			// Status is always "0"; JourneyID is not encrypted here because it is passed through
			// as the server sent it.
			jsonObject.put("Status",EncrytData.encrytData("0"));
			jsonObject.put("DeviceInfoID",EncrytData.encrytData(deviceInfoId));
			
			Utilities.showDLog(TAG+ "+++USER_LOGIN", "http://svc.fleetservice.example/FleetServices/FleetService.svc/UpdateJoinJourneyStatus" + ","+ jsonObject.toString());	
			// The reply is stored but never read, and failures are only logged, so a failed
			// acknowledgement is not retried here.
			response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/FleetServices/FleetService.svc/UpdateJoinJourneyStatus",jsonObject.toString());
			Utilities.showDLog(TAG, "response:-" + response);
			
		} catch (Exception e) {
			Utilities.showELog(TAG, e.getMessage());
			
		}
		
	}
}
