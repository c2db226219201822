package com.dorlenia.android.vehicleregistration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.EditToHideVehicleListAdapter;
import com.dorlenia.android.beans.LinkedUsersBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.LinkedUserListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;

/**
 * The vehicle profiles: every vehicle on the phone, hidden ones included, each with its edit,
 * hide, relink, delink and linked-users actions (EditToHideVehicleListAdapter), and the way to
 * register another vehicle.
 */
public class EditVehicleListActivity extends Activity implements View.OnClickListener,
		LinkedUserListener {

	private static final String TAG = "EditVehicleListActivity";

	/**
	 * "Yes" once EditVehicleDetail2 found the vehicle deleted from the admin side; the open edit
	 * screens then close, and this list reloads and puts it back to "No". Never null.
	 */
	public static String isVehicleDeleted = "No";

	private ListView vehicleListView;
	private View noVehicleTextView;
	private EditToHideVehicleListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_vehicle_list_screen);
		PreferenceHandler.getPreferences(this);

		vehicleListView = (ListView) findViewById(R.id.edit_vehicle_listView);
		noVehicleTextView = findViewById(R.id.no_vehicle_textView);
		findViewById(R.id.back_edit_vehicle_list).setOnClickListener(this);
		findViewById(R.id.register_vehicle_button).setOnClickListener(this);
	}

	/**
	 * Reloaded on every return, since the screens opened from here edit, add and remove vehicles.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isVehicleDeleted.equals("Yes")) {
			Utilities.showDLog(TAG, "a vehicle was deleted, reloading");
			isVehicleDeleted = "No";
		}
		updateVehicleList();
	}

	/**
	 * Rebuilds the list from the vehicle table; the link dialogs call it after a relink or delink.
	 */
	public void updateVehicleList() {
		ArrayList<VehicleListDataBean> vehicles = new ArrayList<VehicleListDataBean>();
		try {
			vehicles = new GetVehicleDataFromDB().getVehicleDataFromDbDesc(this, true);
		} catch (Exception e) {
			Utilities.showELog(TAG, "vehicles not readable: " + e);
		}
		adapter = new EditToHideVehicleListAdapter(this, vehicles);
		vehicleListView.setAdapter(adapter);
		noVehicleTextView.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_edit_vehicle_list:
			finish();
			break;
		case R.id.register_vehicle_button:
			if (Utilities.checkWIFI(this)) {
				// The registration comes back to this list.
				PreferenceHandler.writeInteger(this, "way_to_reg", 2);
				IntentHandler.switchScreen(this, VehicleRegistrationActivity.class, false);
			} else {
				Utilities.showMessage(this, getString(R.string.active_internet_connection));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(this, "Please wait...");
	}

	/**
	 * A linked-user answer handed to the list: the adapter knows which vehicle it asked about and
	 * opens the matching link dialog.
	 */
	@Override
	public void linkedUserResult(String userStatus, String userStatusDetail, String linkingUserId,
			ArrayList<LinkedUsersBean> linkUserArrayList, int maxLimit) {
		if (adapter != null) {
			adapter.linkedUserResult(userStatus, userStatusDetail, linkingUserId, linkUserArrayList, maxLimit);
		} else if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
	}
}
