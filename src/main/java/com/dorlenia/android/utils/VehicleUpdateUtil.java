/*
 * Sends one vehicle's edited profile to a remote service and copies the service's answer into the
 * local vehicle database. getResponse puts every argument into a JSON object, passing each value
 * through EncrytData.encrytData, and posts it with ProcessingHTTPPostServices. It then reads the
 * "UpdateVehicleProfileDetailsResult" array from the reply and turns each entry into a VehRegBean
 * holding the entry's output code and description. For an entry with code "1" and a vehicle list,
 * it reads the first listed vehicle's fields through DecrytData.decryptData and writes them to the
 * local row found for vehicle_Id with VehicleDatabase.updateVehData. Errors are logged and
 * swallowed, so callers get back whatever beans were collected before a failure, possibly none.
 */
package com.dorlenia.android.utils;

import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; its work is done by the static getResponse, so callers need no
 * instance.
 */
public class VehicleUpdateUtil implements UrlListener, DefaultSettings
{

	/**
	 * Log tag for the error and debug messages written by getResponse.
	 */
	private static String TAG = "VehicleUpdateUtil";

	/**
	 * Each String argument feeds one JSON key of the request. c_str is used only to get the
	 * database. offlineHiddenStatus and vehicleInsName are not sent; they go straight into the
	 * local update. The returned list has one bean per result entry that carried both OutputCode
	 * and OutputDescription.
	 */
	public static ArrayList<VehRegBean> getResponse(Context c_str,
			String vehicle_Id, String profileName_str, String userId_str,
			String vehCatID, String vehMakeId, String vehModelId,
			String vehRegYearId, String regPlateNo_str, String maxSpeed_str,
			String hardAcceleration_str, String sharpCurve_str,
			String hardBreak_str, String engineSize_str, String blueToothKey_str,
			String other_vehCatID, String other_vehMakeId,
			String other_vehModelId, String breakdownProvider_str,
			String otherBreakdown_str, String otherBreakdownTel_str,
			String breakdownMembershipNo_str, String breakdownRenewalDate_str,

			String otherInsurerName_str, String otherInsurerTel_str,
			String insurerId_str, String insPolicyNo_str,
			String insRenewalDate_str, String curPremium_str, String deviceId,
			int offlineHiddenStatus, String primeryUser, String friendlyName,
			String linkedId, String isCreated, String vehicleInsName,String vehicleInsReminder,String vehicleInsRepeats,String breakdownType,String shareWithPrimery) {

		// Stays "" only if posting throws, and then control jumps to the outer catch, so this
		// empty value is never parsed.
		String response = "";

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;

		// Returned on every path; empty when the post or the reply parsing fails before the first
		// entry is read.
		ArrayList<VehRegBean> vehRegBeanList = new ArrayList<VehRegBean>();
		// The fallback put calls in the catch blocks declare JSONException, which this try
		// handles. If one fails, the keys after it are not added, but the request below is still
		// sent with the keys added so far.
		try {

			// Each key is encoded in its own try, so a failure for one value sends "" for that key
			// only and the later keys are still encoded. For example, if ProfileName throws, it is
			// sent as "" while UserID is still encoded.
			try {
				jsonObject
						.put("VehicleID", EncrytData.encrytData(vehicle_Id));
			} catch (Exception e) {
				jsonObject.put("VehicleID", "");
			}
			try {
				jsonObject.put("ProfileName",
						EncrytData.encrytData(profileName_str));
			} catch (Exception e) {
				jsonObject.put("ProfileName", "");
			}
			try {
				jsonObject.put("UserID", EncrytData.encrytData(userId_str));
			} catch (Exception e) {
				jsonObject.put("UserID", "");
			}
			try {
				jsonObject.put("VehicleTypeID",
						EncrytData.encrytData(vehCatID));
			} catch (Exception e) {
				jsonObject.put("VehicleTypeID", "");
			}
			try {
				jsonObject.put("VehicleMakeID",
						EncrytData.encrytData(vehMakeId));
			} catch (Exception e) {
				jsonObject.put("VehicleMakeID", "");
			}
			try {
				jsonObject.put("VehicleModelID",
						EncrytData.encrytData(vehModelId));
			} catch (Exception e) {
				jsonObject.put("VehicleModelID", "");
			}
			try {
				jsonObject.put("RegistrationYearID",
						EncrytData.encrytData(vehRegYearId));
			} catch (Exception e) {
				jsonObject.put("RegistrationYearID", "");
			}
			try {
				jsonObject.put("RegistrationPlateNumber",
						EncrytData.encrytData(regPlateNo_str));
			} catch (Exception e) {
				jsonObject.put("RegistrationPlateNumber", "");
			}
			try {
				jsonObject.put("MaxSpeed",
						EncrytData.encrytData(maxSpeed_str));
			} catch (Exception e) {
				jsonObject.put("MaxSpeed", "");
			}
			try {
				jsonObject.put("HardAccerlation",
						EncrytData.encrytData(hardAcceleration_str));
			} catch (Exception e) {
				jsonObject.put("HardAccerlation", "");
			}
			try {
				jsonObject.put("SharpCurve",
						EncrytData.encrytData(sharpCurve_str));
			} catch (Exception e) {
				jsonObject.put("SharpCurve", "");
			}
			try {
				jsonObject
						.put("HardBreak", EncrytData.encrytData(hardBreak_str));
			} catch (Exception e) {
				jsonObject.put("HardBreak", "");
			}
			try {
				jsonObject.put("EngineSize",
						EncrytData.encrytData(engineSize_str));
			} catch (Exception e) {
				jsonObject.put("EngineSize", "");
			}
			try {
				jsonObject.put("BluetoothPairKey",
						EncrytData.encrytData(blueToothKey_str));
			} catch (Exception e) {
				jsonObject.put("BluetoothPairKey", "");
			}
			try {
				jsonObject.put("OtherVehicleCategory",
						EncrytData.encrytData(other_vehCatID));
			} catch (Exception e) {
				jsonObject.put("OtherVehicleCategory", "");
			}
			try {
				jsonObject.put("OtherVehicleMake",
						EncrytData.encrytData(other_vehMakeId));
			} catch (Exception e) {
				jsonObject.put("OtherVehicleMake", "");
			}
			try {
				jsonObject.put("OtherVehicleModel",
						EncrytData.encrytData(other_vehModelId));
			} catch (Exception e) {
				jsonObject.put("OtherVehicleModel", "");
			}
			try {
				jsonObject.put("BreakdownID",
						EncrytData.encrytData(breakdownProvider_str));
			} catch (Exception e) {
				jsonObject.put("BreakdownID", "");
			}
			try {
				jsonObject.put("BreakdownOther",
						EncrytData.encrytData(otherBreakdown_str));
			} catch (Exception e) {
				jsonObject.put("BreakdownOther", "");
			}
			try {
				jsonObject.put("BreakdownOtherTel",
						EncrytData.encrytData(otherBreakdownTel_str));
			} catch (Exception e) {
				jsonObject.put("BreakdownOtherTel", "");
			}
			try {
				jsonObject.put("MembershipNo",
						EncrytData.encrytData(breakdownMembershipNo_str));
			} catch (Exception e) {
				jsonObject.put("MembershipNo", "");
			}
			try {
				jsonObject.put("Renewal",
						EncrytData.encrytData(breakdownRenewalDate_str));
			} catch (Exception e) {
				jsonObject.put("Renewal", "");
			}
			try {
				jsonObject.put("InsurerOther",
						EncrytData.encrytData(otherInsurerName_str));
			} catch (Exception e) {
				jsonObject.put("InsurerOther", "");
			}
			try {
				jsonObject.put("InsurerOtherTel",
						EncrytData.encrytData(otherInsurerTel_str));
			} catch (Exception e) {
				jsonObject.put("InsurerOtherTel", "");
			}
			try {
				// Logs the insurer id as received, before it is encoded.
				Utilities.showDLog("insurerId_str","insurerId_str: "+insurerId_str);
				jsonObject.put("InsurerID",
						EncrytData.encrytData(insurerId_str));
			} catch (Exception e) {
				jsonObject.put("InsurerID", "");
			}
			try {
				jsonObject.put("PolicyNumber",
						EncrytData.encrytData(insPolicyNo_str));
			} catch (Exception e) {
				jsonObject.put("PolicyNumber", "");
			}
			try {
				jsonObject.put("InsurerRenewal",
						EncrytData.encrytData(insRenewalDate_str));
			} catch (Exception e) {
				jsonObject.put("InsurerRenewal", "");
			}
			try {
				jsonObject.put("CurrentPremium",
						EncrytData.encrytData(curPremium_str));
			} catch (Exception e) {
				jsonObject.put("CurrentPremium", "");
			}
			try {
				jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			} catch (Exception e) {
				jsonObject.put("DeviceInfoID", "");
			}

			try {
				jsonObject
						.put("PrimaryUser", EncrytData.encrytData(primeryUser));
			} catch (Exception e) {
				jsonObject.put("PrimaryUser", "");
			}
			try {
				jsonObject.put("LinkingID", EncrytData.encrytData(linkedId));
			} catch (Exception e) {
				jsonObject.put("LinkingID", "");
			}
			try {
				jsonObject.put("FriendlyName",
						EncrytData.encrytData(friendlyName));
			} catch (Exception e) {
				jsonObject.put("FriendlyName", "");
			}

			try {
				jsonObject.put("IsCreated", EncrytData.encrytData(isCreated));
			} catch (Exception e) {
				jsonObject.put("IsCreated", "");
			}
			try {
				jsonObject.put("IsCreated", EncrytData.encrytData(isCreated));
			} catch (Exception e) {
				jsonObject.put("VehicleInspectionReminder", "");
			}
			try {
				jsonObject.put("IsCreated", EncrytData.encrytData(isCreated));
			} catch (Exception e) {
				jsonObject.put("VehicleInspectionRepeats", "");
			}
			try {
				jsonObject.put("VehicleInspectionReminder", EncrytData.encrytData(vehicleInsReminder));
			} catch (Exception e) {
				jsonObject.put("VehicleInspectionRepeats", "");
			}
			try {
				jsonObject.put("VehicleInspectionRepeats", EncrytData.encrytData(vehicleInsRepeats));
			} catch (Exception e) {
				jsonObject.put("VehicleInspectionRepeats", "");
			}
			try {
				jsonObject.put("BreakdownType", EncrytData.encrytData(breakdownType));
			} catch (Exception e) {
				jsonObject.put("BreakdownType", "");
			}
			try {
				// Unlike the keys above, a failure here sends the unencoded value rather than an
				// empty string.
				jsonObject.put("SharewithPrimary", EncrytData.encrytData(shareWithPrimery));
			} catch (Exception e) {
				jsonObject.put("SharewithPrimary", shareWithPrimery);
			}

		} catch (JSONException e1) {
			// Only logged; the request still goes out with the keys built before the failure.
			Utilities.showELog(TAG, "JSONException");
		}

		// Any exception from posting, parsing or the database write ends processing here. The
		// beans already added stay in the list.
		try {

			Utilities.showDLog(TAG + "   veh updation", "https://svc.fleetapp.example/Services/VehicleService.svc/UpdateVehicleProfileDetails,"
					+ jsonObject.toString());

			// The whole JSON object is sent as the POST body, and the reply text comes back as the
			// return value.
			response = ProcessingHTTPPostServices.postHTPPRequest(
					"https://svc.fleetapp.example/Services/VehicleService.svc/UpdateVehicleProfileDetails",
					jsonObject.toString());

			Utilities.showDLog(TAG + "   veh updation", response);

			try {
				// If the reply is not a JSON object holding this array, JSONException goes to the
				// inner catch and the list is returned empty.
				JSONObject json_obj = new JSONObject(response);
				jsonArray = json_obj.getJSONArray("UpdateVehicleProfileDetailsResult");

				for (int i = 0; i < jsonArray.length(); i++) {

					VehRegBean vehRegData = new VehRegBean();

					String OutputCode_str = "";
					String OutputDescription_str = "";

					// getString throws when OutputCode is missing, so such an entry adds no bean
					// and stops the loop.
					OutputCode_str = jsonArray.getJSONObject(i).getString(
							"OutputCode");
					vehRegData.setOutputCode(OutputCode_str);
					OutputDescription_str = jsonArray.getJSONObject(i)
							.getString("OutputDescription");
					vehRegData.setOutputDescription(OutputDescription_str);

					// The bean is added before the code is checked, so entries with other codes
					// still reach the caller with their description.
					vehRegBeanList.add(vehRegData);

					// Only an entry with code "1" touches the local database; any other code is
					// reported only through its bean.
					if (OutputCode_str.equals("1")) {

						String outputGetVehiclesList_str = jsonArray
								.getJSONObject(i).getString(
										"OutputGetVehiclesList");
						// org.json reads a JSON null as the text "null", so this test skips
						// entries whose vehicle list is null. A missing key makes getString throw
						// instead.
						if (!outputGetVehiclesList_str.equals("null")) {

							JSONArray jsonArray2 = new JSONArray();

							jsonArray2 = jsonArray.getJSONObject(i)
									.getJSONArray("OutputGetVehiclesList");

							// The database object is got through GetVehicleDatabaseObj with the
							// caller's context.
							VehicleDatabase vdb = GetVehicleDatabaseObj
									.getVehicleDatabaseObj(c_str);

							long veh_rowId = 0;

							// Local row of the updated vehicle; the last match wins
							Cursor cursor = vdb.getVehilceData(vehicle_Id);
							// Column 0 of the cursor is read as the row id. If no row matches
							// vehicle_Id, veh_rowId stays 0 and is still passed to updateVehData.
							while (cursor.moveToNext()) {
								veh_rowId = cursor.getLong(0);
							}
							cursor.close();

							// Only the first returned vehicle is written to the local database
							for (int j = 0; j < 1; j++) {
								
								// Each field is read with getString, so every key from here to
								// LinkingID must be present. One missing key throws JSONException,
								// which skips the update for this vehicle and any later result
								// entries, and ends in the inner catch.
								String Acceleration_Hard = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("Acceleration_Hard"));						
								String Acceleration_Soft = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("Acceleration_Soft"));						
								String ApprovalStatus = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("ApprovalStatus"));						
								String BluetoothKey = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BluetoothPairKey"));						
								String BreakDownMemberShip = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BreakDownMemberShip"));						
								String BreakDownRenewalDate = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BreakDownRenewalDate"));						
								String BreakDownServiceProvider = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BreakDownServiceProvider"));						
								String BreakDownServiceProviderOther = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BreakDownServiceProviderOther"));
								
								// Debug log of the decoded other breakdown provider name.
								Utilities.showDLog("Insurer++++-----","BreakDownServiceProviderOther: "+BreakDownServiceProviderOther);
								
								String BreakDownServiceProviderOtherTel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BreakDownServiceProviderOtherTel"));						
								String BreakdownID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BreakdownID"));						
								String CreatedDate = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("CreatedDate"));						
								String CurrentPremium = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("CurrentPremium"));						
								String DriverAdminMaxSpeedinKMPH = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("DriverAdminMaxSpeedinKMPH"));						
								String DriverAdminMaxSpeedinMPH = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("DriverAdminMaxSpeedinMPH"));						
								String EngineSize = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("EngineSize"));						
								String HardBreak_Hard = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("HardBreak_Hard"));						
								String HardBreak_Soft = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("HardBreak_Soft"));						
								String Insurer = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("Insurer"));						
								String InsurerID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerID"));						
								String InsurerOtherName = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerOtherName"));						
								// Debug log of the decoded other insurer name.
								Utilities.showDLog("InsurerOtherName++++-----","InsurerOtherName: "+InsurerOtherName);
								
								String InsurerOtherNameTel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerOtherNameTel"));						
								String InsurerPolicyNumber = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerPolicyNumber"));						
								String InsurerRenewalDate = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerRenewalDate"));						
								String Model = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("Model"));						
								String OtherVehicleMake = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("OtherVehicleMake"));						
								String OtherVehicleModel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("OtherVehicleModel"));						
								String ProfileName = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("ProfileName"));						
								String RegistrationPlateNumber = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("RegistrationPlateNumber"));						
								String RegistrationYearID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("RegistrationYearID"));						
								String SharpCurve_Hard = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("SharpCurve_Hard"));						
								String SharpCurve_Soft = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("SharpCurve_Soft"));						
								String VehicleCategoryID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleCategoryID"));						
								String VehicleCategoryName = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleCategoryName"));						
								String VehicleID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleID"));						
								String VehicleMake = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleMake"));						
								String VehicleMakeID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleMakeID"));						
								String VehicleModelID = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleModelID"));						
								String VehicleRegistrationYear = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleRegistrationYear"));						
								String InsurerBillingTel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerBillingTel"));						
								String InsurerClaimsTel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("InsurerClaimsTel"));						
								String BrokerBillingTel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BrokerBillingTel"));						
								String BrokerClaimsTel = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("BrokerClaimsTel"));
								String linkingId = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("LinkingID"));
								String friendlyNameValue = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("FriendlyName"));
								String primaryUserValue = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("PrimaryUser"));
								String isCreatedValue = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("IsCreated"));
								// Defaults to 0. Blank text keeps 0. A missing key or non-numeric
								// text throws, the exception is printed, and the value stays 0.
								// For example, "1" gives 1 and "" gives 0.
								int isLinked = 0;
								try{
									String temp = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("IsVehicleLinked"));
									if(!temp.equals(""))
										isLinked = Integer.valueOf(temp);
								}
								catch(Exception e){
									e.printStackTrace();
								}
								// Any failure here, including blank text, which parseInt rejects,
								// leaves isHidden at 0. For example, "1" gives 1 and "abc" gives
								// 0.
								int isHidden = 0;
								try{
									isHidden = Integer.parseInt(DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("Ishidden")));
								}
								catch(Exception e){
									isHidden = 0;
								}
									
								// Read the same way as isLinked: blank text or a failure leaves 0,
								// and numeric text is converted.
								int isDelete = 0;
								try{
									String temp = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("IsDeleted"));
									if(!temp.equals(""))
										isDelete = Integer.valueOf(temp);
								}
								catch(Exception e){
									e.printStackTrace();
								}
								// Unlike the three flags above, these three keys are read outside
								// a try, so a missing one aborts the update.
								String vehicleInspectionReminderValue = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleInspectionReminder"));
								String vehicleInspectionRepeatsValue = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("VehicleInspectionRepeats"));
								String isDuplicateRegistration = DecrytData.decryptData(jsonArray2.getJSONObject(j).getString("IsDuplicateRegistration"));
							    // Only NumberFormatException is caught, so blank or non-numeric
							    // text gives 0, for example "" gives 0 and "2" gives 2. A missing
							    // key already threw on the line above.
							    int isduplicateReg =0;
							    try{
							    	isduplicateReg = Integer.parseInt(isDuplicateRegistration);
							    }catch (NumberFormatException ne) {
								ne.printStackTrace();
							    }
							    
							    // Read raw here and decoded only when passed as the last argument
							    // to updateVehData; a missing key throws JSONException.
							    String breakdownType1 = jsonArray2.getJSONObject(j).getString("BreakdownType");
							    if(breakdownType1 == null)
							    	breakdownType1 = "";
									
								// Response values are mixed with caller values.
								// offlineHiddenStatus and vehicleInsName come from the parameters,
								// and a literal "" and a literal 0 fill two positions. Most
								// arguments are Strings, so a swapped pair still compiles; any
								// edit must keep the order of updateVehData's parameters.
								vdb.updateVehData(veh_rowId, Acceleration_Hard,
									Acceleration_Soft, BluetoothKey, BreakDownMemberShip,
									BreakDownRenewalDate, BreakDownServiceProvider,
									BreakDownServiceProviderOther,
									BreakDownServiceProviderOtherTel,
									BreakdownID, CreatedDate,
									DriverAdminMaxSpeedinKMPH,
									DriverAdminMaxSpeedinMPH, EngineSize,
									HardBreak_Hard, HardBreak_Soft, Insurer,
									InsurerID, InsurerOtherName,
									InsurerOtherNameTel, InsurerPolicyNumber,
									InsurerRenewalDate, Model, OtherVehicleMake,
									OtherVehicleModel, ProfileName,
									RegistrationPlateNumber, RegistrationYearID,
									SharpCurve_Hard, SharpCurve_Soft,
									VehicleCategoryID, VehicleCategoryName,
									VehicleID, VehicleMake, VehicleMakeID,
									VehicleModelID, VehicleRegistrationYear, "",
									InsurerBillingTel, InsurerClaimsTel,
									BrokerBillingTel, BrokerClaimsTel,
									CurrentPremium, ApprovalStatus, isHidden,
									offlineHiddenStatus,0,linkingId,friendlyNameValue,
									primaryUserValue,isCreatedValue,isLinked,isDelete,vehicleInsName,
									vehicleInspectionReminderValue,vehicleInspectionRepeatsValue,isduplicateReg,DecrytData.decryptData(breakdownType1));
							}

						}

					}

				}
			} catch (Exception e) {
				// Gets reply parsing, missing-key, decoding and database errors. It logs no detail
				// and returns the beans collected so far.
				Utilities.showDLog(TAG, "inside catch");
			}
		} catch (Exception e) {
			// Reached mainly when the post itself throws; by then no bean has been added, so an
			// empty list is returned.
			Utilities.showDLog(TAG, "inside catch");
		}


		// The caller reads success or failure from the beans' output codes. An empty list means no
		// usable reply was parsed.
		return vehRegBeanList;

	}

}
