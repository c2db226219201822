/*
 * Renders one breakdown-tracking notification row with OK and cancel buttons and sends the user's
 * answer to the server. A click records which button was used in breakdownUpdate and starts
 * ConfirmationBreakdownTrackRequestTask with 1 for OK or 0 for cancel. breakdonwTrackListener
 * handles the task's result and removes this row from the list captured in getView whatever the
 * outcome. On success after OK it also starts a VehicleUpdateTask for the other vehicle, whose
 * result shows the saved description.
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
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.listeners.BreakdownTrackListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ConfirmationBreakdownTrackRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BreakdownTrackListItem implements RecordType, View.OnClickListener,BreakdownTrackListener,VehicleUpdateListener {
	
	private Activity activity;
	
	BreakdownTrackBean breakdownTrackBean;
	
	private Holder viewHolder;
	
	String notificationId="";
	String deviceInfoId,requestedVehicleID="",ownVehicleId="";
	
	NotificationsListAdapter adapter;
	private List<RecordType>  items;
	int update;
	/**
	 * Holds the description from the last confirmation result so vehicleUpdateResult can show it
	 * after the vehicle refresh.
	 */
	String message="";
	
	/**
	 * True after OK and false after cancel. Both result callbacks branch on it, so onClick must
	 * set it before the task starts.
	 */
	boolean breakdownUpdate=true;
	private int position;
	
	PreferenceHandler pref;
	
	public BreakdownTrackListItem(BreakdownTrackBean breakdownTrackBean,Activity activity,PreferenceHandler pref) {

		this.breakdownTrackBean = breakdownTrackBean;
		this.activity = activity;
		this.pref =pref;
	}

	@Override
	public int getViewType() {
		return NotificationsListAdapter.NotificationsRowType.REQUEST_NOTIFICATION.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, List<RecordType> items,NotificationsListAdapter adapter,int position) {
		
		this.adapter=adapter;
		this.items = items;
		viewHolder = new Holder();
		View view = inflater.inflate(R.layout.delink_accessvehicle_layout, null);
		viewHolder.okBtn = (RelativeLayout)view.findViewById(R.id.rl_ok);
		viewHolder.cancelBtn = (RelativeLayout)view.findViewById(R.id.rl_cancel);
		viewHolder.listConentMsg  = (TextView)view.findViewById(R.id.tv_msg);
		viewHolder.tvTag = (TextView)view.findViewById(R.id.tv_tag);
		
		viewHolder.tvTag.setTag(position);
	    
		String msg=breakdownTrackBean.getNotificationMessage();
		
		this.position=(Integer) viewHolder.tvTag.getTag();
		
		viewHolder.listConentMsg.setText(msg);
		
		viewHolder.okBtn.setOnClickListener(this);
		viewHolder.cancelBtn.setOnClickListener(this);
		
		return view;
	}
	
	public class Holder {
		
		private RelativeLayout  okBtn,cancelBtn;
		TextView listConentMsg;
		TextView tvTag;
		
	}

	
	@Override
	public void onClick(View v) {
		
		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(activity);
		
		 deviceInfoId = pref.readString(activity, "device_info_id", "");
		 requestedVehicleID=breakdownTrackBean.getOtherVehicleID();
		 ownVehicleId=breakdownTrackBean.getOwnVehicleID();
		 // The track id is sent as the notification id for both buttons.
		 notificationId=breakdownTrackBean.getTrackID();
		
		switch (v.getId()) {
		
		case R.id.rl_cancel:

			breakdownUpdate=false;
		
			new ConfirmationBreakdownTrackRequestTask(activity,this,ownVehicleId,requestedVehicleID,notificationId,0).execute();
			
			break;
            
		case R.id.rl_ok:
			breakdownUpdate=true;
			new ConfirmationBreakdownTrackRequestTask(activity,this,ownVehicleId,requestedVehicleID,notificationId,1).execute();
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
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,int outputCode, String outputDesc) {
		
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		// Code 1 after OK shows the saved confirmation description. Code 1 after cancel checks
		// whether the user is primary for the other vehicle and applies the quick auto-start
		// setting for it. Any other code shows the description and finishes the activity.
		if(outputCode==1){
			
			if(breakdownUpdate){
				
				Utilities.showMessage(activity, message);
				
			}else{
				
				boolean isPrimaryUser =Utilities.getPrimaryUserStatus(activity, requestedVehicleID);
				
				Utilities.checkQuickAutoStartSetting(activity,requestedVehicleID,false,isPrimaryUser);
			}
			
		} else { 
			
			Utilities.showMessageActivityFinish(activity,""+outputDesc);
		}
	}

	@Override
	public void breakdonwTrackListener(String outputCode, String outputDescp) {
		
		message=outputDescp;
		
		if (outputCode.equals("1")) {
			
			// Only the OK path refreshes vehicle data, and it uses the other vehicle's id, not the
			// own one.
			if(breakdownUpdate){
				pref.getPreferences(activity);
				 String myVehicleId=breakdownTrackBean.getOtherVehicleID();
				new VehicleUpdateTask(activity, this, myVehicleId,false,true).execute();
				
			}
			
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			
		} else {
			
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			Utilities.showMessageActivityFinish(activity,""+message);
		}
		
		// Runs on success and failure alike, so the row disappears even when the server rejected
		// the answer. The new adapter count is then saved, and message 1 tells the main menu
		// handler to update.
		items.remove(this);		
		adapter.notifyDataSetChanged();
		pref.writeInteger(activity, "notification_counter", adapter.getCount());
		Message msg=Message.obtain();
		msg.what=1;
		MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
	}

}
