/*
 * Shows a one-button notification row for an accept/reject outcome, and a tap acknowledges it with
 * the server through ConfirmationAcceptRejectRequestTask. A "1" reply starts a vehicle update for
 * the own vehicle. Only when that update returns is the row removed, the count saved under
 * "notification_counter" and what=1 posted to MainMenuActivity.mUIUpdateHandler. Any other reply
 * leaves the row in place and shows the server description. getView must run before a click,
 * because it sets the items and adapter the callbacks use.
 */
package com.dorlenia.android.notification;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.AcceptRejectBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.listeners.ConfirmAccRejectListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ConfirmationAcceptRejectRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationAcceptRejectListItem implements RecordType, View.OnClickListener,ConfirmAccRejectListener, VehicleUpdateListener{

	TextView tvCancelMsg,tvTag;
	ImageView okBtn;
	String deviceInfoId="";
	int position=0;
	String msg_str="";
	AcceptRejectBean resendBean;
	Activity activity;
	List<RecordType> items;
	NotificationsListAdapter adapter;
	PreferenceHandler pref;
	
	public ConfirmationAcceptRejectListItem(Activity ctx, AcceptRejectBean resendBean, String deviceInfoId, PreferenceHandler pref){
		this.activity = ctx;
		this.resendBean = resendBean;
		this.deviceInfoId = deviceInfoId;
		this.pref = pref;
		}
	
	@Override
	
	public int getViewType() {

		// Shares this row type with DelinkVehicleAccessListItem; getView ignores convertView and
		// inflates its own layout, so a recycled view of the other layout is never reused.
		return NotificationsListAdapter.NotificationsRowType.REQUEST_NOTIFICATION.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView,List<RecordType> items,final NotificationsListAdapter adapter, int position) {
		this.adapter = adapter;
		this.items = items;
		View view;
		view = inflater.inflate(R.layout.resend_notification_layout, null);
		tvCancelMsg=(TextView)view.findViewById(R.id.tv_cancelMsg);
		okBtn=(ImageView)view.findViewById(R.id.btn_ok);
		
		tvTag=(TextView)view.findViewById(R.id.tv_tag);
		tvTag.setTag(position);
				this.position = position;
		
		tvCancelMsg.setText(resendBean.getNotificationMessage());
		okBtn.setOnClickListener(this);
		
		return view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// deviceInfoId comes from the constructor, unlike DelinkVehicleAccessListItem, which
			// reads it from preferences on each click.
			new ConfirmationAcceptRejectRequestTask(this,deviceInfoId, resendBean.getAccRejNotificationID(),false).execute();
			break;
		}
		
	}
	@Override
	public void showProgress() {
		
		ProgressUtility.showProgress(activity,"Please wait..");
	}
	@Override
	public void confirmAccRejectResult(String outputCode, String outputDescp) {
		
		// The description is kept but shown only on the failure path below; on success the
		// progress dialog stays up until vehicleUpdateResult.
		msg_str=outputDescp;
		if (outputCode.equals("1")) {
			
			new VehicleUpdateTask(activity, this,resendBean.getOwnVehicleID(), false, false).execute();
			
		} else {
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			Utilities.showMessage(activity, msg_str);
		}
	}
	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,int outputCode, String outputDeString) {		

		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		// No message is shown after the update, whatever outputCode it returns; the row is removed
		// in every case.
		items.remove(this);
		adapter.notifyDataSetChanged();
		
		PreferenceHandler.writeInteger(activity, "notification_counter", adapter.getCount());
		
		Message msg = Message.obtain();
		msg.what = 1;
		MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
		
	}
}
