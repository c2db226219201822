/*
 * Renders one linking-request notification row with approve and disapprove buttons and carries the
 * user's choice through two server round trips. A click sends the choice through
 * AcceptLinkingRequestTask with this object as listener. Its result either shows the description
 * or starts a VehicleUpdateTask for the own vehicle. That task's result removes this row from the
 * shared list, refreshes the adapter, stores the new count and signals the main menu handler. The
 * callbacks rely on the adapter and list captured in getView, so getView must run before any
 * click.
 */
package com.dorlenia.android.notification;

import android.app.Activity;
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
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.AcceptLinkingRequestListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AcceptLinkingRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ApprovDisApprovNotificationListItem implements RecordType, View.OnClickListener, AcceptLinkingRequestListener,VehicleUpdateListener {
	
	private Activity activity;
	
	private LinkingRequestBean linkingRequestBean;
	
	private Holder viewHolder;
	
	String ownVehicleID,deviceInfoId,requestedVehicleID;
	private List<RecordType>  items;
	NotificationsListAdapter adapter;
	/**
	 * Static, so the description from the latest acceptLinkingResult is shared by every row, and
	 * it is what vehicleUpdateResult later shows.
	 */
	public static String message="";
	private int position;
	PreferenceHandler pref;
	
	public ApprovDisApprovNotificationListItem(LinkingRequestBean linkingRequestBean, Activity activity,PreferenceHandler pref) {

		this.linkingRequestBean = linkingRequestBean;
		this.activity = activity;
		this.pref = pref;
	}

	@Override
	public int getViewType() {
		return NotificationsListAdapter.NotificationsRowType.REQUEST_NOTIFICATION.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, List<RecordType> items,  NotificationsListAdapter adapter,int position) {
		
		this.adapter=adapter;
		this.items = items;
		viewHolder = new Holder();
		View view = inflater.inflate(R.layout.accept_notificatoin_layout, null);
		viewHolder.accept_btn = (RelativeLayout)view.findViewById(R.id.rl_approv);
		viewHolder.reject_btn = (RelativeLayout)view.findViewById(R.id.rl_disapprov);
		viewHolder.listConentMsg  = (TextView)view.findViewById(R.id.tv_msg);
		viewHolder.tvTag = (TextView)view.findViewById(R.id.tv_tag);
		
		viewHolder.tvTag.setTag(position);
	    
		String msg=linkingRequestBean.getNotificationMessage();
		
		// Reads back the tag just set, so it always equals the position argument.
		this.position=(Integer) viewHolder.tvTag.getTag();
		
		viewHolder.listConentMsg.setText(msg);
		
		viewHolder.accept_btn.setOnClickListener(this);
		viewHolder.reject_btn.setOnClickListener(this);
		
		return view;
	}
	
	public class Holder {
		
		private RelativeLayout accept_btn,reject_btn;
		TextView listConentMsg;
		TextView tvTag;
		
	}
   private String regPlateNo = "";
	@Override
	public void onClick(View v) {
		
        PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(activity);
		
		 deviceInfoId = pref.readString(activity, "device_info_id", "");
		 requestedVehicleID=linkingRequestBean.getRequestedVehicleID();
		 ownVehicleID=linkingRequestBean.getOwnVehicleID();
		 regPlateNo = getRegPlateNo(linkingRequestBean.getOwnVehicleID());
		 
		switch (v.getId()) {
		case R.id.rl_approv:

			new AcceptLinkingRequestTask(activity,this,deviceInfoId,requestedVehicleID,"1",ownVehicleID).execute();
		break;

		case R.id.rl_disapprov:
			
			new AcceptLinkingRequestTask(activity,this,deviceInfoId,requestedVehicleID,"0",ownVehicleID).execute();
		break;

		default:
			break;
		}
	}
	/**
	 * Returns the RegistrationPlateNumber of the first matching vehicle row, or an empty string
	 * when the cursor has no rows. The cursor is closed in both cases.
	 */
	private String getRegPlateNo(String ownId) {

		String regNo = "";
		VehicleDatabase vehdb;
		vehdb = GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
		Cursor c = vehdb.getVehilceData(ownId);
		if (c.getCount() > 0) {
			c.moveToFirst();
		    regNo = c.getString(c.getColumnIndex("RegistrationPlateNumber")); 
		}
		c.close();
		return regNo;
	}
	
	@Override
	public void showProgress() {
		
		ProgressUtility.showProgress(activity, "Please wait....");
	}

	@Override
	public void acceptLinkingResult(String outputCode,String discription) {
		
		message=discription;
		
		// Output codes "1" and "0" both refresh the own vehicle and set the dialog's shown flag.
		// Any other code ends the progress dialog and shows the description, and the row stays in
		// the list.
		if (outputCode.equals("1")) {
			
			new VehicleUpdateTask(activity, this, ownVehicleID,false,false).execute();
			ApprovDisApprovRequestDialog.isDialogShown=true;
		} else if (outputCode.equals("0")) {
			
			new VehicleUpdateTask(activity, this, ownVehicleID,false,false).execute();
			ApprovDisApprovRequestDialog.isDialogShown=true;
		} else {
			
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			
			Utilities.showMessage(activity, message);
		}
	
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList, int outputCode, String outputDesc) {
		
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		// The row removes itself, not the index it had when bound.
		items.remove(this);
		adapter.notifyDataSetChanged();
		// Saves the adapter's count after the refresh as notification_counter. Message 1 then asks
		// the main menu handler to update.
		pref.writeInteger(activity, "notification_counter", adapter.getCount());
		Message msg=Message.obtain();
		msg.what=1;
		MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
		Utilities.showMessage(activity, message);
	}

}
