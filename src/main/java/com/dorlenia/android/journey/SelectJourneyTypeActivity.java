/*
 * Lets the user pick a business or personal journey, then starts ActiveJourney for the vehicle id
 * passed in the intent. When both the Personal_use and Business_use preferences are 1, a
 * ten-second countdown runs and starts the journey with the default_user type if nothing is
 * tapped. Otherwise that default type is used at once and the screen finishes. A tap requires the
 * GPS provider to be on and then starts the journey through delay_timer. The count and its timers
 * are static, so a recreated activity continues the countdown, and each exit path cancels them.
 */
package com.dorlenia.android.journey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GpsOnOffListener;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.Timer;
import java.util.TimerTask;

public class SelectJourneyTypeActivity extends Activity implements
		View.OnClickListener, DefaultSettings {

	@InjectView(R.id.back_button) TextView back_button;
	@InjectView(R.id.alert_textView) TextView alert_textView;
	@InjectView(R.id.timer_textView) TextView timer_textView;
	@InjectView(R.id.business_button) TextView business_button;
	@InjectView(R.id.personal_button) TextView personal_button;

	private String journeyType;
	private String vehicle_id = "";
	private LocationManager locManager;
	private SelectJourneyTypeActivity context;
	private Timer delay_timer;
	/**
	 * Static so a recreated instance can cancel the countdown started by the previous one.
	 */
	public static Timer timer = null;
	public static Timer timer1 = null;
	/**
	 * Static so the remaining seconds survive recreation. It is reset to 10 only on a fresh start
	 * and forced to 0 on back.
	 */
	private static int counterTime = 10;
	private PreferenceHandler pref;
	private GpsOnOffListener gpsOnOff;
	private SpannableString span_str;
	private int personalUse = 0;
	private int businessUse = 0;
	private String defaultUser = "";

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("VehicleID", vehicle_id);

	}

	@Override
	protected void onDestroy() {
		Utilities.cancelTimer(delay_timer);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_journey_screen);
		ButterKnife.inject(this);

		// The vehicle id comes from the intent on first creation and from the saved bundle
		// afterwards.
		if (savedInstanceState == null) {
			vehicle_id = getIntent().getStringExtra("VehicleID");	
		}else{
			vehicle_id = savedInstanceState.getString("VehicleID");
			
		}
		delay_timer = new Timer();
		pref = new PreferenceHandler();
		context = this;
		pref.getPreferences(context);
		setUpLayout();

		personalUse = pref.readInteger(context,
				"Personal_use",
				0);
		// Business use defaults to 1 and personal use to 0, so with nothing stored the chooser is
		// skipped.
		businessUse = pref.readInteger(context,
				"Business_use",
				1);

		
		if (businessUse == 1 && personalUse == 1) {
			journeyType = getDefaultSetting();
			
			// Any stored value other than P is shown as Business.
			if (journeyType.equals("P")) {
				defaultUser = "Personal";
			} else {
				defaultUser = "Business";
			}
			
			
			Utilities.showDLog("--SelectJourneyTypeActivity--","defaultUser--"+defaultUser);

			String alert_text = "Select a journey type otherwise your default mileage profile ("
					+ defaultUser + ") " + " will be used";
			span_str = new SpannableString(alert_text);

			// Highlight the "(<default user>)" part of the message
			span_str.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.white)), 61, 73,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span_str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 61,
					73, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			alert_textView.setText(span_str);

			if (savedInstanceState == null) {
				counterTime = 10;
				timer_textView.setText("" + 10);
				Utilities.showDLog("----", "FIRST-TIME");
				timer = new Timer();
				// Ticks once a second after a one-second delay. After ten ticks counterTime
				// reaches 0 and the default type is used.
				timer.schedule(new AutoStartTimer(), 1000, 1000);
			} else {

				timer_textView.setText("" + counterTime);

				// After recreation both timers are cancelled and a fresh timer1 carries on from
				// the static count. For example, 6 seconds left stays 6.
				Utilities.cancelTimer(timer);
				Utilities.cancelTimer(timer1);
				timer1 = new Timer();
				timer1.schedule(new AutoStartTimerUI(), 1000, 1000);

			}
		} else {

			// Without the chooser the journey takes the default mileage profile, as the countdown
			// does.
			journeyType = getDefaultSetting();
			Utilities.cancelTimer(timer);
			Utilities.cancelTimer(timer1);
			Intent mainWindow = new Intent(SelectJourneyTypeActivity.this,
					ActiveJourney.class);
			mainWindow.putExtra("VehicleID", vehicle_id);
			mainWindow.putExtra("JOURNEY_TYPE", journeyType);
			startActivity(mainWindow);
			finish();

		}
	}

	private String getTempDefaultSetting() {
		// Falls back to P when temp_default_user is not stored.
		return pref.readString(context,
				"temp_default_user", "P");

	}

	private String getDefaultSetting() {

		return pref.readString(context, "default_user", "P");

	}

	private void setUpLayout() {
		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		business_button.setOnClickListener(this);
		personal_button.setOnClickListener(this);
		back_button.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.business_button:
			// No journey starts without the GPS provider. The dialog offers location settings, and
			// GpsOnOffListener is asked to turn GPS on.
			if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

				buildAlertMessageNoGps();
				gpsOnOff = new GpsOnOffListener(SelectJourneyTypeActivity.this);
				gpsOnOff.turnGPSOn();

			} else {

				journeyType = "B";

				try {
					// DelayTimer cancels delay_timer once it runs, so a later schedule throws
					// IllegalStateException. Ignoring it means at most one ActiveJourney is
					// started from taps.
					delay_timer.schedule(new DelayTimer(), 0);
				} catch (IllegalStateException e) {
					// journey already being started
				}
			}
			break;

		case R.id.personal_button:
			if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

				buildAlertMessageNoGps();
				gpsOnOff = new GpsOnOffListener(SelectJourneyTypeActivity.this);
				gpsOnOff.turnGPSOn();

			} else {

				journeyType = "P";
				try {
					delay_timer.schedule(new DelayTimer(), 0);
				} catch (IllegalStateException e) {
					// journey already being started
				}
			}

			break;

		case R.id.back_button:
			backPressed();
			break;

		default:
			break;

		}
	}

	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must choose Yes, which opens location settings, or No, which
		// dismisses the dialog.
		builder.setMessage(
				"Yout GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						Utilities.dismissDialog(dialog);
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	public class DelayTimer extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread. Any exception is swallowed, so a failure leaves this
			// screen open.
			try {
				if (ProgressUtility.isShowingProgress()) {
					ProgressUtility.dismissProgress();
				}

				Intent mainWindow = new Intent(SelectJourneyTypeActivity.this,
						ActiveJourney.class);
				mainWindow.putExtra("VehicleID", vehicle_id);
				mainWindow.putExtra("JOURNEY_TYPE", journeyType);
				startActivity(mainWindow);

				// finish previous activity
				Utilities.cancelTimer(timer1);
				Utilities.cancelTimer(timer);
				// A timer may cancel itself from inside its own task; the running task still
				// completes.
				Utilities.cancelTimer(delay_timer);
				finish();
			} catch (Exception e) {

			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		backPressed();
	}

	/**
	 * Cancels every timer and zeroes counterTime so no pending tick can start a journey. It then
	 * reloads vehicle data through GetVehicleDataFromDB, where a failure is only logged, and
	 * finishes.
	 */
	private void backPressed() {

		Utilities.cancelTimer(timer1);
		Utilities.cancelTimer(timer);
		Utilities.cancelTimer(delay_timer);
		counterTime = 0;
		try{
			 GetVehicleDataFromDB getVehicledata_obj=new
			 GetVehicleDataFromDB();
			 getVehicledata_obj.getVehicleDataFromDB(this, false);
			}catch(Exception e){
				Utilities.showDLog("MainMenuActivity",
				"inside catch case:startJourney_button");
			}
			 finish();
	}

	/**
	 * Scheduled on timer1 after recreation. It behaves like AutoStartTimer, which is scheduled on
	 * timer for a fresh start.
	 */
	public class AutoStartTimerUI extends TimerTask {

		@Override
		public void run() {

			// Decremented on the Timer thread. The label is changed on the UI thread through
			// runOnUiThread.
			counterTime = counterTime - 1;
			Utilities.showDLog("AutoStartTimerUI", "----counter----"
					+ counterTime);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					timer_textView = (TextView) findViewById(R.id.timer_textView);
					timer_textView.setText("" + counterTime);

				}
			});
			// At zero both countdown timers are cancelled so the journey starts once, using the
			// type reread from default_user.
			if (counterTime <= 0) {

				try {

					journeyType = getDefaultSetting();
					Utilities.cancelTimer(timer);
					Utilities.cancelTimer(timer1);
					Intent mainWindow = new Intent(
							SelectJourneyTypeActivity.this, ActiveJourney.class);
					mainWindow.putExtra("VehicleID", vehicle_id);

					mainWindow.putExtra("JOURNEY_TYPE", journeyType);
					startActivity(mainWindow);
					finish();

				} catch (Exception e) {

				}

			}
		}

	}

	/**
	 * Scheduled on timer when the activity starts without saved state.
	 */
	public class AutoStartTimer extends TimerTask {

		@Override
		public void run() {

			counterTime = counterTime - 1;
			Utilities.showDLog("----", "counter----" + counterTime);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					timer_textView = (TextView) findViewById(R.id.timer_textView);
					timer_textView.setText("" + counterTime);

				}
			});
			if (counterTime <= 0) {

				try {

					journeyType = getDefaultSetting();
					Utilities.cancelTimer(timer);
					Utilities.cancelTimer(timer1);
					Intent mainWindow = new Intent(
							SelectJourneyTypeActivity.this, ActiveJourney.class);
					mainWindow.putExtra("VehicleID", vehicle_id);

					mainWindow.putExtra("JOURNEY_TYPE", journeyType);
					startActivity(mainWindow);
					finish();

				} catch (Exception e) {

				}

			}
		}

	}

}
