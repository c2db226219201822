/*
 * Builds one row of a notification list that asks the user to accept or reject a breakdown
 * tracking request, and drives the server round trips that follow. A button tap sends the
 * confirmation task with 1 for accept or 0 for reject and records the choice in update.
 * breakdonwTrackListener then receives the result: on success after an accept it starts a vehicle
 * update task, and on success after a reject it finishes the activity. vehicleUpdateResult shows
 * the description saved from the confirmation reply and finishes the activity. The progress dialog
 * opened by showProgress is dismissed at each end of this chain.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.listeners.BreakdownTrackListener;
import com.dorlenia.android.listeners.RecordTypeNotification;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ConfirmationBreakdownTrackRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

/**
 * The breakdown track request CustomRow
 */
public class BreakdownTrackRequestListItem implements RecordTypeNotification,
		View.OnClickListener, BreakdownTrackListener, VehicleUpdateListener {

	String deviceInfoId = "";
	String requestedVehicleID = "";
	String ownVehicleID = "";
	String notificationId = "";
	/**
	 * Static, so the description from the latest confirmation reply is shared by all instances and
	 * read later by vehicleUpdateResult.
	 */
	public static String message = "";

	/** The record */
	private BreakdownTrackBean breakdownTrackBean;

	/** The activty instance . */
	private Activity activity;

	/** The Preference Handler Object . */
	private PreferenceHandler pref;

	private Button accept_btn;

	private Button reject_btn;

	/**
	 * Set to 1 after Accept and 0 after Reject; read when the confirmation result arrives to
	 * choose the next step.
	 */
	int update;

	/**
	 * Constructor.
	 * 
	 * @param breakdownTrackBean
	 *            The record
	 * @param activity
	 *            The activity instance
	 */
	public BreakdownTrackRequestListItem(BreakdownTrackBean breakdownTrackBean,
			Activity activity) {

		this.breakdownTrackBean = breakdownTrackBean;
		this.activity = activity;
		pref = new PreferenceHandler();
		PreferenceHandler.getPreferences(activity);

	}

	@Override
	public int getViewType() {

		return LinkingRequestListAdapter.RowType.LIST_ITEM.ordinal();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(LayoutInflater inflater, View convertView,
			LinkingRequestListAdapter adpter) {

		View view;
		if (convertView == null) {

			view = inflater.inflate(R.layout.breakdown_track_list_item, null);

		} else {

			view = convertView;
		}

		// The buttons are looked up again on each bind, so these fields point at whichever view
		// this item last bound, recycled or new.
		accept_btn = (Button) view.findViewById(R.id.accept_btn);

		reject_btn = (Button) view.findViewById(R.id.reject_btn);

		TextView listConentMsg = (TextView) view.findViewById(R.id.vehicle_msg);

		String msg = breakdownTrackBean.getNotificationMessage();

		listConentMsg.setText(msg);

		accept_btn.setOnClickListener(this);

		reject_btn.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {

		// All ids are read at tap time, not bind time; deviceInfoId comes from preferences under
		// device_info_id and defaults to empty.
		deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");

		requestedVehicleID = breakdownTrackBean.getOtherVehicleID();

		ownVehicleID = breakdownTrackBean.getOwnVehicleID();

		notificationId = breakdownTrackBean.getTrackID();

		switch (v.getId()) {

		case R.id.accept_btn:

			update = 1;

			new ConfirmationBreakdownTrackRequestTask(activity, this,
					ownVehicleID, requestedVehicleID, notificationId, 1)
					.execute();

			break;

		case R.id.reject_btn:

			update = 0;

			new ConfirmationBreakdownTrackRequestTask(activity, this,
					ownVehicleID, requestedVehicleID, notificationId, 0)
					.execute();

			break;

		default:
			break;

		}

	}

	@Override
	public void showProgress() {

		ProgressUtility.showProgress(activity, "Please wait....");

	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> bean,
			int outputCode, String outputDesc) {

		if (ProgressUtility.isShowingProgress()) {

			ProgressUtility.dismissProgress();
		}
		// Shows the description stored by breakdonwTrackListener rather than outputDesc, whatever
		// outputCode the update returned.
		Utilities.showMessageActivityFinish(activity, message);

	}

	@Override
	public void breakdonwTrackListener(String outputCode, String outputDescp) {

		message = outputDescp;

		// Only the string "1" counts as success; any other code dismisses progress and shows the
		// server failure message.
		if (outputCode.equals("1")) {

			if (update == 1) {

				// The update is requested for the other vehicle's id taken from the request
				// record.
				String myVehicleId = breakdownTrackBean.getOtherVehicleID();

				new VehicleUpdateTask(activity, this, myVehicleId,false,true)
						.execute();

				// The dialog's static flag is set as soon as execute returns, before the update
				// result arrives.
				ApprovDisApprovRequestDialog.isDialogShown = true;

			} else {

				if (ProgressUtility.isShowingProgress()) {

					ProgressUtility.dismissProgress();
				}

				activity.finish();

			}

		} else {

			if (ProgressUtility.isShowingProgress()) {

				ProgressUtility.dismissProgress();
			}

			Utilities.showMessage(activity, ""
					+ activity.getResources()
							.getString(R.string.server_failure_msg));
		}
	}

}
