/*
 * Turns the first DashboardData record of a dashboard result into display values: month and year
 * filter lists, summed hard-plus-soft event counts, scores, speeds and distances, plus speedometer
 * needle angles and coloured score text. Most getters read only element 0 of the list, parse its
 * string fields, and fall back to zero when the list is empty or a field is missing or not
 * numeric. Speeds are read in miles per hour and converted only when the unit argument equals
 * "kmph". Score colours come from red and amber ranges, tested in that order, with green as the
 * fallback; insurer ranges come from JourneyUtils per vehicle and driver ranges from shared
 * preferences.
 */
package com.dorlenia.android.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.DashboardData;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DashboardUtils {
	/**
	 * Index 0 is the "All" option, so each month's index equals its 1-based number (Jan is 1, Dec
	 * is 12), which is the numbering monthValidation expects.
	 */
	public ArrayList<String> getMonthArrayList() {
		final ArrayList<String> months_list = new ArrayList<String>();
		months_list.add("All");
		months_list.add("Jan");
		months_list.add("Feb");
		months_list.add("Mar");
		months_list.add("Apr");
		months_list.add("May");
		months_list.add("Jun");
		months_list.add("Jul");
		months_list.add("Aug");
		months_list.add("Sep");
		months_list.add("Oct");
		months_list.add("Nov");
		months_list.add("Dec");

		return months_list;
	}
	/*
	 * Get the Years List 
	 */
	public ArrayList<String> getYearArrayList() {
		final ArrayList<String> year_list = new ArrayList<String>();
		year_list.add("All");
		// Lists the current year first and counts down to 2012 inclusive, so in 2015 the result is
		// All, 2015, 2014, 2013, 2012; if the clock reads 2012 or earlier only the current year
		// follows "All".
		int year = Calendar.getInstance().get(Calendar.YEAR);
		ArrayList<Integer> year_array = new ArrayList<Integer>();
		year_array.add(year);
		while (year > 2012) {
			year = year - 1;
			year_array.add(year);
		}

		for (int i = 0; i < year_array.size(); i++) {
			year_list.add("" + String.valueOf(year_array.get(i)));
		}

		return year_list;
	}
	

	/**
	 * month is 1-based as in getMonthArrayList while Calendar.MONTH is 0-based, hence mm + 1
	 * below. A later year gives false, and so does a later month of the current year: in March (mm
	 * = 2) month 4 gives 4 > 3, so false. Month 0 ("All") passes for any past or current year.
	 * yearName must be numeric, because "All" makes parseInt throw NumberFormatException, which is
	 * not caught here.
	 */
	public static boolean monthValidation(int month, String yearName) {
		boolean monthEnableFlag = true;
		Calendar c = Calendar.getInstance();
		int yy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH);
		int year = Integer.parseInt(yearName);
		if (year <= yy) {
			if ((year == yy) && (month > mm + 1)) {
				monthEnableFlag = false;
			}
		} else {
			monthEnableFlag = false;
		}
		return monthEnableFlag;
	}
	/*
	 * Get the Harsh Acceleration DM Value
	 */
	public static String getAccelerationDM(
			ArrayList<DashboardData> dashboardDataResult) {
		String assDm = "0";
		try {
			double temp1 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedHardAccDA());
			double temp2 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedSoftAccDA());

			// Hard and soft counts are added, then intValue truncates toward zero: 2.7 + 1.6 = 4.3
			// gives "4". Any failure, such as an empty list, a null field or non-numeric text, is
			// swallowed and "0" is returned.
			Double temp3 = temp1 + temp2;
			assDm = "" + temp3.intValue();

		} catch (Exception e) {
		}
		return assDm;
	}

	/*
	 * Get Harsh cornering DM Value
	 */
	public static String getCorneringDM(
			ArrayList<DashboardData> dashboardDataResult) {
		String corningDm = "0";
		try {
			double temp1 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedHardCurDA());
			double temp2 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedSoftCurDA());

			// Same sum and truncation as getAccelerationDM, on the cornering DA fields.
			Double temp3 = temp1 + temp2;
			corningDm = "" + temp3.intValue();

		} catch (Exception e) {
		}
		return corningDm;
	}

	/*
	 * Get Harsh breaking DM value
	 */
	public static String getBreakingDm(
			ArrayList<DashboardData> dashboardDataResult) {
		String breakingDm = "0";
		try {
			double temp1 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedHardDecDA());
			double temp2 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedSoftDecDA());

			Double temp3 = temp1 + temp2;
			breakingDm = "" + temp3.intValue();

		} catch (Exception e) {
		}
		return breakingDm;
	}

	/*
	 * Get the Harsh Acceleration INS value
	 */
	public static String getAccelerationIns(
			ArrayList<DashboardData> dashboardDataResult) {
		String assIns = "0";
		try {
			double temp1 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedHardAccIA());
			double temp2 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedSoftAccIA());

			// Same sum and truncation as the DM getters, but on the IA fields.
			Double temp3 = temp1 + temp2;
			assIns = "" + temp3.intValue();

		} catch (Exception e) {
		}

		return assIns;
	}

	/*
	 * get the Harsh cornering INS value
	 */
	public static String getCorneringIns(
			ArrayList<DashboardData> dashboardDataResult) {
		String corningIns = "0";
		try {
			double temp1 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedHardCurIA());
			double temp2 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedSoftCurIA());

			Double temp3 = temp1 + temp2;
			corningIns = "" + temp3.intValue();

		} catch (Exception e) {
		}
		return corningIns;
	}

	/*
	 * Get the Harsh Breaking INS value
	 */
	public static String getBreakingIns(
			ArrayList<DashboardData> dashboardDataResult) {
		String breakingIns = "0";
		try {
			double temp1 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedHardDecIA());
			double temp2 = Double.valueOf(dashboardDataResult.get(0)
					.getAvgNoOfBreachedSoftDecIA());

			Double temp3 = temp1 + temp2;
			breakingIns = "" + temp3.intValue();

		} catch (Exception e) {
		}

		return breakingIns;
	}

	/*
	 * Get Angle for Mph
	 */
	public static int getMphAngle(double speeddata) {
		float factor = 1.475f;
		// The truncated product less 118: 0 mph gives -118, 80 mph gives 0 (1.475 × 80 = 118) and
		// 160 mph gives 118.
		double result = factor * (double) speeddata;
		int angle = (int) result;
		angle = angle - 118;
		return angle;
	}

	/*
	 * Get Angle for kmph
	 */
	public static int getKmphAngle(double speeddata) {
		float factor = 0.907f;
		// Same offset with a smaller factor: 0 km/h gives -118 and 130 km/h gives 117 - 118 = -1,
		// since 0.907 × 130 = 117.91 truncates to 117.
		double result = factor * (double) speeddata;
		int angle = (int) result;
		angle = angle - 118;
		return angle;
	}

	/*
	 * Rotate the needle image based on speed angle
	 */
	public static void rotateImage(final ImageView needle_Img, final int degree) {

		// The rotation always starts from 0 degrees about the view's centre, not from the previous
		// angle, so each call sweeps the needle from rest to degree over one second.
		RotateAnimation anim = new RotateAnimation(0.0f, degree,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(1000);
		anim.setFillEnabled(true);
		// fillAfter holds the needle at the final angle once the animation ends instead of
		// snapping back.
		anim.setFillAfter(true);

		needle_Img.startAnimation(anim);
	}

	
	/*
	 * Converting Miles into Km's
	 */
	public static double milesToKmConverter(double businessJourneyDis) {
		// 10 miles gives 16.0934 km.
		return businessJourneyDis * 1.60934;
	}
	
	
    public static void setInsuranceColor(Activity activity,String insurer_score_str,TextView textView,String vehId)
    {
    	// A non-integer string such as "72.5" makes Integer.valueOf throw NumberFormatException,
    	// and nothing here catches it.
    	int insurerScore = Integer.valueOf(insurer_score_str);
		HashMap<String,Integer> insurerScoreLimit = JourneyUtils.getScoreLimit(activity,vehId);
		// With no limits for the vehicle the text view is left neither coloured nor filled. A
		// non-empty map must hold all four keys, because a missing one unboxes null and throws.
		if(!insurerScoreLimit.isEmpty())
		{
			// Red is tested before amber, so a score inside overlapping ranges turns red, and a
			// score outside both ranges falls through to green.
			if (insurerScore >= insurerScoreLimit.get("redLower")
					&& insurerScore <= insurerScoreLimit.get("redUpper")) {
				textView.setTextColor(activity.getResources().getColor(
								R.color.red));
			} else if (insurerScore >= insurerScoreLimit
					.get("amberLower")
					&& insurerScore <= insurerScoreLimit
							.get("amberUpper")) {
				textView.setTextColor(activity.getResources()
						.getColor(R.color.orange));
			} else {
				textView.setTextColor(activity.getResources()
						.getColor(R.color.green));
			}	
			textView.setText(""+insurerScore);
		}
		
    }
	
	/***
	 * 
	 * @param dashboardDataResult
	 * @return average speed
	 */
	public static double getAverageSpeed(ArrayList<DashboardData> dashboardDataResult,String distanceUnit)
	{
		double avgSpeed = 00;
		try {
			// A null distanceUnit throws after the parse and the catch resets the speed to 0.0, as
			// do an empty list and non-numeric text.
			avgSpeed = Double.valueOf(dashboardDataResult.get(0)
					.getAvgSpeed());
			if(distanceUnit.equalsIgnoreCase("kmph"))
			{
				avgSpeed = DashboardUtils.milesToKmConverter(avgSpeed);	
			}
		} catch (Exception e) {
			avgSpeed = 0.0;
		}
		return avgSpeed;
	}
	
	/***
	 * Sets the driving score text and its colour from the score limits
	 * 
	 * @param dashboardDataResult
	 */
	@SuppressLint("ResourceAsColor")
	public static void setDriverMaticsScoreColor(DashboardActivity dashboardActivity,ArrayList<DashboardData> dashboardDataResult,TextView drivermaticScore_textView)
	{
		int dmScore = 0;
		try {
			
			double dmScoreDouble = Double.valueOf(dashboardDataResult.get(0).getAvgDrivingScoreDA());
			
			// DecimalFormat("###") rounds half-even to a whole number, so 72.6 gives 73 and 72.5
			// gives 72; a parse failure leaves dmScore at 0.
			String dmScoreStr = new DecimalFormat("###").format(dmScoreDouble);
			dmScore = Integer.parseInt(dmScoreStr);
		} catch (Exception e) {
		}
		final SharedPreferences dmScoreLimitPref = PreferenceHandler.getPreferences(dashboardActivity);		
		 
		// Missing limit preferences default to 0, so the red range becomes 0 to 0: a score of 0
		// then shows red, while other scores turn green unless amber limits are set.
		if(dmScore>=dmScoreLimitPref.getInt("DMRedLower", 0)&& dmScore<=dmScoreLimitPref.getInt("DMRedUpper", 0))
		{
			drivermaticScore_textView.setTextColor(dashboardActivity.getResources().getColor(R.color.red));	
		}
		else if(dmScore>=dmScoreLimitPref.getInt("DMAmberLower", 0)&& dmScore<=dmScoreLimitPref.getInt("DMAmberUpper", 0))
		{
			drivermaticScore_textView.setTextColor(dashboardActivity.getResources().getColor(R.color.amber));
		}
		else
		{
			drivermaticScore_textView.setTextColor(dashboardActivity.getResources().getColor(R.color.green));
		}
				
		drivermaticScore_textView.setText(""+dmScore);
	}
	
	/***
	 * 
	 * @param activity
	 * @param vehId
	 * @return the boolean value if approval status as 1
	 */
	public static boolean checkForInsurer(Activity activity,String vehId)
	{
		// A vehicle id of "0" checks every stored vehicle and returns true at the first whose
		// approval status is "1"; an empty vehicle list gives false.
		if (vehId.equals("0")) {            //get all
			ArrayList<VehicleListDataBean> vehList = new GetVehicleDataFromDB()
					.getVehicleDataFromDB(activity, false);       //get all

			for (int i = 0; i < vehList.size(); i++) {
				String approval_status = vehList.get(i)
						.getApprovalStatus();
				Log.d("approval_status", approval_status);
				if (approval_status.equals("1")) {
					return true;
				}
			}

		} 
		else{
			String approval_status = "";    //get from vehicle id
			
			
			VehicleDatabase vechileDbase= GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
			Cursor vechileDataCursor = vechileDbase.getVehilceData(vehId);
			    
			 // Only the first matching row is read; with no row the status stays empty and the
			 // method returns false. The cursor is closed before the status is compared.
			 if(vechileDataCursor.getCount()>0)
			 {
				 vechileDataCursor.moveToFirst();
				  approval_status = vechileDataCursor
						.getString(vechileDataCursor
								.getColumnIndex("ApprovalStatus"));   
			 }
			 vechileDataCursor.close();
			
			if (approval_status.equals("1")) {
				return true;
			}
		}
		
		return false;
	}
	
	/***
	 * 
	 * @param dashboardDataResult
	 * @return the insurance score
	 */
	public static int getInsuranceScore(ArrayList<DashboardData> dashboardDataResult)
	{
		int insScore = 0;
		try {
			Double insScoreDoble = Double.valueOf(dashboardDataResult.get(0)
					.getAvgDrivingScoreIA());
			// Rounds the IA driving score half-even, as setDriverMaticsScoreColor does, and
			// returns 0 on any failure.
			String insScroreStr = new DecimalFormat("###").format(insScoreDoble);
			insScore = Integer.parseInt(insScroreStr);
		} catch (Exception e) {
		}
		return insScore;
		
	}
	
	/***
	 * 
	 * @param dashboardDataResult
	 * @return the business distance
	 */
	public static double getBusinessDistance(ArrayList<DashboardData> dashboardDataResult)
	{
		double businessJourneyDis = 0;
		try {
			// Returned as stored with no unit conversion, unlike the speed getters; 0 on an empty
			// list or an unparseable value.
			businessJourneyDis = Double.parseDouble(dashboardDataResult.get(0).getAvgMilesBusiness());
			
		} catch (Exception e) {
		}
		return businessJourneyDis;
	}
	
	/***
	 * 
	 * @param dashboardDataResult
	 * @return the personal distance
	 */
	public static double getPersonalDistance(ArrayList<DashboardData> dashboardDataResult)
	{
		double personalJourneyDis = 0;
		try {
			personalJourneyDis = Double.parseDouble(dashboardDataResult.get(0).getAvgMilesPersonal());
			
		} catch (Exception e) {
		}
		return personalJourneyDis;
	}
	
	/***
	 * 
	 * @param dashboardDataResult
	 * @return the top speed
	 */
	public static double getTopSpeed(ArrayList<DashboardData> dashboardDataResult,String distanceUnit)
	{
		double topSpeeddata = 0.0;
		try {
			// Mirrors getAverageSpeed on the maximum-speed field: miles per hour, converted only
			// for "kmph", 0.0 on any failure.
			topSpeeddata = Double.valueOf(
					dashboardDataResult.get(0).getAvgMaxSpeed());
			if(distanceUnit.equalsIgnoreCase("kmph"))
			{
				topSpeeddata = DashboardUtils.milesToKmConverter(topSpeeddata);	
			}
		} catch (Exception e) {
			topSpeeddata = 0.0;
		}
		return topSpeeddata;
	}
}
