/*
 * Fetches a journey's g-force summary from a remote telemetry service and decrypts it into
 * GForceValueBean objects. It stores each decrypted event point in the local journey database, and
 * can later copy the summary figures into the journey's row returned by getJourneyLimit.
 * gForceBackGroundTask posts the encrypted journey and device ids and clears the journey's stored
 * event rows once the answer parses. It then refills those rows point by point while building the
 * beans. Its result is also kept in the static gforceResult_list, which updateDatabase reads, so
 * updateDatabase depends on an earlier fetch and each new fetch replaces what it sees. Nothing
 * here starts a thread: the post and all database work happen inside the calling method.
 */
package com.dorlenia.android.utils;

import android.database.Cursor;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.GForceValueBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members; the list field carries state from one method call to the next, so
 * every caller in the process shares that state.
 */
public class GetGForceValueUtil implements UrlListener {

	/**
	 * Assigned a new empty list at the start of every fetch and filled only with beans whose
	 * OutputCode is "1". It stays null until the first fetch, and updateDatabase reads its element
	 * 0.
	 */
	public static ArrayList<GForceValueBean> gforceResult_list;
	/**
	 * Log tag used by most debug messages here; the first and last catch of the fetch log under
	 * their own tag text instead.
	 */
	static String TAG = "GetGForceValueTask";

	/**
	 * Posts the request, then walks the GetGForceValueResult array, building one bean per entry
	 * whose OutputCode is "1" and inserting every decrypted event point into the journey's tables
	 * as it goes. A failed post or unreadable body returns the fresh empty list; a JSON error
	 * partway returns the beans added before that entry. The returned list is the same object
	 * stored in gforceResult_list.
	 */
	public static ArrayList<GForceValueBean> gForceBackGroundTask(JourneyDatabase journey_db, String journeyId,
			String deviceId) {

		// Set to true when building or sending the request throws, so despite its name it marks a
		// failure; it is one of the conditions checked before the stored events are deleted.
		boolean respNotNull = false;

		// A new list is made before the request, so a failed call leaves updateDatabase an empty
		// list rather than the previous journey's beans.
		gforceResult_list = new ArrayList<GForceValueBean>();

		// Stays empty if the post throws, which makes the JSONObject parse below throw and skip
		// straight to the outer catch.
		String response = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// Each request value is encrypted separately with EncrytData; UpdStatus is always sent
			// as the encrypted string "0".
			jsonObject.put("JourneyID", EncrytData.encrytData(journeyId));
			jsonObject.put("UpdStatus", EncrytData.encrytData("0"));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceId));
			// Logs the endpoint and the encrypted request body, joined by a comma, before sending.
			Utilities.showDLog(TAG + "====response", "https://svc.telemetry.example/TelemetryServices/TelemetryService.svc/GetGForceValue,"
					+ jsonObject.toString());
			// The call returns the body as a string, so this method waits for the network round
			// trip before parsing anything.
			response = ProcessingHTTPPostServices.postHTPPRequest(
					"https://svc.telemetry.example/TelemetryServices/TelemetryService.svc/GetGForceValue", jsonObject.toString());
			Utilities.showDLog(TAG + "====response", response);
		} catch (Exception e) {
			respNotNull = true;
			Utilities.showDLog("inside catch GetGForceValueTask",
					"inside catch");
		}

		try {
			JSONObject json_obj;
			// This empty array is only a placeholder; it is replaced by the parsed result before
			// it is read.
			JSONArray json_array = new JSONArray();

			// Throws on an empty or non-JSON body, sending control to the outer catch before any
			// deletion or insertion happens.
			json_obj = new JSONObject(response);

			// getJSONArray throws when the key is absent or holds something other than an array,
			// which ends the method with the empty list.
			json_array = json_obj.getJSONArray("GetGForceValueResult");

			// The journey's six event tables are emptied only once the body holds the result, so
			// a failed or unreadable answer keeps the stored events.
			if (!respNotNull) {
				// Deletion runs once, before any insert, so the rows written below replace the
				// journey's earlier events instead of adding to them.
				deleteJourneySummary(journey_db, journeyId);
			}

				// Each element is one result entry; entries whose OutputCode is not "1" are
				// skipped and produce no bean.
				for (int i = 0; i < json_array.length(); i++) {

					// Logs the array length once per element, not the element's content.
					Utilities.showDLog("outputCode", "" + json_array.length());

					// A fresh bean per accepted entry; it is added to the list only at the end of
					// this iteration, after all six event blocks have run.
					GForceValueBean gforce_bean = new GForceValueBean();

					// getString throws when OutputCode is absent, which aborts the whole loop
					// through the outer catch while keeping the beans already added.
					String outputCode = json_array.getJSONObject(i).getString(
							"OutputCode");

					if (outputCode.equals("1")) {

						// OutputCode and OutputDescription are stored as sent; every other summary
						// field below is passed through DecrytData.decryptData first.
						gforce_bean.setOutputCode(outputCode);
						gforce_bean
								.setOutputDescription(json_array
										.getJSONObject(i).getString(
												"OutputDescription"));

						// These summary fields are required: a missing key throws JSONException
						// and ends the loop through the outer catch, after the journey's events
						// were already deleted and possibly after rows for earlier entries were
						// inserted.
						gforce_bean
								.setApprovalStatus(DecrytData.decryptData(json_array
										.getJSONObject(i).getString(
												"ApprovalStatus")));
						gforce_bean.setAverageSpeed(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("AverageSpeed")));
						gforce_bean
								.setDistanceTravelled(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"DistanceTravelled")));
						// Both driving scores are stored as decrypted strings; updateDatabase
						// later parses, rounds and clamps them.
						gforce_bean
								.setDrivingScoredrivermaticsAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"DrivingScoreDrivermaticsAdmin")));
						gforce_bean.setDrivingScoreIsuranceAdmin(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("DrivingScoreIsuranceAdmin")));
						gforce_bean.setEndTime(DecrytData.decryptData(json_array
								.getJSONObject(i).getString("EndTime")));
						gforce_bean.setHardAccLimit(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("HardAccLimit")));
						gforce_bean.setHardCorningLimit(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("HardCorningLimit")));
						gforce_bean.setHardDeAccLimit(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("HardDeAccLimit")));
						gforce_bean.setJourneyType(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("JourneyType")));
						gforce_bean.setMaxSpeed(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("MaxSpeed")));
						// Twelve breach counts follow, for Acc, Cur and Dec at Hard and Soft
						// level, each for Admin and Insurer; updateDatabase copies all twelve into
						// the journey row as strings.
						gforce_bean
								.setNoOfBreachedHardAccAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedHardAccAdmin")));
						gforce_bean
								.setNoOfBreachedHardAccInsurer(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedHardAccInsurer")));
						gforce_bean
								.setNoOfBreachedHardCurAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedHardCurAdmin")));
						gforce_bean
								.setNoOfBreachedHardCurInsurer(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedHardCurInsurer")));
						gforce_bean
								.setNoOfBreachedHardDecAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedHardDecAdmin")));
						gforce_bean
								.setNoOfBreachedHardDecInsurer(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedHardDecInsurer")));
						gforce_bean
								.setNoOfBreachedSoftAccAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedSoftAccAdmin")));
						gforce_bean
								.setNoOfBreachedSoftAccInsurer(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedSoftAccInsurer")));
						gforce_bean
								.setNoOfBreachedSoftCurAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedSoftCurAdmin")));
						gforce_bean
								.setNoOfBreachedSoftCurInsurer(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedSoftCurInsurer")));
						gforce_bean
								.setNoOfBreachedSoftDecAdmin(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedSoftDecAdmin")));
						gforce_bean
								.setNoOfBreachedSoftDecInsurer(DecrytData
										.decryptData(json_array
												.getJSONObject(i)
												.getString(
														"NoOfBreachedSoftDecInsurer")));
						gforce_bean.setSoftAccLimit(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("SoftAccLimit")));
						gforce_bean.setSoftCorningLimi(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("SoftCorningLimit")));
						gforce_bean.setSoftDeAccLimit(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("SoftDeAccLimit")));
						gforce_bean.setStartTime(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("StartTime")));
						// The lower-case driveTime key differs from the capitalised keys around
						// it, and JSON keys are case-sensitive, so the response must use this
						// exact form.
						gforce_bean.setDriveTime(DecrytData
								.decryptData(json_array.getJSONObject(i)
										.getString("driveTime")));
						
						// The four GPS percentages are optional: each sits in its own try, so a
						// missing key, failed decryption or non-numeric text sets only that value
						// to 0. For example a decrypted "87.5" becomes 87.5f, while "n/a" throws
						// NumberFormatException and gives 0.
						try {
							float goodGPSAccuracyPer = Float.valueOf(
									DecrytData.decryptData(json_array
											.getJSONObject(i).getString(
													"GoodAccuracyPercentage")));
							gforce_bean.setGpsGoodPercentage(goodGPSAccuracyPer);
						} catch (Exception e) {
							gforce_bean.setGpsGoodPercentage(0);
						}
						
						try {
							float strongGPSAccuracyPer = Float.valueOf(
									DecrytData.decryptData(json_array
											.getJSONObject(i).getString(
													"StrongAccuracyPercentage")));
							gforce_bean.setGpsStrongPercentage(strongGPSAccuracyPer);
						} catch (Exception e) {
							gforce_bean.setGpsStrongPercentage(0);
						}
						
						try {
							float weakGPSAccuracyPer = Float.valueOf(
									DecrytData.decryptData(json_array
											.getJSONObject(i).getString(
													"WeakAccuracyPercentage")));
							gforce_bean.setGpsWeakPercentage(weakGPSAccuracyPer);
						} catch (Exception e) {
							gforce_bean.setGpsWeakPercentage(0);
						}
						
						try {
							float NAAccuracyPer = Float.valueOf(
									DecrytData.decryptData(json_array
											.getJSONObject(i).getString(
													"NAAccuracyPercentage")));
							gforce_bean.setNAAccuracyPercentage(NAAccuracyPer);
						} catch (Exception e) {
							gforce_bean.setNAAccuracyPercentage(0);
						}
						/**
						 * get Soft and Hard acceleration data
						 **/
						try {
							// Each outputSoftHardAccValue element carries a hard and a soft array.
							// A failure anywhere in this try ends the whole acceleration block, so
							// a bad hard entry also skips that element's soft entries, while rows
							// already inserted stay in the database.
							JSONArray jsonArray_acc = json_array.getJSONObject(i)
									.getJSONArray("outputSoftHardAccValue");

							// If several elements or accepted entries appear, the setters run
							// again and the bean keeps only the last accepted lists, while the
							// database receives every point.
							for (int j1 = 0; j1 < jsonArray_acc.length(); j1++) {
								JSONArray jsonArray_hardAcc = jsonArray_acc
										.getJSONObject(j1).getJSONArray(
												"outputHardAccelrationValue");

								// Entries whose OutputCode is not "1" are skipped and leave the
								// bean's hard acceleration lists untouched.
								for (int k1 = 0; k1 < jsonArray_hardAcc
										.length(); k1++) {
									String OutputCode = jsonArray_hardAcc
											.getJSONObject(k1).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										// Placeholder that the next statement replaces with the
										// parsed point array.
										JSONArray jsonArray_getHardAcc = new JSONArray();

										jsonArray_getHardAcc = jsonArray_hardAcc
												.getJSONObject(k1)
												.getJSONArray(
														"outputGetAccelrationValue");
										// Four parallel lists: index n of each holds the value,
										// latitude, longitude and timestamp of the same point, in
										// response order.
										ArrayList<String> AccHard_Value = new ArrayList<String>();
										ArrayList<String> AccHard_Value_Lat = new ArrayList<String>();
										ArrayList<String> AccHard_Value_Long = new ArrayList<String>();
										ArrayList<String> AccHard_Value_TimesTamp = new ArrayList<String>();

										for (int accHard_index = 0; accHard_index < jsonArray_getHardAcc
												.length(); accHard_index++) {
											// All four fields of a point are read before it is
											// added or inserted, so a missing key or failed
											// decryption throws before that point reaches the
											// lists or the database.
											String accHard_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString(
																	"Acc_Value"));
											String accHardLat_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString("Lat"));
											String accHardLong_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString("Long"));
											String accHardTime_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString(
																	"TimesTamp"));

											AccHard_Value.add(accHard_str);
											AccHard_Value_Lat
													.add(accHardLat_str);
											AccHard_Value_Long
													.add(accHardLong_str);
											AccHard_Value_TimesTamp
													.add(accHardTime_str);

											// Each point is written as soon as it is decoded,
											// tagged with journeyId, so these rows remain even if
											// a later step in this block fails.
											journey_db.insertAccHard_data(
													journeyId, accHard_str,
													accHardLat_str,
													accHardLong_str,
													accHardTime_str);
										}

										// The lists are attached only after every point of this
										// entry was read; an exception partway through the array
										// leaves the bean without them.
										gforce_bean
												.setAccHard_Value(AccHard_Value);
										gforce_bean
												.setAccHard_Value_Lat(AccHard_Value_Lat);
										gforce_bean
												.setAccHard_Value_Long(AccHard_Value_Long);
										gforce_bean
												.setAccHard_Value_TimesTamp(AccHard_Value_TimesTamp);
									}
								}

								// The soft array is read from the same element after the hard one;
								// getJSONArray throws if it is absent, ending this block.
								JSONArray jsonArray_softAcc = jsonArray_acc
										.getJSONObject(j1).getJSONArray(
												"outputSoftAccelrationValue");

								// Same pattern as the hard loop, filling the soft acceleration
								// lists and table.
								for (int k1 = 0; k1 < jsonArray_softAcc
										.length(); k1++) {
									String OutputCode = jsonArray_softAcc
											.getJSONObject(k1).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {
										JSONArray jsonArray_getSoftAcc = jsonArray_softAcc
												.getJSONObject(k1)
												.getJSONArray(
														"outputGetAccelrationValue");
										ArrayList<String> AccSoft_Value = new ArrayList<String>();
										ArrayList<String> AccSoft_Value_Lat = new ArrayList<String>();
										ArrayList<String> AccSoft_Value_Long = new ArrayList<String>();
										ArrayList<String> AccSoft_Value_TimesTamp = new ArrayList<String>();
										for (int accSoft_index = 0; accSoft_index < jsonArray_getSoftAcc
												.length(); accSoft_index++) {
											String accSoft_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString(
																	"Acc_Value"));
											String accSoftLat_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString("Lat"));
											String accSoftLong_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString("Long"));
											String accSoftTime_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString(
																	"TimesTamp"));

											AccSoft_Value.add(accSoft_str);
											AccSoft_Value_Lat
													.add(accSoftLat_str);
											AccSoft_Value_Long
													.add(accSoftLong_str);
											AccSoft_Value_TimesTamp
													.add(accSoftTime_str);

											// Soft points are inserted with the same journeyId and
											// column order as the hard ones: value, latitude,
											// longitude, timestamp.
											journey_db.insertAccSoft_data(
													journeyId, accSoft_str,
													accSoftLat_str,
													accSoftLong_str,
													accSoftTime_str);
										}

										gforce_bean
												.setAccSoft_Value(AccSoft_Value);
										gforce_bean
												.setAccSoft_Value_Lat(AccSoft_Value_Lat);
										gforce_bean
												.setAccSoft_Value_Long(AccSoft_Value_Long);
										gforce_bean
												.setAccSoft_Value_TimesTamp(AccSoft_Value_TimesTamp);

									}
								}
							}
						} catch (Exception e) {
							// Failures are only logged; the bean still reaches the list with
							// whatever acceleration lists were set before the error.
							Utilities.showDLog(TAG,
									"***** get SoftHardAccValue points *****");

						}
						/**
						 * get soft and hard corning data
						 **/
						try {

							// Cornering uses the same two-level layout, with points under
							// outputGetCorningValue holding Corn_Value, and the same per-block
							// failure handling as acceleration.
							JSONArray jsonArray_cor = json_array.getJSONObject(i)
									.getJSONArray("outputSoftHardCoreningValue");

							for (int j2 = 0; j2 < jsonArray_cor.length(); j2++) {
								JSONArray jsonArray_hardCorn = jsonArray_cor
										.getJSONObject(j2).getJSONArray(
												"outputHardCoreningValue");

								for (int k2 = 0; k2 < jsonArray_hardCorn
										.length(); k2++) {
									String OutputCode = jsonArray_hardCorn
											.getJSONObject(k2).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getHardCorn = jsonArray_hardCorn
												.getJSONObject(k2)
												.getJSONArray(
														"outputGetCorningValue");

										// Parallel lists for the hard cornering points of this
										// entry, index-aligned like the acceleration lists.
										ArrayList<String> CornHard_Value = new ArrayList<String>();
										ArrayList<String> CornHard_Value_Lat = new ArrayList<String>();
										ArrayList<String> CornHard_Value_Long = new ArrayList<String>();
										ArrayList<String> CornHard_Value_TimesTamp = new ArrayList<String>();

										for (int cornHard_index = 0; cornHard_index < jsonArray_getHardCorn
												.length(); cornHard_index++) {
											String cornHard_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"Corn_Value"));
											String cornHardLat_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Lat"));
											String cornHardLng_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Long"));
											String cornHardTime_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"TimesTamp"));

											CornHard_Value.add(cornHard_str);
											CornHard_Value_Lat
													.add(cornHardLat_str);
											CornHard_Value_Long
													.add(cornHardLng_str);
											CornHard_Value_TimesTamp
													.add(cornHardTime_str);

											// Hard cornering points are inserted one by one as
											// decoded, tagged with journeyId.
											journey_db.insertCornHard_data(
													journeyId, cornHard_str,
													cornHardLat_str,
													cornHardLng_str,
													cornHardTime_str);
										}

										gforce_bean
												.setCornHard_Value(CornHard_Value);
										gforce_bean
												.setCornHard_Value_Lat(CornHard_Value_Lat);
										gforce_bean
												.setCornHard_Value_Long(CornHard_Value_Long);
										gforce_bean
												.setCornHard_Value_TimesTamp(CornHard_Value_TimesTamp);

									}
								}

								JSONArray jsonArray_softCorn = jsonArray_cor
										.getJSONObject(j2).getJSONArray(
												"outputSoftCoreningValue");
								for (int k2 = 0; k2 < jsonArray_softCorn
										.length(); k2++) {
									String OutputCode = jsonArray_softCorn
											.getJSONObject(k2).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getSoftCorn = jsonArray_softCorn
												.getJSONObject(k2)
												.getJSONArray(
														"outputGetCorningValue");

										ArrayList<String> CornSoft_Value = new ArrayList<String>();
										ArrayList<String> CornSoft_Value_Lat = new ArrayList<String>();
										ArrayList<String> CornSoft_Value_Long = new ArrayList<String>();
										ArrayList<String> CornSoft_Value_TimesTamp = new ArrayList<String>();
										// The index named cornHard_index here only counts through
										// jsonArray_getSoftCorn, the soft points.
										for (int cornHard_index = 0; cornHard_index < jsonArray_getSoftCorn
												.length(); cornHard_index++) {
											String cornSoft_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"Corn_Value"));
											String cornSoftLat_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Lat"));

											String cornSoftLng_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Long"));
											String cornSoftTime_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"TimesTamp"));

											CornSoft_Value.add(cornSoft_str);
											CornSoft_Value_Lat
													.add(cornSoftLat_str);
											CornSoft_Value_Long
													.add(cornSoftLng_str);
											CornSoft_Value_TimesTamp
													.add(cornSoftTime_str);

											// Soft cornering points are written to their own table
											// with the same column order.
											journey_db.insertCornSoft_data(
													journeyId, cornSoft_str,
													cornSoftLat_str,
													cornSoftLng_str,
													cornSoftTime_str);
										}

										gforce_bean
												.setCornSoft_Value(CornSoft_Value);
										gforce_bean
												.setCornSoft_Value_Lat(CornSoft_Value_Lat);
										gforce_bean
												.setCornSoft_Value_Long(CornSoft_Value_Long);
										gforce_bean
												.setCornSoft_Value_TimesTamp(CornSoft_Value_TimesTamp);

									}
								}
							}
						} catch (Exception e) {
							// A cornering failure is logged and does not stop the deceleration
							// blocks that follow.
							Utilities.showDLog(TAG,
									"**** get cornering points ****");

						}
						/**
						 * get soft hard deacceleration
						 **/
						try {

							// Deceleration points carry DeAcc_Value under
							// outputGetDeAccelrationValue and go to the DeAcc insert methods;
							// layout and failure handling match the blocks above.
							JSONArray jsonArray_DeAcc = json_array.getJSONObject(i)
									.getJSONArray("outputSoftHardDeAccValue");

							for (int j3 = 0; j3 < jsonArray_DeAcc.length(); j3++) {

								JSONArray jsonArray_hardDeAcc = jsonArray_DeAcc
										.getJSONObject(j3).getJSONArray(
												"outputHardDeAccelrationValue");

								for (int k3 = 0; k3 < jsonArray_hardDeAcc
										.length(); k3++) {
									String OutputCode = jsonArray_hardDeAcc
											.getJSONObject(k3).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {
										JSONArray jsonArray_getHardDeAcc = jsonArray_hardDeAcc
												.getJSONObject(k3)
												.getJSONArray(
														"outputGetDeAccelrationValue");

										ArrayList<String> DeAccHard_Value = new ArrayList<String>();
										ArrayList<String> DeAccHard_Value_Lat = new ArrayList<String>();
										ArrayList<String> DeAccHard_Value_Long = new ArrayList<String>();
										ArrayList<String> DeAccHard_Value_TimesTamp = new ArrayList<String>();

										for (int deAccHard_index = 0; deAccHard_index < jsonArray_getHardDeAcc
												.length(); deAccHard_index++) {

											String deAccHard_str = DecrytData
													.decryptData(jsonArray_getHardDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString(
																	"DeAcc_Value"));
											String deAccHardLat_str = DecrytData
													.decryptData(jsonArray_getHardDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString("Lat"));
											String deAccHardLng_str = DecrytData
													.decryptData(jsonArray_getHardDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString("Long"));
											String deAccHardTime_str = DecrytData
													.decryptData(jsonArray_getHardDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString(
																	"TimesTamp"));

											DeAccHard_Value.add(deAccHard_str);
											DeAccHard_Value_Lat
													.add(deAccHardLat_str);
											DeAccHard_Value_Long
													.add(deAccHardLng_str);
											DeAccHard_Value_TimesTamp
													.add(deAccHardTime_str);

											// Each hard deceleration point is inserted before the
											// next one is read.
											journey_db.insertDeAccHard_data(
													journeyId, deAccHard_str,
													deAccHardLat_str,
													deAccHardLng_str,
													deAccHardTime_str);
										}

										gforce_bean
												.setDeAccHard_Value(DeAccHard_Value);
										gforce_bean
												.setDeAccHard_Value_Lat(DeAccHard_Value_Lat);
										gforce_bean
												.setDeAccHard_Value_Long(DeAccHard_Value_Long);
										gforce_bean
												.setDeAccHard_Value_TimesTamp(DeAccHard_Value_TimesTamp);

									}
								}

								JSONArray jsonArray_softDeAcc = jsonArray_DeAcc
										.getJSONObject(j3).getJSONArray(
												"outputSoftDeAccelrationValue");

								for (int k3 = 0; k3 < jsonArray_softDeAcc
										.length(); k3++) {
									String OutputCode = jsonArray_softDeAcc
											.getJSONObject(k3).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getSoftDeAcc = jsonArray_softDeAcc
												.getJSONObject(k3)
												.getJSONArray(
														"outputGetDeAccelrationValue");

										ArrayList<String> DeAccSoft_Value = new ArrayList<String>();
										ArrayList<String> DeAccSoft_Value_Lat = new ArrayList<String>();
										ArrayList<String> DeAccSoft_Value_Long = new ArrayList<String>();
										ArrayList<String> DeAccSoft_Value_TimesTamp = new ArrayList<String>();
										for (int deAccHard_index = 0; deAccHard_index < jsonArray_getSoftDeAcc
												.length(); deAccHard_index++) {

											String deAccSoft_str = DecrytData
													.decryptData(jsonArray_getSoftDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString(
																	"DeAcc_Value"));
											String deAccSoftLat_str = DecrytData
													.decryptData(jsonArray_getSoftDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString("Lat"));
											String deAccSoftLng_str = DecrytData
													.decryptData(jsonArray_getSoftDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString("Long"));
											String deAccSoftTime_str = DecrytData
													.decryptData(jsonArray_getSoftDeAcc
															.getJSONObject(
																	deAccHard_index)
															.getString(
																	"TimesTamp"));

											DeAccSoft_Value.add(deAccSoft_str);
											DeAccSoft_Value_Lat
													.add(deAccSoftLat_str);
											DeAccSoft_Value_Long
													.add(deAccSoftLng_str);
											DeAccSoft_Value_TimesTamp
													.add(deAccSoftTime_str);

											// Soft deceleration points follow the same insert
											// order of value, latitude, longitude and timestamp.
											journey_db.insertDeAccSoft_data(
													journeyId, deAccSoft_str,
													deAccSoftLat_str,
													deAccSoftLng_str,
													deAccSoftTime_str);

										}

										gforce_bean
												.setDeAccSoft_Value(DeAccSoft_Value);
										gforce_bean
												.setDeAccSoft_Value_Lat(DeAccSoft_Value_Lat);
										gforce_bean
												.setDeAccSoft_Value_Long(DeAccSoft_Value_Long);
										gforce_bean
												.setDeAccSoft_Value_TimesTamp(DeAccSoft_Value_TimesTamp);

									}
								}

							}
						} catch (Exception e) {
							// As with the other blocks, only a log line marks a failed
							// deceleration read.
							Utilities.showDLog(TAG,
									"******get de-acceleration points*****");
						}
						
						/** Insurance Data **/
						/**
						 * get Soft and Hard acceleration data
						 **/
						try {
							// The insurer copy of the acceleration data comes from the key with
							// the IA suffix, has the same inner layout, and goes to the Ins_
							// tables and the bean's Ins fields; deleteJourneySummary clears those
							// tables by journeyId beforehand.
							JSONArray jsonArray_acc = json_array.getJSONObject(i)
									.getJSONArray("outputSoftHardAccValueIA");

							for (int j1 = 0; j1 < jsonArray_acc.length(); j1++) {
								JSONArray jsonArray_hardAcc = jsonArray_acc
										.getJSONObject(j1).getJSONArray(
												"outputHardAccelrationValue");

								for (int k1 = 0; k1 < jsonArray_hardAcc
										.length(); k1++) {
									String OutputCode = jsonArray_hardAcc
											.getJSONObject(k1).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getHardAcc = new JSONArray();

										jsonArray_getHardAcc = jsonArray_hardAcc
												.getJSONObject(k1)
												.getJSONArray(
														"outputGetAccelrationValue");
										ArrayList<String> InsAccHard_Value = new ArrayList<String>();
										ArrayList<String> InsAccHard_Value_Lat = new ArrayList<String>();
										ArrayList<String> InsAccHard_Value_Long = new ArrayList<String>();
										ArrayList<String> InsAccHard_Value_TimesTamp = new ArrayList<String>();

										for (int accHard_index = 0; accHard_index < jsonArray_getHardAcc
												.length(); accHard_index++) {
											String accHard_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString(
																	"Acc_Value"));
											String accHardLat_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString("Lat"));
											String accHardLong_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString("Long"));
											String accHardTime_str = DecrytData
													.decryptData(jsonArray_getHardAcc
															.getJSONObject(
																	accHard_index)
															.getString(
																	"TimesTamp"));

											InsAccHard_Value.add(accHard_str);
											InsAccHard_Value_Lat
													.add(accHardLat_str);
											InsAccHard_Value_Long
													.add(accHardLong_str);
											InsAccHard_Value_TimesTamp
													.add(accHardTime_str);

											// Insurer hard acceleration points are stored apart
											// from the driver rows inserted earlier for the same
											// journey.
											journey_db.Ins_insertAccHard_data(
													journeyId, accHard_str,
													accHardLat_str,
													accHardLong_str,
													accHardTime_str);
										}

										gforce_bean
												.setInsAccHard_Value(InsAccHard_Value);
										gforce_bean
												.setInsAccHard_Value_Lat(InsAccHard_Value_Lat);
										gforce_bean
												.setInsAccHard_Value_Long(InsAccHard_Value_Long);
										gforce_bean
												.setInsAccHard_Value_TimesTamp(InsAccHard_Value_TimesTamp);
									}
								}

								JSONArray jsonArray_softAcc = jsonArray_acc
										.getJSONObject(j1).getJSONArray(
												"outputSoftAccelrationValue");

								for (int k1 = 0; k1 < jsonArray_softAcc
										.length(); k1++) {
									String OutputCode = jsonArray_softAcc
											.getJSONObject(k1).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {
										JSONArray jsonArray_getSoftAcc = jsonArray_softAcc
												.getJSONObject(k1)
												.getJSONArray(
														"outputGetAccelrationValue");
										ArrayList<String> InsAccSoft_Value = new ArrayList<String>();
										ArrayList<String> InsAccSoft_Value_Lat = new ArrayList<String>();
										ArrayList<String> InsAccSoft_Value_Long = new ArrayList<String>();
										ArrayList<String> InsAccSoft_Value_TimesTamp = new ArrayList<String>();
										for (int accSoft_index = 0; accSoft_index < jsonArray_getSoftAcc
												.length(); accSoft_index++) {
											String accSoft_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString(
																	"Acc_Value"));
											String accSoftLat_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString("Lat"));
											String accSoftLong_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString("Long"));
											String accSoftTime_str = DecrytData
													.decryptData(jsonArray_getSoftAcc
															.getJSONObject(
																	accSoft_index)
															.getString(
																	"TimesTamp"));

											InsAccSoft_Value.add(accSoft_str);
											InsAccSoft_Value_Lat
													.add(accSoftLat_str);
											InsAccSoft_Value_Long
													.add(accSoftLong_str);
											InsAccSoft_Value_TimesTamp
													.add(accSoftTime_str);

											// Insurer soft acceleration points go to their own
											// Ins_ table.
											journey_db.Ins_insertAccSoft_data(
													journeyId, accSoft_str,
													accSoftLat_str,
													accSoftLong_str,
													accSoftTime_str);
										}

										gforce_bean
												.setInsAccSoft_Value(InsAccSoft_Value);
										gforce_bean
												.setInsAccSoft_Value_Lat(InsAccSoft_Value_Lat);
										gforce_bean
												.setInsAccSoft_Value_Long(InsAccSoft_Value_Long);
										gforce_bean
												.setInsAccSoft_Value_TimesTamp(InsAccSoft_Value_TimesTamp);

									}
								}
							}
						} catch (Exception e) {
							// Unlike the driver blocks, the insurer catches append the exception
							// itself to the log text.
							Utilities.showDLog(TAG,
									"*****Insurance get SoftHardAccValue points *****"+e);

						}
						/**
						 * get soft and hard corning data
						 **/
						try {

							// Insurer cornering reads the IA-suffixed key and otherwise mirrors
							// the driver cornering block.
							JSONArray jsonArray_cor = json_array.getJSONObject(i)
									.getJSONArray("outputSoftHardCoreningValueIA");

							for (int j2 = 0; j2 < jsonArray_cor.length(); j2++) {
								JSONArray jsonArray_hardCorn = jsonArray_cor
										.getJSONObject(j2).getJSONArray(
												"outputHardCoreningValue");

								for (int k2 = 0; k2 < jsonArray_hardCorn
										.length(); k2++) {
									String OutputCode = jsonArray_hardCorn
											.getJSONObject(k2).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getHardCorn = jsonArray_hardCorn
												.getJSONObject(k2)
												.getJSONArray(
														"outputGetCorningValue");

										ArrayList<String> InsCornHard_Value = new ArrayList<String>();
										ArrayList<String> InsCornHard_Value_Lat = new ArrayList<String>();
										ArrayList<String> InsCornHard_Value_Long = new ArrayList<String>();
										ArrayList<String> InsCornHard_Value_TimesTamp = new ArrayList<String>();

										for (int cornHard_index = 0; cornHard_index < jsonArray_getHardCorn
												.length(); cornHard_index++) {
											String cornHard_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"Corn_Value"));
											String cornHardLat_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Lat"));
											String cornHardLng_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Long"));
											String cornHardTime_str = DecrytData
													.decryptData(jsonArray_getHardCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"TimesTamp"));

											InsCornHard_Value
													.add(cornHard_str);
											InsCornHard_Value_Lat
													.add(cornHardLat_str);
											InsCornHard_Value_Long
													.add(cornHardLng_str);
											InsCornHard_Value_TimesTamp
													.add(cornHardTime_str);

											// Insurer hard cornering points, inserted as each is
											// decoded.
											journey_db.Ins_insertCornHard_data(
													journeyId, cornHard_str,
													cornHardLat_str,
													cornHardLng_str,
													cornHardTime_str);
										}

										gforce_bean
												.setInsCornHard_Value(InsCornHard_Value);
										gforce_bean
												.setInsCornHard_Value_Lat(InsCornHard_Value_Lat);
										gforce_bean
												.setInsCornHard_Value_Long(InsCornHard_Value_Long);
										gforce_bean
												.setInsCornHard_Value_TimesTamp(InsCornHard_Value_TimesTamp);

									}
								}

								JSONArray jsonArray_softCorn = jsonArray_cor
										.getJSONObject(j2).getJSONArray(
												"outputSoftCoreningValue");
								for (int k2 = 0; k2 < jsonArray_softCorn
										.length(); k2++) {
									String OutputCode = jsonArray_softCorn
											.getJSONObject(k2).getString(
													"OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getSoftCorn = jsonArray_softCorn
												.getJSONObject(k2)
												.getJSONArray(
														"outputGetCorningValue");

										ArrayList<String> InsCornSoft_Value = new ArrayList<String>();
										ArrayList<String> InsCornSoft_Value_Lat = new ArrayList<String>();
										ArrayList<String> InsCornSoft_Value_Long = new ArrayList<String>();
										ArrayList<String> InsCornSoft_Value_TimesTamp = new ArrayList<String>();
										for (int cornHard_index = 0; cornHard_index < jsonArray_getSoftCorn
												.length(); cornHard_index++) {
											String cornSoft_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"Corn_Value"));
											String cornSoftLat_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Lat"));

											String cornSoftLng_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString("Long"));
											String cornSoftTime_str = DecrytData
													.decryptData(jsonArray_getSoftCorn
															.getJSONObject(
																	cornHard_index)
															.getString(
																	"TimesTamp"));

											InsCornSoft_Value
													.add(cornSoft_str);
											InsCornSoft_Value_Lat
													.add(cornSoftLat_str);
											InsCornSoft_Value_Long
													.add(cornSoftLng_str);
											InsCornSoft_Value_TimesTamp
													.add(cornSoftTime_str);

											// Insurer soft cornering points, same column order as
											// every other insert here.
											journey_db.Ins_insertCornSoft_data(
													journeyId, cornSoft_str,
													cornSoftLat_str,
													cornSoftLng_str,
													cornSoftTime_str);
										}

										gforce_bean
												.setInsCornSoft_Value(InsCornSoft_Value);
										gforce_bean
												.setInsCornSoft_Value_Lat(InsCornSoft_Value_Lat);
										gforce_bean
												.setInsCornSoft_Value_Long(InsCornSoft_Value_Long);
										gforce_bean
												.setInsCornSoft_Value_TimesTamp(InsCornSoft_Value_TimesTamp);

									}
								}
							}
						} catch (Exception e) {
							Utilities.showDLog(TAG,
									"****Insurance get cornering points ****"+e);

						}
						/**
						 * get soft hard deacceleration
						 **/
						try {
							// Insurer deceleration reads the IA-suffixed key and mirrors the
							// driver deceleration block.
							JSONArray jsonArray_DeAcc = json_array.getJSONObject(i).getJSONArray("outputSoftHardDeAccValueIA");

							for (int j3 = 0; j3 < jsonArray_DeAcc.length(); j3++) {

								JSONArray jsonArray_hardDeAcc = jsonArray_DeAcc.getJSONObject(j3).getJSONArray("outputHardDeAccelrationValue");

								for (int k3 = 0; k3 < jsonArray_hardDeAcc.length(); k3++) {
									String OutputCode = jsonArray_hardDeAcc.getJSONObject(k3).getString("OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getHardDeAcc = jsonArray_hardDeAcc.getJSONObject(k3).getJSONArray("outputGetDeAccelrationValue");

										ArrayList<String> InsDeAccHard_Value = new ArrayList<String>();
										ArrayList<String> InsDeAccHard_Value_Lat = new ArrayList<String>();
										ArrayList<String> InsDeAccHard_Value_Long = new ArrayList<String>();
										ArrayList<String> InsDeAccHard_Value_TimesTamp = new ArrayList<String>();

										for (int deAccHard_index = 0; deAccHard_index < jsonArray_getHardDeAcc.length(); deAccHard_index++) {

											String deAccHard_str = DecrytData.decryptData(jsonArray_getHardDeAcc.getJSONObject(deAccHard_index).getString("DeAcc_Value"));
											String deAccHardLat_str = DecrytData.decryptData(jsonArray_getHardDeAcc.getJSONObject(deAccHard_index).getString("Lat"));
											String deAccHardLng_str = DecrytData.decryptData(jsonArray_getHardDeAcc.getJSONObject(deAccHard_index).getString("Long"));
											String deAccHardTime_str = DecrytData.decryptData(jsonArray_getHardDeAcc.getJSONObject(deAccHard_index).getString("TimesTamp"));

											InsDeAccHard_Value.add(deAccHard_str);
											InsDeAccHard_Value_Lat.add(deAccHardLat_str);
											InsDeAccHard_Value_Long.add(deAccHardLng_str);
											InsDeAccHard_Value_TimesTamp.add(deAccHardTime_str);

											// Insurer hard deceleration rows, written before the
											// bean's lists are set.
											journey_db.Ins_insertDeAccHard_data(journeyId, deAccHard_str,deAccHardLat_str, 
													deAccHardLng_str,deAccHardTime_str);
										}

										gforce_bean.setInsDeAccHard_Value(InsDeAccHard_Value);
										gforce_bean.setInsDeAccHard_Value_Lat(InsDeAccHard_Value_Lat);
										gforce_bean.setInsDeAccHard_Value_Long(InsDeAccHard_Value_Long);
										gforce_bean.setInsDeAccHard_Value_TimesTamp(InsDeAccHard_Value_TimesTamp);

									}
								}

								JSONArray jsonArray_softDeAcc = jsonArray_DeAcc.getJSONObject(j3).getJSONArray("outputSoftDeAccelrationValue");

								for (int k3 = 0; k3 < jsonArray_softDeAcc.length(); k3++) {
									String OutputCode = jsonArray_softDeAcc.getJSONObject(k3).getString("OutputCode");
									if (OutputCode.equals("1")) {

										JSONArray jsonArray_getSoftDeAcc = jsonArray_softDeAcc.getJSONObject(k3).getJSONArray("outputGetDeAccelrationValue");

										ArrayList<String> InsDeAccSoft_Value = new ArrayList<String>();
										ArrayList<String> InsDeAccSoft_Value_Lat = new ArrayList<String>();
										ArrayList<String> InsDeAccSoft_Value_Long = new ArrayList<String>();
										ArrayList<String> InsDeAccSoft_Value_TimesTamp = new ArrayList<String>();
										
										for (int deAccHard_index = 0; deAccHard_index < jsonArray_getSoftDeAcc.length(); deAccHard_index++) {

											String deAccSoft_str = DecrytData.decryptData(jsonArray_getSoftDeAcc.getJSONObject(deAccHard_index).getString("DeAcc_Value"));
											String deAccSoftLat_str = DecrytData.decryptData(jsonArray_getSoftDeAcc.getJSONObject(deAccHard_index).getString("Lat"));
											String deAccSoftLng_str = DecrytData.decryptData(jsonArray_getSoftDeAcc.getJSONObject(deAccHard_index).getString("Long"));
											String deAccSoftTime_str = DecrytData.decryptData(jsonArray_getSoftDeAcc.getJSONObject(deAccHard_index).getString("TimesTamp"));

											InsDeAccSoft_Value.add(deAccSoft_str);
											InsDeAccSoft_Value_Lat.add(deAccSoftLat_str);
											InsDeAccSoft_Value_Long.add(deAccSoftLng_str);
											InsDeAccSoft_Value_TimesTamp.add(deAccSoftTime_str);

											// Insurer soft deceleration rows; an exception before
											// this call leaves that point out of the table.
											journey_db.Ins_insertDeAccSoft_data(journeyId, deAccSoft_str, deAccSoftLat_str, deAccSoftLng_str,deAccSoftTime_str);

										}

										gforce_bean.setInsDeAccSoft_Value(InsDeAccSoft_Value);
										gforce_bean.setInsDeAccSoft_Value_Lat(InsDeAccSoft_Value_Lat);
										gforce_bean.setInsDeAccSoft_Value_Long(InsDeAccSoft_Value_Long);
										gforce_bean.setInsDeAccSoft_Value_TimesTamp(InsDeAccSoft_Value_TimesTamp);

									}
								}

							}
						} catch (Exception e) {
							Utilities.showDLog(TAG, "******Insurance get de-acceleration points*****"+e);
						}

						// Reached for every entry with OutputCode "1" whose summary fields parsed,
						// even if all six event blocks failed and left their lists unset.
						gforceResult_list.add(gforce_bean);

					}
				}
			}
			
		 catch (Exception e) {
			// Parse errors, failed required fields and any exception from the deletion step all
			// land here; the list keeps the beans added so far and is returned as is.
			e.printStackTrace();
			Utilities.showDLog("inside catch GetGForceValueTask",
					"json parsing");

		}

		// Returns the static list itself rather than a copy, so changes the caller makes to it are
		// seen by updateDatabase.
		return gforceResult_list;

	}
	
	/**
	 * Removes, one row id at a time, every row returned by the six driver event lookups for the
	 * journey, and the journey's rows of the six Ins_ tables, which each fetch refills too.
	 */
	public static void deleteJourneySummary(JourneyDatabase journey_db, String journeyId){
	
	// Column 0 of each lookup cursor is read as the row id passed to the matching delete method.
	Cursor accHard_cur = journey_db.getHardAcc_data(journeyId);
	// The count check skips the loop for an empty result; the cursor is closed either way.
	if(accHard_cur.getCount()>0) {
		// moveToNext starts from before the first row, so each row is visited once.
		while (accHard_cur.moveToNext()) {
			long rowid = accHard_cur.getLong(0);
			journey_db.deleteAccHard(rowid);
		}
	}
	// Each cursor is closed before the next lookup opens, so only one is open at a time.
	accHard_cur.close();

	// Same lookup, delete and close pattern for soft acceleration rows.
	Cursor accSoft_cur = journey_db.getSoftAcc_data(journeyId);
	if(accSoft_cur.getCount()>0) {
		while (accSoft_cur.moveToNext()) {
			long rowid = accSoft_cur.getLong(0);
			journey_db.deleteAccSOft(rowid);
		}
	}
	accSoft_cur.close();

	// Hard cornering rows of the journey, removed by row id.
	Cursor cornHard_cur = journey_db.getHardCorn_data(journeyId);
	if(cornHard_cur.getCount()>0) {
		while (cornHard_cur.moveToNext()) {
			long rowid = cornHard_cur.getLong(0);
			journey_db.deleteCornHard(rowid);
		}
	}
	cornHard_cur.close();

	// Soft cornering rows, same pattern.
	Cursor cornSoft_cur = journey_db.getSoftCorn_data(journeyId);
	if(cornSoft_cur.getCount()>0) {
		while (cornSoft_cur.moveToNext()) {
			long rowid = cornSoft_cur.getLong(0);
			journey_db.deleteCornSoft(rowid);
		}
	}
	cornSoft_cur.close();

	// Hard deceleration rows, same pattern.
	Cursor deAccHard_cur = journey_db.getHardDeAcc_data(journeyId);
	if(deAccHard_cur.getCount()>0) {
		while (deAccHard_cur.moveToNext()) {
			long rowid = deAccHard_cur.getLong(0);
			journey_db.deleteDeAccHard(rowid);
		}
	}
	deAccHard_cur.close();

	// Soft deceleration rows, the last of the six lookups.
	Cursor deAccSoft_cur = journey_db.getSoftDeAcc_data(journeyId);
	if(deAccSoft_cur.getCount()>0) {
		while (deAccSoft_cur.moveToNext()) {
			long rowid = deAccSoft_cur.getLong(0);
			journey_db.deleteDeAccSoft(rowid);
		}
	}
	deAccSoft_cur.close();

	// The six insurer tables are cleared with one journeyId call each instead of row by row.
	journey_db.deleteRows_InsAccHard(journeyId);
	journey_db.deleteRows_InsAccSOft(journeyId);
	journey_db.deleteRows_InsCornHard(journeyId);
	journey_db.deleteRows_InsCornSoft(journeyId);
	journey_db.deleteRows_InsDeAccHard(journeyId);
	journey_db.deleteRows_InsDeAccSoft(journeyId);
    }
	
	/**
	 * Copies the figures of the first bean in gforceResult_list into the journey's row from
	 * getJourneyLimit. It reads only the static list, so it must run after gForceBackGroundTask:
	 * before any fetch the list is null, and an empty list makes get(0) throw. Each read sits in
	 * its own try so those cases fall back to the defaults instead of failing.
	 */
	public static void updateDatabase(JourneyDatabase journey_db, String journeyId){
		 
		// The twelve breach counts start as empty strings and keep them when the first bean can't
		// be read.
		String d_acc_soft_str = "";
		 
		 String d_acc_hard_str= "";
		 
		 String d_brake_soft_str= "";
		 
		 String d_brake_hard_str= "";
		 
		 String d_corn_soft_str= "";
		 
		 String d_corn_hard_str= "";
		 
         String i_acc_soft_str= "";
		 
		 String i_acc_hard_str= "";
		 
		 String  i_brake_soft_str= "";
		 
		 String i_brake_hard_str= "";
		 
		 String i_corn_soft_str= "";
		 
		 String i_corn_hard_str= "";
		
		 // Scores and speeds default to "0" rather than an empty string.
		 String drivermatics_score_str = "0";

			try {
				// The score string is parsed, rounded half up and clamped at zero: "72.5" gives
				// 73, "-3.2" rounds to -3 and is stored as "0", and unparsable or null text leaves
				// "0".
				double admin_score = Double.parseDouble(gforceResult_list.get(0).getDrivingScoredrivermaticsAdmin());
				// Math.round returns a long here, which is narrowed to int before the sign check.
				int score = (int) Math.round(admin_score);
				if (score < 0) {
					drivermatics_score_str = "0";
				} else {
					drivermatics_score_str = score + "";
				}
			} catch (Exception e) {

			}
			String insurer_score_str = "0";
			try {
				// Same rounding and clamping for the insurer score, for example "59.4" gives "59".
				double insurer_score = Double.parseDouble(gforceResult_list.get(0).getDrivingScoreIsuranceAdmin());
				int score = (int) Math.round(insurer_score);
				if (score < 0) {
					insurer_score_str = "0";
				} else {
					insurer_score_str = score + "";
				}
			} catch (Exception e) {

			}
			
			String j_max_speed_str = "0";
			try {
				// Speeds are copied as the decrypted strings, with no parsing or rounding.
				j_max_speed_str = gforceResult_list.get(0).getMaxSpeed();
			} catch (Exception e) {

			}
			
			String avg_speed_str = "0";
			try {
				avg_speed_str = gforceResult_list.get(0).getAverageSpeed();
			} catch (Exception e) {

			}
			try {
				// All six driver counts share one try, so when the first bean can't be fetched
				// every one of them stays empty.
				d_acc_soft_str = gforceResult_list.get(0).getNoOfBreachedSoftAccAdmin();
				d_acc_hard_str = gforceResult_list.get(0).getNoOfBreachedHardAccAdmin();
				d_brake_soft_str = gforceResult_list.get(0).getNoOfBreachedSoftDecAdmin();
				d_brake_hard_str = gforceResult_list.get(0).getNoOfBreachedHardDecAdmin();
				d_corn_soft_str = gforceResult_list.get(0).getNoOfBreachedSoftCurAdmin();
				d_corn_hard_str = gforceResult_list.get(0).getNoOfBreachedHardCurAdmin();
				
				} catch (Exception e){
				
				}
			try {
				 // The six insurer counts share one try in the same way.
				 i_acc_soft_str = gforceResult_list.get(0).getNoOfBreachedSoftAccInsurer();
				 i_acc_hard_str = gforceResult_list.get(0).getNoOfBreachedHardAccInsurer();
				 i_brake_soft_str= gforceResult_list.get(0).getNoOfBreachedSoftDecInsurer();
				i_brake_hard_str = gforceResult_list.get(0).getNoOfBreachedHardDecInsurer();
				i_corn_soft_str= gforceResult_list.get(0).getNoOfBreachedSoftCurInsurer();
				
				i_corn_hard_str= gforceResult_list.get(0).getNoOfBreachedHardCurInsurer();
				
				} catch (Exception e){
				  
				}
			
			// The GPS percentages are already floats on the bean, 0 when the fetch couldn't parse
			// them; the 0 here covers a missing bean.
			float gpsGoodPercentage = 0;
			 try {
				 gpsGoodPercentage = gforceResult_list.get(0).getGpsGoodPercentage();
			} catch (Exception e) {
				
			}
			 
			 float gpsStrongPercentage = 0;
			 try {
				 gpsStrongPercentage = gforceResult_list.get(0).getGpsStrongPercentage();
			} catch (Exception e) {
				
			}
			 
			 float gpsWeakPercentage = 0;
			 try {
				 gpsWeakPercentage = gforceResult_list.get(0).getGpsWeakPercentage();
			} catch (Exception e) {
				
			}
			 
			 float gpsNaPercentage = 0;
			 try {
				 gpsNaPercentage = gforceResult_list.get(0).getNAAccuracyPercentage();
			} catch (Exception e) {
				
			}
			 // Stays 0 when the journey has no limit row; the update below still runs with row id
			 // 0.
			 int rowID = 0;
			 Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
				if (limit_cur.getCount() > 0) {
					// Only column 0 of the first row is used as the id, even if the lookup returns
					// more rows.
					limit_cur.moveToFirst();
					rowID = limit_cur.getInt(0);
		
				}
				limit_cur.close();
			// Arguments are positional: row id, max speed, average speed, the two scores, six
			// driver counts, six insurer counts, the literal 1, then the good, strong, weak and NA
			// GPS percentages, so reordering them would store values in the wrong columns.
			journey_db.updateGforceData_LT(rowID, j_max_speed_str, 
				avg_speed_str, drivermatics_score_str, insurer_score_str,d_acc_soft_str,d_acc_hard_str,d_brake_soft_str,
				d_brake_hard_str,d_corn_soft_str,d_corn_hard_str,i_acc_soft_str,i_acc_hard_str,i_brake_soft_str,i_brake_hard_str,
				i_corn_soft_str,i_corn_hard_str,1,gpsGoodPercentage,gpsStrongPercentage,gpsWeakPercentage,gpsNaPercentage);
				
				
		
	}

}
