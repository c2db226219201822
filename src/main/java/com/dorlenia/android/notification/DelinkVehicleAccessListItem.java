/*
 * Shows a two-button notification row that asks the user to grant or refuse vehicle access during
 * a delink. A click loads the ids from the bean and preferences, records the choice in
 * vehicleAccess and sends it to VehicleAccessTask as 1 or 0. A "1" reply starts a vehicle update
 * for the requested vehicle. The update's result removes the row, saves the row count under
 * "notification_counter", posts what=1 to MainMenuActivity.mUIUpdateHandler and then acts on the
 * choice. A failing reply from either task passes the access description to
 * Utilities.showMessageActivityFinish.
 */
package com.dorlenia.android.notification;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.DelinkingBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.listeners.VehicleAccessListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.VehicleAccessTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DelinkVehicleAccessListItem implements RecordType, View.OnClickListener,VehicleAccessListener, VehicleUpdateListener{

	private Holder viewHolder;
	private List<RecordType> items;
	private int position;
	/**
	 * These are copied from the bean on each click; vehicleAccessListener and vehicleUpdateResult
	 * use requestedVehicleID, so onClick must have run first.
	 */
	String delinkType = "", notificationId = "", requestedVehicleID = "";
	String deviceInfoId, message = "";
	/**
	 * Remembers which button was pressed so vehicleUpdateResult can pick its follow-up: true for
	 * rl_ok, false for rl_cancel.
	 */
	boolean vehicleAccess = true;
	NotificationsListAdapter adapter;
	PreferenceHandler pref;
	DelinkingBean delinkingBean;
	
	public DelinkVehicleAccessListItem(DelinkingBean delinkingBean,
			Activity activity, PreferenceHandler pref) {
		this.delinkingBean = delinkingBean;
		this.activity = activity;
		this.pref = pref;

	}

	/**
	 * A fresh Holder is built on every getView call, so viewHolder refers only to the most
	 * recently inflated row view.
	 */
	public class Holder {
		TextView listConentMsg;
		TextView tvTag;
		private RelativeLayout okBtn;
		private RelativeLayout cancelBtn;

	}

	@Override
	public int getViewType() {
		return NotificationsListAdapter.NotificationsRowType.REQUEST_NOTIFICATION
				.ordinal();
	}

	private Activity activity;

	@Override
	public View getView(LayoutInflater inflater, View convertView,
			List<RecordType> items, NotificationsListAdapter adapter, int position) {
		this.adapter = adapter;
		this.items = items;
		viewHolder = new Holder();
		View view = inflater.inflate(R.layout.delink_accessvehicle_layout, null);
		viewHolder.okBtn=(RelativeLayout)view.findViewById(R.id.rl_ok);
		viewHolder.cancelBtn=(RelativeLayout)view.findViewById(R.id.rl_cancel);
		
		viewHolder.listConentMsg = (TextView) view.findViewById(R.id.tv_msg);
		viewHolder.tvTag = (TextView) view.findViewById(R.id.tv_tag);

		viewHolder.tvTag.setTag(position);
		String msg = delinkingBean.getNotificationMsg();
		this.position = (Integer) (viewHolder.tvTag.getTag());
		
		viewHolder.listConentMsg.setText(msg);
		viewHolder.okBtn.setOnClickListener(this);
		viewHolder.cancelBtn.setOnClickListener(this);
		
		
		return view;
	}

	@Override
	public void onClick(View v) {
		new PreferenceHandler();
		PreferenceHandler.getPreferences(activity);
		deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");
		requestedVehicleID = delinkingBean.getRequestedVehicleId();
		notificationId = delinkingBean.getDelinkNotificationId();
		
		delinkType = delinkingBean.getDelinkType();
		switch (v.getId()) {
		case R.id.rl_ok:
			vehicleAccess = true;
			// The last argument carries the decision: 1 for rl_ok, 0 for rl_cancel.
			new VehicleAccessTask(activity, this,requestedVehicleID, notificationId, 1).execute();
			break;

		case R.id.rl_cancel:
			vehicleAccess = false;
			new VehicleAccessTask(activity, this,requestedVehicleID, notificationId, 0).execute();
			break;
		}

	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(activity, "Please wait....");
	
		
	}

	@Override
	public void vehicleAccessListener(String outputCode, String outputDescp) {
		message = outputDescp;
		// message keeps the access description so vehicleUpdateResult can show it if the later
		// update fails.
		if(outputCode.equals("1")){
			new PreferenceHandler();
			PreferenceHandler.getPreferences(activity);
			new VehicleUpdateTask(activity, this,requestedVehicleID, false, false).execute();
		}else{
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			// On a failed access reply the row stays; "" + message turns a null description into
			// the text "null".
			Utilities.showMessageActivityFinish(activity, ""+message);
		}
		
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,
			int outputCode, String outputDesc) {
		
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
	
		// The row is removed for any outputCode; only the message step below depends on it.
		items.remove(this);
		adapter.notifyDataSetChanged();
		
		PreferenceHandler.writeInteger(activity, "notification_counter", adapter.getCount());
		
		Message msg = Message.obtain();
		msg.what = 1;
		MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
		
		// Code 1 with a grant shows the local access text. Code 1 with a refusal shows no message
		// and instead passes the requested vehicle's primary-user status to
		// checkQuickAutoStartSetting. Any other code shows the stored access description.
		if (outputCode == 1) {
			if (vehicleAccess) {
				Utilities.showMessage(activity, activity.getResources().getString(R.string.delinking_access_msg));
			} else {			
				boolean isPrimaryUser  =  Utilities.getPrimaryUserStatus(activity, requestedVehicleID);
				Utilities.checkQuickAutoStartSetting(activity,requestedVehicleID, false, isPrimaryUser);
			}
		}else{
			Utilities.showMessageActivityFinish(activity, ""+message);
		}

	}
}
