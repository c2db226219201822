/*
 * Uploads one locally recorded journey to a web service as a chain of AsyncTasks and shows
 * progress in a shared horizontal dialog. The constructor counts the requests it expects, shows
 * the dialog, and starts either getJourneyId (which first gets a server journey ID) or
 * SyncDataToServer. Location points are sent in ten-row windows. Then EndJourneyAsynTask sends the
 * end details, followed by pending incident, breakdown and accident-company rows, then
 * GetGForceValueTask, whose callback may run UpdateMediaSyncStatusTask before the handler marks
 * the journey synced. Each step starts the next from onPostExecute or a listener callback, and a
 * failure dismisses the dialog with an error message instead.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dorlenia.android.R;
import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.baseadapters.ViewJourneyListAdapterNew;
import com.dorlenia.android.beans.GForceValueBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.beans.VideoUploadDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.listeners.GForceValuesListener;
import com.dorlenia.android.listeners.MediaSyncStatusListener;
import com.dorlenia.android.receiver.VideoUploadReceiver;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetCurrentAddress;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySyncUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VideoAutoUploadUtils;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataToServerTask implements UrlListener, GForceValuesListener,
		MediaSyncStatusListener, DefaultSettings {

	/**
	 * Raw body of the last location-batch request; only SyncDataToServer writes and reads it.
	 */
	String response = "";
	/**
	 * Static, so the cancel button and the handler reach the adapter of the most recently built
	 * instance.
	 */
	static ViewJourneyListAdapterNew adapter;
	public static ProgressDialog progressDialog;
	public AlertDialog.Builder alertDialogBuilder = null;
	Activity activity;
	String userId_str;
	String curDate_str, curTime_str, deviceId;
	/**
	 * Row count of the cursor being walked in batches; SyncDataToServer and
	 * checkIfJourneyWasSynced both overwrite it.
	 */
	int count = 0;
	int cursor_pos = 0;
	String stratLat = "", startLng = "", regId_str = "";
	/**
	 * Stays empty until a server ID is known: either the local journey_id, when the journey row
	 * already has a server ID, or the value returned by getJourneyId.
	 */
	String serverJourneyID = "";
	String journey_id = "0";
	String startAddress_str = "";
	String getEndLoc = "";
	/**
	 * Static result of the last end-journey request; it is reset to an empty string before each
	 * parse, so a failed parse never leaves a code from an earlier run.
	 */
	public static String OutputCode_end = "", OutputDescp_end = "";
	JourneyDatabase journey_db;
	int progressBarStatus = 0;
	int videoRecOnEnd = 0;
	int videoRecOnStart = 0;
	/**
	 * Set only by the dialog's Cancel button; every task checks it before doing network work or
	 * starting the next step.
	 */
	static boolean isSyncButtonCancelled = false;
	public static boolean isProgressDialogDispling = false;

	/**
	 * These lists hold the current batch only; syncYourDataToServer rebuilds them for each window,
	 * and updateDataBase reads journeyIdList right after the batch is sent.
	 */
	private ArrayList<String> journeyIdList;
	private ArrayList<String> latitudeList;
	private ArrayList<String> longitudeList;
	private ArrayList<String> accuracyList;
	private ArrayList<String> altitudeList;
	private ArrayList<String> timelist;
	private ArrayList<String> speedlist;
	/**
	 * Row offset of the next ten-row window; it grows by 10 for each batch whether or not that
	 * window held unsent points.
	 */
	int index;
	String result;
	private String deviceInfoId;
	/**
	 * Static progress maximum and progress value shared with the dialog; the constructor resets
	 * both because static values would otherwise carry over from a previous sync.
	 */
	static int noOfServerHits = 1;
	public static int successfullHits = 0;
	/**
	 * These flags are set while counting hits and decide which notification tasks join the chain
	 * after the end-journey step.
	 */
	private boolean incidentSync_check = false;
	private boolean breakSync_check = false;
	private boolean acmSync_check = false;
	private boolean mediaService_check = false;

	public SyncDataToServerTask(Activity param_activity,
			ViewJourneyListAdapterNew viewJourneyListAdapter, String journey_id) {
		activity = param_activity;
		adapter = viewJourneyListAdapter;
		this.journey_id = journey_id;

		// --------get Device id
		PreferenceHandler preferenceHandler = new PreferenceHandler();
		preferenceHandler.getPreferences(activity);
		// Device info ID read from preferences; every request sends it in encrypted form.
		deviceInfoId = preferenceHandler.readString(activity, "device_info_id",
				"");

		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);

		noOfServerHits = 1;
		successfullHits = 0;

		// getNoOfHits does more than count: it also shows the dialog and starts the first task, so
		// building the object begins the sync.
		getNoOfHits();
	}

	/**
	 * Counts the server requests the sync will make, so the dialog can show them as steps. Unsent
	 * points (status "0" in column 7) are split into batches of ten, rounded up. For example, 23
	 * points give 23 / 10 = 2 with a remainder of 3, so 3 batches. Each pending incident,
	 * breakdown or accident-company row adds one, end journey and the g-force fetch add one each,
	 * media adds one when needed, and one more is added when a server ID must be fetched. Starting
	 * from 1, 23 points plus one incident with no media gives 1 + 3 + 1 + 1 + 1 = 7.
	 */
	private void getNoOfHits() {
		int pointNotSynced = 0;
		Cursor cur = journey_db.getDataByJourneyId_JT(journey_id);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				if (cur.getString(7).equals("0"))
					pointNotSynced++;
			}
		}
		int count = pointNotSynced / 10;
		if ((pointNotSynced % 10) != 0)
			count = count + 1;
		cur.close();

		noOfServerHits = noOfServerHits + count;

		// ------------- Incident Notification --------------------------

		Cursor sum_cur = journey_db.getIncident_Notification_data(journey_id);
		if (sum_cur.getCount() > 0) {
			while (sum_cur.moveToNext()) {
				int sync_status = sum_cur.getInt(9);
				if (sync_status == 0) {
					incidentSync_check = true;
					noOfServerHits++;
				}

			}
		}
		sum_cur.close();

		// ------------- Breakdown Notification --------------------------

		Cursor break_cur = journey_db.getBreakdown_Notification_data(journey_id);
		if (break_cur.getCount() > 0) {
			while (break_cur.moveToNext()) {
				int sync_status = break_cur.getInt(break_cur
						.getColumnIndex("breakdown_isSync"));
				if (sync_status == 0) {
					breakSync_check = true;
					noOfServerHits++;
				}

			}
		}
		break_cur.close();

		// ------------- ACM Notification --------------------------

		Cursor acm_cur = journey_db.getAMC_Notification_data(journey_id);
		if (acm_cur.getCount() > 0) {
			while (acm_cur.moveToNext()) {
				int sync_status = acm_cur.getInt(acm_cur
						.getColumnIndex("Acm_issync"));
				if (sync_status == 0) {
					acmSync_check = true;
					noOfServerHits++;
				}

			}
		}
		acm_cur.close();

		noOfServerHits++; // For end journey

		noOfServerHits++; // For getGForceValueTask

		if (new JourneySyncUtils().checkForMediaService(activity, journey_id)) {
			noOfServerHits++;
			mediaService_check = true;
		}

		isSyncButtonCancelled = false;

		// The dialog takes its maximum from noOfServerHits as it stands here, so this call comes
		// after the notification and media counts.
		createDialog(activity);

		// The last journey-limit row's server_id_status decides the path. When it is nonzero, the
		// local journey_id already serves as the server ID. When it is zero, getJourneyId must
		// first get one from the server. If there is no limit row, neither task starts.
		Cursor cursor = journey_db.getJourneyLimit(journey_id);
		if (cursor.getCount() > 0) {
			int mIdStatus = 0;
			while (cursor.moveToNext()) {
				mIdStatus = cursor.getInt(cursor
						.getColumnIndex("server_id_status"));
			}
			if (mIdStatus != 0 && !journey_id.equals("")) {
				serverJourneyID = journey_id;

				userId_str = Utilities.getSharedPreferences(activity);

				new SyncDataToServer().execute();
			} else {
				noOfServerHits++;
				new getJourneyId().execute();
			}
		}
		cursor.close();
	}

	/**
	 * Static, so it replaces the shared progressDialog that updateProgressBar and every task's
	 * error path use.
	 */
	public static void createDialog(Activity activity) {
		progressDialog = new ProgressDialog(activity);

		progressDialog.setCancelable(true);
		progressDialog.setTitle("tripsync");
		progressDialog.setMessage("Syncing data ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		// Cancel only raises the flag and hands control back to the adapter; tasks already running
		// stop at their next flag check instead of being interrupted.
		progressDialog.setButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						isSyncButtonCancelled = true;
						isProgressDialogDispling = false;
						dialog.dismiss();

						adapter.startSyncProcess();
						adapter.refreshList();
					}
				});
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setMax(noOfServerHits);
		progressDialog.show();
		isProgressDialogDispling = true;
	}

	/**
	 * Re-walks the journey's rows from a fresh cursor, using the same ten-row windows as the
	 * upload, and reports false as soon as a window still builds a payload longer than 90
	 * characters. It resets index and rebuilds the shared batch lists, so it must not run while
	 * SyncDataToServer is still batching.
	 */
	public boolean checkIfJourneyWasSynced(String serverJourneyID) {
		index = 0;

		Cursor sync_cur = journey_db.getDataByJourneyId_JT(serverJourneyID);
		count = sync_cur.getCount();

		// Nothing left to upload when no batch holds location points
		while (index < count) {
			String locData_str = syncYourDataToServer(sync_cur);
			if (locData_str.length() > 90) {
				sync_cur.close();
				return false;
			}
		}
		sync_cur.close();

		return true;
	}

	// ------------ Notify Accident Management Company --------

	public class NotifyAccidentMngCompanyTask extends
			AsyncTask<String, Void, Void> {

		String EmailAddress = "", AccidentCompanyID = "";
		String vehicle_id = "";
		String outputCode = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Takes vehicle_id from the last journey-limit row; it stays empty when there is none
			// and is still sent.
			Cursor cur = journey_db.getJourneyLimit(serverJourneyID);
			if (cur.getCount() > 0) {
				cur.moveToLast();
				vehicle_id = cur.getString(cur
						.getColumnIndex("vehicle_id"));
			}
			cur.close();
		}

		@Override
		protected Void doInBackground(String... params) {
			Cursor acm_cur = journey_db
					.getAMC_Notification_data(serverJourneyID);
			if (acm_cur.getCount() > 0) {
				// Sends each unsynced accident-company row in turn. A reply whose last OutputCode
				// is not "1" stops the loop. An exception (network or JSON) is only logged, and
				// the loop moves on to the next row.
				while (acm_cur.moveToNext() && !isSyncButtonCancelled) {
					int row_id = acm_cur.getInt(acm_cur
							.getColumnIndex("_id"));
					int sync_status = acm_cur.getInt(acm_cur
							.getColumnIndex("Acm_issync"));
					String EmailAddress = acm_cur.getString(acm_cur
							.getColumnIndex("EmailAddress"));
					String AccidentCompanyID = acm_cur.getString(acm_cur
							.getColumnIndex("AccidentCompanyID"));
					if (sync_status == 0) {
						try {

							JSONObject json_obj = new JSONObject();
							json_obj.put("AccidentCompanyID",
									EncrytData.encrytData(AccidentCompanyID));
							json_obj.put("EmailAddress",
									EncrytData.encrytData(EmailAddress));
							json_obj.put("VehicleId",
									EncrytData.encrytData(vehicle_id));
							json_obj.put("UserID",
									EncrytData.encrytData(userId_str));
							json_obj.put("DeviceInfoID",
									EncrytData.encrytData(deviceInfoId));

							Utilities
									.showDLog(
											"NotifyAccident",
											"http://svc.journey-api.example/JourneyServices/JourneyService.svc/SendEmailToAccidentCompany,"
													+ json_obj.toString());

							String response = ProcessingHTTPPostServices
									.postHTPPRequest("http://svc.journey-api.example/JourneyServices/JourneyService.svc/SendEmailToAccidentCompany",
											json_obj.toString());

							Utilities.showDLog("NotifyAccident", "response: "
									+ response);

							JSONObject json_obj2 = new JSONObject(response);

							JSONArray json_array = new JSONArray();

							json_array = json_obj2
									.getJSONArray("SendEmailToAccidentCompanyResult");

							// Only the last element's OutputCode counts when the result array has
							// more than one.
							for (int i = 0; i < json_array.length(); i++) {
								outputCode = json_array.getJSONObject(i)
										.getString("OutputCode");
							}
							if (outputCode.equals("1")) {
								journey_db.updateACM_syncStatus(row_id, 1);

								successfullHits++;
								updateProgressBar(successfullHits);
							} else {
								acm_cur.close();
								return null;
							}
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
				}
			}
			acm_cur.close();
			return null;
		}

		/**
		 * Decides success by re-reading every row's Acm_issync rather than trusting
		 * doInBackground, so any row still at 0 ends the chain with the server error message. The
		 * message is not shown if the user cancelled.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			ArrayList<Integer> acmSync_list = new ArrayList<Integer>();

			Cursor acm_cur = journey_db
					.getAMC_Notification_data(serverJourneyID);
			if (acm_cur.getCount() > 0) {
				while (acm_cur.moveToNext()) {
					int sync_status = acm_cur.getInt(acm_cur
							.getColumnIndex("Acm_issync"));
					acmSync_list.add(sync_status);
				}
			}
			acm_cur.close();

			if (acmSync_list.contains(0)) {

				if (!isSyncButtonCancelled) {
					Utilities.dismissProgressDialog(progressDialog);
					isProgressDialogDispling = false;
					Utilities.showMessage(
							activity,
							activity.getResources().getString(
									R.string.server_error_msg));
				}
			} else {
				// Accident-company rows are the last notification type, so success here always
				// moves on to the g-force fetch.
				new GetGForceValueTask(activity, SyncDataToServerTask.this,
						serverJourneyID, true, deviceInfoId).execute();
			}
		}

	}

	// ------------ Breakdown Notification --------
	public class SyncBreakdownToServerAsync extends
			AsyncTask<String, Void, Void> {

		String breakdown_OutputCode = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			Cursor cur_break = journey_db
					.getBreakdown_Notification_data(serverJourneyID);
			Utilities.showDLog("cur_break", "cur_break: "
					+ cur_break.getCount());
			if (cur_break.getCount() > 0) {
				while (cur_break.moveToNext() && !isSyncButtonCancelled) {
					// Column 0 holds the local row ID that syncBreakdown uses to update this row
					// afterwards.
					int rowId = cur_break.getInt(0);
					int sync_status = cur_break.getInt(cur_break
							.getColumnIndex("breakdown_isSync"));
					if (sync_status == 0) {
						// The first breakdown that fails stops the loop and closes the cursor, so
						// later rows wait for the next sync.
						boolean status = syncBreakdown(cur_break, rowId);
						Utilities.showDLog("status", "status: " + status);
						if (status) {
							successfullHits++;
							updateProgressBar(successfullHits);
						} else {
							cur_break.close();
							return null;
						}
					}
				}
			}
			cur_break.close();
			return null;
		}

		/**
		 * Re-checks the table the same way: any breakdown still unsynced shows the error.
		 * Otherwise the chain continues with accident-company rows if getNoOfHits found some, or
		 * goes straight to the g-force fetch.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			boolean not_synced = false;
			Cursor cur_break = journey_db
					.getBreakdown_Notification_data(serverJourneyID);
			if (cur_break.getCount() > 0) {
				while (cur_break.moveToNext()) {
					int sync_status = cur_break.getInt(cur_break
							.getColumnIndex("breakdown_isSync"));
					if (sync_status == 0) {
						not_synced = true;
						break;
					}
				}
			}
			cur_break.close();

			if (not_synced) {
				if (!isSyncButtonCancelled) {
					Utilities.dismissProgressDialog(progressDialog);
					isProgressDialogDispling = false;
					Utilities.showMessage(
							activity,
							activity.getResources().getString(
									R.string.server_error_msg));
				}
			} else {
				if (acmSync_check && !isSyncButtonCancelled) {
					new NotifyAccidentMngCompanyTask().execute();
				} else {
					new GetGForceValueTask(activity,
							SyncDataToServerTask.this, serverJourneyID, true,
							deviceInfoId).execute();
				}
			}
		}
	}

	// ------------ Incident Notification Async Task --------------------

	public class SyncIncidentsToServerAsync extends
			AsyncTask<String, Void, Void> {

		String incident_OutputCode = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			Cursor cur_sumary = journey_db
					.getIncident_Notification_data(serverJourneyID);
			Utilities.showDLog("cur_sumary", "cur_sumary: "
					+ cur_sumary.getCount());
			if (cur_sumary.getCount() > 0) {
				while (cur_sumary.moveToNext() && !isSyncButtonCancelled) {
					int rowId = cur_sumary.getInt(0);
					// Column 9 is the incident's sync flag, the same column getNoOfHits reads.
					int sync_status = cur_sumary.getInt(9);
					if (sync_status == 0) {
						boolean status = syncIncident(cur_sumary, rowId);
						Utilities.showDLog("status", "status: " + status);
						if (status) {
							successfullHits++;
							updateProgressBar(successfullHits);
						} else {
							cur_sumary.close();
							return null;
						}
					}
				}
			}
			cur_sumary.close();
			return null;
		}

		/**
		 * After incidents, the next step is chosen in order: breakdowns, then accident-company
		 * rows, then the g-force fetch. The first one whose flag is set and not cancelled is
		 * taken.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			boolean not_synced = false;
			Cursor cur_summary = journey_db
					.getIncident_Notification_data(serverJourneyID);
			if (cur_summary.getCount() > 0) {
				while (cur_summary.moveToNext()) {
					int sync_status = cur_summary.getInt(9);
					if (sync_status == 0) {
						not_synced = true;
						break;
					}
				}
			}
			cur_summary.close();

			if (not_synced) {
				if (!isSyncButtonCancelled) {
					Utilities.dismissProgressDialog(progressDialog);
					isProgressDialogDispling = false;
					Utilities.showMessage(
							activity,
							activity.getResources().getString(
									R.string.server_error_msg));
				}
			} else {
				if (breakSync_check && !isSyncButtonCancelled) {
					new SyncBreakdownToServerAsync().execute();
				} else if (acmSync_check && !isSyncButtonCancelled) {
					new NotifyAccidentMngCompanyTask().execute();
				} else {
					new GetGForceValueTask(activity,
							SyncDataToServerTask.this, serverJourneyID, true,
							deviceInfoId).execute();
				}
			}
		}
	}

	/**
	 * Sends one incident row and returns true only when the server's OutputCode is "1". In that
	 * case the local row is given the server journey ID, the resolved address and the decrypted
	 * notification ID, and is then marked synced. A failed post leaves response empty, so the JSON
	 * parse throws, the output stays empty and the result is false.
	 */
	private boolean syncIncident(Cursor cur_sumary, int rowId) {

		String response = "";
		String incident_output = "";
		String insurance_id = "";

		String insuranceId_str = cur_sumary.getString(2);
		String incidentAddress_str = cur_sumary.getString(3);
		String incidentLatitude = cur_sumary.getString(4);
		String incidentLongitude = cur_sumary.getString(5);
		String incidentDate_str = cur_sumary.getString(6);
		String incident_type = cur_sumary.getString(8);

		// When the row has no stored address, one is looked up from its coordinates, and that
		// address is both sent and saved on success.
		if (incidentAddress_str.equals(""))
			incidentAddress_str = GetCurrentAddress.GetCurrentAddress(
					incidentLatitude, incidentLongitude);

		JSONObject jsonObject = new JSONObject();
		try {
			Utilities.showDLog("doInBackground", "deviceInfoId: "
					+ deviceInfoId);
			jsonObject.put("JourneyId",
					EncrytData.encrytData(serverJourneyID));
			jsonObject.put("InsuranceID",
					EncrytData.encrytData(insuranceId_str));
			jsonObject.put("Latitude", EncrytData.encrytData(incidentLatitude));
			jsonObject.put("Longitude",
					EncrytData.encrytData(incidentLongitude));
			jsonObject.put("Location", EncrytData.encrytData(incidentAddress_str));
			jsonObject.put("TimeSpend", EncrytData.encrytData(incidentDate_str));
			jsonObject.put("text", EncrytData.encrytData(""));
			jsonObject.put("type", EncrytData.encrytData(incident_type));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));

			Utilities
					.showDLog("SyncIncidentsToServerAsync",
							"http://svc.journey-api.example/JourneyServices/JourneyService.svc/InsertIncidentInsuranceNotification,"
							+ jsonObject.toString());

			response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.journey-api.example/JourneyServices/JourneyService.svc/InsertIncidentInsuranceNotification",
					jsonObject.toString());

			Utilities.showDLog("SyncIncidentsToServerAsync", "response: "
					+ response);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject json_obj = new JSONObject(response);
			JSONArray jsonArray = json_obj
					.getJSONArray("InsertIncidentInsuranceNotificationResult");
			for (int i = 0; i < jsonArray.length(); i++) {
				incident_output = jsonArray.getJSONObject(i).getString(
						"OutputCode");
				insurance_id = DecrytData
						.decryptData(jsonArray.getJSONObject(i).getString(
								"IncidentInsuranceNotificationID"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean isSuccess = false;
		if (incident_output.equals("1")) {
			journey_db.updateIncidentNotification(rowId, serverJourneyID,
					incidentAddress_str, insurance_id);
			journey_db.updateIncidentNotif_syncStatus(rowId, 1);
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * Works like syncIncident but reads breakdown columns by name. It posts to the same incident
	 * notification service, with breakdown_id in the InsuranceID field and a fixed type value of
	 * "2".
	 */
	private boolean syncBreakdown(Cursor cur_break, int rowId) {

		String response = "";
		String break_output = "";
		String break_id = "";

		String breakId_str = cur_break.getString(cur_break
				.getColumnIndex("breakdown_id"));
		String breakAddress_str = cur_break.getString(cur_break
				.getColumnIndex("value_location"));
		String breakLatitude = cur_break.getString(cur_break
				.getColumnIndex("value_lat"));
		String breakLongitude = cur_break.getString(cur_break
				.getColumnIndex("value_long"));
		String breakDate_str = cur_break.getString(cur_break
				.getColumnIndex("value_timestamp"));
		String incident_type = "2";

		if (breakAddress_str.equals(""))
			breakAddress_str = GetCurrentAddress.GetCurrentAddress(
					breakLatitude, breakLongitude);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("JourneyId",
					EncrytData.encrytData(serverJourneyID));
			jsonObject.put("InsuranceID", EncrytData.encrytData(breakId_str));
			jsonObject.put("Latitude", EncrytData.encrytData(breakLatitude));
			jsonObject.put("Longitude", EncrytData.encrytData(breakLongitude));
			jsonObject.put("Location", EncrytData.encrytData(breakAddress_str));
			jsonObject.put("TimeSpend", EncrytData.encrytData(breakDate_str));
			jsonObject.put("text", EncrytData.encrytData(""));
			jsonObject.put("type", EncrytData.encrytData(incident_type));
			jsonObject.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));

			Utilities
					.showDLog("SyncIncidentsToServerAsync",
							"http://svc.journey-api.example/JourneyServices/JourneyService.svc/InsertIncidentInsuranceNotification,"
							+ jsonObject.toString());

			response = ProcessingHTTPPostServices.postHTPPRequest(
					"http://svc.journey-api.example/JourneyServices/JourneyService.svc/InsertIncidentInsuranceNotification",
					jsonObject.toString());

			Utilities.showDLog("SyncIncidentsToServerAsync", "response: "
					+ response);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject json_obj = new JSONObject(response);
			JSONArray jsonArray = json_obj
					.getJSONArray("InsertIncidentInsuranceNotificationResult");
			for (int i = 0; i < jsonArray.length(); i++) {
				break_output = jsonArray.getJSONObject(i)
						.getString("OutputCode");
				break_id = DecrytData
						.decryptData(jsonArray.getJSONObject(i).getString(
								"IncidentInsuranceNotificationID"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean isSuccess = false;
		if (break_output.equals("1")) {
			journey_db.updateBreakdownNotification(rowId, serverJourneyID,
					breakAddress_str, break_id);
			journey_db.updateBreakdownNotif_syncStatus(rowId, 1);
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * Uploads the location points batch by batch and returns "1" when the last step succeeded, or
	 * "0" on the first rejected, empty or failing response. A journey with no rows never enters
	 * the loop and returns "0".
	 */
	public class SyncDataToServer extends AsyncTask<String, String, String> {

		/**
		 * Kept as a field so onPostExecute can close the cursor that doInBackground opened.
		 */
		Cursor cur;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			String outputCode = "0";
			index = 0;

			cur = journey_db.getDataByJourneyId_JT(serverJourneyID);
			count = cur.getCount();

			while (index < count && !isSyncButtonCancelled) {
				String locData_str = syncYourDataToServer(cur);
				// A payload of 90 characters or fewer is treated like an empty window: nothing is
				// sent and the result is left as success.
				if (locData_str.length() <= 90) {
					outputCode = "1";
					continue;
				}

				try {
					outputCode = "0";
					Utilities.showDLog("-SyncDataToServer-",
							"http://svc.journey-api.example/JourneyServices/JourneyService.svc/InsertJourneyLocationsDetail,"
							+ locData_str);

					response = ProcessingHTTPPostServices.postHTPPRequest(
							"http://svc.journey-api.example/JourneyServices/JourneyService.svc/InsertJourneyLocationsDetail",
							locData_str);

					Utilities.showDLog("-SyncDataToServer-", "response:---------- "
							+ response);

					if (!response.equals("")) {
						JSONObject jsonObject = new JSONObject(response);
						String insertJourneyLocationsDetailResult = jsonObject
								.getString("InsertJourneyLocationsDetailResult");
						// The result field is itself a string holding a JSON array, so it is
						// parsed a second time; only element 0 supplies the code.
						JSONArray jsonArray = new JSONArray(
								insertJourneyLocationsDetailResult);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(0);
							outputCode = object.getString("OutputCode");
						}
					}

					// updateDataBase marks the row IDs collected by the syncYourDataToServer call
					// above, so nothing may rebuild the batch lists between the post and this
					// update.
					if (outputCode.equals("1")) {
						// ------------------ Update Data Base -------
						updateDataBase();

						successfullHits++;
						updateProgressBar(successfullHits);

					} else {
						outputCode = "0";
						break;
					}

				} catch (Exception e) {
					outputCode = "0";
					e.printStackTrace();
					break;
				}
			}

			return outputCode;
		}

		/**
		 * On success, the table is scanned again for unsent points before the end-journey step, so
		 * points that were skipped cause an error message instead of ending the journey.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cur.close();

			if (!isSyncButtonCancelled) {

				if (result.equals("1")) {

					if (checkIfJourneyWasSynced(serverJourneyID)) {
						new EndJourneyAsynTask().execute();
					} else {
						try {
							Utilities.showMessage(
									activity,
									activity.getResources().getString(
											R.string.server_error_msg));

							Utilities.dismissProgressDialog(progressDialog);
							isProgressDialogDispling = false;
						} catch (Exception e) {
						}
					}

				} else {
					try {
						Utilities.showMessage(
								activity,
								activity.getResources().getString(
										R.string.server_error_msg));

						Utilities.dismissProgressDialog(progressDialog);
						isProgressDialogDispling = false;
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Fills the batch lists from the next window of up to ten rows and returns the encrypted
	 * request body. k counts every row read, not only the unsent ones, so a window whose rows are
	 * mostly already uploaded gives fewer than ten points.
	 */
	private String syncYourDataToServer(Cursor cur) {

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

		// Step back over the row consumed by the previous batch's final moveToNext
		if (index != 0) {
			cur.moveToPrevious();
		}

		// Only rows whose column 7 is "0" join the batch; rows already marked uploaded are passed
		// over.
		while (cur.moveToNext() && k < 10) {
			if (cur.getString(7).equals("0")) { // uploaded status
				journeyIdList.add(cur.getString(0));
				latitudeList.add((cur.getString(3)));
				longitudeList.add(cur.getString(4));
				timelist.add((cur.getString(5)));
				speedlist.add((cur.getString(6)));
				altitudeList.add((cur.getString(9))); // altitude
				accuracyList.add((cur.getString(10))); // accuracy
			}
			k++;

		}

		String data_str = createLocaDataStr();

		index = index + 10;

		return data_str;
	}

	/**
	 * Wraps the batch as a JSON object with Locations and DeviceInfoID. If JSONObject.put throws,
	 * it builds the same shape by string concatenation, calling getEncrptedStr again. A failed
	 * device ID encryption leaves DeviceInfoID empty.
	 */
	private String createLocaDataStr() {

		JSONObject jsonObject = new JSONObject();

		String deviceInfoId2 = "";
		try {
			deviceInfoId2 = EncrytData.encrytData(deviceInfoId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String finalLocData_str = "";
		try {
			jsonObject.put("Locations", getEncrptedStr());
			jsonObject.put("DeviceInfoID", deviceInfoId2);
			finalLocData_str = jsonObject.toString();

		} catch (JSONException e1) {
			e1.printStackTrace();

			String start_locData_str = "{\"Locations\":\"";
			String mid_locData_str2 = "\",\"DeviceInfoID\":\"";
			String end_locData_str = "\"}";

			String mid_locData_str1 = getEncrptedStr();
			mid_locData_str2 = mid_locData_str2 + deviceInfoId2;

			finalLocData_str = start_locData_str + mid_locData_str1
					+ mid_locData_str2 + end_locData_str;
		}

		return finalLocData_str;
	}

	/**
	 * Joins each point as serverJourneyID,lat,lng,altitude,accuracy,time,speed, with ";" between
	 * points and none after the last. Two points give "S,a1,b1,c1,d1,t1,s1;S,a2,b2,c2,d2,t2,s2"
	 * before encryption. An encryption failure returns an empty string.
	 */
	private String getEncrptedStr() {
		String mid_locData_str = "";
		for (int i = 0; i < latitudeList.size(); i++) {
			mid_locData_str = mid_locData_str + serverJourneyID + ","
					+ latitudeList.get(i) + "," + longitudeList.get(i) + ","
					+ altitudeList.get(i) + "," + accuracyList.get(i) + ","
					+ timelist.get(i) + "," + speedlist.get(i);
			if (i == latitudeList.size() - 1)
				break;
			mid_locData_str = mid_locData_str + ";";
		}

		try {
			mid_locData_str = EncrytData.encrytData(mid_locData_str);
		} catch (Exception e) {
			mid_locData_str = "";
		}

		return mid_locData_str;
	}

	/**
	 * Sets upload status "1" on exactly the rows sent in the last batch.
	 */
	private void updateDataBase() {
		for (int i = 0; i < journeyIdList.size(); i++) {
			String rowId = journeyIdList.get(i);
			journey_db.updateUploadStatus(rowId, "1");
		}
	}

	/**
	 * Runs once the end of the journey is accepted. Every row still at "0" becomes "3", then the
	 * last row in cursor order becomes "2" whatever its status. EndJourneyAsynTask reads that "2"
	 * to skip a second end request. With no rows, rowId stays 0 and nothing is marked.
	 */
	private void updateEndJourneyDataBase(String serverJourneyID) {
		try {
			Cursor cursor = journey_db
					.getDataByJourneyId_JT(serverJourneyID);
			int count = cursor.getCount();
			int rowId = 0;
			if (count > 0) {
				while (cursor.moveToNext()) {
					rowId = cursor.getInt(0);
					if (cursor.getString(7).equals("0")) {
						journey_db.updateUploadStatus("" + rowId, "3");
					}
				}
			}
			cursor.close();

			if (rowId != 0)
				journey_db.updateUploadStatus("" + rowId, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * final bookkeeping runs there even when the message comes from a task callback.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (!isSyncButtonCancelled) {

				// Sets sync status 1 on the first journey-limit row, records media status, then
				// updates the list and the dialog.
				Cursor cur = journey_db.getJourneyLimit(serverJourneyID);
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					int row_id = cur.getInt(0);

					journey_db.updateJourneySyncStatus_LT(row_id, 1);
				}
				cur.close();

				new JourneySyncUtils().updateMediaStatus(activity,
						serverJourneyID);

				adapter.refreshList();

				Utilities.dismissProgressDialog(progressDialog);
				isProgressDialogDispling = false;

				Utilities.isSyncDialogShown = true;
				Utilities.showSyncDataMessage(
						activity,
						activity.getResources().getString(
								R.string.data_sync_successful));

				adapter.startSyncProcess();

				// A repeating video-upload alarm is scheduled only when the receiver's auto-upload
				// flag is off.
				if (!VideoUploadReceiver.AUTO_VIDEO_UPLOAD_CHECK) {
					VideoUploadReceiver videoUploadReceiver = new VideoUploadReceiver();

					if (videoUploadReceiver != null) {
						videoUploadReceiver.SetRepeatingAlarm(activity, 5000L);
					}
				}
			}
		}
	};

	/**
	 * Static and tied to the current shared progressDialog; each finished request calls it with
	 * the running successfullHits total.
	 */
	public static void updateProgressBar(int progress) {
		progressDialog.setProgress(progress);
	}

	/**
	 * Shows a simple alert whose OK button does nothing but close the dialog.
	 */
	public void showMessage(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setTitle("tripsync");
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	/**
	 * Sends the journey's end details once the points are uploaded. A status of "2" on the last
	 * point row means the end was already sent, and the task reports code "5", which onPostExecute
	 * treats as success.
	 */
	public class EndJourneyAsynTask extends AsyncTask<String, Void, Void> {

		String endLat = "", endtLng = "", endJourney_response = "",
				journeyEndType = "", journeyStartType = "",
				isUploadedValue = "0", journeyEnd_time = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// End coordinates, registration and a fallback end time come from the last point row.
			// Its column 7 status decides whether the request is needed.
			Cursor cur = journey_db
					.getDataByJourneyId_JT(serverJourneyID);
			if (cur.getCount() > 0) {
				cur.moveToLast();
				endLat = cur.getString(3);
				endtLng = cur.getString(4);
				regId_str = cur.getString(8);
				journeyEnd_time = cur.getString(5);
				isUploadedValue = cur.getString(7);
			}
			cur.close();

		}

		@Override
		protected Void doInBackground(String... params) {

			if (!isUploadedValue.equals("2") && !isSyncButtonCancelled) {
				getEndLoc = GetCurrentAddress.GetCurrentAddress(endLat, endtLng);

				Cursor limit_cur = journey_db.getJourneyLimit(serverJourneyID);
				String journeyDist_str = "0.1";
				int rowId = 0;
				if (limit_cur.getCount() > 0) {
					// Fields are overwritten for each limit row, so the last row wins. Its
					// end_time, converted from local time to UTC, replaces the point row's time
					// unless the conversion throws.
					while (limit_cur.moveToNext()) {
						rowId = limit_cur.getInt(0);
						journeyDist_str = limit_cur.getString(6);
						videoRecOnStart = limit_cur.getInt(limit_cur
								.getColumnIndex("video_record_on_start"));
						videoRecOnEnd = limit_cur.getInt(limit_cur
								.getColumnIndex("video_record_on_end"));
						journeyStartType = limit_cur.getString(limit_cur
								.getColumnIndex("journey_start_type_bt"));
						journeyEndType = limit_cur.getString(limit_cur
								.getColumnIndex("journey_end_type_bt"));

						String startDateTime_local = limit_cur
								.getString(limit_cur.getColumnIndex("end_time"));
						try {

							long milliSeconds = DateTimeUtils
									.getMillisecondFromLocalDate(startDateTime_local);

							journeyEnd_time = DateTimeUtils
									.getUTCDateTimeFromMilli(milliSeconds);

						} catch (Exception e) {

							Utilities.showDLog("PushDataToServer",
									"Exception: " + e.getMessage());
						}
					}
				}
				limit_cur.close();

				// Saves the distance, resolved end address, video-at-end flag and end type locally
				// before the request, so they are stored even if the server call fails.
				if (rowId != 0)
					journey_db.updateJourneyEndData_LT(serverJourneyID,
							journeyDist_str, getEndLoc, videoRecOnEnd,
							journeyEndType);

				// The stored distance is converted with distanceMiles. A value that does not parse
				// is sent as "0.1".
				try {
					Double j_dist = Double.parseDouble(journeyDist_str);
					journeyDist_str = "" + JourneyUtils.distanceMiles(j_dist);
				} catch (Exception e) {
					journeyDist_str = "0.1"; // default distance
				}

				try {

					if (journeyDist_str.equals("")) {
						journeyDist_str = "0.1"; // default distance
					}
					// Missing coordinates are sent as "-180". A "-180" longitude also clears the
					// end address, since there is no real position to describe.
					if (endtLng == null || endtLng.equals("")) {
						endtLng = "-180";
					}
					if (endLat == null || endLat.equals("")) {
						endLat = "-180";
					}
					if (endtLng.equals("-180")) {
						getEndLoc = "";
					}

					JSONObject json_obj = new JSONObject();
					Utilities.showDLog("journeyDist_str+++++++++",
							journeyDist_str);
					json_obj.put("EndLocation",
							EncrytData.encrytData(getEndLoc));
					json_obj.put("EndLocationLongitude",
							EncrytData.encrytData(endtLng));
					json_obj.put("EndLocationLatitude",
							EncrytData.encrytData(endLat));
					json_obj.put("CurrentTime",
							EncrytData.encrytData(journeyEnd_time));
					json_obj.put("JourneyID",
							EncrytData.encrytData(serverJourneyID.trim()));
					json_obj.put("Distance",
							EncrytData.encrytData(journeyDist_str));
					json_obj.put("DeviceInfoID",
							EncrytData.encrytData(deviceInfoId));

					json_obj.put("VideoRecordingAtStart",
							EncrytData.encrytData(videoRecOnStart + ""));
					json_obj.put("BluetoothJourneyStartType",
							EncrytData.encrytData(journeyStartType));
					json_obj.put("VideoRecordingAtEnd",
							EncrytData.encrytData(videoRecOnEnd + ""));
					json_obj.put("BluetoothJourneyEndType",
							EncrytData.encrytData(journeyEndType));

					Utilities.showDLog("-EndJourneyAsynTask-+++end",
							"http://svc.journey-api.example/JourneyServices/JourneyService.svc/UpdateJourneyEndDetail,"
							+ json_obj.toString());

					endJourney_response = ProcessingHTTPPostServices
							.postHTPPRequest("http://svc.journey-api.example/JourneyServices/JourneyService.svc/UpdateJourneyEndDetail",
									json_obj.toString());

					Utilities.showDLog("-EndJourneyAsynTask-++++end", "end---"
							+ endJourney_response);
				} catch (Exception e) {
					Utilities.showDLog("-EndJourneyAsynTask-+++++end",
							"inside catch1");
				}

				OutputCode_end = "";
				try {
					JSONObject jsonObject = new JSONObject(endJourney_response);
					JSONArray jsonArray = new JSONArray();

					jsonArray = jsonObject.getJSONArray("UpdateJourneyEndDetailResult");

					for (int i = 0; i < jsonArray.length(); i++) {
						OutputCode_end = jsonArray.getJSONObject(i).getString(
								"OutputCode");
						OutputDescp_end = jsonArray.getJSONObject(i).getString(
								"OutputDescription");
					}

				} catch (Exception e) {
					Utilities.showDLog("-EndJourneyAsynTask-+++++end",
							"inside catch2" + e.getMessage());
				}
			} else {
				OutputCode_end = "5";
			}
			return null;
		}

		/**
		 * Codes "1" and "5" mark the rows as ended and count a hit. The chain then takes the first
		 * pending step in order: incidents, breakdowns, accident-company rows, or else the g-force
		 * fetch.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (OutputCode_end.equals("1") || OutputCode_end.equals("5")) {
				updateEndJourneyDataBase(serverJourneyID);

				successfullHits++;
				updateProgressBar(successfullHits);

				if (incidentSync_check && !isSyncButtonCancelled) {
					new SyncIncidentsToServerAsync().execute();
				} else if (breakSync_check && !isSyncButtonCancelled) {
					new SyncBreakdownToServerAsync().execute();
				} else if (acmSync_check && !isSyncButtonCancelled) {
					new NotifyAccidentMngCompanyTask().execute();
				} else {
					new GetGForceValueTask(activity,
							SyncDataToServerTask.this, serverJourneyID, true,
							deviceInfoId).execute();
				}
			} else {
				if (!isSyncButtonCancelled) {
					Utilities.dismissProgressDialog(progressDialog);
					isProgressDialogDispling = false;
					Utilities.showMessage(
							activity,
							activity.getResources().getString(
									R.string.server_error_msg));
				}
			}
		}

	}

	@Override
	public void showProgress() {
	}

	/**
	 * Callback from GetGForceValueTask. It counts a hit in every case. A non-empty list finishes
	 * the sync, through UpdateMediaSyncStatusTask when media is pending or directly through the
	 * handler, and renames the journey's incident videos when VideoAutoUploadUtils says that is
	 * needed. An empty list is reported as a load error.
	 */
	@Override
	public void GForceValuesResult(ArrayList<GForceValueBean> GForceValueList,
			boolean update_check) {
		successfullHits++;
		updateProgressBar(successfullHits);

		if (GForceValueList.size() > 0) {

			if (mediaService_check) {
				new UpdateMediaSyncStatusTask(this, serverJourneyID).execute();
			} else {
				handler.sendMessage(handler.obtainMessage());
			}

			ArrayList<VideoUploadDataBean> videoUploadData_list = VideoAutoUploadUtils
					.getIncidentVideosData(activity, serverJourneyID);

			if (videoUploadData_list.size() > 0
					&& VideoAutoUploadUtils
							.checkIfRenamingReqd(videoUploadData_list)) {
				VideoAutoUploadUtils.renameVideo(videoUploadData_list,
						activity);
			}

		} else {
			Utilities.dismissProgressDialog(progressDialog);
			isProgressDialogDispling = false;
			Utilities.showMessageActivityFinish(activity,
					"Error loading data from server");
		}
	}

	/**
	 * Registers the journey with the server when it has no server ID yet. It gathers start details
	 * from the first point row and the first limit row, stores the resolved start address locally,
	 * and puts the returned ID in serverJourneyID.
	 */
	public class getJourneyId extends AsyncTask<String, Void, Void> {

		String OutputCode = "", journeyType = "", journeyStartType = "",
				videoRecordOnStart = "", journey_startTime = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			userId_str = Utilities.getSharedPreferences(activity);

			// Reads the local journey_id, because serverJourneyID is still empty at this point.
			Cursor cur = journey_db.getDataByJourneyId_JT(journey_id);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				stratLat = cur.getString(3);
				startLng = cur.getString(4);
				regId_str = cur.getString(8);
				journey_startTime = cur.getString(5);
				Utilities.showDLog("==onPreExecute==", "-----startDateTime-----"
						+ journey_startTime);

			}
			cur.close();

		}

		@Override
		protected Void doInBackground(String... params) {
			Cursor cur_limit = journey_db.getJourneyLimit(journey_id);
			int rowId = 0;
			if (cur_limit.getCount() > 0) {
				cur_limit.moveToFirst();
				rowId = cur_limit.getInt(0);
				journeyType = cur_limit.getString(2);
				journeyStartType = cur_limit.getString(cur_limit
						.getColumnIndex("journey_start_type_bt"));
				videoRecordOnStart = cur_limit.getString(cur_limit
						.getColumnIndex("video_record_on_start"));

				// When the limit row's start_time converts to UTC, it replaces the time taken from
				// the first point row; if the conversion throws, the point-row time is kept.
				String startDateTime_local = cur_limit.getString(cur_limit
						.getColumnIndex("start_time"));
				try {

					long milliSeconds = DateTimeUtils
							.getMillisecondFromLocalDate(startDateTime_local);

					journey_startTime = DateTimeUtils
							.getUTCDateTimeFromMilli(milliSeconds);

				} catch (Exception e) {

					Utilities.showDLog("PushDataToServer",
							"Exception: " + e.getMessage());
				}
			}

			if (!isSyncButtonCancelled) {
				startAddress_str = GetCurrentAddress.GetCurrentAddress(stratLat,
						startLng);
				Utilities.showDLog("==rowId==" + rowId,
						"-----startAddress_str-----" + startAddress_str);
				if (rowId != 0) {
					boolean isUpdated = journey_db.updateJourneyStartLoc_LT(rowId,
							startAddress_str);
					Utilities.showDLog("==rowId==" + rowId, "-----isUpdated-----"
							+ isUpdated);
				}
				// The limit cursor is closed on both branches because the cancelled branch skips
				// this block.
				cur_limit.close();

				// When the point row has no registration, the first vehicle from the descending
				// vehicle list is used instead, if there is one.
				if (regId_str.equals("")) {
					ArrayList<VehicleListDataBean> vehicleList = new GetVehicleDataFromDB()
							.getVehicleDataFromDbDesc(activity, true);
					if (vehicleList != null && vehicleList.size() > 0) {
						regId_str = vehicleList.get(0).getVehicleID();
					}
				}
				// A missing start longitude sends both start coordinates as "-180".
				if (startLng.equals("")) {
					startLng = "-180";
					stratLat = "-180";
				}

				if (!isSyncButtonCancelled)
					serverJourneyID = JourneyUtils.getJourneyId(journey_db,
							journey_id, startAddress_str, startLng, stratLat,
							journey_startTime, userId_str, regId_str,
							journeyType, deviceInfoId, journeyStartType,
							videoRecordOnStart);
			} else {
				cur_limit.close();
			}

			return null;
		}

		/**
		 * An empty serverJourneyID, whether from a failed request or a cancel, stops the chain.
		 * Otherwise the ID request counts as one hit and the point upload starts.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (!serverJourneyID.equals("")) {
				successfullHits++;
				updateProgressBar(successfullHits);
				if (!isSyncButtonCancelled) {
					new SyncDataToServer().execute();
				}
			} else {
				if (!isSyncButtonCancelled) {
					Utilities.dismissProgressDialog(progressDialog);
					isProgressDialogDispling = false;
					Utilities.showMessage(
							activity,
							activity.getResources().getString(
									R.string.server_error_msg));
				}
			}
		}
	}

	/**
	 * Callback from UpdateMediaSyncStatusTask. Code "1" lets the handler finish the sync; any
	 * other code reports a load error.
	 */
	@Override
	public void mediaSyncStatusResult(String outputCode) {
		successfullHits++;
		updateProgressBar(successfullHits);

		if (outputCode.equals("1")) {
			handler.sendMessage(handler.obtainMessage());
		} else {
			Utilities.dismissProgressDialog(progressDialog);
			isProgressDialogDispling = false;
			Utilities.showMessageActivityFinish(activity,
					"Error loading data from server");
		}
	}
}
