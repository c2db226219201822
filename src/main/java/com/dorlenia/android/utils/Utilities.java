/*
 * Static helpers for an Android app: rounding and unit conversion, parsing of month, date and
 * inspection-repeat strings, network checks, image download, toasts, logging and a large set of
 * AlertDialog builders. Most dialog helpers build and show a dialog at once and swallow any
 * exception from show(). Several button handlers reset static flags, either isSyncDialogShown here
 * or ApprovDisApprovRequestDialog.isDialogShown. Preferences are read through PreferenceHandler,
 * and checkQuickAutoStartSetting uses them to choose between showSettingMessage and the finishing
 * showMessage overload.
 */
package com.dorlenia.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorlenia.android.R;
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.settings.GeneralSettingActivity;
import com.dorlenia.android.settings.MainSettingActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method is static, so callers use the class directly and never need an instance.
 */
public class Utilities implements DefaultSettings {
	
	/**
	 * Scale passed to BigDecimal.divide in getRoundValue, giving one digit after the point.
	 */
	private static final int ONE_DECIMAL = 1;	
	Activity mactivity;
	/**
	 * Cleared to false when the OK button of showSyncDataMessage is pressed; no code in this class
	 * sets it to true.
	 */
	public static boolean isSyncDialogShown = false;
	public static boolean isBatteryDialogDisplaying = false;
	
	/**
	 * Round Double Value
	 */
	public static double getRoundValue(String doubleValue_str) {
		double returnValue = 0;
		try {
			// Dividing by one with a fixed scale and HALF_UP is what does the rounding: "2.45"
			// gives 2.5 and "2.44" gives 2.4. A null or non-numeric string throws here, the empty
			// catch swallows it, and the method returns 0.
			BigDecimal bigDecimal = new BigDecimal(doubleValue_str);// input value
																// here
			returnValue = Double.parseDouble((bigDecimal.divide(new BigDecimal("1"), ONE_DECIMAL, BigDecimal.ROUND_HALF_UP)).toString());// put value 1 if rounding value is one decimal place.
		}catch (Exception e) {} 
		
		return returnValue;
	}
	
	/**
	 * Round Float Value
	 * round value to two decimal
	 */
	public static float getRoundValueOfTwoDigit(String doubleValue_str) {
		float returnValue = 0;
		try {
			// Same rounding at scale 2; the string is parsed exactly, so "2.675" becomes 2.68
			// before the float conversion, and bad input returns 0.
			BigDecimal bigDecimal = new BigDecimal(doubleValue_str);// input value
																// here
			returnValue = Float.parseFloat((bigDecimal.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP)).toString());
		}catch (Exception e) {} 
		
		return returnValue;
	}
	
	/**
	 * Round Float Value
	 */
	public static float getRoundValueToRemoveDecimal(String doubleValue_str) {
		float returnValue = 0;
		try {
			// Scale 0 drops the fraction with HALF_UP, which rounds halves away from zero: "7.5"
			// gives 8.0 and "-7.5" gives -8.0.
			BigDecimal bigDecimal = new BigDecimal(doubleValue_str);// input value
																// here
			returnValue = Float.parseFloat((bigDecimal.divide(new BigDecimal("1"), 0, BigDecimal.ROUND_HALF_UP)).toString());
		}catch (Exception e) {} 
		
		return returnValue;
	}
	
	/**
	 * Dismiss progress Dialog
	 * @param dialog
	 */
	public static void dismissProgressDialog(ProgressDialog dialog) {
		try {
			// isShowing is checked first, and any exception from dismiss is swallowed so callers
			// need no guard of their own.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {}
	}
	
	
	public static void dismissDialog(Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {}
	}

	public static void dismissDialog(DialogInterface dialog) {
		// DialogInterface has no isShowing, so only null is checked before dismissing.
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {}
		}
	}
	
	
	public static void cancelTimer(Timer timer){
		if(timer != null){
			try {
				timer.cancel();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Runs the task once after the delay on a Timer of its own, and cancels that Timer once the
	 * task has run, so its thread does not outlive it.
	 */
	public static void scheduleOnce(final TimerTask task, long delayMillis) {
		// Each call makes its own Timer and so its own thread; the finally cancels that Timer even
		// when the task throws, and cancelling from inside the running task is allowed by Timer.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delayMillis);
	}

	/**
	 * Cancels the timer.
	 */
	public static void cancelTimer(CountDownTimer timer) {
		if (timer != null) {
			try {
				timer.cancel();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Format the Distance to four digit
	 */
	public static String formatDist(double distInMiles){
		String formatedDist;
		// The width comes from Double.toString, not from the value: 1.5 gives "1.5" and becomes
		// "001.5", 12.5 becomes "012.5", and 123.5 or any other length is returned unchanged.
		String dist = "" + distInMiles;
		if (dist.length() == 3) {
			formatedDist = "00" + dist;
		} else if (dist.length() == 4) {
			formatedDist = "0" + dist;
		} else if (dist.length() == 5) {
			formatedDist = "" + dist;
		} else {
			formatedDist = dist;
		}
		return formatedDist;
	}
	
	public static void buildAlertMessageNoGps(final Activity activity) {
		// The dialog is not cancelable, so the user has to pick Yes, which opens the system
		// location settings, or No.
		final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("drivermatics");
		builder.setMessage(activity.getResources().getString(R.string.activate_gps_msg))
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dismissDialog(dialog);
			}
		});
		final AlertDialog alert = builder.create();
		// Exceptions from show() are swallowed, for example a BadTokenException when the activity
		// is no longer running.
		try {
			alert.show();
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * No Connectivity Dialog
	 */
	public static Dialog noConnectivity(final Activity activity) {
		final String title = activity.getResources().getString(R.string.dialog_title);
		// Unlike most helpers here, show() is not wrapped in a try. The shown dialog is returned
		// so the caller can dismiss it, and the empty Ok handler relies on the default dismissal
		// of AlertDialog buttons.
		Dialog dialog = new AlertDialog.Builder(activity)
		.setTitle(title)
		.setMessage(activity.getResources().getString(R.string.no_internet_msg))
		.setCancelable(false)
		.setInverseBackgroundForced(true)
		.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int sumthin) {
				
			}
		}).create();
		dialog.show();
		return dialog;
	}
	
	
	public static Dialog accountSettingNoConnectivity(final Activity activity) {
		final String title = activity.getResources().getString(R.string.dialog_title);
		// Pressing Ok finishes the calling activity and logs an error-level marker.
		Dialog dialog = new AlertDialog.Builder(activity)
		.setTitle(title)
		.setMessage(activity.getResources().getString(R.string.account_no_internet_msg))
		.setCancelable(false)
		.setInverseBackgroundForced(true)
		.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int sumthin) {
				activity.finish();
				showELog("~~~~~~~~~~~~~~noConnectivity~~~~~~~~~~~","noConnectivity");
			}
		}).create();
		dialog.show();
		return dialog;
	}
	
	
	public static Dialog noConnectivitySwitchActivity(final Activity activity) {
		// Pressing Ok hands the activity to IntentHandler.switchScreen with MainSettingActivity
		// and true.
		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle("")
				.setMessage("No internet connectivity")
				.setCancelable(false)
				.setInverseBackgroundForced(true)
				.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int sumthin) {
								IntentHandler.switchScreen(activity,MainSettingActivity.class, true);
								showELog("~~~~~~~~~~~~~~noConnectivity~~~~~~~~~~~","noConnectivity");
							}
						}).create();
		dialog.show();
		return dialog;
	}


	/**
	 * Get the Image from the url
	 */
	public static Bitmap fetchImage(String urlstr){
		// Does blocking network I/O on the calling thread, so it must run off the main thread. It
		// returns null for a malformed URL, for any IOException, or when BitmapFactory cannot
		// decode the stream.
		try {
			URL url = new URL(urlstr);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			try {
				c.setDoInput(true);
				c.connect();
				InputStream is = c.getInputStream();
				try {
					return BitmapFactory.decodeStream(is);
				} finally {
					// The nested finally blocks close the stream first and then disconnect, on
					// both success and failure.
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			} finally {
				c.disconnect();
			}
		} catch (MalformedURLException e) {
			showDLog("RemoteImageHandler","fetchImage passed invalid URL: " + urlstr);
			e.printStackTrace();
		} catch (IOException e) {
			showDLog("RemoteImageHandler","fetchImage IO exception: " + e);
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * Check Net connectivity
	 */
	public static Boolean checkWIFI(Context activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true only when there is an active network that is connected or connecting; a
		// null network or any other state gives false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		} else if (netInfo != null
				&& (netInfo.getState() == NetworkInfo.State.DISCONNECTED
				|| netInfo.getState() == NetworkInfo.State.DISCONNECTING
				|| netInfo.getState() == NetworkInfo.State.SUSPENDED || netInfo
				.getState() == NetworkInfo.State.UNKNOWN)) {
			return false;
		}
		return false;
	}
	
	/**
	 * showSmallToast
	 */
	public static void showSmallToast(Activity activity,String message){
		// The toast is built on the application context, not on the activity.
		Toast.makeText(activity.getApplicationContext(),message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * showlongToast
	 */
	public static void showlongToast(Context mContext,String message){
		Toast.makeText(mContext.getApplicationContext(),message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * show Toast when no interent connectivity
	 */
	public static void showNoConnectivityToast(Activity activity){
		Toast.makeText(activity.getApplicationContext(),"No internet Connectivity", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Check whether the string starts with a blank space
	 */
	public static boolean isEmptyOrWhitespace(String s) {
		boolean z = false;
		// Only the first character decides the result, because both branches leave the loop: " a"
		// gives true, "a " gives false, and an empty string gives false.
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isWhitespace(s.charAt(i))) {
				return z;
			}
			
			if(Character.isWhitespace(s.charAt(i))){
				z = true;
				break;
			}
		}
		return z;
	}
	
	
	public static void showMessage(Context context, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		AlertDialog a = b.create();
		a.setTitle("drivermatics");
		a.setMessage(message);
		// The static flag is reset only from this OK button; the dialog stays cancelable, so
		// closing it with Back leaves the flag as it was.
		a.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				ApprovDisApprovRequestDialog.isDialogShown = false;
			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}
	
	public static void showSyncDataMessage(Context context, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		AlertDialog a = b.create();
		a.setTitle("drivermatics");
		a.setMessage(message);
		a.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Clears the sync flag only when OK is pressed.
				isSyncDialogShown = false;
			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}
	
	public static void showNoInternetMsg(Context context) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		AlertDialog a = b.create();
		a.setTitle("drivermatics");
		a.setMessage("No internet connectivity.");
		a.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}
	
	public static void showMessage(Context context, String title,String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		AlertDialog a = b.create();
		a.setTitle(title);
		a.setMessage(message);
		a.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}
	
	public static void showSyncMessage(final Context context, String title,String message) {
		AlertDialog.Builder a = new AlertDialog.Builder(context);
		a.setTitle(title);
		a.setMessage(message);
		// The context both hosts the dialog and starts ViewPastJourneyActivityNew on Sync, so it
		// should be an Activity.
		a.setPositiveButton("Sync", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent(context, ViewPastJourneyActivityNew.class);
				context.startActivity(intent);
			}
		});
		a.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}

	
	public static void showMessageActivityFinish(final Activity activity, String message) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		AlertDialog a = b.create();
		a.setTitle("drivermatics");
		a.setMessage(message);
		// Ok finishes the activity and also clears ApprovDisApprovRequestDialog.isDialogShown.
		a.setButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				activity.finish();
				ApprovDisApprovRequestDialog.isDialogShown = false;
			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Build Alert Message for close profile screen without login
	 */
	public static void buildAlertMessage(final Activity activity,String msg) {
		// Yes dismisses the dialog and finishes the activity; No only dismisses it.
		final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("drivermatics");
		builder.setMessage(msg).setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dismissDialog(dialog);
				activity.finish();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dismissDialog(dialog);
			}
		});
		final AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Check Email address pattern
	 * @param email
	 * @return 
	 */
	public static boolean isValidEmail(String email) {
		final String  EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	} 
	
	
	public static String getSharedPreferences(Context activity){
		// PreferenceHandler.getPreferences is called before the static read, which returns "" when
		// no userId is stored; the value is also logged at debug level.
		PreferenceHandler ob=new PreferenceHandler();
		ob.getPreferences(activity);
		String userId_str=PreferenceHandler.readString(activity, "userId", "");
		
		showDLog("getSharedPreferences", "userId: " + userId_str);
		return userId_str;
	}
	
	
	public static String getMonth(String index){
		String month = "";
		// Accepts months with or without a leading zero for 1 to 9, and only the two-digit forms
		// for 10 to 12; anything else gives "". September is returned as "Sept", four letters
		// unlike the others.
		if(index.equals("01") || index.equals("1")){
			month = "Jan";
		}else if(index.equals("02") || index.equals("2")){
			month = "Feb";
		}else if(index.equals("03") || index.equals("3")){
			month = "Mar";
		}else if(index.equals("04") ||index.equals("4")){
			month = "Apr";
		}else if(index.equals("05") || index.equals("5")){
			month = "May";
		}else if(index.equals("06") || index.equals("6")){
			month = "Jun";
		}else if(index.equals("07") || index.equals("7")){
			month = "Jul";
		}else if(index.equals("08") || index.equals("8")){
			month = "Aug";
		}else if(index.equals("09") || index.equals("9")){
			month = "Sept";
		}else if(index.equals("10")){
			month = "Oct";
		}else if(index.equals("11")){
			month = "Nov";
		}else if(index.equals("12")){
			month = "Dec";
		}
		return month;
	}
	
	
	public static String tempConversion(int temp,String type){
		String temperature="";
		if(type.equals("F")){
			// "F" treats temp as Celsius and uses integer arithmetic: 37 gives 333/5 = 66, plus 32
			// = 98.
			int far=(temp*9)/5+32;
			
			temperature=""+far;
		}else if(type.equals("C")){
			// "C" treats temp as Fahrenheit, and the result is truncated: 100 gives 5*68 = 340,
			// and 340/9 = 37. Any other type returns "".
			int cel=5*(temp-32)/9;
			temperature=""+cel;
		}
		return temperature;
	}
	
	/**
	 * Weak Network Dialog
	 */
	public static void showWeekNetworkDiolog(final Activity activity) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		AlertDialog a = b.create();
		a.setTitle("drivermatics");
		a.setMessage("Weak network connection. Please try again later");
		// OK finishes the activity.
		a.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				activity.finish();
			}
		});
		try {
			a.show();
		} catch (Exception e) {
		}
	}
	

	/**
	 * Convert meter per second speed value to Miles Per Hour value
	 * 
	 * @param value
	 *            as meter per second
	 * @return as mile per hour
	 */
	public static double milesFromMS(double value) {
		// One metre per second is about 2.23694 mph, so 10 m/s gives 22.3694.
		return value * 2.23694;
	}
	
	/**
	 * Show Debug Log
	 */
	public static void showDLog(String Tag, String msg) {
		// A null msg is skipped, so callers may pass nullable strings; the same holds for the two
		// methods below.
		if (msg != null)
			Log.d(Tag, msg);
	}

	/**
	 * Show Verbose Log
	 */
	public static void showVLog(String Tag, String msg) {
		if (msg != null)
			Log.v(Tag, msg);
	}

	/**
	 * Show Error Log
	 */
	public static void showELog(String Tag, String msg) {
		if (msg != null)
			Log.e(Tag, msg);
	}
	
	public static void checkQuickAutoStartSetting(final Activity activity,String delinkVehicleId,boolean isActivityFinish, boolean isPrimaryUser){
		PreferenceHandler pHandler=new PreferenceHandler();
		pHandler.getPreferences(activity);
		// auto_start is 1 when auto start is on, and auto_vehicle_position holds the chosen
		// vehicle id, or "0" when none is stored.
		int quickStartOnOff=PreferenceHandler.readInteger(activity, "auto_start", 0);
		String vehicle_id=PreferenceHandler.readString(activity, "auto_vehicle_position", "0");
		// Only the delink id is trimmed before the comparison; the stored id is compared as read.
		if(quickStartOnOff==1 && delinkVehicleId.trim().equals(vehicle_id)){
			// For a real vehicle id, both preferences are reset and the dialog offers a way to the
			// settings screen.
			if(!vehicle_id.equals("0")){
				PreferenceHandler.writeInteger(activity, "auto_start", 0);
				PreferenceHandler.writeString(activity, "auto_vehicle_position", "0");
				showSettingMessage(activity, activity.getResources().getString(R.string.delinking_no_access_autostart_setting_msg_npo), isActivityFinish);
			}else{
				// When both ids are "0", only the auto-start switch is cleared, and the plain
				// message is shown.
				PreferenceHandler.writeInteger(activity, "auto_start", 0);
				showMessage(activity, activity.getResources().getString(R.string.delinking_no_access_msg), isActivityFinish);
			}
		}else{
			// This three-argument call resolves to the Activity overload below, which can finish
			// the activity when the dialog closes.
			showMessage(activity, activity.getResources().getString(R.string.delinking_no_access_msg), isActivityFinish);
		}
	}
	
	private static void showSettingMessage(final Activity activity2, String message, final boolean isActivityFinish) {
		AlertDialog.Builder a = new AlertDialog.Builder(activity2);
		a.setTitle("drivermatics");
		a.setMessage(message);
		a.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Both branches pass isActivityFinish straight through as the third switchScreen
				// argument.
				if(isActivityFinish){
					IntentHandler.switchScreen(activity2, GeneralSettingActivity.class, true);
				}else{
					IntentHandler.switchScreen(activity2, GeneralSettingActivity.class, false);
				}
			}
		});
		a.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		try {
			a.show();
		} catch (Exception e) {

		}
	}
	public static void showMessage(final Activity context, String message, final boolean isActivityFinish) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		AlertDialog a = b.create();
		a.setTitle("drivermatics");
		a.setMessage(message);
		a.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		// The finish is tied to dismissal rather than to OK, so it also runs when the dialog is
		// closed with Back or by touching outside it.
		a.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(isActivityFinish){
					context.finish();
				}

			}
		});
		try {
			a.show();
		} catch (Exception e) {

		}
	}
	
	public static boolean getPrimaryUserStatus(Context activity,String delinkVehicleId){
		boolean isPrimaryUser=false;
		// Reads the first matching row only. The primeryuser column must be "1" after trimming for
		// true; no rows give false, and the cursor is closed in the finally block in every case.
		VehicleDatabase vdatabase=GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
		Cursor cursor=vdatabase.getVehilceData(delinkVehicleId);
		try {
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				String primaryUser=cursor.getString(cursor.getColumnIndex("primeryuser"));
				if(primaryUser.trim().equals("1")){
					isPrimaryUser=true;
				}
			}
		} finally {
			cursor.close();
		}
		return isPrimaryUser;
	}
	
	/**
	 * Intialise list for Vehicle Inspection Repeats
	 * @param vehRepeatList list to fill
	 */
	public static ArrayList<String> intialiseVehRepeat(ArrayList<String> vehRepeatList){
		// Appends to the caller's list and returns that same list, so calling it twice on one list
		// duplicates the entries. The prompt stays at index 0 and the four choices follow it.
		vehRepeatList.add("Select vehicle inspection occurs every");// adding 0 index in list
		vehRepeatList.add("6 Months");
		vehRepeatList.add("1 Year");
		vehRepeatList.add("2 Years");
		vehRepeatList.add("3 Years");
		return vehRepeatList;
	}
	
	
	public static String getVehicleRepeatCode(String repeatDays){
		String daysCode="";
		// Matches labels ignoring case. The prompt and any unknown label give "", and the labels
		// map to codes as "6 Months" to "6M" and "1 Year" to "1Y".
		if(repeatDays.equalsIgnoreCase("Select vehicle inspection occurs every")){
 			daysCode = "";
 		}else if(repeatDays.equalsIgnoreCase("3 Months")){
 			daysCode="3M";
 		}else if(repeatDays.equalsIgnoreCase("6 Months")){
 			daysCode="6M";
 		}else if(repeatDays.equalsIgnoreCase("1 Year")){
 			daysCode="1Y";
 		}else if(repeatDays.equalsIgnoreCase("2 Years")){
 			daysCode="2Y";
 		}else if(repeatDays.equalsIgnoreCase("3 Years")){
 			daysCode="3Y";
 		}else if(repeatDays.equalsIgnoreCase("4 Years")){
 			daysCode="4Y";
 		}else if(repeatDays.equalsIgnoreCase("5 Years")){
 			daysCode="5Y";
 		}
		return daysCode;
	}
	
	
	public static int getScreenOrientation(Activity activity) {
        int SCREEN_ORIENTATION = 0;
        // Display rotations 0 and 180 give landscape, 90 gives portrait, and 270 gives
        // SCREEN_ORIENTATION_BEHIND; any other value leaves 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_90:
                SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
                break;
        }
        return SCREEN_ORIENTATION;
    }
	
	/**
	 * To get vehicle repeat date by code
	 * 
	 * @param vehicleInsRepeats
	 * 			vehicle inspection code
	 * @return
	 * 			vehicle date
	 */
	public static String getRepeatDateByCode(String vehicleInsRepeats){
		String daysCode="";
		// Maps only 6M, 1Y, 2Y and 3Y back to labels, ignoring case; every other code, 3M, 4Y and
		// 5Y included, gives "".
		if(vehicleInsRepeats.equalsIgnoreCase("Select vehicle inspection occurs every")
				&& vehicleInsRepeats.equalsIgnoreCase("0")){
 			daysCode = "";
 		}else if(vehicleInsRepeats.equalsIgnoreCase("6M")){
 			daysCode="6 Months";
 		}else if(vehicleInsRepeats.equalsIgnoreCase("1Y")){
 			daysCode="1 Year";
 		}else if(vehicleInsRepeats.equalsIgnoreCase("2Y")){
 			daysCode="2 Years";
 		}else if(vehicleInsRepeats.equalsIgnoreCase("3Y")){
 			daysCode="3 Years";
 		}
		return daysCode;
	}
	
	
	/**
	 * Parse Ins/Rep date from a date string
	 * 
	 * @param insRenevalDate
	 * @return
	 */
	public static HashMap<String, String> parseDate(String insRenevalDate){
		HashMap<String, String> date = new HashMap<String, String>();
		StringTokenizer token = null;
		// "/" is looked for before "-". Tokens are read in the order month, day, year, so "a/b/c"
		// yields Month a, Day b and Year c, and missing tokens leave their keys absent.
		if(insRenevalDate.contains("/")){
			token = new StringTokenizer(insRenevalDate, "/");
			
		}else if(insRenevalDate.contains("-")){
			token = new StringTokenizer(insRenevalDate, "-");
		}
		
		if(token.hasMoreElements()){
			String month = token.nextElement().toString();
			date.put("Month", month);
		}
		if(token.hasMoreElements()){
			String day =  token.nextElement().toString();
			date.put("Day", day);
		}
		if(token.hasMoreElements()){
			String year =  token.nextElement().toString();
			date.put("Year", year);
		}
		return date;
	}
	
	/**
	 * Method to hide your onscreen keypad.
	 *
	 * @param v
	 */
	public static void hideKeypad(View v) {
		// Uses the view's window token, so the view should be attached to a window; flags 0 means
		// no extra hide conditions.
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
