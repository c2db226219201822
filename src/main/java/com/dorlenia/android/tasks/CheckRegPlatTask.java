/*
 * Looks up a registration plate on a remote service in the background and turns the reply into a
 * list of VehicleListDataBean objects for a CheckPlatNoListener. onPreExecute asks the listener to
 * show progress, doInBackground builds and posts the JSON request, then parses the reply, and
 * onPostExecute hands the list plus the result code and description back to the listener.
 * doInBackground writes its results into instance fields rather than returning them. onPostExecute
 * reads those fields, and AsyncTask runs it on the UI thread only after doInBackground has
 * finished. Each instance carries the values for one lookup, given to the constructor.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.CheckPlatNoListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As an AsyncTask, an instance can be executed only once, so each plate check needs a new
 * CheckRegPlatTask built with its own constructor values.
 */
public class CheckRegPlatTask extends AsyncTask<String, Void, Void> implements
		UrlListener {
	Activity activity;
	/**
	 * Called on the UI thread before and after the background work, so it must be non-null when
	 * the task is executed.
	 */
	CheckPlatNoListener checkPlatNoListener;
	/**
	 * This value, deviceInfoId and userId are the three values sent in the request body.
	 */
	String regPlatNo = "";
	private String deviceInfoId = "";
	String userId;
	String vehicleId = "";
	String TAG = "CheckRegPlatTask";
	/**
	 * Stays empty, like OutputDescription, when the reply holds no result entries or cannot be
	 * parsed, which is how the listener can tell nothing came back.
	 */
	String OutputCode = "";
	String OutputDescription = "";
	/**
	 * Assigned a new list at the start of parsing, and that step is reached even when the request
	 * fails, so the listener always receives a non-null list that may be empty.
	 */
	ArrayList<VehicleListDataBean> vehicleList;
	/**
	 * Reassigned for every inner JSON element, so each object added to vehicleList is a distinct
	 * bean.
	 */
	VehicleListDataBean vehicleListBean;

	/**
	 * Raw reply body, still null if building or posting the request threw.
	 */
	String response;

	/**
	 * Only stores the arguments; the network work starts when the task is executed, not here.
	 */
	public CheckRegPlatTask(Activity act,
			CheckPlatNoListener checkPlatNoListener, String regPlatNo,
			String deviceId, String userId, String vehiId) {
		this.activity = act;
		this.checkPlatNoListener = checkPlatNoListener;
		this.regPlatNo = regPlatNo;
		this.deviceInfoId = deviceId;
		this.userId = userId;
		this.vehicleId = vehiId;

	}

	/**
	 * Runs on the UI thread before doInBackground, so the listener's progress indicator is up
	 * before the request starts.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		checkPlatNoListener.showProgress();
	}

	@Override
	protected Void doInBackground(String... urls) {
		// Any exception while building or posting the request is swallowed by the empty catch,
		// leaving response null; the parse below then throws at the JSONObject constructor and the
		// listener receives an empty list with empty code and description.
		try {
			Utilities.showDLog(TAG, "regPlatNo--" + regPlatNo);
			Utilities.showDLog(TAG, "DeviceInfoID--" + deviceInfoId);
			// Each value is run through EncrytData.encrytData before being placed under the key
			// the service expects.
			JSONObject jobj = new JSONObject();
			// Concatenating with "" makes the value a String, so a null result would be sent as
			// the text null rather than as a JSON null.
			jobj.put("RegistrationPlateNo", "" + EncrytData.encrytData(regPlatNo));
			jobj.put("DeviceInfoID", "" + EncrytData.encrytData(deviceInfoId));
			jobj.put("DriverID", "" + EncrytData.encrytData(userId));
			// Logs the target together with the request body that is about to be sent.
			Utilities.showDLog(TAG,
					"http://svc.fleetapp.example/appServices/AppService.svc/CheckRegistrationPlateNo "
					+ jobj.toString());

			// Blocking HTTP post; this is acceptable only because doInBackground runs on a worker
			// thread.
			response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.fleetapp.example/appServices/AppService.svc/CheckRegistrationPlateNo",
					jobj.toString());

			Utilities.showDLog(TAG, response);

		} catch (Exception e) {

		}
		try {
			// Created before parsing so a parse failure on the very first step still leaves an
			// empty list rather than null.
			vehicleList = new ArrayList<VehicleListDataBean>();

			// Expects a top-level object whose CheckRegistrationPlateNoResult key holds an array;
			// a missing key or non-JSON body throws and jumps to the catch below.
			JSONObject jO = new JSONObject(response);
			JSONArray jArr1 = jO.getJSONArray("CheckRegistrationPlateNoResult");
			// Each outer entry overwrites OutputCode and OutputDescription, so only the last
			// entry's values reach the listener; with entries carrying codes 1 and then 2, the
			// listener receives 2.
			for (int i = 0; i < jArr1.length(); i++) {
				OutputCode = jArr1.getJSONObject(i).getString("OutputCode");
				OutputDescription = jArr1.getJSONObject(i).getString(
						"OutputDescription");
				// Every element of this inner array becomes one bean, so the list length is the
				// sum of the inner array lengths across all outer entries.
				JSONArray jarrOutRegNo = jArr1.getJSONObject(i).getJSONArray(
						"OutputRegistrationPlateNo");
				for (int j = 0; j < jarrOutRegNo.length(); j++) {

					// For each key below, the raw string is checked first and only a non-empty
					// value is decrypted and set; an empty value leaves the bean's own default.
					// getString throws when a key is absent, which ends all parsing: beans already
					// added stay in the list and the current bean is dropped.
					vehicleListBean = new VehicleListDataBean();
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("Acceleration_Hard").equals("")) {
						vehicleListBean.setAcceleration_Hard(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("Acceleration_Hard")));

					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("Acceleration_Soft").equals("")) {
						vehicleListBean.setAcceleration_Soft(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("Acceleration_Soft")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("AccidentAdvice").equals("")) {
						// Unlike the other text fields here, AccidentAdvice is stored as received
						// without going through DecrytData.decryptData.
						vehicleListBean.setAccidentAdvice(jarrOutRegNo
								.getJSONObject(j).getString("AccidentAdvice"));
					}
					// Integer thresholds never stay unset: an empty raw value gives 0, a value
					// that decrypts to an empty string gives 0, otherwise the decrypted text is
					// parsed. A decrypted value of 45 gives 45, while one like 4.5 makes parseInt
					// throw, which ends parsing just like a missing key.
					if (!jarrOutRegNo.getJSONObject(j).getString("AmberLower")
							.equals("")) {
						String amberLo = DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("AmberLower"));
						// if empty set it to 0
						if (amberLo.equals(""))
							amberLo = "0";
						vehicleListBean.setAmberLower(Integer.parseInt(amberLo));

					} else {
						String amberLo = "0";
						vehicleListBean.setAmberLower(Integer.parseInt(amberLo));

					}

					// Same zero-default and parse rule as AmberLower.
					if (!jarrOutRegNo.getJSONObject(j).getString("AmberUpper")
							.equals("")) {
						String amberUp = DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("AmberUpper"));
						// if empty set it to 0
						if (amberUp.equals(""))
							amberUp = "0";
						vehicleListBean.setAmberUpper(Integer.parseInt(amberUp));

					} else {
						String amberUp = "0";
						vehicleListBean.setAmberUpper(Integer.parseInt(amberUp));

					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("ApprovalStatus").equals("")) {
						vehicleListBean.setApprovalStatus(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("ApprovalStatus")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BluetoothPairKey").equals("")) {
						vehicleListBean.setBluetoothPairKey(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("BluetoothPairKey")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BreakDownMemberShip").equals("")) {
						vehicleListBean.setBreakDownMemberShip(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("BreakDownMemberShip")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BreakDownRenewalDate").equals("")) {
						vehicleListBean.setBreakDownRenewalDate(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"BreakDownRenewalDate")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BreakDownServiceProvider").equals("")) {
						vehicleListBean.setBreakDownServiceProvider(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"BreakDownServiceProvider")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BreakDownServiceProviderOther")
							.equals("")) {
						vehicleListBean.setBreakDownServiceProviderOther(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"BreakDownServiceProviderOther")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BreakDownServiceProviderOtherTel")
							.equals("")) {
						vehicleListBean
								.setBreakDownServiceProviderOtherTel(DecrytData.decryptData(jarrOutRegNo
										.getJSONObject(j).getString(
												"BreakDownServiceProviderOtherTel")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("BreakdownID")
							.equals("")) {
						vehicleListBean.setBreakdownID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("BreakdownID")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BrokerBillingTel").equals("")) {
						vehicleListBean.setBrokerBillingTel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("BrokerBillingTel")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("BrokerClaimsTel").equals("")) {
						vehicleListBean.setBrokerClaimsTel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("BrokerClaimsTel")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("CreatedDate")
							.equals("")) {
						vehicleListBean.setCreatedDate(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("CreatedDate")));
					}
					// Comparing with equalsIgnoreCase against the empty string gives the same
					// result as equals, since an empty string has no case to ignore.
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("CurrentPremium")
							.equalsIgnoreCase("")) {
						vehicleListBean.setCurrentPremium(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("CurrentPremium")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("DriverAdminMaxSpeedinKMPH").equals("")) {
						vehicleListBean.setDriverAdminMaxSpeedinKMPH(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"DriverAdminMaxSpeedinKMPH")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("DriverAdminMaxSpeedinMPH").equals("")) {
						vehicleListBean.setDriverAdminMaxSpeedinMPH(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"DriverAdminMaxSpeedinMPH")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("EngineSize")
							.equals("")) {
						vehicleListBean.setEngineSize(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("EngineSize")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("FriendlyName")
							.equals("")) {
						vehicleListBean.setFriendlyName(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("FriendlyName")));
					}
					// GreenLower, GreenUpper and RedUpper follow the same zero-default and parse
					// rule as the amber bounds.
					if (!jarrOutRegNo.getJSONObject(j).getString("GreenLower")
							.equals("")) {
						String greenLo = DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("GreenLower"));
						// if empty set it to 0
						if (greenLo.equals(""))
							greenLo = "0";
						vehicleListBean.setGreenLower(Integer.parseInt(greenLo));
					} else {
						String greenLo = "0";
						vehicleListBean.setGreenLower(Integer.parseInt(greenLo));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("GreenUpper")
							.equals("")) {
						String greenUp = DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("GreenUpper"));
						// if empty set it to 0
						if (greenUp.equals(""))
							greenUp = "0";
						vehicleListBean.setGreenUpper(Integer.parseInt(greenUp));
					} else {
						String greenUp = "0";
						vehicleListBean.setGreenUpper(Integer.parseInt(greenUp));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("HardBreak_Hard")
							.equals("")) {
						vehicleListBean.setHardBreak_Hard(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("HardBreak_Hard")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("HardBreak_Soft")
							.equals("")) {
						vehicleListBean.setHardBreak_Soft(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("HardBreak_Soft")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("Insurer")
							.equals("")) {
						vehicleListBean.setInsurer(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("Insurer")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("InsurerBillingTel")
							.equals("")) {
						vehicleListBean.setInsurerBillingTel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("InsurerBillingTel")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("InsurerClaimsTel")
							.equals("")) {
						vehicleListBean.setInsurerClaimsTel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("InsurerClaimsTel")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("InsurerID")
							.equals("")) {
						vehicleListBean.setInsurerID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("InsurerID")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("InsurerOtherName")
							.equals("")) {
						vehicleListBean.setInsurerOtherName(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("InsurerOtherName")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("InsurerOtherNameTel").equals("")) {
						vehicleListBean.setInsurerOtherNameTel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("InsurerOtherNameTel")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("InsurerPolicyNumber").equals("")) {
						vehicleListBean.setInsurerPolicyNumber(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"InsurerPolicyNumber")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("InsurerRenewalDate").equals("")) {
						vehicleListBean.setInsurerRenewalDate(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("InsurerRenewalDate")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("IsActive")
							.equals("")) {
						vehicleListBean.setIsActive(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("IsActive")));
					}
					// The hidden flag is read as an integer with the same zero default and stored
					// through setVehHiddenStatus.
					if (!jarrOutRegNo.getJSONObject(j).getString("Ishidden")
							.equals("")) {
						String Ishidden = DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("Ishidden"));
						if (Ishidden.equals("")) {
							Ishidden = "0";
						}
						int ih = Integer.parseInt(Ishidden);
						vehicleListBean.setVehHiddenStatus(ih);
					} else {
						String Ishidden = "0";
						vehicleListBean.setVehHiddenStatus(Integer
								.parseInt(Ishidden));
					}
					// The JSON key and the setter name differ here, as they do for PrimaryUser
					// with setPrimeryUser and NotificationMessage with setNotificationMsg, so a
					// search by one name will not find the other.
					if (!jarrOutRegNo.getJSONObject(j).getString("LinkingID")
							.equals("")) {
						vehicleListBean.setLinkedId(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("LinkingID")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("Model")
							.equals("")) {
						vehicleListBean.setModel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("Model")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("NAME")
							.equals("")) {
						vehicleListBean.setName(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("NAME")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("OtherVehicleMake").equals("")) {
						vehicleListBean.setOtherVehicleMake(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("OtherVehicleMake")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("OtherVehicleModel").equals("")) {
						vehicleListBean.setOtherVehicleModel(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("OtherVehicleModel")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("PreferredPartner").equals("")) {
						vehicleListBean.setPreferredPartner(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("PreferredPartner")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("PrimaryUser")
							.equals("")) {
						vehicleListBean.setPrimeryUser(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("PrimaryUser")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("ProfileName")
							.equals("")) {
						vehicleListBean.setProfileName(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("ProfileName")));
					}

					if (!jarrOutRegNo.getJSONObject(j).getString("RedUpper")
							.equals("")) {
						String redUp = DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("RedUpper"));
						// if empty set it to 0
						if (redUp.equals(""))
							redUp = "0";
						vehicleListBean.setRedUpper(Integer.parseInt(redUp));
					} 
					else {
						String redUp = "0";
						vehicleListBean.setRedUpper(Integer.parseInt(redUp));
					}
					// The plate number comes back from the service in decrypted form here,
					// separate from regPlatNo that was sent.
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("RegistrationPlateNumber").equals("")) {
						vehicleListBean.setRegistrationPlateNumber(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"RegistrationPlateNumber")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("RegistrationYearID").equals("")) {
						vehicleListBean.setRegistrationYearID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("RegistrationYearID")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("SharpCurve_Hard").equals("")) {
						vehicleListBean.setSharpCurve_Hard(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("SharpCurve_Hard")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("SharpCurve_Soft").equals("")) {
						vehicleListBean.setSharpCurve_Soft(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("SharpCurve_Soft")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("UserID")
							.equals("")) {
						vehicleListBean.setUserId(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("UserID")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleCategoryID").equals("")) {
						vehicleListBean.setVehicleCategoryID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("VehicleCategoryID")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleCategoryName").equals("")) {
						vehicleListBean.setVehicleCategoryName(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"VehicleCategoryName")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleDetailID").equals("")) {
						vehicleListBean.setVehicleDetailId(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("VehicleDetailID")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("VehicleID")
							.equals("")) {
						vehicleListBean.setVehicleID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("VehicleID")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("VehicleMake")
							.equals("")) {
						vehicleListBean.setVehicleMake(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("VehicleMake")));
					}
					if (!jarrOutRegNo.getJSONObject(j).getString("VehicleMakeID")
							.equals("")) {
						vehicleListBean.setVehicleMakeID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("VehicleMakeID")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleModelID").equals("")) {
						vehicleListBean.setVehicleModelID(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("VehicleModelID")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleRegistrationYear").equals("")) {
						vehicleListBean
								.setVehicleRegistrationYear(DecrytData.decryptData(jarrOutRegNo
										.getJSONObject(j).getString(
												"VehicleRegistrationYear")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("NotificationMessage").equals("")) {
						vehicleListBean.setNotificationMsg(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString(
										"NotificationMessage")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleInspectionReminder").equals("")) {
						vehicleListBean
								.setVehicleInsReminder(DecrytData.decryptData(jarrOutRegNo
										.getJSONObject(j).getString(
												"VehicleInspectionReminder")));
					}
					if (!jarrOutRegNo.getJSONObject(j)
							.getString("VehicleInspectionRepeats").equals("")) {
						vehicleListBean
								.setVehicleInsRepeats(DecrytData.decryptData(jarrOutRegNo
										.getJSONObject(j).getString(
												"VehicleInspectionRepeats")));
					}
					// Last key read for each element; a missing or unparseable key at any earlier
					// point means this element is never reached or added.
					if (!jarrOutRegNo.getJSONObject(j).getString("BreakdownType")
							.equals("")) {
						vehicleListBean.setBreakdownType(DecrytData.decryptData(jarrOutRegNo
								.getJSONObject(j).getString("BreakdownType")));
					}

					// The bean is added only after all of its keys were read, so the list never
					// holds a bean that is only partly filled.
					vehicleList.add(vehicleListBean);
				}
			}
		} catch (Exception ex) {
			// Parse failures are only printed; the task still goes on to onPostExecute with
			// whatever list and output values were set before the failure.
			ex.printStackTrace();
		}
		// The real results travel through the instance fields, not this return value.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// No separate error signal is passed, so the listener sees a failed request, a bad reply
		// and a reply with no vehicles alike as an empty list, told apart only by the code and
		// description.
		checkPlatNoListener.checkRegPlatNoResult(vehicleList, OutputCode,
				OutputDescription);
	}

}
