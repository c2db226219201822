/*
 * Builds a "GMT±H:M" label from the device's default time zone using its raw offset, which leaves
 * out daylight saving, then logs and returns it.
 */
package com.dorlenia.android.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GetCurrentTimeZone {

	
	public static String printAvailableTimeZones()
	{
		String timeZoneStr = "";
	
		Calendar cal = Calendar.getInstance();
		TimeZone tzone = cal.getTimeZone(); 
		  //generate offset
		  TimeZone tz = TimeZone.getTimeZone(tzone.getID());
		  Date date = new Date();
		  tz.getDisplayName(tz.inDaylightTime(date),1);
		  int offset = tz.getRawOffset();
		  int hours = (int) ( offset / (60*60*1000));
		  int minutes = Math.abs(offset / (60 * 1000)) % 60;
		  String strTemp = "";
		  if(hours>=0)
		  {
			  strTemp = "+";
		  }
		  
		  // The minutes are not zero-padded. Example: 19800000 ms gives hours 5 and minutes 30, so
		  // "GMT+5:30". For a negative offset the minus sign comes from hours, so -12600000 gives
		  // "GMT-3:30".
		  timeZoneStr = "GMT" + strTemp + hours + ":" + minutes;
		  Utilities.showDLog(timeZoneStr, timeZoneStr);
		  
		  return timeZoneStr;
	}	
	
}
