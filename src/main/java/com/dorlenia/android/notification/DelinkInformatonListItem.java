/*
 * Shows a one-button notification row that tells the user about a delink, and a tap confirms it
 * through DelinkConfirmationTask. A "1" confirmation starts a vehicle update for the requested
 * vehicle id. That update's result refreshes the list, saves the row count under
 * "notification_counter" and posts what=1 to MainMenuActivity.mUIUpdateHandler. Other codes
 * dismiss the progress dialog and show the server description, leaving the row in place. The items
 * and adapter fields are filled by getView, which must run before a click since it attaches the
 * listener.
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
import com.dorlenia.android.beans.DelinkingBean;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.listeners.DelinkConfirmListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.DelinkConfirmationTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DelinkInformatonListItem implements RecordType,
		View.OnClickListener,DelinkConfirmListener,VehicleUpdateListener {
	TextView tvTrackMsg,tvTag;
	ImageView okBtn;
	String deviceInfoId="";
	int position=0;
	DelinkingBean delinkBean;
	Activity activity;
	String msg_str="";
	List<RecordType> items;
	NotificationsListAdapter adapter;
	PreferenceHandler pref;
	
	public DelinkInformatonListItem(DelinkingBean delinkBean,String deviceInfoId,Activity activity, PreferenceHandler pref) {
		super();
		this.delinkBean = delinkBean;
		this.deviceInfoId=deviceInfoId;
		this.activity=activity;
		this.pref = pref;
	}
	
	@Override
	public int getViewType() {

		// Gives this row a view type that no other row class shown here uses.
		return NotificationsListAdapter.NotificationsRowType.DELINK_INFORMATION.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView,List<RecordType> items,NotificationsListAdapter adapter,int position) {
		this.position=position;
		this.adapter = adapter;
		this.items = items;
		View view;
		view = inflater.inflate(R.layout.track_notification_layout, null);
		tvTrackMsg=(TextView)view.findViewById(R.id.tv_trackMsg);
		okBtn=(ImageView)view.findViewById(R.id.btn_ok);
		tvTag=(TextView)view.findViewById(R.id.tv_tag);
		tvTag.setTag(position);
	    // Reassigns only the local parameter from the tag just set, so it keeps the same value;
	    // the field was already set above.
	    position=(Integer) (tvTag.getTag());
		tvTrackMsg.setText(delinkBean.getNotificationMsg());
		okBtn.setOnClickListener(this);
		
		return view;
	}

	

	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.btn_ok:
			// The vehicle updated later is the bean's requested vehicle id, not an own-vehicle id
			// as in the other rows.
			new DelinkConfirmationTask(activity, this, delinkBean.getDelinkNotificationId(),false).execute();
			break;
	}
	}



	@Override
	public void showProgress() {
	
		ProgressUtility.showProgress(activity, "Please wait");
	}

	@Override
	public void delinkConfirmResult(String outputCode, String outputDescp) {
		
		msg_str=outputDescp;
		if (outputCode.equals("1")) {
			
			// Progress stays up on this path; vehicleUpdateResult dismisses it when the update
			// returns.
			new VehicleUpdateTask(activity, this,delinkBean.getRequestedVehicleId(), false, false).execute();
			
		} else {
			if (ProgressUtility.isShowingProgress()) {
				ProgressUtility.dismissProgress();
			}
			Utilities.showMessage(activity, msg_str);
		}
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,
			int outputCode, String outputDesc) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		 // Removal is skipped for a null or empty list; the refresh, counter write and handler
		 // message below still run.
		 if(items!=null && items.size()>0){
			 try {
				 items.remove(this);
				} catch (IndexOutOfBoundsException e) {
					e.getStackTrace();
				}
		 }
		
		// The refresh and counter write run even when nothing was removed, so the stored count
		// still matches the list, e.g. 0 for an empty list.
		adapter.notifyDataSetChanged();
		
		PreferenceHandler.writeInteger(activity, "notification_counter", adapter.getCount());
		
		Message msg = Message.obtain();
		msg.what = 1;
		MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
		
	}

}
