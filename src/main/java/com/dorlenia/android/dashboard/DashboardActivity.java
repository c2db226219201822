/*
 * Shows a driving-score dashboard for a chosen vehicle, journey type, month and year. The spinners
 * only record the pending filter in fields, and nothing is fetched until the Go button or onCreate
 * starts a GetDashboardDataTask. The task reports back through showProgress and getDashboardData,
 * which commits the pending journey type and hands the rows to setDashboardValues. That method
 * fills the score, speed and distance views and shows or hides the insurer and journey-detail
 * blocks. The last result and filter fields are saved in the Bundle, so a recreated activity can
 * redraw without a new request.
 */
package com.dorlenia.android.dashboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.DashboardData;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.GetDashboardDataListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GetDashboardDataTask;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DashboardActivity extends Activity implements GetDashboardDataListener, View.OnClickListener, AdapterView.OnItemSelectedListener, DefaultSettings {
	private Spinner spVehicleProf, spjourneyType, spMonth, spYear;
	private ArrayList<String> vehProfile_list, month_list, year_list, vehId_list;
	private LinearLayout goBtn, dbJourneyElementHeader;
	private TextView tvAccelerationDm, tvCorningDm, tvBreakingDm, tvAccelerationIns, tvCorningIns, tvBreakingIns, tvDmScore, tvInsScore, tvbussinessJourneyDetail;
	private TextView  tvPersonalJourneyDist, tvTotalJourneyDetail, avgSpeed_txtView, topSpeed;
	private RelativeLayout leftMeterRelativeLayout, rightMeterRelativeLayout;
	private RelativeLayout  insScoreParent, busJourneyDetailParent, perJourneyDetailParent,totalJourneyDetailParent;
	private ImageView leftArrowImageView, rightArrowImageView;
	private TextView tvCenterDevider;
	/**
	 * journeyType_temp holds the code ("A", "P" or "B") picked in the spinner, and journeyType_str
	 * holds the one behind the data on screen. selYear_str is "0" while the year spinner is at
	 * position 0, and otherwise holds that year's text.
	 */
	private String journeyType_str="A",journeyType_temp="A", currentYear, selYear_str="0";
	private ArrayList<DashboardData> dataList = null;
	private int vehicleSelection = 0, journeyTypeSelection = 0, monthSelection = 0, yearSelection = 0, currentMonth = 1, selMonth_int = 0;
	private int journeyTypeSelectionTemp;
	/**
	 * Vehicle ID sent with each request; "0" is the ID paired with the "All" entry that
	 * populateSpinners puts at index 0.
	 */
	private String setVehiId = "0";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("VehicleProfile_Position", vehicleSelection);
		outState.putInt("JourneyType_Position", journeyTypeSelection);
		outState.putInt("Month_Position", monthSelection);
		outState.putInt("Year_Position", yearSelection);
		outState.putString("Veh_Id", setVehiId);
		outState.putString("JOURTY_TYPE_STR", journeyType_str);
		outState.putParcelableArrayList("Dashboard_list_data", dataList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashboard_layout);
		// The year and month come from the first two "-" separated tokens of the local year-month
		// string. If the month token does not parse, the month falls back to 1, which makes every
		// later month count as a future month.
		long timeInMilliSecond = System.currentTimeMillis();
		String yearMonthStr = DateTimeUtils.getLocalYearMonthFrmMilli(timeInMilliSecond);
		StringTokenizer st = new StringTokenizer(yearMonthStr, "-");
		currentYear = st.nextToken();
		String currentMonthStr = st.nextToken();
		try {
			currentMonth = Integer.parseInt(currentMonthStr);
		} catch (Exception e) {
			currentMonth = 1;
		}
		// This must run before the branch below, because vehId_list is built by populateSpinners
		// inside initializeView.
		initializeView();
		if (savedInstanceState == null) {
			if (Utilities.checkWIFI(this)) {
				// With a single vehicle, load that vehicle instead of "All"
				if(vehId_list.size()==2){
					setVehiId=vehId_list.get(1);
				}
				// The first request uses selMonth_int 0 and selYear_str "0", the values that match
				// month and year spinner position 0.
				new GetDashboardDataTask(this, this, setVehiId, "" + selMonth_int, selYear_str, journeyType_str).execute();
			} else
				Utilities.showMessageActivityFinish(this, getString(R.string.no_internet_msg));
		} else {
			// On restore, saved rows are redrawn directly. Only a missing or empty list triggers a
			// new request with the same filter fields.
			dataList = savedInstanceState.getParcelableArrayList("Dashboard_list_data");
			vehicleSelection = savedInstanceState.getInt("VehicleProfile_Position",0);
			journeyTypeSelection = savedInstanceState.getInt("JourneyType_Position",0);
			monthSelection = savedInstanceState.getInt("Month_Position",0);
			yearSelection = savedInstanceState.getInt("Year_Position",0);
			setVehiId = savedInstanceState.getString("Veh_Id");
			journeyType_str = savedInstanceState.getString("JOURTY_TYPE_STR");
			// Spinner selections set here reach onItemSelected later, and that rebuilds the
			// pending journey type, month and year fields from the restored positions.
			setSpinnersSelection();
			if (dataList != null && dataList.size() > 0) {
				setDashboardValues(dataList);
			} else {
				if (Utilities.checkWIFI(this))
					new GetDashboardDataTask(this, this, setVehiId, "" + selMonth_int, selYear_str, journeyType_str).execute();
				else
					Utilities.showMessageActivityFinish(this, getString(R.string.no_internet_msg));
			}
		}
	}

	/**
	 * Binds every view the dashboard writes to and registers this activity as click and selection
	 * listener. populateSpinners then fills the adapters that onCreate relies on.
	 */
	public void initializeView() {
		leftMeterRelativeLayout = (RelativeLayout) findViewById(R.id.leftMeterRelativeLayout);
		rightMeterRelativeLayout = (RelativeLayout) findViewById(R.id.rightMeterRelativeLayout);
		spjourneyType = (Spinner) findViewById(R.id.journeyTypeSpinner);
		spMonth = (Spinner) findViewById(R.id.monthSpinner);
		spYear = (Spinner) findViewById(R.id.yearSpinner);
		spVehicleProf = (Spinner) findViewById(R.id.vehicleProfileSpinner);
		goBtn = (LinearLayout) findViewById(R.id.goBtn);
		tvAccelerationDm = (TextView) findViewById(R.id.accelarScoreDm);
		tvAccelerationIns = (TextView) findViewById(R.id.accelarScoreIns);
		avgSpeed_txtView = (TextView) findViewById(R.id.avgSpeed_txtView);
		tvBreakingDm = (TextView) findViewById(R.id.breakingScoreDm);
		tvBreakingIns = (TextView) findViewById(R.id.breakingScoreIns);
		tvbussinessJourneyDetail = (TextView) findViewById(R.id.businessJourenyDist);
		tvCorningDm = (TextView) findViewById(R.id.corningScoreDm);
		tvCorningIns = (TextView) findViewById(R.id.corningScoreIns);
		tvDmScore = (TextView) findViewById(R.id.dmScore);
		tvInsScore = (TextView) findViewById(R.id.insScore);
		tvTotalJourneyDetail = (TextView) findViewById(R.id.totalJourneyDist);
		tvbussinessJourneyDetail = (TextView) findViewById(R.id.businessJourenyDist);
		topSpeed = (TextView) findViewById(R.id.topSpeed);
		tvPersonalJourneyDist = (TextView) findViewById(R.id.personalJourenyDist);
		insScoreParent = (RelativeLayout) findViewById(R.id.insScoreDetail);
		tvCenterDevider = (TextView) findViewById(R.id.centerView);
		totalJourneyDetailParent = (RelativeLayout) findViewById(R.id.totalJourneyDetail);
		busJourneyDetailParent = (RelativeLayout) findViewById(R.id.bussinessJourneyDetail);
		perJourneyDetailParent = (RelativeLayout) findViewById(R.id.personalJourneyDetail);
		dbJourneyElementHeader = (LinearLayout) findViewById(R.id.dbJourneyElementHeader);
		goBtn.setOnClickListener(this);
		spjourneyType.setOnItemSelectedListener(this);
		spMonth.setOnItemSelectedListener(this);
		spYear.setOnItemSelectedListener(this);
		spVehicleProf.setOnItemSelectedListener(this);
		leftArrowImageView = (ImageView) findViewById(R.id.left_arrow);
		rightArrowImageView = (ImageView) findViewById(R.id.right_arrow);
		populateSpinners();		
	}

	private void populateSpinners() {
		// Builds two parallel lists: labels for the spinner and vehicle IDs, where index i in one
		// matches index i in the other. Index 0 is always the "All"/"0" pair, so the spinner
		// position can be used directly as an index into vehId_list.
		GetVehicleDataFromDB getVehicleDataFromDB = new GetVehicleDataFromDB();
		ArrayList<VehicleListDataBean> vehicleDataList = getVehicleDataFromDB
				.getVehicleDataFromDB(this, false);
		vehProfile_list = new ArrayList<String>();
		vehId_list = new ArrayList<String>();
		vehProfile_list.add("All");
		vehId_list.add("0");
		for (int i = 0; i < vehicleDataList.size(); i++) {
			vehProfile_list.add(vehicleDataList.get(i).getProfileName());
			vehId_list.add(vehicleDataList.get(i).getVehicleID());
		}
		ArrayAdapter<String> vehProfile_adapter = new ArrayAdapter<String>(this,
				R.layout.inflater_spinner, R.id.breakdown_textView, vehProfile_list);
		spVehicleProf.setAdapter(vehProfile_adapter);
		// With exactly one stored vehicle, that vehicle is preselected instead of "All".
		if (vehProfile_list.size() == 2) {
			spVehicleProf.setSelection(1);
		}		
		month_list = new DashboardUtils().getMonthArrayList();
		ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(this,R.layout.inflater_spinner,R.id.breakdown_textView,month_list);
		spMonth.setAdapter(month_adapter);
		year_list = new DashboardUtils().getYearArrayList();
		ArrayAdapter<String> year_adapter = new ArrayAdapter<String>(this,
				R.layout.inflater_spinner, R.id.breakdown_textView, year_list);
		spYear.setAdapter(year_adapter);
		// The order All, Personal, Business must match the position-to-code mapping (0 "A", 1 "P",
		// 2 "B") in onItemSelected.
		ArrayList<String> journeyType_list = new ArrayList<String>();
		journeyType_list.add("All");
		journeyType_list.add("Personal");
		journeyType_list.add("Business");
		ArrayAdapter<String> journeyType_adapter = new ArrayAdapter<String>(
				this, R.layout.inflater_spinner, R.id.breakdown_textView,journeyType_list);
		spjourneyType.setAdapter(journeyType_adapter);
		spjourneyType.setOnItemSelectedListener(this);
		spMonth.setOnItemSelectedListener(this);
		spYear.setOnItemSelectedListener(this);
		spVehicleProf.setOnItemSelectedListener(this);
	}
	/**
	 * Applies saved spinner positions. Each adapter must already be set, so this is only valid
	 * after populateSpinners.
	 */
	private void setSpinnersSelection(){
		spVehicleProf.setSelection(vehicleSelection);
		spjourneyType.setSelection(journeyTypeSelection);
		spYear.setSelection(yearSelection);
		spMonth.setSelection(monthSelection);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case R.id.journeyTypeSpinner:
			switch (position) {
			case 0:
				// Written to the temp fields only. The journey-detail layout keeps following
				// journeyType_str until a result arrives in getDashboardData.
				journeyType_temp = "A";
				journeyTypeSelectionTemp=0;
				break;
			case 1:
				journeyType_temp = "P";
				journeyTypeSelectionTemp=1;
				break;
			case 2:
				journeyType_temp = "B";
				journeyTypeSelectionTemp=2;
				break;
			}
			break;
		case R.id.yearSpinner:
			// Choosing the first year entry clears the year to "0" and resets the month to
			// position 0.
			if (spYear.getSelectedItemPosition() == 0) {
				selYear_str = "0";
				spMonth.setSelection(0);

			} else {
				selYear_str = year_list.get(spYear.getSelectedItemPosition());
			}

			// A future month in the current year is cleared. For example, with currentMonth 5 and
			// month position 8 already chosen, picking the current year resets the month to 0.
			if (selYear_str.equals(currentYear)) {
				if (selMonth_int > currentMonth) {
					spMonth.setSelection(0);
				}
			}
			break;
		case R.id.monthSpinner:
			// The month spinner position is used directly as the month number, with position 0 as
			// the no-month entry.
			selMonth_int = spMonth.getSelectedItemPosition();

			// A month picked while no year is set selects a year automatically: year position 1 if
			// the month is not after the current month, otherwise position 2. With currentMonth 3,
			// picking position 7 selects year position 2.
			if (selMonth_int != 0 && selYear_str.equals("0")) {

				if (position <= currentMonth) {
					spYear.setSelection(1);
				} else {
					spYear.setSelection(2);
				}
			} else {
				if (selYear_str.equals(currentYear)) {
					if (selMonth_int > currentMonth) {
						Toast.makeText(DashboardActivity.this,"This month is not valid.", Toast.LENGTH_LONG).show();
						spMonth.setSelection(0);
					}
				}
			}
			break;
		case R.id.vehicleProfileSpinner:
			// Position indexes the parallel ID list built in populateSpinners.
			setVehiId = vehId_list.get(spVehicleProf.getSelectedItemPosition());
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goBtn:
			// Sends the pending filters, including journeyType_temp rather than the committed
			// type. A month that fails DashboardUtils.monthValidation is reset to position 0 and
			// nothing is sent.
			if (DashboardUtils.monthValidation(selMonth_int, selYear_str)) {
				if (Utilities.checkWIFI(this))
					new GetDashboardDataTask(this, this, setVehiId, ""+ selMonth_int, selYear_str,journeyType_temp).execute();
				else
					Utilities.showNoInternetMsg(this);
			} else {
				Utilities.showMessage(this,getResources().getString(R.string.select_past_date));
				spMonth.setSelection(0);
			}
			break;
		}
	}

	@Override
	public void showProgress() {
		// Listener callback that the task uses to show the modal progress indicator.
		// getDashboardData dismisses it.
		ProgressUtility.showProgress(this, "Please wait....");

	}

	@Override
	public void getDashboardData(ArrayList<DashboardData> dashboardDataResult) {
		// The pending journey type is committed before the size check, so it is adopted even when
		// the result is empty and the error message is shown.
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		journeyType_str=journeyType_temp;
		journeyTypeSelection=journeyTypeSelectionTemp;
		if (dashboardDataResult.size() > 0) {
			setDashboardValues(dashboardDataResult);
		} else {
			Utilities.showMessage(this,"Server error. Please try again later.");
		}
	}	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setDashboardValues(ArrayList<DashboardData> dashboardDataResult) {
		
		// Kept so onSaveInstanceState can store the rows shown on screen.
		dataList = dashboardDataResult;
		tvAccelerationDm.setText(DashboardUtils.getAccelerationDM(dashboardDataResult));
		tvCorningDm.setText(DashboardUtils.getCorneringDM(dashboardDataResult));
		tvBreakingDm.setText(DashboardUtils.getBreakingDm(dashboardDataResult));
		tvAccelerationIns.setText(DashboardUtils.getAccelerationIns(dashboardDataResult));
		tvCorningIns.setText(DashboardUtils.getCorneringIns(dashboardDataResult));
		tvBreakingIns.setText(DashboardUtils.getBreakingIns(dashboardDataResult));
		
		SharedPreferences settingPref = PreferenceHandler.getPreferences(this);	
		// The "speed_type" preference picks the unit, and any value other than "kmph" (ignoring
		// case) takes the MPH branch.
		String distanceUnit = settingPref.getString("speed_type", "kmph");
		
		// Speeds receive the unit and are shown as returned. Distances get no unit and are passed
		// through milesToKmConverter only in the KMPH branch.
		double avgSpeed = DashboardUtils.getAverageSpeed(dashboardDataResult,distanceUnit);
		double businessJourneyDis = DashboardUtils.getBusinessDistance(dashboardDataResult);
		double personalJourneyDis = DashboardUtils.getPersonalDistance(dashboardDataResult);
		double topSpeeddata = DashboardUtils.getTopSpeed(dashboardDataResult, distanceUnit);
		
		if(distanceUnit.equalsIgnoreCase("kmph")){
			// "##.#" keeps at most one decimal and drops a trailing zero, so 12.34 gives "12.3"
			// and 40.0 gives "40". Integer digits are not capped, so 123.4 stays "123.4".
			avgSpeed_txtView.setText(new DecimalFormat("##.#").format(avgSpeed) + " KMPH");
			leftMeterRelativeLayout.setBackgroundResource(R.drawable.speedometer_img_kmph);
			// The needle angle comes from the unit-specific mapping that matches the speedometer
			// image just set.
			int avgSpeedAngle = DashboardUtils.getKmphAngle(avgSpeed);
			DashboardUtils.rotateImage(leftArrowImageView, avgSpeedAngle);
			
			businessJourneyDis = DashboardUtils.milesToKmConverter(businessJourneyDis);
			personalJourneyDis = DashboardUtils.milesToKmConverter(personalJourneyDis);
			// The total is summed after conversion, so it is in the same unit as the two parts
			// shown.
			double totalJourneyDist = businessJourneyDis+personalJourneyDis;
			tvbussinessJourneyDetail.setText(new DecimalFormat("##.#").format(businessJourneyDis) + " K");
			tvPersonalJourneyDist.setText(new DecimalFormat("##.#").format(personalJourneyDis) + " K");
			tvTotalJourneyDetail.setText(new DecimalFormat("##.#").format(totalJourneyDist)+" K");
			topSpeed.setText(new DecimalFormat("##.#").format(topSpeeddata) + " KMPH");
			rightMeterRelativeLayout.setBackgroundResource(R.drawable.speedometer_img_kmph);
			int rightSpeedAngle = DashboardUtils.getKmphAngle(topSpeeddata);
			DashboardUtils.rotateImage(rightArrowImageView, rightSpeedAngle);
			
		}else{
			avgSpeed_txtView.setText(new DecimalFormat("##.#").format(avgSpeed) + " MPH");
			leftMeterRelativeLayout.setBackgroundResource(R.drawable.speedometer_img_mph);
			int avgSpeedAngle = DashboardUtils.getMphAngle(avgSpeed);
			DashboardUtils.rotateImage(leftArrowImageView, avgSpeedAngle);
			
			double totalJourneyDist = businessJourneyDis+personalJourneyDis;
			tvPersonalJourneyDist.setText(""+ new DecimalFormat("##.#").format(personalJourneyDis) + " M");
			tvbussinessJourneyDetail.setText("" + new DecimalFormat("##.#").format(businessJourneyDis) + " M");
			tvTotalJourneyDetail.setText("" + new DecimalFormat("##.#").format(totalJourneyDist)+" M");
			topSpeed.setText(new DecimalFormat("##.#").format(topSpeeddata) + " MPH");
			rightMeterRelativeLayout.setBackgroundResource(R.drawable.speedometer_img_mph);
			int rightSpeedAngle = DashboardUtils.getMphAngle(topSpeeddata);
			DashboardUtils.rotateImage(rightArrowImageView, rightSpeedAngle);
		}
		
		setJourneyDetailValidation(journeyType_str);
		
		DashboardUtils.setDriverMaticsScoreColor(this, dashboardDataResult, tvDmScore);
		int InsScore = DashboardUtils.getInsuranceScore(dashboardDataResult);
		// The insurer column is shown only when DashboardUtils.checkForInsurer passes for the
		// current vehicle ID. For "All" (ID "0") the score is plain black text, while a single
		// vehicle gets its colour from setInsuranceColor.
		boolean check_ins = DashboardUtils.checkForInsurer(this, setVehiId);
		if (check_ins) {
			if(setVehiId.equals("0")){
				tvInsScore.setText(""+InsScore);
				tvInsScore.setTextColor(getResources().getColor(R.color.black));
			}else{
				DashboardUtils.setInsuranceColor(this, String.valueOf(InsScore), tvInsScore, setVehiId);
			}
			setInsVisiblityVisible();
		} else {
			setInsVisiblityHide();
		}
		setJourneyDetailValidation(journeyType_str);		
	}
	/**
	 * Hides the insurer score and its per-category column, divider and header together.
	 * setInsVisiblityVisible must show the same set of views so the two stay in step.
	 */
	private void setInsVisiblityHide(){
		insScoreParent.setVisibility(View.GONE);
		tvCenterDevider.setVisibility(View.GONE);
		tvAccelerationIns.setVisibility(View.GONE);
		tvBreakingIns.setVisibility(View.GONE);
		tvCorningIns.setVisibility(View.GONE);
		dbJourneyElementHeader.setVisibility(View.GONE);
	}
	private void setInsVisiblityVisible(){
		insScoreParent.setVisibility(View.VISIBLE);
		tvCenterDevider.setVisibility(View.VISIBLE);
		tvAccelerationIns.setVisibility(View.VISIBLE);
		tvBreakingIns.setVisibility(View.VISIBLE);
		tvCorningIns.setVisibility(View.VISIBLE);
		dbJourneyElementHeader.setVisibility(View.VISIBLE);
	}
	/**
	 * "P" leaves only the personal distance row, "B" only the business row, and "A" shows
	 * personal, business and total. Case is ignored, and any other code leaves the current
	 * visibility unchanged.
	 */
	private void setJourneyDetailValidation(String journeyType_str) {
		if (journeyType_str.equalsIgnoreCase("P")) {
			busJourneyDetailParent.setVisibility(View.GONE);
			perJourneyDetailParent.setVisibility(View.VISIBLE);
			totalJourneyDetailParent.setVisibility(View.GONE);
		}
		if (journeyType_str.equalsIgnoreCase("B")) {
			perJourneyDetailParent.setVisibility(View.GONE);
			busJourneyDetailParent.setVisibility(View.VISIBLE);
			totalJourneyDetailParent.setVisibility(View.GONE);
		}
		if (journeyType_str.equalsIgnoreCase("A")) {
			perJourneyDetailParent.setVisibility(View.VISIBLE);
			busJourneyDetailParent.setVisibility(View.VISIBLE);
			totalJourneyDetailParent.setVisibility(View.VISIBLE);
		}
	}
}
