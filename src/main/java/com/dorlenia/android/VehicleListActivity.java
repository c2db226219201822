/*
 * Lists the user's unhidden vehicles and routes to the journey screens. onCreate and onResume each
 * reload the unhidden list and the total vehicle count from the database, then call setUpLayout,
 * which picks a case from these two values. With exactly one unhidden vehicle the choice is
 * skipped and the journey type or active journey screen opens directly, depending on a stored
 * journey preference. With a count of zero it shows a registration prompt and the register button.
 * The no-vehicle dialog is shown only from onCreate, not on resume.
 */
package com.dorlenia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlenia.android.baseadapters.VehicleListAdapter;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.SelectJourneyTypeActivity;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;
import com.dorlenia.android.vehicleregistration.VehicleRegistrationActivity;

import java.util.ArrayList;

/**
 * <p>
 * This screen shows list vehicles added by user and displays to select
 * particular vehicle for journey
 */
public class VehicleListActivity extends Activity implements View.OnClickListener,
		DefaultSettings {

	/**
	 * Assigned by ButterKnife.inject in onCreate through the generated injector; they are null
	 * before that call.
	 */
	@InjectView(R.id.tv_veh_dont_exist)
	TextView tvVehicleValidation;
	@InjectView(R.id.vehicle_listView)
	ListView vehicle_listView;
	@InjectView(R.id.back_profile_button1)
	TextView back_button;
	@InjectView(R.id.registerVeh_button)
	TextView registerVeh_button;
	@InjectView(R.id.header_textView)
	TextView headerTextView;
	private PreferenceHandler pref;
	/**
	 * Compared with the size of the unhidden list: a positive count with an empty list means every
	 * vehicle is excluded from the listing.
	 */
	private int allVehicleCount = 0;
	private String TAG = "VehicleListActivity";
	/**
	 * Starts empty so setUpLayout can call size() even when the database read throws before
	 * assigning it.
	 */
	ArrayList<VehicleListDataBean> unHideVehicleList = new ArrayList<VehicleListDataBean>();

	@Override
	protected void onResume() {
		super.onResume();

		// If either read throws, the exception is only logged and the earlier values remain; on
		// first creation that leaves a count of 0, which leads to the no-vehicle branch.
		try {
			unHideVehicleList = new GetVehicleDataFromDB()
					.getUnHideVehicleDataFromDb(VehicleListActivity.this);
			allVehicleCount = new GetVehicleDataFromDB()
					.getVehicleCount(VehicleListActivity.this);

		} catch (Exception e) {
			Utilities.showDLog(TAG, "inside catch getting vehicle bean list");
		}
		// Passing false rebuilds the layout on return to this screen without popping the
		// no-vehicle dialog again.
		setUpLayout(false);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed();

	}

	/**
	 * Shared by the system back key and the on-screen back button.
	 */
	private void backPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_listing_screen);
		// Runs after setContentView so the annotated views exist to be found.
		ButterKnife.inject(this);
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(VehicleListActivity.this);

		try {
			unHideVehicleList = new GetVehicleDataFromDB()
					.getUnHideVehicleDataFromDb(VehicleListActivity.this);
			allVehicleCount = new GetVehicleDataFromDB()
					.getVehicleCount(VehicleListActivity.this);

		} catch (Exception e) {
			Utilities.showDLog(TAG, "inside catch getting vehicle bean list");
		}
		setUpLayout(true);
	}

	/**
	 * isDialogShown controls only whether the no-vehicle dialog is displayed; the dialog is built
	 * either way.
	 */
	private void setUpLayout(boolean isDialogShown) {
		// Hidden by default; only the no-vehicle branch makes it visible.
		registerVeh_button.setVisibility(View.INVISIBLE);
		headerTextView.setText(getString(R.string.select_vehicle));

		if (allVehicleCount > 0) {

			tvVehicleValidation.setVisibility(View.GONE);

			if (unHideVehicleList.size() > 0) {
				VehicleListAdapter adapter = new VehicleListAdapter(
						VehicleListActivity.this, this, unHideVehicleList);
				vehicle_listView.setAdapter(adapter);
				// The adapter is set first, but with one vehicle this screen finishes immediately
				// after starting the next one.
				if (unHideVehicleList.size() == 1) {
					// Checking vehicle count is one or not and taking user to
					// next
					String vehicle_Id = unHideVehicleList.get(0).getVehicleID();
					boolean journeyTypeScreen = JourneyUtils
							.getJourneyTypePref(VehicleListActivity.this);

					// A true preference sends the user to choose a journey type; otherwise the
					// stored journey type is passed straight to ActiveJourney.
					if (journeyTypeScreen) {
						Intent intent = new Intent(
								VehicleListActivity.this,
								SelectJourneyTypeActivity.class);
						intent.putExtra("VehicleID", vehicle_Id);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(VehicleListActivity.this,
								ActiveJourney.class);
						intent.putExtra("VehicleID", vehicle_Id);
						intent.putExtra("JOURNEY_TYPE",
								JourneyUtils
										.getJourneyType(VehicleListActivity.this));
						startActivity(intent);
						finish();
					}
				}
			} else {
				// Reached when the count is positive but no vehicle is unhidden.
				Utilities.showMessageActivityFinish(VehicleListActivity.this,
						getResources().getString(
								R.string.veh_listing_all_veh_hidden_msg));
			}

			registerVeh_button.setVisibility(View.INVISIBLE);

		} else {
			// Taken when the count is zero, including when the database read failed.
			tvVehicleValidation.setVisibility(View.VISIBLE);
			// Show dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("drivermatics");
			builder.setMessage(
					getResources().getString(R.string.no_vehicle_msg))
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The Yes choice goes on only with a connection; way_to_reg is
									// written as 1 before registration opens from this dialog.
									if (Utilities
											.checkWIFI(VehicleListActivity.this)) {
										PreferenceHandler.writeInteger(
												VehicleListActivity.this,
												"way_to_reg", 1);
										IntentHandler
												.switchScreen(
														VehicleListActivity.this,
														VehicleRegistrationActivity.class,
														false);
									} else {
										Utilities
												.showMessage(
														VehicleListActivity.this,
														getResources()
																.getString(
																		R.string.no_network_connection_msg));
									}

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Declining closes this screen.
									finish();
								}
							});
			AlertDialog alert = builder.create();
			if(isDialogShown){
				alert.show();
			}
			

			registerVeh_button.setVisibility(View.VISIBLE);

		}
		// Listeners are set again on every call, which just replaces the same listener.
		registerVeh_button.setOnClickListener(this);
		back_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerVeh_button:
			if (Utilities.checkWIFI(VehicleListActivity.this)) {
				IntentHandler.switchScreen(VehicleListActivity.this,
						VehicleRegistrationActivity.class, true);
			} else {
				Utilities.showMessage(VehicleListActivity.this, getResources()
						.getString(R.string.active_internet_connection));
			}
			break;
		case R.id.back_profile_button1:
			backPressed();
			break;

		default:
			break;
		}
	}
}
