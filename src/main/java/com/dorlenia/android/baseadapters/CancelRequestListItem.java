/*
 * Builds one row of a notification list for a cancelled vehicle linking request, offering Resend
 * or No. Resend runs ResendRequestTask; on success it follows with a vehicle update for the own
 * vehicle, then shows the resend or failure message. No runs ConfirmationCancelRequest and reports
 * either the cancellation or a failure. Every path ends in a message that finishes the activity,
 * after the progress dialog from showProgress is dismissed if it is showing.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.ConfirmationCancelRequestListener;
import com.dorlenia.android.listeners.RecordTypeNotification;
import com.dorlenia.android.listeners.ResendCancelledRequestListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.tasks.ConfirmationCancelRequest;
import com.dorlenia.android.tasks.ResendRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

/**
 * The Cancel request Row With the VehicleID
 */
public class CancelRequestListItem implements RecordTypeNotification,
		View.OnClickListener, ResendCancelledRequestListener,
		ConfirmationCancelRequestListener, VehicleUpdateListener {

	/** The record */
	private LinkingRequestBean linkingRequestBean;

	/** The activty instance . */
	private Activity activity;

	/** The Resend Button view */
	private Button resend_Btn;

	/** The Reject Button view */
	private Button reject_btn;

	/** The Notification ID Parameter. */
	private String notificationId;

	/**
	 * Constructor.
	 * 
	 * @param linkingRequestBean
	 *            The record
	 * @param activity
	 *            The activity instance
	 */
	public CancelRequestListItem(LinkingRequestBean linkingRequestBean,
			Activity activity) {

		this.linkingRequestBean = linkingRequestBean;
		this.activity = activity;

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
			view = inflater.inflate(
					R.layout.cancel_request_list_item_inflator, null);
		} else {
			view = convertView;
		}

		// Buttons are looked up on every bind, so a recycled view gets this item's listeners and
		// message.
		resend_Btn = (Button) view.findViewById(R.id.resend_btn);
		reject_btn = (Button) view.findViewById(R.id.no_btn);

		TextView listConentMsg = (TextView) view.findViewById(R.id.vehicle_msg);

		String msg = linkingRequestBean.getNotificationMessage();

		listConentMsg.setText(msg);

		resend_Btn.setOnClickListener(this);
		reject_btn.setOnClickListener(this);

		return view;

	}

	@Override
	public void onClick(View v) {

		// Read from the bean at tap time and stored in the field before either task is created.
		notificationId = linkingRequestBean.getNotificationID();

		// Only the two button ids are handled; a tap from any other view does nothing.
		switch (v.getId()) {

		case R.id.resend_btn:

			new ResendRequestTask(activity, notificationId, this).execute();

			break;

		case R.id.no_btn:

			new ConfirmationCancelRequest(activity, notificationId, this)
					.execute();

			break;
		}

	}

	/**
	 * Get the Reg. plate no From the vehicle id
	 * 
	 * @param ownVehicleId
	 *            the vehicle id
	 * @return the registration plate number, or an empty string if not found
	 */
	private String getRegPlateNo(String ownVehicleId) {

		String registrationPlateNo = "";

		VehicleDatabase database = GetVehicleDatabaseObj
				.getVehicleDatabaseObj(activity);

		Cursor cursor = database.getVehilceData(ownVehicleId);

		// With no matching row the empty default is returned; with several rows only the first
		// one's plate is used.
		if (cursor.getCount() > 0) {

			cursor.moveToFirst();

			registrationPlateNo = cursor.getString(cursor
					.getColumnIndex("RegistrationPlateNumber"));

		}

		return registrationPlateNo;

	}

	@Override
	public void showProgress() {

		ProgressUtility.showProgress(activity, "please wait...");
	}

	@Override
	public void resendCancelledRequestResult(Context context,
			String outputCode, String discription) {

		// Any code other than the string "1" ends the flow with the server failure message, and no
		// vehicle update runs.
		if (!outputCode.equals("1")) {

			if (ProgressUtility.isShowingProgress()) {

				ProgressUtility.dismissProgress();
			}

			Utilities.showMessageActivityFinish(activity, ""
					+ activity.getResources()
							.getString(R.string.server_failure_msg));

		} else {

			// Progress is not dismissed here, so the dialog stays open through this second task
			// until vehicleUpdateResult closes it; the task gets the context the resend task
			// reported rather than the activity.
			new VehicleUpdateTask(context, this,
					linkingRequestBean.getOwnVehicleID(),false,false).execute();

		}

	}

	@Override
	public void confirmationCancelResult(String outputCode, String discription) {

		if (ProgressUtility.isShowingProgress()) {

			ProgressUtility.dismissProgress();
		}

		// Both outcomes finish the activity; only the message text differs.
		if (outputCode.equals("1")) {

			Utilities.showMessageActivityFinish(activity, ""
					+ activity.getResources().getString(
							R.string.linking_request_cancel));

		} else {

			Utilities.showMessageActivityFinish(activity, ""
					+ activity.getResources()
							.getString(R.string.server_failure_msg));

		}
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> bean,
			int outputCode, String outputDesc) {

		if (ProgressUtility.isShowingProgress()) {

			ProgressUtility.dismissProgress();
		}

		// Here outputCode is an int, so success is the number 1, unlike the string "1" checked by
		// the other callbacks.
		if (outputCode == 1) {

			Utilities.showMessageActivityFinish(activity,
					activity.getResources()
							.getString(R.string.linking_request_resend_msg));

		} else {

			Utilities.showMessageActivityFinish(activity, ""
					+ activity.getResources()
							.getString(R.string.server_failure_msg));
		}
	}
}
