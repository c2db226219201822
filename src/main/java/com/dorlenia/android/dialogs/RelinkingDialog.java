/*
 * Relinks a vehicle to one of the candidate vehicles the server returns for its registration
 * plate. showLinkDialog saves the context and starts CheckRegPlatTask. Its callback,
 * checkRegPlatNoResult, then reports the server message, asks a yes or no question when exactly
 * one candidate comes back, or shows a selectable list when there are several. Confirming starts
 * RelinkTask. Its callback updates the chosen row's linked id, refreshes the adapter and starts
 * VehicleUpdateTask, and vehicleUpdateResult then has the activity reload its list. The callbacks
 * share state through instance fields, so showLinkDialog must run on an instance before any
 * callback arrives.
 */
package com.dorlenia.android.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.EditToHideVehicleListAdapter;
import com.dorlenia.android.baseadapters.VehicleLinkingAdapter;
import com.dorlenia.android.beans.VehRegBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.listeners.CheckPlatNoListener;
import com.dorlenia.android.listeners.RelinkUserListener;
import com.dorlenia.android.listeners.VehicleUpdateListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.CheckRegPlatTask;
import com.dorlenia.android.tasks.RelinkTask;
import com.dorlenia.android.tasks.VehicleUpdateTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

import java.util.ArrayList;

public class RelinkingDialog implements CheckPlatNoListener,
		RelinkUserListener, VehicleUpdateListener {

	private EditVehicleListActivity activity;
	private Dialog dialog;
	private VehicleListDataBean vehicleData;
	private ListView linked_user_listView;
	/**
	 * Both ids start empty and are set only when a list row is tapped; the Yes button tests for
	 * empty to require a selection before relinking.
	 */
	private String targetVehicleId = "", vehicleId = "";
	private ArrayList<VehicleListDataBean> vehicleList, linkedVehicleList;
	/**
	 * Index in vehicleList of the row whose linked id is overwritten after a successful relink.
	 */
	private int listPosition;
	private EditToHideVehicleListAdapter hideAdpater;
	/**
	 * Set both by a list tap and by Yes in the single-candidate alert; relinkUserResult reads it
	 * on success, so it must be set before RelinkTask reports back.
	 */
	private VehicleListDataBean targetVehiDataBean;
	private String userId;
	private String deviceInfoId;
	private SharedPreferences pref;

	public void showLinkDialog(EditVehicleListActivity activity,
			VehicleListDataBean vehicleListDataBean,
			EditToHideVehicleListAdapter editToHideVehicleListAdapter,
			ArrayList<VehicleListDataBean> vehicleList, int pos) {
		this.vehicleData = vehicleListDataBean;
		this.activity = activity;
		this.vehicleList = vehicleList;
		this.listPosition = pos;
		this.hideAdpater = editToHideVehicleListAdapter;
		pref = PreferenceHandler.getPreferences(activity);
		// If a preference is missing, an empty string is passed on to the task unchanged.
		deviceInfoId = pref.getString("device_info_id", "");
		userId = pref.getString("userId", "");
		new CheckRegPlatTask(activity, this, vehicleData.getRegistrationPlateNumber(), deviceInfoId,userId,vehicleData.getVehicleID()).execute();
	}

	/**
	 * Fills the list from linkedVehicleList, which checkRegPlatNoResult assigns before calling
	 * this method.
	 */
	public void showVehicleRelinkListDialog(String msg) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.relink_vehicle_list_dialog_inflator);
		linked_user_listView = (ListView) dialog.findViewById(R.id.linked_user_listView);
		Button imYes = (Button) dialog.findViewById(R.id.im_yes_btn);
		Button imNo = (Button) dialog.findViewById(R.id.im_no_btn);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.msg_txtView);
		ImageView imCross = (ImageView) dialog.findViewById(R.id.cross_button);
		
		VehicleLinkingAdapter vehicleLinkAdapter = new VehicleLinkingAdapter(
				activity, R.layout.linked_vehicle_row, linkedVehicleList);
		linked_user_listView.setAdapter(vehicleLinkAdapter);
		tvMsg.setText(msg);

		imYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!targetVehicleId.equals("") && !vehicleId.equals("")) {

					new RelinkTask(activity, RelinkingDialog.this, vehicleId,
							targetVehicleId, deviceInfoId).execute();
				} else {
					Utilities.showMessage(
							activity,
							activity.getString(R.string.vehicle_selection_validation_msg));
				}
			}
		});

		imNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		imCross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		linked_user_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ResourceAsColor") @Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,
					long arg3) {
				// vehicleId is read from vehicleData here rather than when the dialog opens, so
				// both ids stay empty until a row is tapped.
				targetVehiDataBean = linkedVehicleList.get(position);
				targetVehicleId = targetVehiDataBean.getVehicleID();
				vehicleId = vehicleData.getVehicleID();
				View view;
				int x;
				// highlight the selected row, reset the others
				for (x = 0; x < parent.getChildCount(); x++) {
					// Child views exist only for visible rows, so the absolute position is
					// compared with x plus the first visible position; for example, with first
					// visible position 3 and a tap at position 5, child 2 turns gray and the
					// others turn black.
					if (x + parent.getFirstVisiblePosition() == position) {
						view = parent.getChildAt(x);
						view.setBackgroundColor(Color.GRAY);
					} else {
						view = parent.getChildAt(x);
						view.setBackgroundColor(Color.BLACK);
					}
				}
			}
		});
		dialog.show();

	}

	/**
	 * Single-candidate path: Yes relinks to element 0 using local id variables and bypasses the
	 * list selection fields, but still sets targetVehiDataBean for relinkUserResult. Because the
	 * alert cannot be cancelled, the user must answer Yes or No.
	 */
	public void showAlertDialog(String msg,
			final ArrayList<VehicleListDataBean> linkedVehicleList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setTitle(R.string.app_name);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				targetVehiDataBean = linkedVehicleList.get(0);
				String targetVehicleId = targetVehiDataBean.getVehicleID();
				String vehicleId = vehicleData.getVehicleID();
				new RelinkTask(activity, RelinkingDialog.this, vehicleId , targetVehicleId, deviceInfoId).execute();
				
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Kept in the shared dialog field so that relinkUserResult dismisses whichever of the two
		// dialogs was shown.
		dialog = builder.create();
		dialog.show();
	}
	
	
	@SuppressLint("NewApi")
	public void changeClickability(View v, boolean check) {
		// Half opacity marks a disabled view and full opacity an enabled one, so the look follows
		// the enabled flag.
		if (check) {
			v.setAlpha(1);
		} else {
			v.setAlpha(0.5f);
		}
		v.setEnabled(check);
	}

	@Override
	public void showProgress() {
		ProgressUtility
				.showProgress(activity, "Please wait...");
	}

	@Override
	public void checkRegPlatNoResult(
			ArrayList<VehicleListDataBean> linkedVehicleList,
			String outputCode, String outputDescription) {

		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		// Code 3 shows the server description. Otherwise the candidate count picks the flow: 1
		// opens the yes or no alert, 2 or more open the list, and 0 shows the description, or a
		// connectivity message when the description is empty.
		if (outputCode.equalsIgnoreCase("3")) {
			Utilities.showMessage(activity, outputDescription);

		} else {
			this.linkedVehicleList = linkedVehicleList;
			if (linkedVehicleList.size()==1) {
				showAlertDialog(linkedVehicleList.get(0).getNotificationMsg(), linkedVehicleList);
			} else if (linkedVehicleList.size()>0) {
				showVehicleRelinkListDialog(linkedVehicleList.get(0).getNotificationMsg());	
			}else {
				if (!outputDescription.equals("")) {
					Utilities.showMessage(activity, outputDescription);
				} else {
					Utilities.showMessage(activity, activity
							.getString(R.string.network_connectivity_issue_to_fatch_data_msg));
				}
			}
		}
	}
	
	@Override
	public void relinkUserResult(String outputCode, String outputDescp) {
		
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		// Codes 1, 4 and 5 are handled separately, and every outcome dismisses the dialog,
		// including unknown codes, which show a generic server error.
		if (outputCode.equalsIgnoreCase("1")) {
			dialog.dismiss();
			// The row is updated locally before the follow-up task, so the adapter redraws with
			// the new linked id at once.
			vehicleList.get(listPosition).setLinkedId(targetVehiDataBean.getVehicleID());
			hideAdpater.notifyDataSetChanged();
			Utilities.showMessage(activity,
					activity.getString(R.string.link_request_sent_msg));
			// The vehicle's row comes back from the server and vehicleUpdateResult reloads the list.
			new VehicleUpdateTask(activity, this, vehicleData.getVehicleID(), false, false).execute();
		} else if (outputCode.equalsIgnoreCase("4")) {
			dialog.dismiss();
			Utilities.showMessage(activity, outputDescp);
		} else if (outputCode.equalsIgnoreCase("5")) {
			dialog.dismiss();
			Utilities.showMessage(activity, outputDescp);
		} else {
			dialog.dismiss();
			Utilities.showMessage(activity,
					activity.getString(R.string.server_error_msg));
		}
	}

	@Override
	public void vehicleUpdateResult(ArrayList<VehRegBean> vehRegBeanList,
			int outputCode, String outputDesc) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		
		// Only code 1 reloads the activity's list; any other code keeps the locally updated row
		// and shows a failure message.
		if (outputCode == 1) {

			Utilities.showMessage(activity,
					activity.getString(R.string.relink_success_veh_msg));
			activity.updateVehicleList();
		} else {
			Utilities.showMessage(activity, ""
					+ activity.getResources()
							.getString(R.string.server_failure_msg));
		}
	}
}
