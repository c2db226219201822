/*
 * Shows one recorded journey, chosen by position in PastJourneyDetailScreenNew.jRowId_list:
 * scores, per-event totals, GPS signal shares, times, places, distance and speeds. It also lets
 * the user change the journey type and vehicle profile. onCreateView injects views, loads the row
 * in initialiseObject and styles the layout, then either fetches g-force values with
 * GetGForceValueTask or fills the screen at once; both paths end in updateData. The edit button
 * toggles an editing mode, and saving runs UpdateJourneySummaryTask, whose callback stores the
 * change locally and refetches so that updateData redraws.
 */
package com.dorlenia.android.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.VehicleBreakdownAdapter;
import com.dorlenia.android.beans.GForceValueBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.journey.PastJourneyDetailScreenNew;
import com.dorlenia.android.journey.ShowJourneyRoute;
import com.dorlenia.android.journey.ViewPastJourneyActivityNew;
import com.dorlenia.android.listeners.GForceValuesListener;
import com.dorlenia.android.listeners.UpdateJourneySummaryListener;
import com.dorlenia.android.listeners.VehicleShowHideListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GetGForceValueTask;
import com.dorlenia.android.tasks.UpdateJourneySummaryTask;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.GoogleMapUtils;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;

/**
 * PastJourneyDetailScreenFragmentNew is used for showing particular journey
 * detailed information with drivermatics and insurer rating
 */
@SuppressLint("ValidFragment")
public class PastJourneyDetailScreenFragmentNew extends Fragment implements
		View.OnClickListener, GForceValuesListener, UpdateJourneySummaryListener,
		VehicleShowHideListener, DefaultSettings {

	/**
	 * Static, so one flag serves every instance and outlives a single fragment; true means edit
	 * mode. makeEditableMode sets it, makeNonEditableMode and backPressed clear it, and
	 * onCreateView reads it to choose the mode a new view opens in.
	 */
	public static boolean valuesChanged = false;
	private JourneyDatabase journey_db;

	/**
	 * Raw maximum speed read from the journey row. It is only used when the stored speed text is
	 * empty or "0", in which case it is converted through Utilities.milesFromMS.
	 */
	private double maxSpeed_ms = 0.0;
	/**
	 * Never assigned in the shown code, so the empty average-speed fallback in updateData yields
	 * the text "0.0".
	 */
	private double averageSpeed = 0.0;
	private PopupWindow vehilceProfileWindow;

	/**
	 * Both flags are read by column position in initialiseObject. onCreateView asks the server for
	 * g-force data only when gforceStatusUpdate is 0, syncWithServer_check is 1 and the Wi-Fi
	 * check passes.
	 */
	private int syncWithServer_check = 0;
	private int gforceStatusUpdate = 0;
	/**
	 * Guards the edit button against a second tap before the mode switch completes; both mode
	 * methods reset it to false.
	 */
	private boolean isclicked = false;

	private String vehicle_id = "";
	private String journeyId = "";
	private String regPlateNo_str = "";
	/**
	 * These hold the text of the type and profile views, captured on entering edit mode, so that
	 * setOldValue can write them back when the server rejects a save.
	 */
	private String existingJourneyType = "";
	private String existingVehicleProfileName = "";
	private String new_vehName = "";
	/**
	 * The new_* fields hold the chosen vehicle name, id and registration, plus the type code "P"
	 * or "B", that a save sends. onClick recomputes them from the visible text just before saving.
	 */
	private String new_vehId = "";
	private String new_regId = "";
	private String newJourneyType = "";
	/**
	 * Type code read from column 2 of the journey row. "P" is shown as Personal and any other
	 * value as Business.
	 */
	private String journeyType_str = "";
	private String profile_name_str = "";
	/**
	 * Max speed text. updateData replaces it with a formatted string carrying a unit suffix, which
	 * is then shown and passed to the map screen.
	 */
	private String j_max_speed_mh_str = "";
	/**
	 * Insurer approval flag set by checkInsurer. "1" shows the insurer breakdown, and the value is
	 * passed to the map screen as approval_status.
	 */
	private String approvalStatus = "";
	/**
	 * Keeps its formatted form across updateData calls, because only initialiseObject reads it
	 * from the database.
	 */
	private String journeyDuration_str = "";
	private String journeyDist_str = "";
	private String journeyStartDate_str = "";
	private String journeyStartTime_str = "";
	private String journeyStart_loc = "";
	private String journeyEnd_Datetime = "";
	private String journeyEnd_loc = "";
	private String journeyStartTime = "";
	private String journeyEndTime = "";
	String avg_speed_str = "";
	/**
	 * Unit preference, "kmph" by default. It is set in updateData and stays null until that method
	 * has run.
	 */
	private String speedTypeSelection;
	private String preferredPartner;

	private PastJourneyDetailScreenNew context;
	private PreferenceHandler pref;
	private VehicleBreakdownAdapter vehicleProfileAdapter;
	/**
	 * The three vehicle lists are filled together and reversed together in makeEditableMode, so
	 * one index refers to the same vehicle in each. The dialog and popup click handlers rely on
	 * that alignment.
	 */
	private ArrayList<String> vehName_list;
	private ArrayList<String> vehId_list;
	private ArrayList<String> vehReg_list;
	private ArrayList<String> journeyType_list;

	private Typeface sans_font;
	private Typeface euro_font;
	private Typeface bold_sans_font;

	@InjectView(R.id.scrollViewStartLocation)
	ScrollView startLoc_scrollView;

	@InjectView(R.id.scrollViewEndLocation)
	ScrollView endLoc_scrollView;

	@InjectView(R.id.scrollView1)
	ScrollView parent_scrollView;

	/**
	 * Four bars for the strong, good, weak and unavailable GPS shares. Each is passed to
	 * JourneySummaryUtils.setGPSValue with its matching percentage label.
	 */
	@InjectView(R.id.gpsSignalview1)
	View view1;

	@InjectView(R.id.gpsSignalview2)
	View view2;

	@InjectView(R.id.gpsSignalview3)
	View view3;

	@InjectView(R.id.gpsSignalview4)
	View view4;

	/**
	 * Holds the insurer's acceleration, braking and cornering rows; checkInsurer shows it only
	 * when approvalStatus is "1".
	 */
	@InjectView(R.id.ins_acc_bra_corLayout)
	RelativeLayout ins_acc_bra_corLayout;

	@InjectView(R.id.edit_imageView_journeyDetail)
	ImageView edit_imageView;

	@InjectView(R.id.back_imgView_journeyDetail)
	TextView back_button;

	@InjectView(R.id.viewMap_imgView_journeyDetail)
	TextView viewMap_button;

	@InjectView(R.id.media_imageView1_journeyDetail)
	TextView media_ImageView;

	@InjectView(R.id.journey_detail_header_textView)
	TextView journey_detail_header_textView;

	@InjectView(R.id.score_header_text)
	TextView scoreHeaderTextView;

	@InjectView(R.id.gpstextView1)
	TextView gpstextView1;

	@InjectView(R.id.DMHtextView2)
	TextView dm_Header_textView2;

	@InjectView(R.id.DM_ScoretextView2)
	TextView drivermaticScore_textView;

	@InjectView(R.id.A_dmValue_textView)
	TextView d_acceleration_textView;

	@InjectView(R.id.B_dmValue_textView)
	TextView d_braking_textView;

	@InjectView(R.id.C_dmValue_textView)
	TextView d_corning_textView;

	@InjectView(R.id.INHtextView2)
	TextView ins_Header_textView2;

	@InjectView(R.id.INS_ScoretextView2)
	TextView insurScore_textView;

	@InjectView(R.id.A_insValue_textView)
	TextView ins_acceleration_textView;

	@InjectView(R.id.B_insValue_textView)
	TextView ins_braking_textView;

	@InjectView(R.id.C_insValue_textView)
	TextView ins_corning_textView;

	@InjectView(R.id.startDateTimetextView2)
	TextView journeyStartDateTime_textView;

	@InjectView(R.id.endDateTimetextView2)
	TextView journeyStopDateTime_textView;

	@InjectView(R.id.startLocationTextView2)
	TextView startLoc_textView;

	@InjectView(R.id.endLocationTextView2)
	TextView endLoc_textView;

	@InjectView(R.id.journeyType_Value_TextView2)
	TextView journryType_textView;

	@InjectView(R.id.vehicleProfile_Value_TextView2)
	TextView vehProfile_textView;

	@InjectView(R.id.journeyTime_Value_TextView2)
	TextView journeyDurationTime_textView;

	@InjectView(R.id.journeyDistance_Value_TextView2)
	TextView journeyDist_textView;

	@InjectView(R.id.maxSpeed_Value_TextView2)
	TextView maxSpeed_textView;

	@InjectView(R.id.averageSpeed_Value_TextView2)
	TextView avgSpeed_textView;

	@InjectView(R.id.strongPercentageTextview)
	TextView strongPercentageTextview;
	@InjectView(R.id.goodPercentageTextview)
	TextView goodPercentageTextview;
	@InjectView(R.id.weakPercentageTextview)
	TextView weakPercentageTextview;
	@InjectView(R.id.naPercentageTextView)
	TextView naPercentageTextview;
	/**
	 * Index into PastJourneyDetailScreenNew.jRowId_list for the journey this page shows;
	 * backPressed returns it as the last viewed record.
	 */
	private int currentPosition;

	/**
	 * When the framework recreates the fragment it calls this constructor, and currentPosition is
	 * then 0, the first journey in the list.
	 */
	public PastJourneyDetailScreenFragmentNew() {

	}

	public PastJourneyDetailScreenFragmentNew(int position) {
		super();
		currentPosition = position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = new PreferenceHandler();
		// This cast throws ClassCastException if the fragment is attached to any other activity;
		// most methods here cast the host to the same type.
		context = (PastJourneyDetailScreenNew) getActivity();
		PreferenceHandler.getPreferences(context);
	}

 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Loads the identifying fields of the journey at currentPosition: journey id, sync and g-force
	 * flags, date, profile, duration, distance, times and places. Columns 29 and 31 are read by
	 * position, so their place in the journey table must not change. Any exception, such as an
	 * index outside jRowId_list, is swallowed. The fields then keep their defaults, an empty
	 * journey id and both flags 0, which makes onCreateView call updateData directly.
	 */
	private void initialiseObject() {
		// The popup created here is configured later by vehicleProfilePopup during
		// makeEditableMode, which needs it to exist first.
		vehilceProfileWindow = new PopupWindow(getActivity());
		context = (PastJourneyDetailScreenNew) getActivity();
		journey_db = GetJourneyDatabaseObj
				.getJourneyDatabaseObj((PastJourneyDetailScreenNew) getActivity());
		try {
			Cursor limit_cur = journey_db
					.getJourneyLimitByRowId(""
							+ PastJourneyDetailScreenNew.jRowId_list.get(currentPosition));
			// An empty cursor leaves every field unchanged, but the cursor is still closed below.
			if (limit_cur.getCount() > 0) {
				limit_cur.moveToFirst();

				journeyId = limit_cur.getString(limit_cur
						.getColumnIndex("journey_id"));
				syncWithServer_check = limit_cur.getInt(29);
				gforceStatusUpdate = limit_cur.getInt(31);

				journeyStartDate_str = limit_cur.getString(limit_cur
						.getColumnIndex("start_date"));
				profile_name_str = limit_cur.getString(limit_cur
						.getColumnIndex("profile_name"));
				journeyDuration_str = limit_cur.getString(limit_cur
						.getColumnIndex("journey_duration"));
				journeyDist_str = limit_cur.getString(limit_cur
						.getColumnIndex("journey_distance"));

				journeyStartTime = limit_cur.getString(limit_cur
						.getColumnIndex("start_time"));
				journeyEndTime = limit_cur.getString(limit_cur
						.getColumnIndex("end_time"));
				journeyStart_loc = limit_cur.getString(limit_cur
						.getColumnIndex("start_loc"));
				journeyEnd_loc = limit_cur.getString(limit_cur
						.getColumnIndex("end_loc"));

			}
			limit_cur.close();

		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Order matters here. Views must be injected before initialiseObject and setUpLayout touch
		// them, and initialiseObject must supply journey_db and journeyId before setUpLayout and
		// updateData query them.
		View view = inflater.inflate(R.layout.journey_detail_fragment,
				container, false);
		ButterKnife.inject(this, view);
		initialiseObject();
		setUpLayout(view);
		// Only a journey that is synced (1) but has no g-force data yet (0) is fetched from the
		// server, and only over Wi-Fi. The task's answer reaches GForceValuesResult, which then
		// calls updateData. Every other case fills the screen right away, with update_check false
		// so no success message appears.
		if (gforceStatusUpdate == 0) {
			if (syncWithServer_check == 1) {
				if (Utilities.checkWIFI((PastJourneyDetailScreenNew) getActivity())) {
					String deviceInfoId = PreferenceHandler.readString(context,
							"device_info_id", "");
					new GetGForceValueTask(
							(PastJourneyDetailScreenNew) getActivity(),
							PastJourneyDetailScreenFragmentNew.this,
							journeyId, false, deviceInfoId).execute();
				} else {
					updateData(false);
				}
			} else {
				updateData(false);
			}
		} else {
			updateData(false);
		}
		// The mode is applied at once. While the task is still running, the mode methods write the
		// fields' current, possibly unformatted, texts into the duration, distance and speed views
		// until updateData replaces them.
		if (valuesChanged) {
			makeEditableMode();
		} else {
			makeNonEditableMode();
		}

		return view;
	}

	/**
	 * Applies the three asset fonts, wires the nested scroll views, sets click listeners and an
	 * empty vehicle adapter, then lets JourneySummaryUtils.updateMediaUI set up the media control
	 * for this journey. Labels that are not injected are looked up in the given view, so it must
	 * be the inflated journey_detail_fragment layout.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setUpLayout(View view) {
		// / Set fonts
		sans_font = Typeface.createFromAsset(getActivity().getAssets(),
				"opensans-regular_3.ttf");
		euro_font = Typeface.createFromAsset(getActivity().getAssets(),
				"Euro_Technic_Regular_4.ttf");
		bold_sans_font = Typeface.createFromAsset(getActivity().getAssets(),
				"OpenSans-Semibold_2.ttf");

		journey_detail_header_textView.setTypeface(bold_sans_font);
		scoreHeaderTextView.setTypeface(bold_sans_font);
		gpstextView1.setTypeface(bold_sans_font);
		dm_Header_textView2.setTypeface(bold_sans_font);
		ins_Header_textView2.setTypeface(bold_sans_font);
		drivermaticScore_textView.setTypeface(sans_font);
		insurScore_textView.setTypeface(sans_font);
		d_acceleration_textView.setTypeface(sans_font);
		d_braking_textView.setTypeface(sans_font);
		d_corning_textView.setTypeface(sans_font);
		ins_acceleration_textView.setTypeface(sans_font);
		ins_braking_textView.setTypeface(sans_font);
		ins_corning_textView.setTypeface(sans_font);

		TextView A_textView_DS = (TextView) view
				.findViewById(R.id.A_textView_DS);
		A_textView_DS.setTypeface(bold_sans_font);

		TextView B_textView_DS = (TextView) view
				.findViewById(R.id.B_textView_DS);
		B_textView_DS.setTypeface(bold_sans_font);

		TextView C_textView_DS = (TextView) view
				.findViewById(R.id.C_textView_DS);
		C_textView_DS.setTypeface(bold_sans_font);

		TextView A_textView_IS = (TextView) view
				.findViewById(R.id.A_textView_IS);
		A_textView_IS.setTypeface(bold_sans_font);

		TextView B_textView_IS = (TextView) view
				.findViewById(R.id.B_textView_IS);
		B_textView_IS.setTypeface(bold_sans_font);

		TextView C_textView_IS = (TextView) view
				.findViewById(R.id.C_textView_IS);
		C_textView_IS.setTypeface(bold_sans_font);

		TextView accelerationTextView = (TextView) view
				.findViewById(R.id.accelerationTextView);
		accelerationTextView.setTypeface(bold_sans_font);

		TextView accelerationTextView1 = (TextView) view
				.findViewById(R.id.accelerationTextView1);
		accelerationTextView1.setTypeface(sans_font);

		TextView brakingTextView = (TextView) view
				.findViewById(R.id.brakingTextView);
		brakingTextView.setTypeface(bold_sans_font);

		TextView brakingTextView1 = (TextView) view
				.findViewById(R.id.brakingTextView1);
		brakingTextView1.setTypeface(sans_font);

		TextView corningTextView = (TextView) view
				.findViewById(R.id.corningTextView);
		corningTextView.setTypeface(bold_sans_font);

		TextView corningTextView1 = (TextView) view
				.findViewById(R.id.corningTextView1);
		corningTextView1.setTypeface(sans_font);

		TextView strongTextview = (TextView) view
				.findViewById(R.id.strongTextview);
		strongTextview.setTypeface(sans_font);

		TextView goodTextview = (TextView) view.findViewById(R.id.goodTextview);
		goodTextview.setTypeface(sans_font);

		TextView weakTextview = (TextView) view.findViewById(R.id.weakTextview);
		weakTextview.setTypeface(sans_font);

		TextView naTextView = (TextView) view.findViewById(R.id.naTextView);
		naTextView.setTypeface(sans_font);

		TextView startDateTimetextView1 = (TextView) view
				.findViewById(R.id.startDateTimetextView1);
		startDateTimetextView1.setTypeface(bold_sans_font);

		TextView endDateTimetextView1 = (TextView) view
				.findViewById(R.id.endDateTimetextView1);
		endDateTimetextView1.setTypeface(bold_sans_font);

		strongPercentageTextview.setTypeface(sans_font);
		goodPercentageTextview.setTypeface(sans_font);
		weakPercentageTextview.setTypeface(sans_font);
		naPercentageTextview.setTypeface(sans_font);
		journeyStartDateTime_textView.setTypeface(bold_sans_font);
		journeyStopDateTime_textView.setTypeface(bold_sans_font);
		startLoc_textView.setTypeface(sans_font);
		endLoc_textView.setTypeface(sans_font);

		TextView journeyTypeTextView2 = (TextView) view
				.findViewById(R.id.journeyTypeTextView2);
		journeyTypeTextView2.setTypeface(sans_font);

		TextView vehicleProfileTextView2 = (TextView) view
				.findViewById(R.id.vehicleProfileTextView2);
		vehicleProfileTextView2.setTypeface(sans_font);

		TextView maxSpeedTextView2 = (TextView) view
				.findViewById(R.id.maxSpeedTextView2);
		maxSpeedTextView2.setTypeface(sans_font);

		TextView journeyTimeTextView2 = (TextView) view
				.findViewById(R.id.journeyTimeTextView2);
		journeyTimeTextView2.setTypeface(sans_font);

		TextView journeyDistanceTextView2 = (TextView) view
				.findViewById(R.id.journeyDistanceTextView2);
		journeyDistanceTextView2.setTypeface(sans_font);

		TextView averageSpeedTextView2 = (TextView) view
				.findViewById(R.id.averageSpeedTextView2);
		averageSpeedTextView2.setTypeface(sans_font);

		journryType_textView.setTypeface(bold_sans_font);
		vehProfile_textView.setTypeface(bold_sans_font);
		journeyDurationTime_textView.setTypeface(bold_sans_font);
		journeyDist_textView.setTypeface(bold_sans_font);
		maxSpeed_textView.setTypeface(bold_sans_font);
		avgSpeed_textView.setTypeface(bold_sans_font);

		back_button.setTypeface(euro_font);
		media_ImageView.setTypeface(euro_font);
		viewMap_button.setTypeface(euro_font);

		// // ///// Set scroll views
		parent_scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View p_v, MotionEvent p_event) {
				startLoc_scrollView.getParent()
						.requestDisallowInterceptTouchEvent(false);
				endLoc_scrollView.getParent()
						.requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		startLoc_scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View p_v, MotionEvent p_event) {
				p_v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		endLoc_scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View p_v, MotionEvent p_event) {
				p_v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// A TextView only runs a marquee while it is selected, so this is needed if the layout
		// sets marquee ellipsizing on the location texts.
		endLoc_textView.setSelected(true);
		startLoc_textView.setSelected(true);

		// ///// Set OnClick Listeners
		back_button.setOnClickListener(this);
		media_ImageView.setOnClickListener(this);
		viewMap_button.setOnClickListener(this);
		edit_imageView.setOnClickListener(this);

		// ///// Set initial Values
		journryType_textView.setClickable(false);
		vehProfile_textView.setClickable(false);

		// Empty lists give the adapter and dialogs something to hold before makeEditableMode
		// builds the real vehicle lists.
		journeyType_list = new ArrayList<String>();
		vehName_list = new ArrayList<String>();

		vehicleProfileAdapter = new VehicleBreakdownAdapter(getActivity(),
				R.layout.inflater_spinner, vehName_list);

		JourneySummaryUtils.updateMediaUI(getActivity(), journey_db, journeyId,
				currentPosition, media_ImageView);
	}

	/**
	 * Shows the shared progress dialog; GForceValuesResult and a failed save dismiss it.
	 */
	@Override
	public void showProgress() {
		ProgressUtility.showProgress(
				(PastJourneyDetailScreenNew) getActivity(),
				"Please wait loading data....");
	}

	/**
	 * Receives the result of UpdateJourneySummaryTask. Output code "1" means success: the bundle's
	 * vehicle and type values are written to the local journey row, found by journey id with its
	 * row id in column 0. G-force data is then fetched again with update_check true, so updateData
	 * later shows the success message. Any other code dismisses progress, shows the server's
	 * description and restores the values shown before editing.
	 */
	@Override
	public void UpdateJourneySummaryResult(String outputCode,
			String outputDescp, Bundle bundle) {
		if (outputCode.equals("1")) {

			String veh_id = bundle.getString("VEHICLE_ID");
			String veh_name = bundle.getString("VEHICLE_NAME");
			String regPlate_no = bundle.getString("REG_PLATE_NO");
			String journeyType = bundle.getString("JOURNEY_TYPE");

			// If no local row matches the journey id, nothing is written, yet the refetch below
			// still runs.
			Cursor cur_limit = journey_db.getJourneyLimit(journeyId);
			if (cur_limit.getCount() > 0) {

				cur_limit.moveToFirst();
				int rowId = cur_limit.getInt(0);
				Utilities.showDLog("veh_name", veh_name);
				Utilities.showDLog("journeyType", journeyType);

				journey_db.updateJourneySummary_LT(rowId, veh_name, veh_id,
						regPlate_no, journeyType);
			}
			cur_limit.close();

			String deviceInfoId = PreferenceHandler.readString(context,
					"device_info_id", "");
			new GetGForceValueTask(
					(PastJourneyDetailScreenNew) getActivity(),
					PastJourneyDetailScreenFragmentNew.this, journeyId, true,
					deviceInfoId).execute();
		} else {
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			Utilities.showMessage(
					(PastJourneyDetailScreenNew) getActivity(), ""
							+ outputDescp);
			setOldValue();
		}
	}

	/**
	 * Restores the text captured when edit mode began; the stored codes and the new_* fields are
	 * left as they are.
	 */
	private void setOldValue() {
		journryType_textView.setText(existingJourneyType);
		vehProfile_textView.setText(existingVehicleProfileName);
	}

	/**
	 * Shows an untitled list dialog of items; which 1 edits the journey type, and any other value
	 * edits the vehicle profile. A pick only changes the text view and the new_* fields, then
	 * closes the dialog. Nothing is saved until the edit button is pressed again.
	 */
	private void showCustomListingDialog(final int which,
			final ArrayList<String> items) {
		final Dialog dialog = new Dialog(
				(PastJourneyDetailScreenNew) getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_list);
		ListView lv = (ListView) dialog.findViewById(R.id.lv);
		ArrayAdapter<String> selectedAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.inflater_spinner, R.id.breakdown_textView,
				items);
		selectedAdapter.setNotifyOnChange(true);
		lv.setAdapter(selectedAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (which == 1) {
					// journey type
					newJourneyType = "";
					// The picked label is compared with the stored code. For example, picking
					// "Personal" when journeyType_str is "P" still enters the first branch, sets
					// "P" and shows Personal.
					String selJourneyType = items.get(position);
					if (!selJourneyType.equals(journeyType_str)) {
						newJourneyType = journeyType_list.get(position);
						if (newJourneyType.equals("Personal")) {
							newJourneyType = "P";
							journryType_textView.setText("Personal");
						} else {
							newJourneyType = "B";
							journryType_textView.setText("Business");
						}
					} else {
						newJourneyType = journeyType_str;
					}

				} else {
					// vehical profile
					new_vehName = "";
					// Positions in items match vehName_list, vehReg_list and vehId_list, because
					// the profile dialog is shown with vehName_list itself. Choosing the current
					// profile reuses the stored name, plate and id.
					String selProfile = items.get(position);
					if (!selProfile.equals(profile_name_str)) {
						new_vehName = vehName_list.get(position);
						new_regId = vehReg_list.get(position);
						new_vehId = vehId_list.get(position);
					} else {
						new_vehName = profile_name_str;
						new_regId = regPlateNo_str;
						new_vehId = vehicle_id;

					}
					vehProfile_textView.setText(new_vehName);
				}

				Utilities.dismissDialog(dialog);
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Clears the edit flag and reopens ViewPastJourneyActivityNew with the same row-id list and
	 * this page's position as the last viewed record. It then finishes the host activity, so any
	 * unsaved edits are dropped.
	 */
	public void backPressed() {
		valuesChanged = false;
		Activity activity = (PastJourneyDetailScreenNew) getActivity();
		Intent intent = new Intent(
				(PastJourneyDetailScreenNew) getActivity(),
				ViewPastJourneyActivityNew.class);
		intent.putIntegerArrayListExtra("JOURNEY_LIST_ROW_IDS",
				PastJourneyDetailScreenNew.jRowId_list);
		intent.putExtra("LAST_VIEWED_RECORD", currentPosition);
		startActivity(intent);
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the edit, back, map and media controls, and, in edit mode, from the
		// type and profile values.
		switch (v.getId()) {
		case R.id.edit_imageView_journeyDetail:
			// The edit button needs Wi-Fi both to enter edit mode and to save; without it, only a
			// no-network message is shown.
			if (Utilities.checkWIFI((PastJourneyDetailScreenNew) getActivity())) {
				if (!isclicked) {
					isclicked = true;
					if (!valuesChanged) {
						makeEditableMode();
					} else {
						// On save, the name, id and plate are derived again from the visible
						// profile text. If that name is not in vehName_list (index -1), the
						// previous new_vehId and new_regId are sent unchanged. Example: text "Van"
						// with list ["Car","Van"] gives index 1 and the id and plate at index 1.
						new_vehName = vehProfile_textView.getText()
								.toString();
						int index = vehName_list.indexOf(new_vehName);
						if (index != -1) {
							new_vehId = vehId_list.get(index);
							new_regId = vehReg_list.get(index);
						}
						String deviceInfoId = PreferenceHandler.readString(context,
								"device_info_id", "");
						// The type code is taken from the label: "Personal" gives "P", and any
						// other text gives "B".
						newJourneyType = journryType_textView.getText()
								.toString();
						if (newJourneyType.equals("Personal")) {
							newJourneyType = "P";
						} else {
							newJourneyType = "B";
						}
						new UpdateJourneySummaryTask(
								(PastJourneyDetailScreenNew) getActivity(),
								PastJourneyDetailScreenFragmentNew.this,
								journeyId, new_vehId, new_vehName, new_regId,
								newJourneyType, deviceInfoId).execute();
						// Leaving edit mode does not wait for the task; its answer arrives later
						// in UpdateJourneySummaryResult.
						makeNonEditableMode();
					}
				}
			} else {
				Utilities.showMessage((PastJourneyDetailScreenNew) getActivity(),
						getResources().getString(
								R.string.no_network_connection_msg));
			}
			break;

		case R.id.journeyType_Value_TextView2:

			// show dialog for journey type
			journeyType_list = new ArrayList<String>();
			journeyType_list.add("Personal");
			journeyType_list.add("Business");
			showCustomListingDialog(1, journeyType_list);

			break;

		case R.id.vehicleProfile_Value_TextView2:

			// show dialog for vehical profile
			showCustomListingDialog(2, vehName_list);

			break;

		case R.id.back_imgView_journeyDetail:
			backPressed();

			break;

		case R.id.media_imageView1_journeyDetail:
			moveToMediaActivity();
			break;

		case R.id.viewMap_imgView_journeyDetail:

			// The route screen opens only if the Play services check passes. It receives the
			// journey and vehicle ids plus the formatted max speed, the unit and the approval
			// status from the last updateData.
			if (GoogleMapUtils.checkGooglePlayServicesAvailability((PastJourneyDetailScreenNew) getActivity())) {
				Intent intent = new Intent((PastJourneyDetailScreenNew) getActivity(),
						ShowJourneyRoute.class);
				intent.putExtra("JID", journeyId);
				intent.putExtra("VID", vehicle_id);
				intent.putExtra("max_speed", j_max_speed_mh_str);
				intent.putExtra("speed_type", speedTypeSelection);
				intent.putExtra("approval_status", approvalStatus);
				startActivity(intent);

			} else {
				Utilities.showMessage((PastJourneyDetailScreenNew) getActivity(),
						getString(R.string.update_your_maps));
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Enters edit mode: save icon, highlighted and clickable type and profile fields, and
	 * snapshots of their current text for setOldValue. It then rebuilds the vehicle lists from the
	 * vehicle table and reapplies the duration, distance and speed text.
	 */
	private void makeEditableMode() {
		valuesChanged = true;
		edit_imageView.setBackgroundResource(R.drawable.save_icon_journey_detail);
		journryType_textView.setBackgroundResource(R.drawable.yellow_spinner_bg);
		journryType_textView.setPadding(5, 0, 10, 0);
		vehProfile_textView.setBackgroundResource(R.drawable.yellow_spinner_bg);
		vehProfile_textView.setPadding(5, 0, 10, 0);
		journryType_textView.setClickable(true);
		vehProfile_textView.setClickable(true);
		journryType_textView.setOnClickListener(this);
		vehProfile_textView.setOnClickListener(this);

		existingJourneyType = journryType_textView.getText().toString();
		existingVehicleProfileName = vehProfile_textView.getText().toString();

		// populate vehical profile

		VehicleDatabase veh_db = GetVehicleDatabaseObj
				.getVehicleDatabaseObj((PastJourneyDetailScreenNew) getActivity());
		Cursor veh_cursor = veh_db.getVehicleData();
		vehId_list = new ArrayList<String>();
		vehName_list = new ArrayList<String>();
		vehReg_list = new ArrayList<String>();
		while (veh_cursor.moveToNext()) {

			// A vehicle is listed when both hidden flags differ from 1, or both differ from 0, and
			// IsvehicleHidden is not 2. Example: flags 0 and 0 pass the first test, and 1 and 1
			// pass the second, while 1 and 0 fail both and are skipped. Flags 2 and 2 pass the
			// second test but are dropped by the next check.
			if (veh_cursor.getInt(veh_cursor.getColumnIndex("IsvehicleHidden")) != 1
					&& veh_cursor.getInt(veh_cursor
							.getColumnIndex("IsofflinevehicleHidden")) != 1
					|| veh_cursor.getInt(veh_cursor
							.getColumnIndex("IsvehicleHidden")) != 0
					&& veh_cursor.getInt(veh_cursor
							.getColumnIndex("IsofflinevehicleHidden")) != 0) {
				if (veh_cursor.getInt(veh_cursor
						.getColumnIndex("IsvehicleHidden")) != 2) {
					// Name, plate and id come from columns 25, 26 and 32 by position, so the
					// vehicle table's column order must stay fixed.
					vehName_list.add(veh_cursor
							.getString(25));
					vehReg_list.add(veh_cursor
							.getString(26));
					vehId_list.add(veh_cursor
							.getString(32));
				}
			}
		}
		// All three lists are reversed together so their indices keep matching; the profile list
		// therefore shows vehicles in the reverse of cursor order.
		Collections.reverse(vehName_list);
		Collections.reverse(vehReg_list);
		Collections.reverse(vehId_list);
		veh_cursor.close();

		isclicked = false;
		vehicleProfileAdapter = new VehicleBreakdownAdapter(getActivity(),
				R.layout.inflater_spinner, vehName_list);

		vehicleProfilePopup(vehicleProfileAdapter, vehProfile_textView);

		journeyDurationTime_textView.setText(journeyDuration_str);
		journeyDist_textView.setText(journeyDist_str);
		avgSpeed_textView.setText(avg_speed_str);
		maxSpeed_textView.setText(j_max_speed_mh_str);
	}

	/**
	 * Leaves edit mode: restores the edit icon, makes the type and profile fields non-clickable
	 * with a transparent background, and rewrites the formatted values. Their click listeners stay
	 * attached, but setClickable(false) stops taps from reaching onClick.
	 */
	private void makeNonEditableMode() {
		isclicked = false;
		valuesChanged = false;
		journryType_textView.setClickable(false);
		vehProfile_textView.setClickable(false);
		edit_imageView.setBackgroundResource(R.drawable.edit_icon_journey_detail);
		journryType_textView.setBackgroundColor(getResources().getColor(
				R.color.transprent_white));
		vehProfile_textView.setBackgroundColor(getResources().getColor(
				R.color.transprent_white));
		journeyDurationTime_textView.setText(journeyDuration_str);
		journeyDist_textView.setText(journeyDist_str);
		avgSpeed_textView.setText(avg_speed_str);
		maxSpeed_textView.setText(j_max_speed_mh_str);
	}

	/**
	 * Reads the journey again by journey id and fills every value view. Most columns are read by
	 * position, 2 to 30, while the GPS shares are read by name, so a change in the journey table's
	 * column order changes what is shown. update_check true adds a success message. When no row
	 * matches, a toast is shown and backPressed leaves the screen.
	 */
	@SuppressLint("ResourceAsColor")
	private void updateData(boolean update_check) {
		// Reset to visible first, because checkInsurer may have hidden the score on an earlier
		// call.
		insurScore_textView.setVisibility(View.VISIBLE);
		Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
		if (limit_cur.getCount() > 0) {

			limit_cur.moveToFirst();

			journeyType_str = limit_cur.getString(2);
			maxSpeed_ms = limit_cur.getInt(3);
			profile_name_str = limit_cur.getString(4);
			journeyDist_str = limit_cur.getString(6);
			journeyStartDate_str = limit_cur.getString(7);
			journeyStartTime_str = limit_cur.getString(8);
			journeyStart_loc = limit_cur.getString(9);
			journeyEnd_Datetime = limit_cur.getString(10);
			journeyEnd_loc = limit_cur.getString(11);
			regPlateNo_str = limit_cur.getString(12);

			// /// Drivermatics and insurer combined score values
			j_max_speed_mh_str = limit_cur.getString(13);
			avg_speed_str = limit_cur.getString(14);
			String drivermatics_score_str = limit_cur.getString(15);
			String insurer_score_str = limit_cur.getString(16);
			String d_acc_soft_str = limit_cur.getString(17);
			String d_acc_hard_str = limit_cur.getString(18);
			String d_brake_soft_str = limit_cur.getString(19);
			String d_brake_hard_str = limit_cur.getString(20);
			String d_corn_soft_str = limit_cur.getString(21);
			String d_corn_hard_str = limit_cur.getString(22);
			String i_acc_soft_str = limit_cur.getString(23);
			String i_acc_hard_str = limit_cur.getString(24);
			String i_brake_soft_str = limit_cur.getString(25);
			String i_brake_hard_str = limit_cur.getString(26);
			String i_corn_soft_str = limit_cur.getString(27);
			String i_corn_hard_str = limit_cur.getString(28);
			vehicle_id = limit_cur.getString(30);

			float gpsStrongPerValue = limit_cur
					.getFloat(limit_cur.getColumnIndex("gps_strong_percentage"));
			float gpsGoodPerValue = limit_cur
					.getFloat(limit_cur.getColumnIndex("gps_good_percentage"));
			float gpsWeakPerValue = limit_cur
					.getFloat(limit_cur.getColumnIndex("gps_weak_percentage"));
			float gpsNaPerValue = limit_cur
					.getFloat(limit_cur.getColumnIndex("gps_na_percentage"));
			// Each float share is rounded through Utilities.getRoundValueToRemoveDecimal, via its
			// string form, before being drawn.
			float gpsStrongValue = Utilities
					.getRoundValueToRemoveDecimal(gpsStrongPerValue + "");
			float gpsGoodValue = Utilities
					.getRoundValueToRemoveDecimal(gpsGoodPerValue + "");
			float gpsWeakValue = Utilities
					.getRoundValueToRemoveDecimal(gpsWeakPerValue + "");
			float gpsNaValue = Utilities
					.getRoundValueToRemoveDecimal(gpsNaPerValue + "");
			setGPSsignalValue(gpsStrongValue, gpsGoodValue, gpsWeakValue,
					gpsNaValue);

			// Closed here once every column has been read; nothing below reads from this cursor.
			limit_cur.close();

			// update values
			if (!drivermatics_score_str.equals("")) {
				drivermaticScore_textView.setText(drivermatics_score_str);
				int score = Integer.parseInt(drivermatics_score_str);
				JourneySummaryUtils.setDriverMaticsScoreColor(getActivity(),
						pref, score, drivermaticScore_textView);
			}

			if (!insurer_score_str.equals("")) {
				insurScore_textView.setText(insurer_score_str);
				checkInsurer(insurer_score_str);
			}

			vehProfile_textView.setText(profile_name_str);

			// Each total is soft plus hard events, with unparsable or null text counted as 0.
			// Example: soft "3" and hard "" give 3 + 0 = 3.
			int d_resultant_acc_soft = 0;
			try {
				d_resultant_acc_soft = Integer.parseInt(d_acc_soft_str);
			} catch (Exception e) {
			}
			int d_resultant_acc_hard = 0;
			try {
				d_resultant_acc_hard = Integer.parseInt(d_acc_hard_str);
			} catch (Exception e) {
			}
			d_acceleration_textView.setText("" + (d_resultant_acc_soft + d_resultant_acc_hard));
			JourneySummaryUtils.setDriverMaticsScoreColor(getActivity(), pref,
					(d_resultant_acc_soft + d_resultant_acc_hard),
					d_acceleration_textView);

			int d_resultant_brake_soft = 0;
			try {
				d_resultant_brake_soft = Integer.parseInt(d_brake_soft_str);
			} catch (Exception e) {
			}
			int d_resultant_brake_hard = 0;
			try {
				d_resultant_brake_hard = Integer.parseInt(d_brake_hard_str);
			} catch (Exception e) {
			}
			d_braking_textView.setText("" + (d_resultant_brake_soft + d_resultant_brake_hard));
			JourneySummaryUtils.setDriverMaticsScoreColor(getActivity(), pref,
					(d_resultant_brake_soft + d_resultant_brake_hard),
					d_braking_textView);

			int d_resultant_corn_soft = 0;
			try {
				d_resultant_corn_soft = Integer.parseInt(d_corn_soft_str);
			} catch (Exception e) {
			}
			int d_resultant_corn_hard = 0;
			try {
				d_resultant_corn_hard = Integer.parseInt(d_corn_hard_str);
			} catch (Exception e) {
			}
			d_corning_textView.setText("" + (d_resultant_corn_soft + d_resultant_corn_hard));
			JourneySummaryUtils.setDriverMaticsScoreColor(getActivity(), pref,
					(d_resultant_corn_soft + d_resultant_corn_hard),
					d_corning_textView);

			// Insurer totals are summed the same way but coloured through setInsuranceColor, which
			// takes the vehicle id and the total as text.
			int ins_resultant_acc_soft = 0;
			try {
				ins_resultant_acc_soft = Integer.parseInt(i_acc_soft_str);
			} catch (Exception e) {
			}
			int ins_resultant_acc_hard = 0;
			try {
				ins_resultant_acc_hard = Integer.parseInt(i_acc_hard_str);
			} catch (Exception e) {
			}
			ins_acceleration_textView
					.setText("" + (ins_resultant_acc_soft + ins_resultant_acc_hard));
			JourneySummaryUtils.setInsuranceColor(getActivity(), vehicle_id, ""
					+ (ins_resultant_acc_soft + ins_resultant_acc_hard),
					ins_acceleration_textView);

			int ins_resultant_brake_soft = 0;
			try {
				ins_resultant_brake_soft = Integer.parseInt(i_brake_soft_str);
			} catch (Exception e) {
			}
			int ins_resultant_brake_hard = 0;
			try {
				ins_resultant_brake_hard = Integer.parseInt(i_brake_hard_str);
			} catch (Exception e) {
			}
			ins_braking_textView
					.setText("" + (ins_resultant_brake_soft + ins_resultant_brake_hard));
			JourneySummaryUtils.setInsuranceColor(getActivity(), vehicle_id, ""
					+ (ins_resultant_brake_soft + ins_resultant_brake_hard),
					ins_braking_textView);

			int ins_resultant_corn_soft = 0;
			try {
				ins_resultant_corn_soft = Integer.parseInt(i_corn_soft_str);
			} catch (Exception e) {
			}
			int ins_resultant_corn_hard = 0;
			try {
				ins_resultant_corn_hard = Integer.parseInt(i_corn_hard_str);
			} catch (Exception e) {
			}
			ins_corning_textView
					.setText("" + (ins_resultant_corn_soft + ins_resultant_corn_hard));
			JourneySummaryUtils.setInsuranceColor(getActivity(), vehicle_id, ""
					+ (ins_resultant_corn_soft + ins_resultant_corn_hard),
					ins_corning_textView);

			// An empty place becomes "NA". If JourneyUtils reports no GPS point for the journey,
			// both places are replaced by the no-GPS strings, whatever was stored.
			if (journeyStart_loc.equals("")) {
				journeyStart_loc = "NA";
			}
			boolean noGpsPoint = JourneyUtils.checkJourneyGpsSignal(journeyId,
					journey_db);
			if (noGpsPoint) {
				journeyStart_loc = getString(R.string.no_gps_for_start_loc);
			}
			startLoc_textView.setText(journeyStart_loc);

			if (journeyEnd_loc.equals("")) {
				journeyEnd_loc = "NA";
			}
			if (noGpsPoint) {
				journeyEnd_loc = getString(R.string.no_gps_for_end_loc);
			}
			endLoc_textView.setText(journeyEnd_loc);

			// Times are extracted with DateTimeUtils.GetTimeFromDate and shown after the date as
			// "<date> at <time>".
			journeyStartTime = DateTimeUtils
					.GetTimeFromDate(journeyStartTime_str);
			journeyStartDateTime_textView
					.setText(journeyStartDate_str + " " + "at" + " "
							+ journeyStartTime);

			journeyEndTime = DateTimeUtils.GetTimeFromDate(journeyEnd_Datetime);
			journeyStopDateTime_textView
					.setText(journeyStartDate_str + " " + "at" + " "
							+ journeyEndTime);

			// Duration text with a colon is reformatted by DateTimeUtils.getTimeInHrFormat,
			// falling back to "00hrs 1mins" if that throws. Empty text becomes "00hrs 0mins", and
			// anything else is shown as stored. Because the field is only loaded in
			// initialiseObject, a second call sees the already formatted text, which has no colon
			// and is kept.
			if (journeyDuration_str.contains(":")) {
				try {
					journeyDuration_str = DateTimeUtils
							.getTimeInHrFormat(journeyDuration_str);
				} catch (Exception e) {
					journeyDuration_str = "00hrs 1mins";
				}
			} else if (journeyDuration_str.equals("")) {
				journeyDuration_str = "00hrs 0mins";
			}
			journeyDurationTime_textView.setText(journeyDuration_str);

			speedTypeSelection = PreferenceHandler.readString(context,
					"speed_type", "kmph");
			// An empty or "0" max speed is rebuilt from the raw speed column with
			// Utilities.milesFromMS; an empty average becomes the text of averageSpeed.
			if (j_max_speed_mh_str.equals("") || j_max_speed_mh_str.equals("0")) {
				j_max_speed_mh_str = Utilities.milesFromMS(maxSpeed_ms) + "";
			}
			if (avg_speed_str.equals("")) {
				avg_speed_str = averageSpeed + "";
			}
			// In kmph mode, the stored distance is rounded and suffixed " k", and both speeds pass
			// through JourneyUtils.distanceKmFromMiles with a " kmph" suffix. Otherwise the
			// distance passes through JourneyUtils.distanceMiles, the speeds are only rounded, and
			// the suffixes are " m" and " mph". The speed texts must parse as doubles at this
			// point. A distance of exactly "0.0" skips conversion and shows the rounded zero.
			if (speedTypeSelection.equals("kmph")) {
				if (journeyDist_str.equals("0.0")) {
					journeyDist_str = Utilities.getRoundValue("0.0") + " k";
				} else {
					double distanceInKm = 0.0;
					if (!journeyDist_str.equals("")) {
						distanceInKm = Double.parseDouble(journeyDist_str);
					}
					journeyDist_str = Utilities.getRoundValue(distanceInKm
							+ "")
							+ " k";

				}
				j_max_speed_mh_str = JourneyUtils.distanceKmFromMiles(Double
						.parseDouble(j_max_speed_mh_str)) + "";
				j_max_speed_mh_str = j_max_speed_mh_str + " " + "kmph";
				avg_speed_str = JourneyUtils.distanceKmFromMiles(Double
						.parseDouble(avg_speed_str)) + " " + "kmph";
			} else {
				if (journeyDist_str.equals("0.0")) {
					journeyDist_str = Utilities.getRoundValue("0.0") + " m";
				} else {
					double distanceinMiles = 0.0;
					if (!journeyDist_str.equals("")) {
						distanceinMiles = JourneyUtils.distanceMiles(Double
								.parseDouble(journeyDist_str));
					}
					journeyDist_str = Utilities.getRoundValue(distanceinMiles
							+ "")
							+ " m";
				}
				j_max_speed_mh_str = Utilities.getRoundValue(j_max_speed_mh_str)
						+ "";
				j_max_speed_mh_str = j_max_speed_mh_str + " " + "mph";
				avg_speed_str = Utilities.getRoundValue(avg_speed_str) + " "
						+ "mph";
			}

			maxSpeed_textView.setText(j_max_speed_mh_str);

			journeyDist_textView.setText(journeyDist_str);
			avgSpeed_textView.setText(avg_speed_str);

			// Any code other than "P", including empty, is displayed as Business.
			if (journeyType_str.equals("P")) {
				journryType_textView.setText("Personal");
			} else {
				journryType_textView.setText("Business");
			}

			if (update_check) {
				Utilities.showMessage(
						(PastJourneyDetailScreenNew) getActivity(),
						getString(R.string.journey_update_success_msg));
			}
		} else {
			// No journey row exists for this id, so the cursor is closed, a toast is shown and the
			// screen returns to the list.
			limit_cur.close();
			Utilities.showlongToast(
					(PastJourneyDetailScreenNew) getActivity(),
					getResources().getString(
							R.string.journey_update_success_msg));

			backPressed();
		}
	}

	/**
	 * Loads the vehicle's insurance rows and decides how the insurer score appears; with several
	 * rows, the last row's values win. approvalStatus "1" shows the breakdown and colours the
	 * score. Otherwise the breakdown is hidden, and a PreferredPartner of "0" shows "NA" in black.
	 * Any other value, including null when no row was found, hides the score and changes the
	 * header.
	 */
	private void checkInsurer(String insurer_score_str) {
		insurScore_textView.setVisibility(View.VISIBLE);
		VehicleDatabase veh_db = GetVehicleDatabaseObj
				.getVehicleDatabaseObj((PastJourneyDetailScreenNew) getActivity());
		Cursor veh_cursor = veh_db.getVehicleInsuranceDetails(vehicle_id);
		if (veh_cursor.getCount() > 0) {
			while (veh_cursor.moveToNext()) {
				approvalStatus = veh_cursor
						.getString(veh_cursor
								.getColumnIndex("ApprovalStatus"));
				preferredPartner = veh_cursor.getString(veh_cursor.getColumnIndex("PreferredPartner"));
			}
		}
		veh_cursor.close();

		ins_Header_textView2.setText("Insurance");

		if (approvalStatus.equals("1")) {
			ins_acc_bra_corLayout.setVisibility(View.VISIBLE);
			JourneySummaryUtils.setInsuranceColor(getActivity(), vehicle_id,
					insurer_score_str, insurScore_textView);// setColor
		} else {
			ins_acc_bra_corLayout.setVisibility(View.GONE);
			if ("0".equals(preferredPartner)) {
				insurScore_textView.setText("NA");
				insurScore_textView.setTextColor(getActivity().getResources().getColor(R.color.black));
			} else {
				ins_Header_textView2.setText("Not linked to an insurance company.");
				insurScore_textView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens MediaTabBar with the journey's ids and its texts as currently formatted, so distance
	 * and duration carry their units only after updateData has run.
	 */
	private void moveToMediaActivity() {
		Intent intent = new Intent((PastJourneyDetailScreenNew) getActivity(),
				MediaTabBar.class);
		intent.putExtra("JID", journeyId);
		intent.putExtra("VID", vehicle_id);
		intent.putExtra("DATE", journeyStartDate_str);
		intent.putExtra("V_PROFILE", profile_name_str);
		intent.putExtra("J_DURATION", journeyDuration_str);
		intent.putExtra("J_DISTANCE", journeyDist_str);
		intent.putExtra("J_START_TIME", journeyStartTime);
		intent.putExtra("J_END_TIME", journeyEndTime);
		intent.putExtra("J_START_LOCATION", journeyStart_loc);
		intent.putExtra("J_END_LOCATION", journeyEnd_loc);
		startActivity(intent);
	}

	/**
	 * Draws the four GPS shares. The values are truncated to ints and summed, and
	 * JourneySummaryUtils.getSumFactor turns the sum into a correction. That correction is added
	 * only to the first share below 20, checked in strong, good, weak, NA order. Example: shares
	 * 10, 60, 20, 10 add it to strong; shares 40, 30, 20, 10 skip strong and good, skip weak at
	 * 20, and add it to NA. Each bar then gets both the original float and the adjusted int.
	 */
	@TargetApi(11)
	protected void setGPSsignalValue(float strongGpsFloatValue,
			float goodGpsFloatValue, float weakGpsFloatValue,
			float naGpsFloatValue) {

		int strongGPSValueInt = (int) strongGpsFloatValue;
		int goodGpsValueInt = (int) goodGpsFloatValue;
		int weakGpsValueInt = (int) weakGpsFloatValue;
		int naGpsValueInt = (int) naGpsFloatValue;
		int sum = strongGPSValueInt + goodGpsValueInt + weakGpsValueInt
				+ naGpsValueInt;
		int factor = JourneySummaryUtils.getSumFactor(sum);

		if (strongGPSValueInt < 20) {
			strongGPSValueInt = strongGPSValueInt + factor;
		} else if (goodGpsValueInt < 20) {
			goodGpsValueInt = goodGpsValueInt + factor;
		} else if (weakGpsValueInt < 20) {
			weakGpsValueInt = weakGpsValueInt + factor;
		} else if (naGpsValueInt < 20) {
			naGpsValueInt = naGpsValueInt + factor;
		}

		JourneySummaryUtils.setGPSValue(view1, strongGpsFloatValue,
				strongGPSValueInt, strongPercentageTextview);
		JourneySummaryUtils.setGPSValue(view2, goodGpsFloatValue,
				goodGpsValueInt, goodPercentageTextview);
		JourneySummaryUtils.setGPSValue(view3, weakGpsFloatValue,
				weakGpsValueInt, weakPercentageTextview);
		JourneySummaryUtils.setGPSValue(view4, naGpsFloatValue, naGpsValueInt,
				naPercentageTextview);
	}

	/**
	 * Callback of GetGForceValueTask. It dismisses the progress dialog, then redraws through
	 * updateData when the list is non-empty, passing update_check on so a save confirmation
	 * appears. An empty list reports an error through Utilities.showMessageActivityFinish.
	 * Exceptions raised inside, including from updateData or a null list, are only logged, which
	 * can leave the screen partly filled.
	 */
	@Override
	public void GForceValuesResult(ArrayList<GForceValueBean> GForceValueList,
			boolean update_check) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		try {
			if (GForceValueList.size() > 0) {
				updateData(update_check);
			} else {
				Utilities.showMessageActivityFinish(
						(PastJourneyDetailScreenNew) getActivity(),
						"Error loading data from server");
			}
		} catch (Exception e) {
			Utilities.showDLog("GForceValuesResult", "Exception:-" + e);
		}
	}

	/**
	 * Required by VehicleShowHideListener; the fragment takes no action on the result.
	 */
	@Override
	public void vehicleShowHideResult(String result) {
		
	}

	/**
	 * Fills vehilceProfileWindow with a list using the given adapter, a
	 * VehicleProfileClickListener, and the width of the given text view. The window itself must
	 * already exist from initialiseObject.
	 */
	private void vehicleProfilePopup(
			VehicleBreakdownAdapter journeyType_adapter2,
			TextView journryType_textView2) {
		ListView vehicleModelLV = new ListView(getActivity());
		vehicleModelLV.setAdapter(journeyType_adapter2);
		vehicleModelLV.setOnItemClickListener(new VehicleProfileClickListener());
		vehilceProfileWindow.setFocusable(true);
		vehilceProfileWindow.setWidth(journryType_textView2.getWidth());
		vehilceProfileWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		vehilceProfileWindow.setContentView(vehicleModelLV);
	}

	/**
	 * Handles a pick in the profile popup list the same way as the profile branch of
	 * showCustomListingDialog, without dismissing anything. Its position indexes vehName_list,
	 * vehReg_list and vehId_list together.
	 */
	public class VehicleProfileClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			new_vehName = "";
			String selProfile = vehName_list.get(position);
			if (!selProfile.equals(profile_name_str)) {
				new_vehName = vehName_list.get(position);
				new_regId = vehReg_list.get(position);
				new_vehId = vehId_list.get(position);
			} else {
				new_vehName = profile_name_str;
				new_regId = regPlateNo_str;
				new_vehId = vehicle_id;

			}
			vehProfile_textView.setText(new_vehName);
		}

	}

	/**
	 * Maps a pick in a journey-type list to "P" for Personal and "B" otherwise, and updates the
	 * label. The position indexes journeyType_list, and choosing the stored code keeps it
	 * unchanged.
	 */
	public class JourneyTypeClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			newJourneyType = "";
			String selJourneyType = journeyType_list.get(position);
			if (!selJourneyType.equals(journeyType_str)) {
				newJourneyType = journeyType_list.get(position);
				if (newJourneyType.equals("Personal")) {
					newJourneyType = "P";
					journryType_textView.setText("Personal");
				} else {
					newJourneyType = "B";
					journryType_textView.setText("Business");
				}
			} else {
				newJourneyType = journeyType_str;
			}
		}
	}
}
