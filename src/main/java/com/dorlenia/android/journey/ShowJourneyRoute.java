/*
 * Shows one recorded journey on a Google Map: the route drawn segment by segment with each point's
 * speed, start and end markers, and pins for g-force events and notifications. onCreate reads the
 * journey id, max speed text and speed unit from the launching intent, sets up the map and
 * controls, then runs LoadMapFromDatabase. That task's background step fills the pin lists and a
 * filtered point list, and its UI step draws the markers, the route and the pins. Pins come from
 * two parallel sets, the plain lists and the Ins_ lists; dm_on picks which set drawPinsOnMap
 * shows, and six toggle flags from the settings dialog filter event types in either set. The
 * toggles and the dialog-open state survive recreation through the saved-state bundle, and an ad
 * may be requested on entry according to a counter kept in DMApp.
 */
package com.dorlenia.android.journey;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.Gender;
import com.dorlenia.android.DMApp;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.JourneyDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.AddUtils;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GoogleMapUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.DefaultSettings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Serves as its own click listener and ad listener; onClick dispatches by view id.
 */
public class ShowJourneyRoute extends FragmentActivity implements View.OnClickListener, AdListener {

	public static final String TAG = "ShowJourneyRouteTest";
	/**
	 * Journey id from the JID extra; every database query in this activity filters by it.
	 */
	private String jId = "";
	@InjectView(R.id.back_imgView)
	TextView back_imgView;
	@InjectView(R.id.settings_imageView)
	TextView settings_imageView;
	/**
	 * Progress dialog shown from onPreExecute and dismissed in onPostExecute or onDestroy.
	 */
	private Dialog waiting_dailog;
	/**
	 * Set in onDestroy so that onPostExecute, which can finish after the activity is gone, skips
	 * drawing.
	 */
	private boolean activityDestroyed = false;

	@InjectView(R.id.streetView_button)
	ImageView streetView_button;
	@InjectView(R.id.satelliteView_button)
	ImageView satelliteView_button;
	@InjectView(R.id.hybridView_button)
	ImageView hybridView_button;
	@InjectView(R.id.imageView2_left)
	ImageView dmPins_imgView;
	@InjectView(R.id.imageView3)
	ImageView insurancePins_imgView;
	@InjectView(R.id.textView3)
	TextView dmPins_textView;
	@InjectView(R.id.textView4)
	TextView insurancePins_textView;
	@InjectView(R.id.relativeLayout1)
	RelativeLayout toggle_layout;
	@InjectView(R.id.min_speed)
	TextView minSpeedTextView;
	@InjectView(R.id.max_speed)
	TextView maxSpeedTextView;
	/**
	 * Raw max_speed extra; only its integer part is shown in the speed legend.
	 */
	private String maxSpeed_str;

	/**
	 * Hard-acceleration pins of the plain set. Value, Lat and Long are parallel lists, and index i
	 * across the three describes one pin. Every Value/Lat/Long triple below follows the same
	 * layout.
	 */
	private ArrayList<String> AccHard_Value;
	private ArrayList<String> AccHard_Lat;
	private ArrayList<String> AccHard_Long;

	private ArrayList<String> AccSoft_Value;
	private ArrayList<String> AccSoft_Lat;
	private ArrayList<String> AccSoft_Long;

	private ArrayList<String> CornHard_Value;
	private ArrayList<String> CornHard_Lat;
	private ArrayList<String> CornHard_Long;

	private ArrayList<String> CornSoft_Value;
	private ArrayList<String> CornSoft_Lat;
	private ArrayList<String> CornSoft_Long;

	private ArrayList<String> DeAccHard_Value;
	private ArrayList<String> DeAccHard_Lat;
	private ArrayList<String> DeAccHard_Long;

	private ArrayList<String> DeAccSoft_Value;
	private ArrayList<String> DeAccSoft_Lat;
	private ArrayList<String> DeAccSoft_Long;

	/**
	 * The Ins_ lists mirror the six groups above for the second pin set, which is shown when dm_on
	 * is false.
	 */
	private ArrayList<String> Ins_AccHard_Value;
	private ArrayList<String> Ins_AccHard_Lat;
	private ArrayList<String> Ins_AccHard_Long;

	private ArrayList<String> Ins_AccSoft_Value;
	private ArrayList<String> Ins_AccSoft_Lat;
	private ArrayList<String> Ins_AccSoft_Long;

	private ArrayList<String> Ins_CornHard_Value;
	private ArrayList<String> Ins_CornHard_Lat;
	private ArrayList<String> Ins_CornHard_Long;

	private ArrayList<String> Ins_CornSoft_Value;
	private ArrayList<String> Ins_CornSoft_Lat;
	private ArrayList<String> Ins_CornSoft_Long;

	private ArrayList<String> Ins_DeAccHard_Value;
	private ArrayList<String> Ins_DeAccHard_Lat;
	private ArrayList<String> Ins_DeAccHard_Long;

	private ArrayList<String> Ins_DeAccSoft_Value;
	private ArrayList<String> Ins_DeAccSoft_Lat;
	private ArrayList<String> Ins_DeAccSoft_Long;

	/**
	 * Top of the speed scale passed to drawPath. It is first read from the journey limit row, then
	 * replaced by the largest kept point speed.
	 */
	private int maxSpeed = 0;
	private JourneyDataBean journeyData = null;
	/**
	 * Points kept after the accuracy filter, in cursor order; the route and the start and end
	 * markers are built from it.
	 */
	private List<JourneyDataBean> journeyDataList;

	private PreferenceHandler pref;

	/**
	 * Event-type toggles from the settings dialog, all on by default. Each flag filters the same
	 * event type in both pin sets.
	 */
	private boolean softAcc_check = true;
	private boolean hardAcc_check = true;

	private boolean softBrake_check = true;
	private boolean hardBrake_check = true;

	private boolean softCorn_check = true;
	private boolean hardCorn_check = true;
	/**
	 * True while the settings dialog is up; it is saved so that a recreated activity reopens the
	 * dialog.
	 */
	private boolean isSettingDilogOpen = false;
	/**
	 * Assigned only by DrawRouteInBackgroundThread's constructor.
	 */
	private Handler handler;

	/**
	 * Selects the pin set: true for the plain lists, false for the Ins_ lists. setUpLayout sets it
	 * to true.
	 */
	private boolean dm_on = false;
	/**
	 * Holds every pin that drawPinsOnMap adds, so the next call can remove them from the map
	 * first. The start and end markers are not kept here.
	 */
	private ArrayList<Marker> marker_list = new ArrayList<Marker>();
	/**
	 * Four parallel notification lists holding snippet text, latitude, longitude and type.
	 * Incident rows are added first, then breakdown rows.
	 */
	private ArrayList<String> notificationLocationList;
	private ArrayList<String> notificationLatList;
	private ArrayList<String> notificationLongList;
	private ArrayList<String> notificationType;
	public static boolean isRouteDraw = false;
	/**
	 * Speed unit extra; any value containing "kmph" selects kmph, and anything else selects mph.
	 */
	private String speed_type="";
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putBoolean("SETTING_DIALOG_OPEN", isSettingDilogOpen);

		outState.putBoolean("softAcc_check", softAcc_check);
		outState.putBoolean("hardAcc_check", hardAcc_check);

		outState.putBoolean("softBrake_check", softBrake_check);
		outState.putBoolean("hardBrake_check", hardBrake_check);

		outState.putBoolean("softCorn_check", softCorn_check);
		outState.putBoolean("hardCorn_check", hardCorn_check);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_journey_map);
		DMApp.SHOW_JOURNEY_ROUT_ACTIVE = true;
		// Needs the layout set above, since the injector looks up views in it.
		ButterKnife.inject(this);
		DMApp.VIEW_MAP_ACTIVE = true;

		// pref must be ready before showAd, which reads the ad counter and ad type from it.
		pref = new PreferenceHandler();
		pref.getPreferences(this);

		showAd();

		// Every pin and notification list is created before the load task starts, because the
		// task's background step appends to them.
		AccHard_Lat = new ArrayList<String>();
		AccHard_Long = new ArrayList<String>();
		AccHard_Value = new ArrayList<String>();
		AccSoft_Lat = new ArrayList<String>();
		AccSoft_Long = new ArrayList<String>();
		AccSoft_Value = new ArrayList<String>();

		CornHard_Lat = new ArrayList<String>();
		CornHard_Long = new ArrayList<String>();
		CornHard_Value = new ArrayList<String>();
		CornSoft_Lat = new ArrayList<String>();
		CornSoft_Long = new ArrayList<String>();
		CornSoft_Value = new ArrayList<String>();

		DeAccHard_Lat = new ArrayList<String>();
		DeAccHard_Long = new ArrayList<String>();
		DeAccHard_Value = new ArrayList<String>();
		DeAccSoft_Lat = new ArrayList<String>();
		DeAccSoft_Long = new ArrayList<String>();
		DeAccSoft_Value = new ArrayList<String>();

		Ins_AccHard_Lat = new ArrayList<String>();
		Ins_AccHard_Long = new ArrayList<String>();
		Ins_AccHard_Value = new ArrayList<String>();
		Ins_AccSoft_Lat = new ArrayList<String>();
		Ins_AccSoft_Long = new ArrayList<String>();
		Ins_AccSoft_Value = new ArrayList<String>();

		Ins_CornHard_Lat = new ArrayList<String>();
		Ins_CornHard_Long = new ArrayList<String>();
		Ins_CornHard_Value = new ArrayList<String>();
		Ins_CornSoft_Lat = new ArrayList<String>();
		Ins_CornSoft_Long = new ArrayList<String>();
		Ins_CornSoft_Value = new ArrayList<String>();

		Ins_DeAccHard_Lat = new ArrayList<String>();
		Ins_DeAccHard_Long = new ArrayList<String>();
		Ins_DeAccHard_Value = new ArrayList<String>();
		Ins_DeAccSoft_Lat = new ArrayList<String>();
		Ins_DeAccSoft_Long = new ArrayList<String>();
		Ins_DeAccSoft_Value = new ArrayList<String>();

		notificationLocationList = new ArrayList<String>();
		notificationLatList = new ArrayList<String>();
		notificationLongList = new ArrayList<String>();
		notificationType = new ArrayList<String>();

		// These extras are read before setUpLayout, which formats maxSpeed_str and speed_type into
		// the speed legend.
		Intent intent = getIntent();
		jId = intent.getStringExtra("JID");
		maxSpeed_str = intent.getStringExtra("max_speed");
		speed_type = intent.getStringExtra("speed_type");

		// Without Play services only a message is shown; mMap stays null and no load task runs.
		if (GoogleMapUtils.checkGooglePlayServicesAvailability(ShowJourneyRoute.this)) {
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			// A second lookup is tried once when the first one returns null.
			if (mMap == null) {
				mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			}
			// Hybrid matches the map-type button that setUpLayout highlights.
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			mMap.getUiSettings().setCompassEnabled(false);

			// A failure here shows the unsupported-version message, which ends the activity.
			try {
				setUpLayout();
			} catch (Exception e) {
				Utilities.showDLog(TAG, "setUpLayout:-> " + e);
				Utilities.showMessageActivityFinish(this, getString(R.string.un_supported_version));
			}

			try {
				// execute runs onPreExecute on this thread right away, which shows the dialog and
				// moves the camera. onPostExecute can only run after onCreate returns, so the
				// toggles restored below are already in place when pins are first drawn.
				new LoadMapFromDatabase().execute();
			} catch (Exception e) {
				Utilities.showDLog(TAG, "LoadMapFromDatabase:-> " + e);
				Utilities.showMessageActivityFinish(this, getString(R.string.un_supported_version));
			}

		} else {
			Utilities.showMessage(ShowJourneyRoute.this, getString(R.string.update_your_maps));
		}

		// Restores the toggles and dialog state saved by onSaveInstanceState; a reopened dialog
		// colours its buttons from the restored flags.
		if (icicle != null) {
			isSettingDilogOpen = icicle.getBoolean("SETTING_DIALOG_OPEN");

			softAcc_check = icicle.getBoolean("softAcc_check");
			hardAcc_check = icicle.getBoolean("hardAcc_check");

			softBrake_check = icicle.getBoolean("softBrake_check");
			hardBrake_check = icicle.getBoolean("hardBrake_check");

			softCorn_check = icicle.getBoolean("softCorn_check");
			hardCorn_check = icicle.getBoolean("hardCorn_check");

			if (isSettingDilogOpen) {
				showSettingsDialog();
			}
		}
	}

	/**
	 * Wires click handling for the screen's controls and fills the speed legend. onCreate turns
	 * any exception thrown here into the unsupported-version message.
	 */
	private void setUpLayout() throws Exception {
		back_imgView.setOnClickListener(this);
		settings_imageView.setOnClickListener(this);
		streetView_button.setOnClickListener(this);
		satelliteView_button.setOnClickListener(this);
		hybridView_button.setOnClickListener(this);

		dmPins_imgView.setOnClickListener(this);
		insurancePins_imgView.setOnClickListener(this);
		dmPins_textView.setOnClickListener(this);
		insurancePins_textView.setOnClickListener(this);

		streetView_button.setBackgroundResource(R.drawable.street_btn);
		satelliteView_button.setBackgroundResource(R.drawable.satellite_btn);
		hybridView_button.setBackgroundResource(R.drawable.traffic_btn_hover);

		String maxSpeed;
		// Only the part before the first dot is shown; for example, "87.6" becomes "87". Text
		// without a dot is used as it is.
		if (maxSpeed_str != null && maxSpeed_str.contains(".")) {
			StringTokenizer st = new StringTokenizer(maxSpeed_str, ".");
			maxSpeed = st.nextToken();
		} else {
			maxSpeed = maxSpeed_str;
		}
		
		if(speed_type.contains("kmph")){
			minSpeedTextView.setText("0 kmph");
			maxSpeedTextView.setText(maxSpeed+" kmph");
		}else{
			minSpeedTextView.setText("0 mph");
			maxSpeedTextView.setText(maxSpeed+" mph");
		}
		

		// Starts with the plain pin set selected, matching the radio images.
		dmPins_imgView.setBackgroundResource(R.drawable.radio_on);
		insurancePins_imgView.setBackgroundResource(R.drawable.radio_off);
		dm_on = true;
	}

	/**
	 * Runs on the load task's worker thread. Each of the twelve event queries yields rows whose
	 * columns 2, 3 and 4 are appended in step to the matching Value, Lat and Long lists, so their
	 * indexes stay aligned. The lists are appended to and are not cleared first.
	 */
	private void getGForcePinLatLng(String journey_Id) {
		JourneyDatabase journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this);
		Cursor accHard_cur = journey_db.getHardAcc_data(journey_Id);
		if (accHard_cur.getCount() > 0) {
			while (accHard_cur.moveToNext()) {
				AccHard_Value.add(accHard_cur.getString(2));
				AccHard_Lat.add(accHard_cur.getString(3));
				AccHard_Long.add(accHard_cur.getString(4));
			}
		}
		accHard_cur.close();

		Cursor accSoft_cur = journey_db.getSoftAcc_data(journey_Id);
		Utilities.showDLog("accSoft_cur", "accSoft_cur: " + accSoft_cur.getCount());
		if (accSoft_cur.getCount() > 0) {
			while (accSoft_cur.moveToNext()) {
				AccSoft_Value.add(accSoft_cur.getString(2));
				AccSoft_Lat.add(accSoft_cur.getString(3));
				AccSoft_Long.add(accSoft_cur.getString(4));
			}
		}
		accSoft_cur.close();

		Cursor cornHard_cur = journey_db.getHardCorn_data(journey_Id);
		if (cornHard_cur.getCount() > 0) {
			while (cornHard_cur.moveToNext()) {
				CornHard_Value.add(cornHard_cur.getString(2));
				CornHard_Lat.add(cornHard_cur.getString(3));
				CornHard_Long.add(cornHard_cur.getString(4));
			}
		}
		cornHard_cur.close();

		Cursor cornSoft_cur = journey_db.getSoftCorn_data(journey_Id);
		if (cornSoft_cur.getCount() > 0) {
			while (cornSoft_cur.moveToNext()) {
				CornSoft_Value.add(cornSoft_cur.getString(2));
				CornSoft_Lat.add(cornSoft_cur.getString(3));
				CornSoft_Long.add(cornSoft_cur.getString(4));
			}
		}
		cornSoft_cur.close();

		Cursor deAccHard_cur = journey_db.getHardDeAcc_data(journey_Id);
		if (deAccHard_cur.getCount() > 0) {
			while (deAccHard_cur.moveToNext()) {
				DeAccHard_Value.add(deAccHard_cur.getString(2));
				DeAccHard_Lat.add(deAccHard_cur.getString(3));
				DeAccHard_Long.add(deAccHard_cur.getString(4));
			}
		}
		deAccHard_cur.close();

		Cursor deAccSoft_cur = journey_db.getSoftDeAcc_data(journey_Id);
		if (deAccSoft_cur.getCount() > 0) {
			while (deAccSoft_cur.moveToNext()) {
				DeAccSoft_Value.add(deAccSoft_cur.getString(2));
				DeAccSoft_Lat.add(deAccSoft_cur.getString(3));
				DeAccSoft_Long.add(deAccSoft_cur.getString(4));
			}
		}
		deAccSoft_cur.close();

		// ----------------------------- Insurer G-Force
		// data---------------//

		Cursor insAccHard_cur = journey_db.Ins_getHardAcc_data(journey_Id);
		if (insAccHard_cur.getCount() > 0) {
			while (insAccHard_cur.moveToNext()) {
				Ins_AccHard_Value.add(insAccHard_cur.getString(2));
				Ins_AccHard_Lat.add(insAccHard_cur.getString(3));
				Ins_AccHard_Long.add(insAccHard_cur.getString(4));
			}
		}
		insAccHard_cur.close();

		Cursor insAccSoft_cur = journey_db.Ins_getSoftAcc_data(journey_Id);
		if (insAccSoft_cur.getCount() > 0) {
			while (insAccSoft_cur.moveToNext()) {
				Ins_AccSoft_Value.add(insAccSoft_cur.getString(2));
				Ins_AccSoft_Lat.add(insAccSoft_cur.getString(3));
				Ins_AccSoft_Long.add(insAccSoft_cur.getString(4));
			}
		}
		insAccSoft_cur.close();

		Cursor insCornHard_cur = journey_db.Ins_getHardCorn_data(journey_Id);
		if (insCornHard_cur.getCount() > 0) {
			while (insCornHard_cur.moveToNext()) {
				Ins_CornHard_Value.add(insCornHard_cur.getString(2));
				Ins_CornHard_Lat.add(insCornHard_cur.getString(3));
				Ins_CornHard_Long.add(insCornHard_cur.getString(4));
			}
		}
		insCornHard_cur.close();

		Cursor insCornSoft_cur = journey_db.Ins_getSoftCorn_data(journey_Id);
		if (insCornSoft_cur.getCount() > 0) {
			while (insCornSoft_cur.moveToNext()) {
				Ins_CornSoft_Value.add(insCornSoft_cur.getString(2));
				Ins_CornSoft_Lat.add(insCornSoft_cur.getString(3));
				Ins_CornSoft_Long.add(insCornSoft_cur.getString(4));
			}
		}
		insCornSoft_cur.close();

		Cursor insDeAccHard_cur = journey_db.Ins_getHardDeAcc_data(journey_Id);
		if (insDeAccHard_cur.getCount() > 0) {
			while (insDeAccHard_cur.moveToNext()) {
				Ins_DeAccHard_Value.add(insDeAccHard_cur.getString(2));
				Ins_DeAccHard_Lat.add(insDeAccHard_cur.getString(3));
				Ins_DeAccHard_Long.add(insDeAccHard_cur.getString(4));
			}
		}
		insDeAccHard_cur.close();

		Cursor insDeAccSoft_cur = journey_db.Ins_getSoftDeAcc_data(journey_Id);
		Utilities.showDLog("insurer de-acc soft", "count: " + insDeAccSoft_cur.getCount());
		if (insDeAccSoft_cur.getCount() > 0) {
			while (insDeAccSoft_cur.moveToNext()) {
				Ins_DeAccSoft_Value.add(insDeAccSoft_cur.getString(2));
				Ins_DeAccSoft_Lat.add(insDeAccSoft_cur.getString(3));
				Ins_DeAccSoft_Long.add(insDeAccSoft_cur.getString(4));
			}
		}
		insDeAccSoft_cur.close();

		Utilities.showDLog("------oncreate--------", "-------journey_Id------" + journey_Id);

		// Incident rows supply location text from column 3, latitude and longitude from columns 4
		// and 5, and the type from column 8.
		Cursor incid_noti_cur = journey_db.getIncident_Notification_data(journey_Id);
		if (incid_noti_cur.getCount() > 0) {
			while (incid_noti_cur.moveToNext()) {
				notificationLocationList.add(incid_noti_cur.getString(3));
				notificationLatList.add(incid_noti_cur.getString(4));
				notificationLongList.add(incid_noti_cur.getString(5));
				notificationType.add(incid_noti_cur.getString(8));
			}
		}
		incid_noti_cur.close();
		
		// -----------------reading breakdown notifications------------------------------------------------//
		
		Cursor breakdownCur = journey_db.getBreakdown_Notification_data(journey_Id);
		if(breakdownCur.getCount() > 0){
			while (breakdownCur.moveToNext()) {
				notificationLocationList.add(breakdownCur.getString(breakdownCur.getColumnIndex("journey_id")));
				notificationLatList.add(breakdownCur.getString(breakdownCur.getColumnIndex("value_lat")));
				notificationLongList.add(breakdownCur.getString(breakdownCur.getColumnIndex("value_long")));
				notificationType.add("2");
			}
		}
		breakdownCur.close();
	}

	@Override
	protected void onDestroy() {
		// Set first, so a load task that is still running sees it in onPostExecute and does not
		// touch the map.
		activityDestroyed = true;
		// Dismissed here so that the dialog is not left showing after its activity is gone.
		if (waiting_dailog != null && waiting_dailog.isShowing()) {
			waiting_dailog.dismiss();
		}
		super.onDestroy();
		// mManager is set only by onManagerAds. When no ad was requested that way it is null, and
		// the resulting exception is caught and printed.
		try {
			mManager.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Pairs with the flag set in onCreate; VIEW_MAP_ACTIVE is cleared in finish instead.
		DMApp.SHOW_JOURNEY_ROUT_ACTIVE = false;
	}

	/**
	 * Consecutive kept points while drawJourneyRoute walks the list. Afterwards myEndLatLng holds
	 * the last kept point, which is passed to CenterLocation.
	 */
	private LatLng myEndLatLng;
	private LatLng myStartLatLng;

	private GoogleMap mMap; // Might be null if Google Play services APK is not
							// available.

	private void drawPinsOnMap() {

		// Redraws the pins. Earlier pins are removed, then the selected set's event pins that pass
		// their toggle are added, then every notification pin. Each pair of event types sits in
		// its own try block. A coordinate that fails to parse, or a Lat list longer than its Long
		// or Value list, ends that block and skips the rest of it, while later blocks still draw.
		int lenghtOfList = 0;
		// Markers are removed from the map only; marker_list keeps the old references, and new
		// markers are appended after them.
		if (marker_list.size() > 0) {
			for (int i = 0; i < marker_list.size(); i++) {
				marker_list.get(i).remove();
			}
		}
		// dm_on picks the plain lists; otherwise the Ins_ lists are drawn with the same titles and
		// icons.
		if (dm_on) {
			try {

				if (AccHard_Lat != null && hardAcc_check) {
					lenghtOfList = AccHard_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(AccHard_Lat.get(i));
						Double newLong = Double.parseDouble(AccHard_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Hard Accelation").snippet(AccHard_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.hard_acc_pin)));

						marker_list.add(marker);
					}
				}

				if (AccSoft_Lat != null && softAcc_check) {
					lenghtOfList = AccSoft_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(AccSoft_Lat.get(i));
						Double newLong = Double.parseDouble(AccSoft_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Soft Accelation").snippet(AccSoft_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.soft_acc_pin)));

						marker_list.add(marker);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("inside catch", "hard - soft Acceleration");
			}

			try {

				if (CornHard_Lat != null && hardCorn_check) {
					lenghtOfList = CornHard_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(CornHard_Lat.get(i));
						Double newLong = Double.parseDouble(CornHard_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Hard Cornering").snippet(CornHard_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.hard_curve_pin)));

						marker_list.add(marker);
					}
				}

				if (CornSoft_Lat != null && softCorn_check) {
					lenghtOfList = CornSoft_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(CornSoft_Lat.get(i));
						Double newLong = Double.parseDouble(CornSoft_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Soft Cornering").snippet(CornSoft_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.soft_curve_pin)));

						marker_list.add(marker);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("inside catch", "hard - soft cornering");
			}

			try {

				if (DeAccHard_Lat != null && hardBrake_check) {
					lenghtOfList = DeAccHard_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(DeAccHard_Lat.get(i));
						Double newLong = Double.parseDouble(DeAccHard_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Hard Braking").snippet(DeAccHard_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.hard_deacc_pin)));

						marker_list.add(marker);
					}
				}

				if (DeAccSoft_Lat != null && softBrake_check) {
					lenghtOfList = DeAccSoft_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(DeAccSoft_Lat.get(i));
						Double newLong = Double.parseDouble(DeAccSoft_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Soft Braking").snippet(DeAccSoft_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.soft_deacc_pin)));

						marker_list.add(marker);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("inside catch", "hard - soft deacceleration");
			}
		} else {

			try {

				if (Ins_AccHard_Lat != null && hardAcc_check) {
					lenghtOfList = Ins_AccHard_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(Ins_AccHard_Lat.get(i));
						Double newLong = Double.parseDouble(Ins_AccHard_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Hard Accelation").snippet(Ins_AccHard_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.hard_acc_pin)));

						marker_list.add(marker);
					}
				}

				if (Ins_AccSoft_Lat != null && softAcc_check) {
					lenghtOfList = Ins_AccSoft_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(Ins_AccSoft_Lat.get(i));
						Double newLong = Double.parseDouble(Ins_AccSoft_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Soft Accelation").snippet(Ins_AccSoft_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.soft_acc_pin)));

						marker_list.add(marker);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("inside catch", "hard - soft Acceleration");
			}

			try {

				if (Ins_CornHard_Lat != null && hardCorn_check) {
					lenghtOfList = Ins_CornHard_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(Ins_CornHard_Lat.get(i));
						Double newLong = Double.parseDouble(Ins_CornHard_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Hard Cornering").snippet(Ins_CornHard_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.hard_curve_pin)));

						marker_list.add(marker);
					}
				}

				if (Ins_CornSoft_Lat != null && softCorn_check) {
					lenghtOfList = Ins_CornSoft_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(Ins_CornSoft_Lat.get(i));
						Double newLong = Double.parseDouble(Ins_CornSoft_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Soft Cornering").snippet(Ins_CornSoft_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.soft_curve_pin)));

						marker_list.add(marker);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("inside catch", "hard - soft cornering");
			}

			try {

				if (Ins_DeAccHard_Lat != null && hardBrake_check) {
					lenghtOfList = Ins_DeAccHard_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(Ins_DeAccHard_Lat.get(i));
						Double newLong = Double.parseDouble(Ins_DeAccHard_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Hard Braking").snippet(Ins_DeAccHard_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.hard_deacc_pin)));

						marker_list.add(marker);
					}
				}

				if (Ins_DeAccSoft_Lat != null && softBrake_check) {
					lenghtOfList = Ins_DeAccSoft_Lat.size();
					for (int i = 0; i < lenghtOfList; i++) {
						Double newLat = Double.parseDouble(Ins_DeAccSoft_Lat.get(i));
						Double newLong = Double.parseDouble(Ins_DeAccSoft_Long.get(i));
						Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
								.title("Soft Braking").snippet(Ins_DeAccSoft_Value.get(i))
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.soft_deacc_pin)));

						marker_list.add(marker);
					}
				}
			} catch (Exception e) {
				Utilities.showDLog("inside catch", "hard - soft deacceleration");
			}

		}

		try {

			// Notification pins ignore dm_on and the toggles, so they appear with either pin set.
			if (notificationLocationList != null) {
				lenghtOfList = notificationLocationList.size();
				for (int i = 0; i < lenghtOfList; i++) {
					Double newLat = Double.parseDouble(notificationLatList.get(i));
					Double newLong = Double.parseDouble(notificationLongList.get(i));
					int resourceIcon;
					
					// Type "2" gets the breakdown icon, whether it came from a breakdown row or an
					// incident row with that type. Every other type gets the incident icon.
					if (notificationType.get(i).equals("2")) {
						resourceIcon = R.drawable.break_down;
					} else {
						resourceIcon = R.drawable.incident_notification;
					}
					
					Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(newLat, newLong))
							.title("Incident Notification").snippet(notificationLocationList.get(i))
							.icon(BitmapDescriptorFactory.fromResource(resourceIcon)));

					marker_list.add(marker);
					Utilities.showDLog("------Draw Pin--------", "-------Good------" + notificationType.get(i));
				}

			}
		} catch (Exception e) {
			Utilities.showDLog("inside catch", "incident notification");
		}
	}

	/**
	 * Kept point coordinates, rebuilt by drawJourneyRoute and handed to CenterLocation to frame
	 * the route.
	 */
	ArrayList<Double> latitudeList = new ArrayList<Double>();
	ArrayList<Double> longitudeList = new ArrayList<Double>();

	/*
	 * ------------------- To Draw Journey Route On Google Map
	 * -------------------
	 */
	public void drawJourneyRoute() {
		// Walks the kept points in order and draws one segment per consecutive pair. For points A,
		// B and C, A only sets myEndLatLng; then A to B is drawn with B's speed, and B to C with
		// C's speed. A segment is drawn only when getGPSDirection returns a route and the end
		// point's speed is above 0. drawPath reads its points from Route.points through the class,
		// not through the returned object.
		latitudeList = new ArrayList<Double>();
		longitudeList = new ArrayList<Double>();
		for (int i = 0; i < journeyDataList.size(); i++) {

			// Points whose latitude is -180 are left out of both the route and the framing lists.
			if (journeyDataList.get(i).getLat() != -180) {
				latitudeList.add(journeyDataList.get(i).getLat());
				longitudeList.add(journeyDataList.get(i).getLon());
			} else {
				continue;
			}
			Double newLat = journeyDataList.get(i).getLat();
			Double newLong = journeyDataList.get(i).getLon();

			if (myEndLatLng == null) {
				myEndLatLng = new LatLng(newLat, newLong);
			} else {
				myStartLatLng = myEndLatLng;
				myEndLatLng = new LatLng(newLat, newLong);
				double speed = 0.0;
				try {
					speed = journeyDataList.get(i).getSpeed();
				} catch (Exception e) {
				}

				Route route = JourneyUtils.getGPSDirection(myStartLatLng, myEndLatLng);
				if (route != null) {

					if (speed > 0) {

						// maxSpeed must already hold its final value here; onPostExecute sets it
						// before calling this method.
						JourneyUtils.drawPath(mMap, Route.points, speed, maxSpeed);

					}

				}
			}
		}

	}

	// ---------google map Intializing async Task---------//

	public class LoadMapFromDatabase extends AsyncTask<Context, String, String> {

		/**
		 * This cursor field is reused. The first query is closed in onPreExecute; the second is
		 * opened in doInBackground and closed in onPostExecute.
		 */
		private Cursor cursor;
		private int count;
		private JourneyDatabase journey_db;
		/**
		 * Accuracy threshold from preferences. Only points with an accuracy above 0 and below this
		 * value are kept.
		 */
		private int server_accuracy_value;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before the background step, so the dialog and the camera move
			// appear at once.
			showWaitingDialog();

			speedList = new ArrayList<Integer>();
			journeyDataList = new ArrayList<JourneyDataBean>();

			journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(ShowJourneyRoute.this);
			server_accuracy_value = pref.readInteger(ShowJourneyRoute.this, "accuracy_value", DefaultSettings.DEFAULT_ACCURACY_VALUE);
			cursor = journey_db.getDataByJourneyId_JT(jId);
			count = cursor.getCount();
			// Fallback camera target, used when no row has a positive accuracy whose coordinates
			// parse.
			double firsLat = 48.4073;
			double firstLong = -123.3297;
			if (count > 0) {
				cursor.moveToFirst();
				do {
					float accuracy = 0;
					journeyData = new JourneyDataBean();
					try {
						accuracy = cursor.getFloat(cursor.getColumnIndex("j_accuracy"));
					} catch (Exception ignore) {
						ignore.printStackTrace();
					}

					// The first row with a positive accuracy sets the camera target, and the
					// threshold is not applied here. break ends the scan; a row that fails to
					// parse lets the scan continue.
					if (accuracy > 0) {

						try {
							firsLat = Double.parseDouble(cursor.getString(3));

							firstLong = Double.parseDouble(cursor.getString(4));
							break;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} while (cursor.moveToNext());
			}
			cursor.close();

			LatLng latLng = new LatLng(firsLat, firstLong);
			// Zoom 12 with a 40-degree tilt on the chosen point. The route framing in
			// onPostExecute may move the camera again.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).bearing(0).tilt(40)
					.build();
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

			mMap.setMyLocationEnabled(true);
		}

		@Override
		protected String doInBackground(Context... params) {
			// Any exception outside a point row ends the whole step silently. A point row that
			// fails to parse is skipped.
			try {
				// Fills the activity's pin and notification lists on this worker thread. They are
				// read later, on the UI thread, by drawPinsOnMap.
				getGForcePinLatLng(jId);

				Cursor cur = journey_db.getJourneyLimit(jId);
				int limitCount = cur.getCount();
				// When there are several limit rows, column 3 of the last row wins.
				if (limitCount > 0) {
					while (cur.moveToNext()) {
						maxSpeed = cur.getInt(3); // get max speed
					}
				}
				cur.close();

				// The same point query as in onPreExecute, reopened because that cursor was
				// closed.
				cursor = journey_db.getDataByJourneyId_JT(jId);
				count = cursor.getCount();
				if (count > 0) {
					cursor.moveToFirst();
					do {
						float accuracy = 0;
						journeyData = new JourneyDataBean();
						try {
							accuracy = cursor.getFloat(cursor.getColumnIndex("j_accuracy"));
						} catch (Exception ignore) {
							ignore.printStackTrace();
						}

						// Example with a threshold of 50: an accuracy of 12.5 is kept, while 0, 50
						// and 75 are dropped.
						if (accuracy < server_accuracy_value && accuracy > 0) {
						try {

							journeyData.setJid(jId);
							journeyData.setAccuracy(accuracy + "");
							journeyData.setLat(Double.parseDouble(cursor.getString(3)));
							journeyData.setLon(Double.parseDouble(cursor.getString(4)));
							String temp = cursor.getString(6);
							// Speed comes from column 6 and is truncated to an int; for example,
							// "37.9" becomes 37. The parsed value is also written to the
							// activity's speed field.
							speed = Double.parseDouble(temp);
							journeyData.setSpeed((int) speed);
							journeyData.setTime(cursor.getString(cursor.getColumnIndex("time")));

							// A point is added only after every field has parsed, and speedList
							// gets the matching entry, so both lists always have the same length.
							journeyDataList.add(journeyData);
							speedList.add((int) speed);
						} catch (Exception e) {
							e.printStackTrace();
						}
						}
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
			}
			// The result is unused; onPostExecute works from the fields filled above.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closed before the destroyed check, so the cursor is released in either case.
			cursor.close();
			if (activityDestroyed) {
				return;
			}

			// With no kept points, no markers or route are drawn, and maxSpeed keeps the value
			// from the limit row.
			if (journeyDataList.size() > 0) {

				try {
					// speedList has one entry per kept point, so it is non-empty here; its maximum
					// replaces the limit-row value.
					maxSpeed = Collections.max(speedList);

					Utilities.showDLog("-onPostExecute-", "--maxSpeed--" + maxSpeed);

				} catch (Exception e) {
					maxSpeed = 0;
				}

				// The start and end markers are not in marker_list, so pin redraws leave them in
				// place. With a single kept point, both markers sit on the same spot.
				mMap.addMarker(new MarkerOptions().position(new LatLng(journeyDataList.get(0).getLat(), journeyDataList
						.get(0).getLon())).title("Start Journey Location")
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_pin)));

				int lastIndex = journeyDataList.size() - 1;
				mMap.addMarker(new MarkerOptions().position(new LatLng(journeyDataList.get(lastIndex).getLat(),
						journeyDataList.get(lastIndex).getLon())).title("End Journey Location")
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_pin)));

				// Called after maxSpeed is final, because drawPath receives it.
				drawJourneyRoute();

				try {
					new GoogleMapUtils().CenterLocation(myEndLatLng, mMap, latitudeList, longitudeList);
				} catch (Exception e) {
				}

			}

			// Pins are drawn last, whether or not any route point was kept.
			waiting_dailog.dismiss();
			drawPinsOnMap();
		}
	}

	/**
	 * Holds one segment's start point, destination and speed.
	 */
	public class MyRunnable implements Runnable {

		private int pointCounter;
		private LatLng start;
		private LatLng dest;
		private double speed;

		public MyRunnable(LatLng start, LatLng dest, double speed) {
			this.start = start;
			this.dest = dest;
			this.speed = speed;
		}

		@Override
		public void run() {
		}
	}

	public class DrawRouteInBackgroundThread extends Thread {

		/**
		 * new Handler() binds to the looper of the thread that runs this constructor, not to the
		 * thread this object starts.
		 */
		public DrawRouteInBackgroundThread() {
			handler = new Handler();
		}

		@Override
		public void run() {
		}
	}

	/**
	 * Speed of the last point parsed in doInBackground; it is written on the worker thread.
	 */
	private double speed;

	/**
	 * The pin-set image and both pin-set labels all call changeView, which flips the set. Tapping
	 * the option that is already selected therefore also switches sets.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:
			finish();
			break;

		case R.id.settings_imageView:
			showSettingsDialog();
			break;

		case R.id.imageView2_left:
			changeView();
			break;
		case R.id.textView3:
			changeView();
			break;
		case R.id.textView4:
			changeView();
			break;
		// Each map-type button highlights itself, resets the other two and sets the matching map
		// type.
		case R.id.hybridView_button:
			streetView_button.setBackgroundResource(R.drawable.street_btn);
			satelliteView_button.setBackgroundResource(R.drawable.satellite_btn);
			hybridView_button.setBackgroundResource(R.drawable.traffic_btn_hover);
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;

		case R.id.satelliteView_button:
			streetView_button.setBackgroundResource(R.drawable.street_btn);
			satelliteView_button.setBackgroundResource(R.drawable.satellite_btn_hover);
			hybridView_button.setBackgroundResource(R.drawable.traffic_btn);
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;

		case R.id.streetView_button:
			streetView_button.setBackgroundResource(R.drawable.street_btn_hover);
			satelliteView_button.setBackgroundResource(R.drawable.satellite_btn);
			hybridView_button.setBackgroundResource(R.drawable.traffic_btn);
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;

		case R.id.imageView3:
			changeView();
			break;

		}
	}

	/**
	 * Flips dm_on, swaps the two radio images to match, and redraws the pins from the newly
	 * selected set.
	 */
	private void changeView() {
		Utilities.showDLog("dm_on", "dm_on: " + dm_on);
		if (dm_on) {
			dm_on = false;
			dmPins_imgView.setBackgroundResource(R.drawable.radio_off);
			insurancePins_imgView.setBackgroundResource(R.drawable.radio_on);

			drawPinsOnMap();
		} else {
			dm_on = true;
			dmPins_imgView.setBackgroundResource(R.drawable.radio_on);
			insurancePins_imgView.setBackgroundResource(R.drawable.radio_off);

			drawPinsOnMap();
		}
	}

	/**
	 * The dialog cannot be dismissed by touching outside it; it closes when loading ends or the
	 * activity is destroyed.
	 */
	private void showWaitingDialog() {
		waiting_dailog = new Dialog(this);
		waiting_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		waiting_dailog.setCanceledOnTouchOutside(false);
		waiting_dailog.setContentView(R.layout.please_wait_dialog_layout);

		waiting_dailog.show();
	}

	/**
	 * Builds the event-type dialog with each button coloured from its flag. A tap flips the flag
	 * and the colour at once. The map changes only when Done redraws the pins and clears
	 * isSettingDilogOpen.
	 */
	private void showSettingsDialog() {
		isSettingDilogOpen = true;
		// A new dialog is built on each call, including the reopen after recreation from saved
		// state.
		final Dialog settings_dailog = new Dialog(this);
		settings_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings_dailog.setContentView(R.layout.map_pins_settings_inflator);

		final TextView softAcc_button = (TextView) settings_dailog.findViewById(R.id.softAcc_button);
		final TextView hardAcc_button = (TextView) settings_dailog.findViewById(R.id.hardAcc_button);

		final TextView softBrake_button = (TextView) settings_dailog.findViewById(R.id.softBrake_button);
		final TextView hardBrake_button = (TextView) settings_dailog.findViewById(R.id.hardBrake_button);

		final TextView softCorn_button = (TextView) settings_dailog.findViewById(R.id.softCorn_button);
		final TextView hardCorn_button = (TextView) settings_dailog.findViewById(R.id.hardCorn_button);

		final TextView done_button = (TextView) settings_dailog.findViewById(R.id.done_button);

		if (softAcc_check) {
			softAcc_button.setBackgroundResource(R.drawable.green_field);
		} else {
			softAcc_button.setBackgroundResource(R.drawable.grey_feild);
		}

		if (hardAcc_check) {
			hardAcc_button.setBackgroundResource(R.drawable.green_field);
		} else {
			hardAcc_button.setBackgroundResource(R.drawable.grey_feild);
		}

		if (softBrake_check) {
			softBrake_button.setBackgroundResource(R.drawable.green_field);
		} else {
			softBrake_button.setBackgroundResource(R.drawable.grey_feild);
		}

		if (hardBrake_check) {
			hardBrake_button.setBackgroundResource(R.drawable.green_field);
		} else {
			hardBrake_button.setBackgroundResource(R.drawable.grey_feild);
		}

		if (softCorn_check) {
			softCorn_button.setBackgroundResource(R.drawable.green_field);
		} else {
			softCorn_button.setBackgroundResource(R.drawable.grey_feild);
		}

		if (hardCorn_check) {
			hardCorn_button.setBackgroundResource(R.drawable.green_field);
		} else {
			hardCorn_button.setBackgroundResource(R.drawable.grey_feild);
		}

		softAcc_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (softAcc_check) {
					softAcc_check = false;
					softAcc_button.setBackgroundResource(R.drawable.grey_feild);

				} else {
					softAcc_check = true;
					softAcc_button.setBackgroundResource(R.drawable.green_field);
				}
			}
		});

		hardAcc_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (hardAcc_check) {
					hardAcc_check = false;
					hardAcc_button.setBackgroundResource(R.drawable.grey_feild);

				} else {
					hardAcc_check = true;
					hardAcc_button.setBackgroundResource(R.drawable.green_field);
				}
			}
		});

		softBrake_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (softBrake_check) {
					softBrake_check = false;
					softBrake_button.setBackgroundResource(R.drawable.grey_feild);

				} else {
					softBrake_check = true;
					softBrake_button.setBackgroundResource(R.drawable.green_field);
				}
			}
		});

		hardBrake_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (hardBrake_check) {
					hardBrake_check = false;
					hardBrake_button.setBackgroundResource(R.drawable.grey_feild);

				} else {
					hardBrake_check = true;
					hardBrake_button.setBackgroundResource(R.drawable.green_field);
				}
			}
		});

		softCorn_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (softCorn_check) {
					softCorn_check = false;
					softCorn_button.setBackgroundResource(R.drawable.grey_feild);

				} else {
					softCorn_check = true;
					softCorn_button.setBackgroundResource(R.drawable.green_field);
				}
			}
		});

		hardCorn_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (hardCorn_check) {
					hardCorn_check = false;
					hardCorn_button.setBackgroundResource(R.drawable.grey_feild);

				} else {
					hardCorn_check = true;
					hardCorn_button.setBackgroundResource(R.drawable.green_field);
				}
			}
		});

		done_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				drawPinsOnMap();
				settings_dailog.dismiss();
				isSettingDilogOpen = false;
			}
		});

		settings_dailog.show();

	}

	/**
	 * Speed of each kept point, in step with journeyDataList; its maximum becomes maxSpeed.
	 */
	private ArrayList<Integer> speedList;

	@Override
	public void finish() {
		// VIEW_MAP_ACTIVE is cleared only on this path, not in onDestroy.
		super.finish();
		DMApp.VIEW_MAP_ACTIVE = false;
	}

	/**
	 * Created only by onManagerAds and released in onDestroy.
	 */
	private AdManager mManager;

	public void showAd() {
		// DMApp's counter is compared with the stored value on each visit to this screen. With a
		// stored 3 and the counter at 1, the first visit raises it to 2 and the second to 3. The
		// third visit shows an ad and resets the counter to 1, so an ad appears every third visit.
		int showInterstitialAdCounter = pref.readInteger(this, "show_interstitialads", 0);
		if (DMApp.interstitialAdCounterForJourneyRoute == showInterstitialAdCounter) {
			DMApp.interstitialAdCounterForJourneyRoute = 1;
			// Ad type 1 uses AddUtils; any other value, including the default 2, goes through the
			// ad manager.
			int adType = pref.readInteger(this, "ad_type", 2);
			if (adType == 1) {
				new AddUtils().showAdvertise(this, pref);
			} else {
				onManagerAds();
			}
		} else {
			DMApp.interstitialAdCounterForJourneyRoute++;
		}
	}

	/**
	 * Configures an ad manager for interstitial and video ads, with video preferred, fixed
	 * keywords, a fixed age and gender, and this activity as the listener. requestAd returns
	 * before any ad arrives; the outcome comes back through adLoadSucceeded or noAdFound.
	 */
	private void onManagerAds() {
		mManager = new AdManager(this, "http://my.mobfox.com/request.php", "YOUR_MOBFOX_PUBLISHER_ID", true);

		mManager.setInterstitialAdsEnabled(true);
		mManager.setVideoAdsEnabled(true);
		mManager.setPrioritizeVideoAds(true);

		ArrayList<String> keywords = new ArrayList<String>();
		keywords.add("cars");
		keywords.add("money");
		mManager.setKeywords(keywords);

		mManager.setUserAge(37);
		mManager.setUserGender(Gender.FEMALE);

		mManager.setListener(this);

		mManager.requestAd();
	}

	/**
	 * The remaining ad callbacks need no action on this screen.
	 */
	@Override
	public void adClicked() {
	}

	@Override
	public void adClosed(Ad arg0, boolean arg1) {
	}

	@Override
	public void adLoadSucceeded(Ad arg0) {
		// The ad is shown only if the manager exists and still reports a loaded ad.
		if (mManager != null) {
			if (mManager.isAdLoaded()) {
				mManager.showAd();
			}
		}
	}

	@Override
	public void adShown(Ad arg0, boolean arg1) {
	}

	@Override
	public void noAdFound() {
	}
}
