/*
 * Records a breakdown incident against the active journey and then sends the user toward a
 * breakdown company. The constructor stores the incident details, opens preferences and the
 * journey database, and runs notifyIncident at once, so building the object performs the whole
 * flow. The journey row is flagged first, then a notification row is inserted, and its row id goes
 * to the network task when Wi-Fi is available. With a breakdown ID on the vehicle the call screen
 * opens directly. Without one, an alert leads to a list of partner companies read from the vehicle
 * database and a yes/no confirmation before the call screen opens.
 */
package com.dorlenia.android.incident;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.IncidentNotificationTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class BreakdownManagement implements DefaultSettings {
	Activity activity;
	double curLat, curLong;
	String cur_date, incident_type, journey_type;
	PreferenceHandler pref;
	String brokerId_str;
	JourneyDatabase journey_db;
	VehicleListDataBean vehDataBean;

	public BreakdownManagement(Activity activity, double curLat,
			double curLong, String cur_date, String incident_type,
			String journey_type, VehicleListDataBean vehDataBean) {

		this.curLat = curLat;
		this.curLong = curLong;
		this.cur_date = cur_date;
		this.activity = activity;
		this.vehDataBean = vehDataBean;
		this.journey_type = journey_type;
		this.incident_type = incident_type;

		// Preferences are loaded here because notifyIncident, run at the end of this constructor,
		// reads the device info id from them.
		this.pref = new PreferenceHandler();
		pref.getPreferences(activity);

		// journey database
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(activity);

		// Every field used by the flow must be assigned above this call, since notifyIncident runs
		// inside the constructor.
		notifyIncident();

	}

	/**
	 * METHOD TO NOTIFY BREAKDOWN INCIDENT
	 */
	public void notifyIncident() {
		markJourneyIncident();
		// brokerId_str must be set before insertIncidentInDB, which writes it into the new row; an
		// empty value selects the partner-company path below.
		brokerId_str = vehDataBean.getBreakdownID();
		long rowId = insertIncidentInDB();
		if (!brokerId_str.equals("")) {
			if (Utilities.checkWIFI(activity)) {
				String deviceInfoId = pref.readString(activity,
						"device_info_id", "");
				// Only built when Wi-Fi is up; the row id lets the task refer to the record just
				// inserted, and without Wi-Fi that row is still kept.
				new IncidentNotificationTask(activity, brokerId_str, curLat,
						curLong, cur_date, incident_type, journey_type, rowId,
						deviceInfoId);
			}
			// Opens the call screen whether or not the notification task was started.
			displayCallDialog();
		} else {
			displayAlert();
		}
	}

	/**
	 * MARK THIS JOURNEY AS INCIDENT
	 */
	private void markJourneyIncident() {
		// THIS JOURNEY IS MARKED AS INCIDENT.
		Cursor cur = journey_db
				.getJourneyLimit(ActiveJourney.JOURNEY_ID);
		if (cur.getCount() > 0) {
			int rowId_lt = 0;
			// The loop leaves the id of the last row in rowId_lt; if the cursor has no rows it
			// stays 0 and 0 is passed to the update.
			while (cur.moveToNext()) {
				rowId_lt = cur.getInt(0);
			}
			journey_db.updateJourneyIncident_Status(rowId_lt, 1);
			// The in-memory flag is set in both branches, whatever row id was found.
			ActiveJourney.IS_INCIDENT_NOTIFIED = true;
			cur.close();
		} else {
			cur.close();
			Cursor limit_cur = journey_db
					.getJourneyLimit(ActiveJourney.JOURNEY_ID);
			int rowId_lt = 0;
			while (limit_cur.moveToNext()) {
				rowId_lt = limit_cur.getInt(0);
			}
			journey_db.updateJourneyIncident_Status(rowId_lt, 1);
			ActiveJourney.IS_INCIDENT_NOTIFIED = true;
			limit_cur.close();
		}

	}

	/**
	 * INCIDENT ENTRY IN DATABASE TABLE
	 **/

	protected long insertIncidentInDB() {
		// Coordinates are stored as text by string concatenation, so 51.5 becomes "51.5"; the
		// returned row id is handed to IncidentNotificationTask.
		long rowId = journey_db.insert_breakdown_notif_data(
				ActiveJourney.JOURNEY_ID, brokerId_str, "",
				curLat + "", curLong + "", cur_date, 0);
		return rowId;
	}

	/**
	 * METHOD TO DISPLAY THE DIALOG FOR SELECTING THE BROKER CALL.
	 */
	private void displayCallDialog() {
		Intent intent = new Intent(activity, BreakdownCallActivity.class);
		Bundle bundle = new Bundle();
		// CALL_TYPE 1 marks the direct call for the vehicle's own breakdown company, unlike type 2
		// which also carries a company list.
		bundle.putInt("CALL_TYPE", 1);
		bundle.putParcelable("VEH_DATA_BEAN",vehDataBean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * ALERT DIALOG TO INFORM THE USER THAT NO ROADSIDE ASSISTANCE COMPANY IS
	 * AVAILABLE FOR THIS VEHICLE
	 */
	private void displayAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("drivermatics");
		alert.setMessage(activity.getResources().getString(
				R.string.no_breakdown_text));
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				VehicleDatabase veh_database = GetVehicleDatabaseObj
						.getVehicleDatabaseObj(activity);
				
				Cursor cursor = veh_database.getPartnerBreakMngCompany();

				// With no partner rows no confirmation is shown; the cursor is still closed and
				// the alert dismissed.
				if (cursor.getCount() > 0) {
					ArrayList<BreakdownBean> data_list = new ArrayList<BreakdownBean>();
					ArrayList<String> companyIdList=new ArrayList<String>();
					while (cursor.moveToNext()) {
						String companyId=cursor.getString(cursor
								.getColumnIndex("BreakdownCompanyID"));
						// Rows are deduplicated by company ID, so two rows sharing one ID yield a
						// single bean built from the first of them.
						if(!companyIdList.contains(companyId)){
							BreakdownBean data = new BreakdownBean();
							data.setBreakdownID(companyId);
							companyIdList.add(companyId);
							data.setCompanyName(cursor.getString(cursor
									.getColumnIndex("Breakdown_CompanyName")));
							data.setCountryID(cursor.getString(cursor
									.getColumnIndex("Breakdown_CountryID")));
							data.setEmail(cursor.getString(cursor
									.getColumnIndex("Breakdown_Email")));
							data.setTelNo(cursor.getString(cursor
									.getColumnIndex("Breakdown_TelNo")));
							data_list.add(data);
						}
					}
					displayConfirmationDialog(data_list);
				}
				cursor.close();
				dialog.dismiss();
			}
		});

		alert.show();
	}

	/**
	 * METHOD TO ASK WHETHER USER WANT TO CALL THE PARTNER BREAKMANAGEMENT
	 * SERVICE OR NOT
	 * 
	 * @param data_list
	 *            - PASSING LIST OF PARTNER BREAKDOWN COMPANY
	 */
	private void displayConfirmationDialog(final ArrayList<BreakdownBean> data_list) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("drivermatics");
		alert.setMessage(activity.getResources().getString(
				R.string.breakdown_confirmation_text));
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passing true sets MAIL_CHECK in the extras read by BreakdownCallActivity.
				displayBrkListDialog(data_list, true);
				}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Utilities.dismissDialog(dialog);
			}
		});

		alert.show();
	}

	private void displayBrkListDialog(ArrayList<BreakdownBean> data_list,
			boolean mail_check) {
		Intent intent = new Intent(activity, BreakdownCallActivity.class);
		Bundle bundle = new Bundle();
		// CALL_TYPE 2 tells BreakdownCallActivity to use the supplied company list instead of the
		// vehicle's own company.
		bundle.putInt("CALL_TYPE", 2);
		bundle.putParcelable("VEH_DATA_BEAN",vehDataBean);
		bundle.putParcelableArrayList("BREAKDOWN_DATA_LIST", data_list);
		bundle.putBoolean("MAIL_CHECK", mail_check);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * METHOD TO START THE INCIDENT TIMER FOR A CALL
	 * 
	 * @param phone_no
	 *            - TELEPHONE NUMBER
	 */
	public static void startIncidentCall(String phone_no) {
		// Depends on ActiveJourney.context being set, since the call goes straight through that
		// static reference.
		ActiveJourney.context.startIncidentTimer(phone_no);
	}

}
