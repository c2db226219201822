/*
 * Shows one notification row for a cancelled linking request and lets the user either resend the
 * request or confirm the cancellation. getView wires both buttons to this object, and the chosen
 * server task reports back through one of the listener callbacks. A resend goes on to a vehicle
 * update for the own vehicle before the row is dropped, while a confirmed cancel drops the row at
 * once. Both paths remove this item from the adapter's shared list, store the new row count under
 * "notification_counter" and post what=1 to MainMenuActivity.mUIUpdateHandler. The items and
 * adapter fields are set only in getView, so every callback relies on getView having run first.
 */
package com.dorlenia.android.notification;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.ConfirmationCancelRequestListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.listeners.ResendCancelledRequestListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ConfirmationCancelRequest;
import com.dorlenia.android.tasks.ResendRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CancelNotificationListItem implements RecordType, View.OnClickListener,
		ResendCancelledRequestListener, ConfirmationCancelRequestListener,
		VehicleUpdateListener {

	private int position;
	List<RecordType> items;
	RelativeLayout rlResend;
	RelativeLayout rlCancel;
	TextView tvNotificationMsg, tvTag;
	NotificationsListAdapter adapter;
	/**
	 * message holds the text that vehicleUpdateResult shows once the update returns;
	 * resendCancelledRequestResult fills it before that update starts.
	 */
	String notificationId, deviceInfoId, message;
	PreferenceHandler pref;
    private String regPlateNo = "";

	public CancelNotificationListItem(LinkingRequestBean resendBean, Activity activity,
			PreferenceHandler pref) {

		cancelRequestBean = resendBean;
		this.activity = activity;
		this.pref = pref;
	}

	private Activity activity;
	private final LinkingRequestBean cancelRequestBean;

	@Override
	public int getViewType() {
		return NotificationsListAdapter.NotificationsRowType.CANCEL_NOTIFICATION.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView,
			List<RecordType> items, NotificationsListAdapter adapter, int position) {

		this.adapter = adapter;
		this.items = items;
		View view;
		view = inflater.inflate(R.layout.cancel_notification_layout, null);
		tvNotificationMsg = (TextView) view
				.findViewById(R.id.tv_notification_msg);
		rlResend = (RelativeLayout) view.findViewById(R.id.rl_resend);
		rlCancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
		tvTag = (TextView) view.findViewById(R.id.tv_tag);
		tvTag.setTag(position);
		// Reads back the tag just stored, so the field ends up equal to the position argument.
		this.position = (Integer) (tvTag.getTag());
        getRegPlateNo(cancelRequestBean.getOwnVehicleID());

		tvNotificationMsg.setText(cancelRequestBean.getNotificationMessage());
		rlResend.setOnClickListener(this);
		rlCancel.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both tasks get this object as their listener, so their results arrive at
		// resendCancelledRequestResult or confirmationCancelResult.
		case R.id.rl_resend:
			new ResendRequestTask(activity, cancelRequestBean.getNotificationID(),
					this).execute();
			break;
		case R.id.rl_cancel:
			new ConfirmationCancelRequest(activity, cancelRequestBean.getNotificationID(),
					this).execute();
			break;

		}
	}
	
    /**
     * Looks the vehicle up by id and returns the RegistrationPlateNumber column of the first row,
     * or "" when the cursor has no rows; the cursor is closed whether or not a row was found.
     */
    private String getRegPlateNo(String vehicleId) {
        String registrationPlateNo = "";
        VehicleDatabase database = GetVehicleDatabaseObj
                .getVehicleDatabaseObj(activity);
        Cursor cursor = database.getVehilceData(vehicleId);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            registrationPlateNo = cursor.getString(cursor.getColumnIndex("RegistrationPlateNumber"));
        }
        cursor.close();
        return registrationPlateNo;
    }

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(activity, "please wait...");
	}

	@Override
	public void resendCancelledRequestResult(Context context,
			String outputCode, String discription) {
		message = discription;
		
		if(outputCode.equals("1")){
			// On code "1" the server description is replaced by the local resend text, which
			// vehicleUpdateResult shows later.
			message = activity.getResources().getString(R.string.linking_request_resend_msg);
			new PreferenceHandler();
			PreferenceHandler.getPreferences(activity);
			// Progress is not dismissed on this path; vehicleUpdateResult dismisses it once the
			// update returns.
			new VehicleUpdateTask(context, this,
					cancelRequestBean.getOwnVehicleID(), false, false).execute();
		}else{
				// Any code other than "1" ends here with the generic server-failure text rather
				// than the server description, and the row stays.
				if (ProgressUtility.isShowingProgress()) {
					ProgressUtility.dismissProgress();
				}
				Utilities.showMessage(activity,
						"" + activity.getResources().getString(R.string.server_failure_msg));
				
		}

		
	}

	@Override
	public void confirmationCancelResult(String outputCode,
			String discription) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}

		if (outputCode.equals("1")) {
			Utilities.showMessage(activity,
					"" + activity.getResources().getString(R.string.linking_request_cancel));
			// Removes this exact instance, as the class has no equals of its own; the list is the
			// adapter's backing list, so getCount already reflects the removal, e.g. 3 rows become
			// 2 and 2 is written.
			items.remove(this);
			adapter.notifyDataSetChanged();
			PreferenceHandler.writeInteger(activity, "notification_counter", adapter.getCount());
			Message msg = Message.obtain();
			msg.what = 1;
			MainMenuActivity.mUIUpdateHandler.sendMessage(msg);

		} else {

			Utilities.showMessage(activity,
					"" + activity.getResources().getString(R.string.server_failure_msg));
		}

		
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,
			int outputCode, String outputDesc) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
	
		// The row is dropped for any outputCode the update returns, and message is then shown as
		// set by resendCancelledRequestResult.
		items.remove(this);
		adapter.notifyDataSetChanged();
		
		PreferenceHandler.writeInteger(activity, "notification_counter", adapter.getCount());
		
		Message msg = Message.obtain();
		msg.what = 1;
		MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
		Utilities.showMessage(activity, message);
		
	}

}
