/*
 * Records an accident for the active journey and then decides which call options to present. The
 * constructor runs notifyIncident at once. That method flags the journey row, writes an incident
 * row and tags the latest videos, then branches on the vehicle's insurer. With no insurer it shows
 * a notice and then the company check. With a preferred-partner insurer it sends an
 * IncidentNotificationTask when on Wi-Fi and opens the call screen as type 1. Otherwise it goes
 * straight to the company check, which asks about the first accident management company and then
 * opens the call screen as type 2.
 */
package com.dorlenia.android.incident;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AccidentCompanyBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.IncidentNotificationTask;
import com.dorlenia.android.tasks.NotifyAccidentMngCompanyTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class AccidentManagement implements DefaultSettings {

	boolean default_advice;
	String insuranceId_str;
	JourneyDatabase journey_db = null;
	protected int audioLength;
	protected int imageClickedId=0;
	double curLat,curLong;
	String cur_date,incident_type,journey_type;
	Activity param_activity;

	VehicleListDataBean vehDataBean;
	PreferenceHandler pref;

	ArrayList<AccidentCompanyBean> acc_company_list;

	/**
	 * acc_company_list must be non-null, because its size is read on every path. Preferences are
	 * loaded before notifyIncident, which reads the device ID from them.
	 */
	public AccidentManagement(Activity activity,double lat,double longi,String date,String incident_type,String journey_type,VehicleListDataBean vehDataBean, ArrayList<AccidentCompanyBean> acc_company_list){

		this.curLat = lat;
		this.curLong = longi;
		this.cur_date =date;
		this.journey_type =journey_type;
		this.incident_type = incident_type;
		this.vehDataBean = vehDataBean; 
		this.acc_company_list = acc_company_list; 
		this.param_activity = activity;

		pref = new PreferenceHandler();
		pref.getPreferences(activity);


		notifyIncident();

	}

	public void notifyIncident(){

		insuranceId_str = vehDataBean.getInsurerID();

		String preferred_partner = vehDataBean.getPreferredPartner();
		// Must run before insertIncidentInDB, because it assigns journey_db, which that method
		// queries.
		markJourneyIncident();	

		// A null or empty insurer ID counts as no insurer, so only the default advice and company
		// options are offered.
		if (insuranceId_str == null || insuranceId_str.equals("")) {

			default_advice = true;
			insertIncidentInDB(0);
			displayNoInsurerDialog();

		} else {
			// Notify the insurer directly when it is a preferred partner
			if (preferred_partner != null && preferred_partner.equals("1")) {
				default_advice = false;
				// The returned row ID is handed to the notification task, tying the network notice
				// to the stored incident row.
				long row_id = insertIncidentInDB(0);

				if (Utilities.checkWIFI(param_activity)) {

					String device_id = pref.readString(param_activity,"device_info_id","");
					new IncidentNotificationTask(param_activity, insuranceId_str, curLat, curLong,
							cur_date, incident_type, journey_type, row_id, device_id);
				}
				
				
				// Type 1 shows the insurer button and never the company button. Here acm_check
				// only decides whether the first company's number travels in the extras.
				if(acc_company_list.size()>0)
				displayCallDialog(1,true);
				else
				displayCallDialog(1,false);

			} else {
				insertIncidentInDB(0);
				default_advice = true;
				checkAccidentMngCompany();
			}

		}
	}


	/**
	 * The status update targets the first column of the last row in getJourneyLimit's cursor. Both
	 * branches issue it, so the incident flag is set even when the cursor is empty, with rowId_lt
	 * left at 0.
	 */
	private void markJourneyIncident() {

		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(param_activity);
		int rowId_lt = 0;

		Cursor cur = journey_db.getJourneyLimit(ActiveJourney.JOURNEY_ID);

		if (cur.getCount() > 0) {
			// Only the final iteration's value survives, so the last row wins.
			while (cur.moveToNext()) {
				rowId_lt = cur.getInt(0);
			}

			journey_db.updateJourneyIncident_Status(rowId_lt, 1);
			ActiveJourney.IS_INCIDENT_NOTIFIED = true;
			cur.close();

		} else {
			cur.close();
			Cursor limit_cur = journey_db.getJourneyLimit(ActiveJourney.JOURNEY_ID);

			while (limit_cur.moveToNext()) {
				rowId_lt = limit_cur.getInt(0);
			}

			journey_db.updateJourneyIncident_Status(rowId_lt, 1);
			ActiveJourney.IS_INCIDENT_NOTIFIED = true;
			limit_cur.close();
		}

	}



	/**
	 * The dialog appears after the incident row is written, and its OK button continues to the
	 * company check.
	 */
	private void displayNoInsurerDialog() {


		AlertDialog.Builder builder = new AlertDialog.Builder(param_activity);
		AlertDialog alert= builder.create();
		alert.setTitle("AutoGuard");
		alert.setMessage(param_activity.getResources().getString(R.string.no_insurer_text));
		alert.setButton("OK",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				checkAccidentMngCompany();
			}
		});

		alert.show();

	}

	/**
	 * Only the first company in the list is ever offered.
	 */
	private void checkAccidentMngCompany() {
		if(acc_company_list.size()>0)
			displayPAMdialog();
		else
			displayCallDialog(2,false);

	}



	/**
	 * incident_no counts the incident rows for this journey before the new insert, so the first
	 * incident tags videos with 0 and the second with 1. Every call here passes 0 for value.
	 */
	protected long insertIncidentInDB(int value) {

		int incident_no = 0,row_id;

		Cursor inc_cursor = journey_db.getIncident_Notification_data(ActiveJourney.JOURNEY_ID);

		if (inc_cursor.getCount() > 0) {
			while (inc_cursor.moveToNext()) {
				incident_no++;
			}
		} else {
			incident_no = 0;
		}

		inc_cursor.close();
		// User and vehicle IDs are stored blank in the incident row.
		String user_id="";
		String vehicle_id="";
		long rowId = journey_db.insert_incident_notif_data(ActiveJourney.JOURNEY_ID, insuranceId_str, user_id,""+curLat,""+curLong, cur_date, vehicle_id, incident_type,
				value,"",0);

		// Mark the latest (and the previous) recorded video as part of the incident
		Cursor videoCursor = journey_db.getVideoRec_data(ActiveJourney.JOURNEY_ID);

		// Tags the last video row and, when there are at least two, the row before it. For
		// example, rows 7, 8 and 9 tag 9 and then 8 with the same incident_no.
		if(videoCursor.getCount()>0)
		{
			videoCursor.moveToLast();
			row_id = videoCursor.getInt(0);

			journey_db.updateVideo_IncidentStatus(row_id, "1", incident_no,value);
			Utilities.showDLog("VIDEO_UPLOAD","AccidentMngUtils1: "+incident_no);

			if(videoCursor.getCount()>1)
			{
				boolean check = videoCursor.moveToPrevious();

				if(check){
					int row_id_prev = videoCursor.getInt(0);

					journey_db.updateVideo_IncidentStatus(row_id_prev, "1", incident_no,value);
					Utilities.showDLog("VIDEO_UPLOAD","AccidentMngUtils2: "+incident_no);
				}

			}

		}
		videoCursor.close();


		// A static flag on ActiveJourney tells the journey screen that the current video belongs
		// to an incident.
		ActiveJourney.IS_CURRENT_VIDEO_INCIDENT = true;

		return rowId;
	}

	/**
	 * The keys put here match those AccidentDialogActivity reads. acm_tel_no stays "" when
	 * acm_check is false, which keeps the company button hidden there. DEFAULT_ADVICE rides along
	 * in the bundle that the advice screen receives.
	 */
	private void displayCallDialog(int type, boolean acm_check)
	{
		String acm_tel_no="";
		
		if(acm_check)
		{
			acm_tel_no = acc_company_list.get(0).getTelNo();
		}
		
		Intent intent = new Intent(param_activity, AccidentDialogActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("TYPE", type);  // 1- Insurer 2- PAM
		extras.putBoolean("ACM_CHECK", acm_check);
		extras.putBoolean("DEFAULT_ADVICE", default_advice);
		extras.putParcelable("VEHICLE_BEAN", vehDataBean);
		extras.putString("ACM_TEL_NO", acm_tel_no);
		intent.putExtras(extras);
		param_activity.startActivity(intent);

	}


	/**
	 * Yes starts NotifyAccidentMngCompanyTask with code "A" and opens the type 2 call screen with
	 * the company offered; No opens it without the company.
	 */
	private void displayPAMdialog() {

		AlertDialog.Builder alert= new AlertDialog.Builder(param_activity);
		alert.setTitle("AutoGuard");
		String accMngCompany = acc_company_list.get(0).getCompanyName();
		String msg = param_activity.getResources().getString(R.string.pam_confirmation_text_1)+ 
				"("+accMngCompany+")"+param_activity.getResources().getString(R.string.pam_confirmation_text_2);
		alert.setMessage(msg);
		alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				String vehicleID = vehDataBean.getVehicleID();
				
				new NotifyAccidentMngCompanyTask(param_activity,ActiveJourney.JOURNEY_ID,vehicleID,"A",acc_company_list).execute(new String[0]);
				
				displayCallDialog(2,true);

			}
		});
		alert.setNegativeButton("No",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				displayCallDialog(2,false);
			}

		});

		alert.show();
	}

	/**
	 * Starts the incident call timer on the given journey activity with the chosen number.
	 */
	public void startIncidentCall(ActiveJourney activity ,String phone_no,Dialog call_dialog)
	{
		activity.startIncidentTimer(phone_no);
	}



}
