/*
 * Places a phone call with ACTION_CALL to the given number, trimmed and prefixed with "tel:". If
 * building or starting the call throws, it shows a short toast instead.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorlenia.android.R;

public class IncidentNotificationUtils 
{
  public static void startIncidentCall(Activity act, String phone_no)
  {
	  try 
	  {
		  String number = "tel:" + phone_no.trim();
		  Utilities.showDLog("number", "tel: " +number );
		  Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
		  act.startActivity(callIntent);
	  } catch (Exception e) {
		  
		  Utilities.showSmallToast(act, act.getString(R.string.not_available_at_movement));
	  }
  }
}
