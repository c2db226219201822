/*
 * Shows a dialog for delinking linked users from a vehicle, in one of two forms built from the
 * same layout: showPrimaryDialolg lists the linked users with a select-all box, while showDialolg
 * hides the list and asks for a confirmation and then an access choice. Each confirmed path starts
 * a DelinkUserTask with this object as its DelinkUserListener, and the outcome is handled in
 * delinkUserResult. The show methods store the activity, dialog, vehicle id and adapter in fields,
 * so one of them must run before any listener callback. The access buttons set vehicleAccess,
 * which delinkUserResult later reads to pick the message or follow-up action.
 */
package com.dorlenia.android.dialogs;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.SelectLinkedUserAdapter;
import com.dorlenia.android.beans.LinkedUsersBean;
import com.dorlenia.android.listeners.DelinkUserListener;
import com.dorlenia.android.tasks.DelinkUserTask;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

import java.util.ArrayList;

/**
 * Targets Honeycomb, the API level where View.setAlpha, used in changeClickability, became
 * available.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VehicleDelinkingDialolg implements DelinkUserListener,DefaultSettings {
	private EditVehicleListActivity activity;
	private Dialog dialog;
	/**
	 * Set by the access buttons and read in delinkUserResult; stays true on paths that never show
	 * the access question.
	 */
	private boolean vehicleAccess=true;
	private SelectLinkedUserAdapter adapter;
	private CheckBox selectAll_checkBox;
	/**
	 * Holds "0" until a show method stores the vehicle being delinked.
	 */
	private String delinkVehicleId="0";
	/**
	 * Filled only by showDialolg, where it holds just the vehicle id for both access buttons.
	 */
	private ArrayList<String> selectedVehId_list;
	/**
	 * Builds the user-selection form; the adapter gets this object so it can report back, and the
	 * Yes button chooses how to delink from how many users are selected.
	 */
	public void showPrimaryDialolg(final EditVehicleListActivity activity, String msg, final String vehicleId, final ArrayList<LinkedUsersBean> linkedUserList) {
		this.activity=activity;
		this.delinkVehicleId=vehicleId;
		dialog = new Dialog(activity);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vehicle_delinking_dialog_inflator);

		TextView msg_txtView = (TextView) dialog.findViewById(R.id.msg_txtView);
		selectAll_checkBox = (CheckBox) dialog.findViewById(R.id.selectAll_checkBox);
		ListView linked_user_listView = (ListView) dialog.findViewById(R.id.linked_user_listView);
		final Button no_imgView = (Button) dialog.findViewById(R.id.no_imgView_btn);
		final Button yes_imgView = (Button) dialog.findViewById(R.id.yes_imgView_btn);
		ImageView cross_button = (ImageView) dialog.findViewById(R.id.cross_button);
		final Button yes_access_imgView=(Button)dialog.findViewById(R.id.yes_access_imgView_btn);
		final Button no_access_imgView=(Button)dialog.findViewById(R.id.no_access_imgView_btn);
		final RelativeLayout access_relLayout=(RelativeLayout)dialog.findViewById(R.id.access_relativeLayout);
		// The access question stays hidden until every linked user is selected and there is more
		// than one.
		access_relLayout.setVisibility(View.GONE);
		msg_txtView.setText(msg);
		adapter=new SelectLinkedUserAdapter(activity,linkedUserList,this);
		linked_user_listView.setAdapter(adapter);
		// Toggling select-all checks or clears every row through the adapter.
		selectAll_checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				  if (isChecked) {
					adapter.selectAll();
				} else {
					adapter.deSelectAll();
				}
				
			}
		});
		yes_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> selectedVehId_list=adapter.getSelectedVehicleId_list();
				// With nothing selected the user is only prompted and no task starts.
				if(selectedVehId_list.size()==0){
					Utilities.showMessage(activity, activity.getResources().getString(R.string.select_user_msg));
				}else if(selectedVehId_list.size()==1){
					// A single selection is delinked at once with flag 1 and no access question,
					// even when it is the only linked user.
					if(linkedUserList.size()==selectedVehId_list.size()){
						new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,1).execute();
					}else{
						new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,1).execute();
					}
				}else if(linkedUserList.size()==selectedVehId_list.size()){
					// every linked user selected: ask whether the primary user keeps vehicle access
					access_relLayout.setVisibility(View.VISIBLE);
					changeClickability(yes_imgView,false);
					changeClickability(no_imgView,false);
					changeClickability(selectAll_checkBox,false);
					// Passing null disables the list's row checkboxes through the adapter, so the
					// selection cannot change while the access question is open.
					changeClickability(null,false);
					
				}else{
					// A partial selection of several users is delinked directly with flag 1.
					new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,1).execute();
				}
			}
		});
		no_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				
			}
		});
		yes_access_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleAccess=true;
				// The task receives a list holding only the vehicle id, not the selected user ids.
				ArrayList<String> selectedVehId_list=new ArrayList<String>();
				selectedVehId_list.add(vehicleId);
				new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,1).execute();

			}
		});
		no_access_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleAccess=false;
				ArrayList<String> selectedVehId_list=new ArrayList<String>();
				selectedVehId_list.add(vehicleId);
				// This path passes flag 0 where the keep-access path passes 1.
				new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,0).execute();
			}
		});
		cross_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
		
	}
	/**
	 * setChecked calls the select-all listener only when the state actually changes, so unchecking
	 * here also clears every row through adapter.deSelectAll.
	 */
	public void changeSelectallStatus(boolean check){
		if(check){
			selectAll_checkBox.setChecked(true);
		}else{
			selectAll_checkBox.setChecked(false);
		}
	}
	
	/**
	 * Builds the confirmation form: the user list and select-all area are hidden, and Yes only
	 * reveals the access question.
	 */
	public void showDialolg(final EditVehicleListActivity activity,  String msg,final String vehicleId){
		this.activity=activity;
		delinkVehicleId=vehicleId;
		dialog = new Dialog(activity);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vehicle_delinking_dialog_inflator);

		TextView msg_txtView = (TextView) dialog.findViewById(R.id.msg_txtView);
		selectAll_checkBox = (CheckBox) dialog.findViewById(R.id.selectAll_checkBox);
		ListView linked_user_listView = (ListView) dialog.findViewById(R.id.linked_user_listView);
		final Button no_imgView = (Button) dialog.findViewById(R.id.no_imgView_btn);
		final Button yes_imgView = (Button) dialog.findViewById(R.id.yes_imgView_btn);
		ImageView cross_button = (ImageView) dialog.findViewById(R.id.cross_button);
		final Button yes_access_imgView=(Button)dialog.findViewById(R.id.yes_access_imgView_btn);
		final Button no_access_imgView=(Button)dialog.findViewById(R.id.no_access_imgView_btn);
		RelativeLayout rel_layout=(RelativeLayout)dialog.findViewById(R.id.relativeLayout2);
		final RelativeLayout access_relLayout=(RelativeLayout)dialog.findViewById(R.id.access_relativeLayout);
		access_relLayout.setVisibility(View.GONE);
		rel_layout.setVisibility(View.GONE);
		linked_user_listView.setVisibility(View.GONE);
		msg_txtView.setText(msg);
		 // Built once here so both access buttons send the same single-entry list.
		 selectedVehId_list=new ArrayList<String>();
		selectedVehId_list.add(vehicleId);
		yes_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Yes does not start a task; it shows the access choice and greys out Yes and No
				// so they cannot be pressed again.
				access_relLayout.setVisibility(View.VISIBLE);
				changeClickability(yes_imgView,false);
				changeClickability(no_imgView,false);
			}
		});
		no_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				
			}
		});
		yes_access_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleAccess=true;
				
				new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,1).execute();

			}
		});
		no_access_imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleAccess=false;
				new  DelinkUserTask(activity,VehicleDelinkingDialolg.this,vehicleId,selectedVehId_list,0).execute();
			}
		});
		cross_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
		
	}
	@Override
	public void showProgress() {
		ProgressUtility.showProgress(activity, "Please wait....");
	}
	@Override
	public void delinkUserResult(String outputCode, String outputDescp) {
		// Progress and dialog are closed before any message so neither stays on screen over the
		// result.
		if(ProgressUtility.isShowingProgress()){
			ProgressUtility.dismissProgress();
		}
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		// Only the code "1" takes the success branch; any other code shows the returned
		// description.
		if(outputCode.equals("1")){
			
			if(vehicleAccess){
				
				Utilities.showMessage(activity, activity.getResources().getString(R.string.delinking_access_msg));
				
				
			}else{
				
			 // When access was not kept, the vehicle's primary-user status is looked up and passed
			 // with false to the quick auto-start check.
			 boolean isPrimaryUser=Utilities.getPrimaryUserStatus(activity,delinkVehicleId);
			 Utilities.checkQuickAutoStartSetting(activity,delinkVehicleId,false,isPrimaryUser);
			}
			
		}else{
			Utilities.showMessage(activity, outputDescp);
		}
		// The vehicle list is refreshed after both success and failure.
		activity.updateVehicleList();
	}
	/**
	 * Ignores check: a non-null view is always dimmed to half alpha and disabled, and null
	 * disables the adapter's checkboxes instead.
	 */
	public void changeClickability(View v,boolean check){
		if(v!=null){
			v.setAlpha(0.5f);
			v.setEnabled(false);
		}else{
			adapter.disableCheckboxClickability();
		}
		
	}
}
