/*
 * Parses a stored date of birth into numeric month, day and year, or takes today's date from
 * Calendar when the stored string is empty.
 */
package com.dorlenia.android.utils;

import android.app.Activity;

import java.util.Calendar;
import java.util.StringTokenizer;

public class ShowDatePicker
{
	
	private void showDatePicker(Activity activity,String old_dob) {
		
		// old_dob must not be null; an empty string takes the Calendar branch.
		if(!old_dob.equals("")){
			
			String old_month;
			String old_day;
			String old_year;
			StringTokenizer st;
			
			// Tokens are read as month, day, year, so "07/14/1990" gives month 6, day 14 and year
			// 1990. Fewer than three tokens throw NoSuchElementException, and non-numeric parts
			// throw NumberFormatException.
			if(old_dob.contains("/"))
			{
				 st = new StringTokenizer(old_dob, "/");
 			}else{
 				 st = new StringTokenizer(old_dob, "-");
 			}
			
			old_month = st.nextToken();	
			// Minus one because Calendar months start at 0, matching Calendar.MONTH in the other
			// branch.
			int int_old_month=Integer.parseInt(old_month)-1;
			old_day = st.nextToken();
			int int_old_day=Integer.parseInt(old_day);
			old_year = st.nextToken();
			int int_old_year=Integer.parseInt(old_year);
			
	    } else {
	        final Calendar cal = Calendar.getInstance();
	        int year = cal.get(Calendar.YEAR);
	        int month = cal.get(Calendar.MONTH);
	        int day = cal.get(Calendar.DAY_OF_MONTH);
	    }
		

		
	}  
}
