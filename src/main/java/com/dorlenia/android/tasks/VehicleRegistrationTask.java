/*
 * Registers a vehicle profile with a remote service and copies the vehicle list it sends back into
 * the local vehicle database, as an Android background task. onPreExecute copies a parcelled
 * vehicle bean and the stored user id into instance fields and asks the listener to show progress.
 * doInBackground encrypts those fields into a JSON body and posts it. It turns each result entry
 * into a VehRegBean, and for entries with output code "1" it decrypts every returned vehicle and
 * inserts it as a row. onPostExecute dismisses progress and hands the collected beans to the
 * listener; AsyncTask runs these steps in that order, the first and last on the UI thread.
 */
package com.dorlenia.android.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.VehicleRegistrationListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes no progress or result type: the outcome travels to the UI thread through vehRegBeanList
 * rather than through the Void return value.
 */
public class VehicleRegistrationTask extends AsyncTask<String, Void, Void>
		implements UrlListener, DefaultSettings {
	Activity activity;
	VehicleRegistrationListener vehicleRegistrationInterface;
	/**
	 * Starts empty so that if the post throws, parsing "" fails inside a catch and no beans are
	 * produced.
	 */
	String response = "";
	/**
	 * Filled by getSharedPreferences in onPreExecute; stays empty when no user id is stored, and
	 * the empty value is then encrypted and sent.
	 */
	String userId_str = "";
	Bundle bundle;
	/**
	 * Receives one VehRegBean per result entry. It is created in the constructor, so onPostExecute
	 * always passes a non-null list, which is empty when the request or the parse failed.
	 */
	ArrayList<VehRegBean> vehRegBeanList;
	String TAG = "VehicleRegistrationTask";
	VehicleListDataBean vehicleDataBean;
	/**
	 * linkedId, primeryUser, friendlyName, isCreated and VehicleRegistrationImage are set in
	 * onPreExecute. The parse loop declares locals with three of these names, so the fields keep
	 * the values that were sent. isCreated and VehicleRegistrationImage are also passed to the
	 * database insert unchanged.
	 */
	String VehicleID, VehicleCategoryName, VehicleMake, Model, EngineSize,
			MaxSpeed, VehicleMaxSpeed, DriverMaxSpeed, HardAcceration,
			SharpCurve, HardBreak, BluetoothPairKey, CreatedDate,
			VehicleRegistrationYear, ProfileName, VehicleRegistrationImage,
			isCreated = "", linkedId, primeryUser, friendlyName;
	String currentInsurer_str;
	/**
	 * Read from the bundle key "DEVICE_INFO_ID" and sent as DeviceInfoID.
	 */
	private String deviceId = "";
	/**
	 * vehicleInsReminder and vehicleInsRepeats are sent from the bean values and then overwritten
	 * for each stored vehicle. After the loop they hold the last vehicle's server values, while
	 * breakdownType keeps the sent value because the loop uses a local of that name.
	 */
	String profileName_str, driverName_str, vehCatID, other_vehCatID, vehMakeId,
			other_vehMakeId, vehModelId, other_vehModelId, vehRegYearId,
			regPlateNo_str, maxSpeed_str, hardAcceleration_str, sharpCurve_str,
			hardBreak_str, engineSize_str, blueToothKey_str,

			// insurance
			insurerId_str, otherInsurerName_str, otherInsurerTel_str,
			insPolicyNo_str, insRenewalDate_str, curPremium_str,
			vehicleInsName = "", vehicleInsReminder = "",
			vehicleInsRepeats = "", breakdownType = "";

	// breakdown
	String breakdownProvider_id, breakdownMembershipNo_str,
			breakdownRenewalDate_str, otherBreakdown_str,
			otherBreakdownTel_str;

	/**
	 * Only stores its collaborators; the bundle is read later in onPreExecute, so nothing happens
	 * until execute is called.
	 */
	public VehicleRegistrationTask(Activity activity,
			VehicleRegistrationListener vehicleRegistrationInterface, Bundle bundle) {
		this.activity = activity;
		this.vehicleRegistrationInterface = vehicleRegistrationInterface;
		this.bundle = bundle;
		vehRegBeanList = new ArrayList<VehRegBean>();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Precondition: the bundle holds a VehicleListDataBean under "LINKING_VEHICLE". If it is
		// absent, the getters below throw on the UI thread before any request is made.
		vehicleDataBean = bundle.getParcelable("LINKING_VEHICLE");
		currentInsurer_str = vehicleDataBean.getInsurer();
		profileName_str = vehicleDataBean.getProfileName();
		driverName_str = vehicleDataBean.getName();
		vehCatID = vehicleDataBean.getVehicleCategoryID();
		// The other-category value is always the empty string, so OtherVehicleCategory is sent as
		// the encryption of "" whatever the bean holds.
		other_vehCatID = "";
		vehMakeId = vehicleDataBean.getVehicleMakeID();
		other_vehMakeId = vehicleDataBean.getOtherVehicleMake();
		vehModelId = vehicleDataBean.getVehicleModelID();
		other_vehModelId = vehicleDataBean.getOtherVehicleModel();
		vehRegYearId = vehicleDataBean.getRegistrationYearID();
		regPlateNo_str = vehicleDataBean.getRegistrationPlateNumber();
		engineSize_str = vehicleDataBean.getEngineSize();
		blueToothKey_str = vehicleDataBean.getBluetoothPairKey();
		// The device id and, further down, the registration image come from the bundle itself
		// rather than from the bean.
		deviceId = bundle.getString("DEVICE_INFO_ID");

		// insurance
		insurerId_str = vehicleDataBean.getInsurerID();
		// Logs two fixed labels, not the insurer id value.
		Utilities.showDLog("insurerId_str", "insurerId_str");
		otherInsurerName_str = vehicleDataBean.getInsurerOtherName();
		otherInsurerTel_str = vehicleDataBean.getInsurerOtherNameTel();
		insPolicyNo_str = vehicleDataBean.getInsurerPolicyNumber();
		insRenewalDate_str = vehicleDataBean.getInsurerRenewalDate();
		curPremium_str = vehicleDataBean.getCurrentPremium();

		// breakdown
		breakdownProvider_id = vehicleDataBean.getBreakdownID();
		breakdownMembershipNo_str = vehicleDataBean.getBreakDownMemberShip();
		breakdownRenewalDate_str = vehicleDataBean.getBreakDownRenewalDate();
		otherBreakdown_str = vehicleDataBean.getBreakDownServiceProviderOther();
		otherBreakdownTel_str = vehicleDataBean
				.getBreakDownServiceProviderOtherTel();
		VehicleRegistrationImage = bundle.getString("VEHICLE_REGISTRATION_IMAGE");

		linkedId = vehicleDataBean.getLinkedId();
		primeryUser = vehicleDataBean.getPrimeryUser();
		friendlyName = vehicleDataBean.getFriendlyName();
		isCreated = vehicleDataBean.getIsCreated();
		vehicleInsReminder = vehicleDataBean.getVehicleInsReminder();
		vehicleInsRepeats = vehicleDataBean.getVehicleInsRepeats();
		breakdownType = vehicleDataBean.getBreakdownType();

		// The user id is read here, on the UI thread, before progress is shown and before
		// doInBackground builds the body.
		userId_str = getSharedPreferences();
		// Progress is shown through the listener but dismissed in onPostExecute through
		// ProgressUtility.
		vehicleRegistrationInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		// Every value is sent encrypted; a value that fails to encrypt is sent empty
		JSONObject param = new JSONObject();
		// Each put has its own try, so a value that fails to encrypt blanks only its own key and
		// the rest are still added. The outer catch only logs, and the request below is still sent
		// with whatever keys were added.
		try {
			try {
				param.put("ProfileName", EncrytData.encrytData(profileName_str));
			} catch (Exception e) {
				param.put("ProfileName", "");
			}
			try {
				param.put("UserID", EncrytData.encrytData(userId_str));
			} catch (Exception e) {
				param.put("UserID", "");
			}
			try {
				param.put("VehicleTypeID", EncrytData.encrytData(vehCatID));
			} catch (Exception e) {
				param.put("VehicleTypeID", "");
			}
			try {
				param.put("VehicleMakeID", EncrytData.encrytData(vehMakeId));
			} catch (Exception e) {
				param.put("VehicleMakeID", "");
			}
			try {
				param.put("VehicleModelID", EncrytData.encrytData(vehModelId));
			} catch (Exception e) {
				param.put("VehicleModelID", "");
			}
			try {
				param.put("RegistrationYearID", EncrytData.encrytData(vehRegYearId));
			} catch (Exception e) {
				param.put("RegistrationYearID", "");
			}
			try {
				param.put("RegistrationPlateNumber",
						EncrytData.encrytData(regPlateNo_str));
			} catch (Exception e) {
				param.put("RegistrationPlateNumber", "");
			}
			try {
				param.put("MaxSpeed", EncrytData.encrytData(maxSpeed_str));
			} catch (Exception e) {
				param.put("MaxSpeed", "");
			}
			try {
				param.put("HardAccerlation",
						EncrytData.encrytData(hardAcceleration_str));
			} catch (Exception e) {
				param.put("HardAccerlation", "");
			}
			try {
				param.put("SharpCurve", EncrytData.encrytData(sharpCurve_str));
			} catch (Exception e) {
				param.put("SharpCurve", "");
			}
			try {
				param.put("HardBreak", EncrytData.encrytData(hardBreak_str));
			} catch (Exception e) {
				param.put("HardBreak", "");
			}
			try {
				param.put("EngineSize", EncrytData.encrytData(engineSize_str));
			} catch (Exception e) {
				param.put("EngineSize", "");
			}
			try {
				param.put("BluetoothPairKey", EncrytData.encrytData(blueToothKey_str));
			} catch (Exception e) {
				param.put("BluetoothPairKey", "");
			}

			try {
				param.put("OtherVehicleCategory",
						EncrytData.encrytData(other_vehCatID));
			} catch (Exception e) {
				param.put("OtherVehicleCategory", "");
			}
			try {
				param.put("OtherVehicleMake", EncrytData.encrytData(other_vehMakeId));
			} catch (Exception e) {
				param.put("OtherVehicleMake", "");
			}
			try {
				param.put("OtherVehicleModel",
						EncrytData.encrytData(other_vehModelId));
			} catch (Exception e) {
				param.put("OtherVehicleModel", "");
			}

			// breakdown
			try {
				param.put("BreakdownID", EncrytData.encrytData(breakdownProvider_id));
			} catch (Exception e) {
				param.put("BreakdownID", "");
			}
			try {
				param.put("BreakdownOther", EncrytData.encrytData(otherBreakdown_str));
			} catch (Exception e) {
				param.put("BreakdownOther", "");
			}
			try {
				param.put("BreakdownOtherTel", EncrytData.encrytData(otherBreakdownTel_str));
			} catch (Exception e) {
				param.put("BreakdownOtherTel", "");
			}
			try {
				param.put("MembershipNo", EncrytData.encrytData(breakdownMembershipNo_str));
			} catch (Exception e) {
				param.put("MembershipNo", "");
			}
			try {
				param.put("Renewal", EncrytData.encrytData(breakdownRenewalDate_str));
			} catch (Exception e) {
				param.put("Renewal", "");
			}

			// insurance
			try {
				param.put("InsurerOther", EncrytData.encrytData(otherInsurerName_str));
			} catch (Exception e) {
				param.put("InsurerOther", "");
			}
			try {
				param.put("InsurerOtherTel", EncrytData.encrytData(otherInsurerTel_str));
			} catch (Exception e) {
				param.put("InsurerOtherTel", "");
			}
			try {
				param.put("InsurerID", EncrytData.encrytData(insurerId_str));
			} catch (Exception e) {
				param.put("InsurerID", "");
			}
			try {
				param.put("PolicyNumber", EncrytData.encrytData(insPolicyNo_str));
			} catch (Exception e) {
				param.put("PolicyNumber", "");
			}
			try {
				param.put("InsurerRenewal", EncrytData.encrytData(insRenewalDate_str));
			} catch (Exception e) {
				param.put("InsurerRenewal", "");
			}
			try {
				param.put("CurrentPremium", EncrytData.encrytData(curPremium_str));
			} catch (Exception e) {
				param.put("CurrentPremium", "");
			}
			// Unlike its neighbours, this value comes from the bundle and not from the bean.
			try {
				param.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			} catch (Exception e) {
				param.put("DeviceInfoID", "");
			}

			try {
				param.put("LinkingID", EncrytData.encrytData(linkedId));
			} catch (Exception e) {
				param.put("LinkingID", "");
			}
			try {
				param.put("PrimaryUser", EncrytData.encrytData(primeryUser));
			} catch (Exception e) {
				param.put("PrimaryUser", "");
			}
			try {
				param.put("FriendlyName", EncrytData.encrytData(friendlyName));
			} catch (Exception e) {
				param.put("FriendlyName", "");
			}
			try {
				param.put("IsCreated", EncrytData.encrytData(isCreated));
			} catch (Exception e) {
				param.put("IsCreated", "");
			}

			try {
				param.put("VehicleInspectionReminder", EncrytData.encrytData(vehicleInsReminder));
			} catch (Exception e) {
				param.put("VehicleInspectionReminder", "");
			}
			try {
				param.put("VehicleInspectionRepeats", EncrytData.encrytData(vehicleInsRepeats));
			} catch (Exception e) {
				param.put("VehicleInspectionRepeats", "");
			}
			try {
				param.put("BreakdownType", EncrytData.encrytData(breakdownType));
			} catch (Exception e) {
				param.put("BreakdownType", "");
			}
		} catch (Exception e1) {
			Utilities.showELog(TAG, "JSONException");
		}

		// Any exception from the post is swallowed and response keeps its value, "" for a fresh
		// task. The parse below then throws and is caught, so the listener receives an empty list.
		try {
			Utilities.showDLog(
					TAG
							+ "   veh registration",
					"http://svc.fleetapp.example/fleetServices/FleetService.svc/InsertVehicleProfileDetails,"
							+ param.toString());
			response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetapp.example/fleetServices/FleetService.svc/InsertVehicleProfileDetails",
					param.toString());
			Utilities.showDLog(TAG + "   veh registration", response);
		} catch (Exception e2) {
		}

		try {
			// Expects a JSON object holding the array "InsertVehicleProfileDetailsResult". Each
			// element needs OutputCode, OutputDescription and VehicleID strings, or getString
			// throws and the outer catch stops the loop, keeping the beans added so far.
			JSONObject json_obj = new JSONObject(response);
			JSONArray json_array = json_obj.getJSONArray("InsertVehicleProfileDetailsResult");
			for (int i = 0; i < json_array.length(); i++) {
				VehRegBean vehRegData = new VehRegBean();
				String OutputCode = json_array.getJSONObject(i).getString("OutputCode");
				vehRegData.setOutputCode(OutputCode);
				vehRegData.setOutputDescription(json_array.getJSONObject(i)
						.getString("OutputDescription"));
				vehRegData.setVehicleID(json_array.getJSONObject(i)
						.getString("VehicleID"));

				// The bean is added before the code is checked, so the listener also sees entries
				// whose code is not "1".
				vehRegBeanList.add(vehRegData);

				// Only code "1" leads to local storage; any other code yields a bean and nothing
				// more.
				if (OutputCode.equals("1")) {
					JSONArray jsonArray2 = new JSONArray();

					jsonArray2 = json_array.getJSONObject(i).getJSONArray(
							"OutputGetVehiclesList");
					VehicleDatabase database = GetVehicleDatabaseObj
							.getVehicleDatabaseObj(activity);

					int lastVeh_index = 0;

					// Computed once, before the vehicle loop, from column 38 of the last row. If
					// that holds 4, every vehicle in this response is inserted with 5. An empty
					// table gives -1, so rows get 0, and a failed read gives 0, so rows get 1.
					Cursor cur = database.getVehicleData();
					if (cur.getCount() > 0) {
						try {
							cur.moveToLast();
							// index
							lastVeh_index = cur.getInt(38);
							Utilities.showDLog("lastVeh_index",
									"lastVeh_index: " + lastVeh_index);
						} catch (Exception e) {
							lastVeh_index = 0;
						}
					} else {
						lastVeh_index = -1;
					}
					// The cursor is closed before any insert, so the inserts below never affect
					// the index already read.
					cur.close();
					for (int j = 0; j < jsonArray2.length(); j++) {
						// Catches per vehicle: a missing key, a failed decryption or a non-numeric
						// number skips only this vehicle with a log line, and later vehicles are
						// still inserted.
						try {

						String Acceleration_Hard = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"Acceleration_Hard"));

						String Acceleration_Soft = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"Acceleration_Soft"));

						String ApprovalStatus = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("ApprovalStatus"));

						// AccidentAdvice is the only field stored exactly as received, without
						// decryption.
						String AccidentAdvice = jsonArray2.getJSONObject(j)
								.getString("AccidentAdvice");
						String PreferredPartner = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("PreferredPartner"));

						String BluetoothKey = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("BluetoothPairKey"));

						String BreakDownMemberShip = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"BreakDownMemberShip"));

						String BreakDownRenewalDate = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"BreakDownRenewalDate"));

						String BreakDownServiceProvider = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"BreakDownServiceProvider"));

						String BreakDownServiceProviderOther = DecrytData
								.decryptData(jsonArray2
										.getJSONObject(j)
										.getString(
												"BreakDownServiceProviderOther"));

						String BreakDownServiceProviderOtherTel = DecrytData
								.decryptData(jsonArray2
										.getJSONObject(j)
										.getString(
												"BreakDownServiceProviderOtherTel"));

						String BreakdownID = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("BreakdownID"));

						String CreatedDate = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("CreatedDate"));

						String CurrentPremium = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("CurrentPremium"));

						String DriverAdminMaxSpeedinKMPH = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"DriverAdminMaxSpeedinKMPH"));

						String DriverAdminMaxSpeedinMPH = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"DriverAdminMaxSpeedinMPH"));

						String EngineSize = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("EngineSize"));
						String HardBreak_Hard = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("HardBreak_Hard"));

						String HardBreak_Soft = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("HardBreak_Soft"));

						String Insurer = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("Insurer"));
						String InsurerID = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("InsurerID"));
						String InsurerOtherName = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("InsurerOtherName"));
						String InsurerOtherNameTel = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"InsurerOtherNameTel"));

						String InsurerPolicyNumber = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"InsurerPolicyNumber"));

						String InsurerRenewalDate = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"InsurerRenewalDate"));

						String Model = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("Model"));

						String OtherVehicleMake = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("OtherVehicleMake"));

						String OtherVehicleModel = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"OtherVehicleModel"));

						String ProfileName = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("ProfileName"));
						String RegistrationPlateNumber = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"RegistrationPlateNumber"));

						String RegistrationYearID = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"RegistrationYearID"));

						String SharpCurve_Hard = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("SharpCurve_Hard"));

						String SharpCurve_Soft = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("SharpCurve_Soft"));

						String VehicleCategoryID = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"VehicleCategoryID"));

						String VehicleCategoryName = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"VehicleCategoryName"));

						String VehicleID = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("VehicleID"));

						String VehicleMake = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("VehicleMake"));

						String VehicleMakeID = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("VehicleMakeID"));

						String VehicleModelID = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("VehicleModelID"));

						String VehicleRegistrationYear = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"VehicleRegistrationYear"));

						String InsurerBillingTel = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"InsurerBillingTel"));
						String InsurerClaimsTel = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"InsurerClaimsTel"));

						String BrokerBillingTel = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"BrokerBillingTel"));
						String BrokerClaimsTel = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"BrokerClaimsTel"));

						// Has its own catch, so a missing or non-numeric value becomes 0 and the
						// vehicle is still inserted, unlike the colour bounds below.
						int Ishidden = 0;
						try {
							Ishidden = Integer.parseInt(DecrytData
									.decryptData(jsonArray2.getJSONObject(j)
											.getString("Ishidden")));
						} catch (Exception e) {
							Ishidden = 0;
							Utilities.showDLog(TAG, "-Ishidden-inside catch"
									+ e.getMessage());
						}

						// Each bound maps an empty string to "0" before conversion: "" gives 0 and
						// "15" gives 15. A value such as "1.5" makes Integer.valueOf throw, which
						// skips the whole vehicle.
						String Amberlower = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("AmberLower"));
						if (Amberlower.equals(""))
							Amberlower = "0";

						int amberLower = Integer.valueOf(Amberlower);

						String AmberUpper = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("AmberUpper"));

						if (AmberUpper.equals(""))
							AmberUpper = "0";

						int amberUpper = Integer.valueOf(AmberUpper);

						String GreenLower = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("GreenLower"));

						if (GreenLower.equals(""))
							GreenLower = "0";

						int greenLower = Integer.valueOf(GreenLower);

						String GreenUpper = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("GreenUpper"));
						if (GreenUpper.equals(""))
							GreenUpper = "0";
						int greenUpper = Integer.valueOf(GreenUpper);

						String RedLower = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("RedLower"));
						if (RedLower.equals(""))
							RedLower = "0";
						int redLower = Integer.valueOf(RedLower);

						String RedUpper = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("RedUpper"));
						if (RedUpper.equals(""))
							RedUpper = "0";
						int redUpper = Integer.valueOf(RedUpper);

						// These locals shadow the fields of the same names, so the stored linking
						// values come from the server, while the fields keep what was sent.
						String friendlyName = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("FriendlyName"));
						String linkingId = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("LinkingID"));
						String primeryUser = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("PrimaryUser"));
						// isLinked and isDeleted stay 0 only when the decrypted text is empty;
						// non-numeric text throws and skips the vehicle.
						int isLinked = 0;
						String islinked = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("IsVehicleLinked"));
						if (!islinked.equals(""))
							isLinked = Integer.valueOf(islinked);

						int isDeleted = 0;
						String IsDeleted = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("IsDeleted"));
						if (!IsDeleted.equals(""))
							isDeleted = Integer.valueOf(IsDeleted);

						// Cleared before each insert, so every stored row gets an empty inspection
						// name.
						vehicleInsName = "";

						vehicleInsReminder = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"VehicleInspectionReminder"));

						vehicleInsRepeats = DecrytData
								.decryptData(jsonArray2.getJSONObject(j).getString(
										"VehicleInspectionRepeats"));

						// Any failure to read, decrypt or parse the flag stores 0 and logs the
						// exception with a stack trace; the vehicle is still inserted.
						int isduplicateReg=0;
						try {
							String duplicateReg = DecrytData.decryptData(jsonArray2
									.getJSONObject(j).getString(
											"IsDuplicateRegistration"));
							 isduplicateReg = Integer.parseInt(duplicateReg);

						} catch (Exception e) {
							 isduplicateReg = 0;
							Utilities.showELog("isDuplicateRegistration",	"---Exception--" + e);
							e.printStackTrace();
						}

						String breakdownType = DecrytData.decryptData(jsonArray2
								.getJSONObject(j).getString("BreakdownType"));
						// A null decryption result is stored as an empty string rather than null.
						if (breakdownType == null)
							breakdownType = "";

						
						// Arguments are positional, so their order must match insertVehData
						// exactly. The index is lastVeh_index + 1, there are two literal 0 values
						// at fixed positions, and VehicleRegistrationImage and isCreated come from
						// the request fields, not the server.
						database.insertVehData(Acceleration_Hard,
								Acceleration_Soft, BluetoothKey,
								BreakDownMemberShip, BreakDownRenewalDate,
								BreakDownServiceProvider,
								BreakDownServiceProviderOther,
								BreakDownServiceProviderOtherTel, BreakdownID,
								CreatedDate, DriverAdminMaxSpeedinKMPH,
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
								VehicleModelID, VehicleRegistrationYear,VehicleRegistrationImage,(lastVeh_index + 1), InsurerBillingTel,
								InsurerClaimsTel, BrokerBillingTel,
								BrokerClaimsTel, CurrentPremium,
								ApprovalStatus, AccidentAdvice,
								PreferredPartner, Ishidden, 0, amberLower,
								amberUpper, greenLower, greenUpper, redLower,
								redUpper, 0, linkingId, friendlyName,
								primeryUser, isCreated, isLinked, isDeleted,
								vehicleInsName, vehicleInsReminder,
								vehicleInsRepeats,isduplicateReg,breakdownType);

						} catch (Exception e) {
							Utilities.showELog(TAG, "vehicle record skipped: " + e.getMessage());
						}
					}

				}

			}

		} catch (Exception e) {
			// Reached when the response cannot be parsed or a result entry lacks a required key;
			// the method still returns normally, so onPostExecute runs with whatever beans were
			// collected.
			e.printStackTrace();
			Utilities.showDLog(TAG, "inside catch");
		}

		// The result is always null; callers read vehRegBeanList through the listener instead.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground. Progress is dismissed only if it is showing,
		// and then the list is handed over, possibly empty or holding codes other than "1".
		if (ProgressUtility.isShowingProgress())
			ProgressUtility.dismissProgress();

		vehicleRegistrationInterface.vehicleRegistrationResult(vehRegBeanList);
	}

	/**
	 * Reads "userId" with "" as the default, stores it in userId_str as a side effect and also
	 * returns it; onPreExecute assigns the result to that same field.
	 */
	private String getSharedPreferences() {
		PreferenceHandler.getPreferences(activity);
		userId_str = PreferenceHandler.readString(activity, "userId", "");
		Utilities.showDLog("getSharedPreferences", "userId: " + userId_str);
		return userId_str;
	}
}
