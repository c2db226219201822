/*
 * Screen from which the user reports an incident during the active journey by choosing breakdown,
 * insurer, witness or cancel. Before a breakdown or insurer report, getDbCount reads the last
 * stored journey row to set the incident coordinates and a UTC timestamp, and a value is inserted
 * first when no row exists yet. A breakdown hands off to BreakdownManagement. An insurer report
 * fetches accident companies through GetAccidentCompanyTask when Wi-Fi is up and receives them
 * through the listener callback; otherwise it goes straight to AccidentManagement with the
 * activity's own list.
 */
package com.dorlenia.android.incident;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AccidentCompanyBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.listeners.GetAccidentCompanyListener;
import com.dorlenia.android.tasks.GetAccidentCompanyTask;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;

/**
 * THIS CLASS CONTAINS METHODS FOR ALL BUTTONS WITHIN REPORT INCIDENT LAYOUT.
 * USER CAN SELECT ANY BUTTON BY WHICH USER CAN REPORT FOR THAT PARTICULAR
 * INCIDENT.
 **/

public class ReportIncidentActivity extends Activity implements View.OnClickListener,GetAccidentCompanyListener{
	TextView breakDown_button, insurer_button, witness_button, cancel_button;
	double incident_lat, incident_lng;
	String incident_date,journey_type;
	VehicleListDataBean vehicleBean;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy so it does not
	 * outlive the activity.
	 */
	public static ReportIncidentActivity mActivity;
	/**
	 * Starts empty and is not reassigned here, so the offline insurer path passes an empty list;
	 * the callback uses its own parameter instead.
	 */
	ArrayList<AccidentCompanyBean> acc_company_list=new ArrayList<AccidentCompanyBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report_incident_layout);
		mActivity = this;
		Bundle bundle=getIntent().getExtras();
		vehicleBean = bundle.getParcelable("VEHICLE_BEAN");
		// The parceled bean supplies only the vehicle ID; every other field is reloaded from the
		// database.
		vehicleBean=new GetVehicleDataFromDB().getVehicleBean(this, vehicleBean.getVehicleID());
		journey_type=bundle.getString("JOURNEY_TYPE");
		setUpLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivity = null;
	}

	/**
	 * LAYOUT SETUP
	 */
	private void setUpLayout() {
		breakDown_button = (TextView) findViewById(R.id.breakDown_button);
		insurer_button = (TextView) findViewById(R.id.insurer_button);
		witness_button = (TextView) findViewById(R.id.witness_button);
		cancel_button = (TextView) findViewById(R.id.cancel_button);

		breakDown_button.setOnClickListener(this);
		insurer_button.setOnClickListener(this);
		witness_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		
		// The witness option is offered only while video recording is active.
		if(!ActiveJourney.VIDEO_RECORDING){
			witness_button.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_button:
				finish();
				break;
			case R.id.insurer_button:
				// getDbCount is called for its side effect too: it fills incident_lat,
				// incident_lng and incident_date used below.
				if (getDbCount() > 0) {
					if (Utilities.checkWIFI(ReportIncidentActivity.this)) {
						new GetAccidentCompanyTask(ReportIncidentActivity.this, ReportIncidentActivity.this).execute();
					} else {
						new AccidentManagement(ReportIncidentActivity.this,
								incident_lat, incident_lng, incident_date,
								"1", journey_type,
								vehicleBean, acc_company_list);
					}
				} else {
					// With no stored journey row a value is inserted first, and getDbCount is run
					// again only to refill the coordinates; its result is ignored.
					ActiveJourney.context.insertDummyValue();
					getDbCount();
					if (Utilities.checkWIFI(ReportIncidentActivity.this)) {
						new GetAccidentCompanyTask(ReportIncidentActivity.this,
								ReportIncidentActivity.this).execute();
					} else {
						new AccidentManagement(ReportIncidentActivity.this,
								incident_lat, incident_lng, incident_date,
								"1", journey_type,
								vehicleBean, acc_company_list);
					}
				}
			break;
			case R.id.breakDown_button:
				if (getDbCount() > 0) {
					// Type "2" marks a breakdown here, as "1" marks the insurer report above.
					new BreakdownManagement(ReportIncidentActivity.this,
							incident_lat, incident_lng, incident_date,
							"2", journey_type,
							vehicleBean);
				} else {
					ActiveJourney.context.insertDummyValue();
					getDbCount();
					new BreakdownManagement(ReportIncidentActivity.this,
							incident_lat, incident_lng, incident_date,
							"2", journey_type,
							vehicleBean);
				}

			break;
			case R.id.witness_button:
				Utilities
						.showMessage(
								ReportIncidentActivity.this,
								getResources().getString(
										R.string.acc_witness_text));
			break;
		}
	}

	/**
	 * METHOD TO CHECK COUNT IN DATABASE.
	 **/
	private int getDbCount() {
		int incident_db_count = 0;
		// journey database
		JourneyDatabase journey_db = GetJourneyDatabaseObj
				.getJourneyDatabaseObj(ReportIncidentActivity.this);
		Cursor cur_count = journey_db
				.getDataByJourneyId_JT(ActiveJourney.JOURNEY_ID);
		incident_db_count = cur_count.getCount();
		Utilities.showDLog("incident_db_count", "incident_db_count: "
				+ incident_db_count);

		// Reads the last row's columns 3 and 4 as latitude and longitude; the timestamp is the
		// current time, not taken from the row.
		if (incident_db_count > 0) {
			try {
				cur_count.moveToLast();
				incident_lat = Double.parseDouble(cur_count.getString(3));
				incident_lng = Double.parseDouble(cur_count.getString(4));
				incident_date = DateTimeUtils
						.getUTCDateTimeFromMilli(System.currentTimeMillis());
			} catch (Exception e) {
				// A parse failure reports zero rows, so the caller takes the insert-then-retry
				// path; fields already set before the failure keep those values.
				incident_db_count = 0;
			}
		}
		cur_count.close();
		return incident_db_count;
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait.....!");
	}

	@Override
	public void getAccidentCompanyListener(
			ArrayList<AccidentCompanyBean> acc_company_list) {
		// Hides the progress shown in showProgress before handing the fetched companies to
		// AccidentManagement.
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		new AccidentManagement(ReportIncidentActivity.this,
				incident_lat, incident_lng, incident_date,
				"1",
				journey_type, vehicleBean, acc_company_list);
	}
}
