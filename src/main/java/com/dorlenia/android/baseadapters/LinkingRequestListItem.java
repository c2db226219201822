/*
 * Shows one notification row with the request message and accept and reject buttons, and runs the
 * accept or reject round trip for a vehicle linking request. A button press reads the stored
 * device id and the bean's two vehicle ids, then starts an accept task with flag "1" or "0", with
 * this object as its listener. When that task reports code "1" or "0", its description is kept in
 * the static message and a vehicle update task for the own vehicle starts, again reporting here.
 * That second result dismisses progress and shows the kept message through a call that finishes
 * the activity. Any other code dismisses progress and shows the server failure string instead.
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
import com.dorlenia.android.dailogsActivity.ApprovDisApprovRequestDialog;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.listeners.AcceptLinkingRequestListener;
import com.dorlenia.android.listeners.RecordTypeNotification;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.AcceptLinkingRequestTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

/** 
 * This class is used to show an item of the notification list
 * to the user so that user can accept some Vehicle Linking Request 
 * from other drivers and it will do Accept/Reject Linking Request Task.
 */
public class LinkingRequestListItem implements RecordTypeNotification,View.OnClickListener,AcceptLinkingRequestListener,VehicleUpdateListener{

    /**
     * Static, so every row shares it: it holds the description of the latest accept or reject
     * result until vehicleUpdateResult shows it.
     */
    public static String message = "";
	private LinkingRequestBean linkingRequestBean;
	private Activity activity;
	private Button accept_btn,reject_btn;
	/**
	 * Set in onClick rather than the constructor, so acceptLinkingResult refreshes the
	 * ownVehicleID from the most recent button press.
	 */
	String deviceInfoId,ownVehicleID,requestedVehicleID;
	//Defining and initializing a preference handler.
    private PreferenceHandler pref=new PreferenceHandler();

	public LinkingRequestListItem(LinkingRequestBean linkingRequestBean,Activity activity) 
	{
		
		this.linkingRequestBean=linkingRequestBean;
		this.activity = activity;
		PreferenceHandler.getPreferences(activity);
	}

	@Override
	public int getViewType() 
	{
		// Ordinal of LIST_ITEM in the adapter's RowType enum, used as this row's view type.
		return LinkingRequestListAdapter.RowType.LIST_ITEM.ordinal();
	}

	@SuppressLint("InflateParams") @Override
	public View getView(LayoutInflater inflater, View convertView,LinkingRequestListAdapter adpter) 
	{
		View view;
		// A recycled row is reused as is; the same ids are looked up either way, so the text and
		// button listeners are rebound to this item every time.
		if (convertView == null) 
		{
			view = inflater.inflate(R.layout.list_item_layout, null);
		} 
		else
		{
			view = convertView;
		}
		
		// The button fields are overwritten on each call, so they point at whichever row view was
		// bound last.
		accept_btn=(Button) view.findViewById(R.id.accept_btn);
		reject_btn=(Button) view.findViewById(R.id.reject_btn);
		
		TextView listConentMsg = (TextView) view.findViewById(R.id.vehicle_msg);
		String msg=linkingRequestBean.getNotificationMessage();
		listConentMsg.setText(msg);
		
		accept_btn.setOnClickListener(this);
		reject_btn.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) 
	{
		
		// The ids are read at click time; an unset device id falls back to the empty string.
		deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");
		requestedVehicleID=linkingRequestBean.getRequestedVehicleID();
		ownVehicleID=linkingRequestBean.getOwnVehicleID();
		
		switch (v.getId()) 
		{
			case R.id.accept_btn:

				// Passing "1" marks accept; the reject case below passes "0" with the same other
				// arguments.
				new AcceptLinkingRequestTask(activity, this,deviceInfoId, requestedVehicleID,"1",ownVehicleID).execute();
				
				break;
				
			case R.id.reject_btn:
				
				new AcceptLinkingRequestTask(activity, this,deviceInfoId, requestedVehicleID,"0",ownVehicleID).execute();
				
				break;

			default:
				break;
		}
		
	}

	private String getRegPlateNo(String vehicleId)
	{
		String registrationPlateNo = "";
		VehicleDatabase database=GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
		Cursor cursor=database.getVehilceData(vehicleId);
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			registrationPlateNo=cursor.getString(cursor.getColumnIndex("RegistrationPlateNumber"));
		}
		return registrationPlateNo;
	}

	/**
	 * Listener hook that shows the shared progress indicator, which stays up until
	 * acceptLinkingResult's failure branch or vehicleUpdateResult dismisses it.
	 */
	@Override
	public void showProgress() {
		ProgressUtility.showProgress(activity, "Please wait....");
		
	}

	@Override
	public void acceptLinkingResult(String outputCode, String discription) {
		
		message = discription;
		// Codes "1" and "0" take the same path of refreshing the own vehicle and setting the
		// dialog flag; only the saved description tells the user which outcome it was.
		if (outputCode.equals("1")) 
		{
			new VehicleUpdateTask(activity, this,ownVehicleID, false, false).execute();
			ApprovDisApprovRequestDialog.isDialogShown=true;
			
		}
		else if (outputCode.equals("0")) 
		{
			new VehicleUpdateTask(activity, this,ownVehicleID, false, false).execute();
			ApprovDisApprovRequestDialog.isDialogShown=true;
		}
		else
		{
			// Guarded so the dismiss is skipped when no progress is showing.
			if (ProgressUtility.isShowingProgress()) 
			{
				ProgressUtility.dismissProgress();
			}
			
			Utilities.showMessage(activity,""+ activity.getResources().getString(R.string.server_failure_msg));
		}
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList, int outputCode, String outputDesc) {
		if (ProgressUtility.isShowingProgress()) 
		{
			ProgressUtility.dismissProgress();
		}
		// Shows the description saved in acceptLinkingResult; the update task's own outputCode and
		// outputDesc are not read.
		Utilities.showMessageActivityFinish(activity,message);
	}
}
