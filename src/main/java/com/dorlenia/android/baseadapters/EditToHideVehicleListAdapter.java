package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.LinkedUsersBean;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.dialogs.LinkingInfoDialog;
import com.dorlenia.android.dialogs.RelinkingDialog;
import com.dorlenia.android.dialogs.VehicleDelinkingDialolg;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.listeners.LinkedUserListener;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.GetAllLinkedUsersTask;
import com.dorlenia.android.tasks.GetLinkedUsersTask;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.utils.VehicleHideUtils;
import com.dorlenia.android.vehicleregistration.EditVehicleDetail1;
import com.dorlenia.android.vehicleregistration.EditVehicleListActivity;

import java.util.ArrayList;

/**
 * The vehicle profiles of EditVehicleListActivity, a row each. Tapping a name opens the vehicle's
 * edit screen; a check box hides or shows the vehicle; a vehicle in no link can be relinked, and a
 * linked one can be delinked or have its linked users listed.
 *
 * Hiding follows the two flags of the vehicle table: IsvehicleHidden is the state the server has
 * confirmed, IsofflinevehicleHidden marks a change not yet sent. A vehicle shows as hidden when
 * exactly one of them is 1 (VehicleHideUtils sends such pending changes and then clears the
 * offline flag). IsvehicleHidden 2 is a vehicle hidden from the user by the server, which the user
 * cannot show again.
 */
public class EditToHideVehicleListAdapter extends BaseAdapter implements LinkedUserListener {

	private static final String TAG = "EditToHideVehicleListAdapter";
	/** Server-side hidden status that the user cannot change. */
	private static final int HIDDEN_BY_SERVER = 2;
	/**
	 * What the linked-user tasks were started for; they hand it back in linkedUserResult.
	 */
	private static final int SHOW_LINKED_USERS = 1;
	private static final int DELINK_VEHICLE = 2;

	private final EditVehicleListActivity activity;
	private final LayoutInflater inflater;
	private final ArrayList<VehicleListDataBean> vehicleDataList;
	/**
	 * The vehicle whose linked users were asked for last. The progress dialog blocks the list
	 * until the answer comes, so there is one request at a time.
	 */
	private String requestedVehicleId = "";

	public EditToHideVehicleListAdapter(EditVehicleListActivity activity,
			ArrayList<VehicleListDataBean> vehicleDataList) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.vehicleDataList = vehicleDataList;
	}

	@Override
	public int getCount() {
		return vehicleDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicleDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder holder;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.edit_hide_vehicle_row, null);
			holder = new ViewHolder();
			holder.vehName_textView = (TextView) rowView.findViewById(R.id.vehName_textView);
			holder.hide_checkBox = (CheckBox) rowView.findViewById(R.id.hide_checkBox);
			holder.relink_btn = (Button) rowView.findViewById(R.id.relink_btn);
			holder.delink_btn = (Button) rowView.findViewById(R.id.delink_btn);
			holder.linkedUsers_btn = (Button) rowView.findViewById(R.id.linkedUsers_btn);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Everything is set again on each bind, because a recycled row may have shown another
		// vehicle.
		final VehicleListDataBean vehicle = vehicleDataList.get(position);
		holder.vehName_textView.setText(vehicle.getProfileName());
		holder.hide_checkBox.setChecked(isHidden(vehicle));
		holder.hide_checkBox.setEnabled(vehicle.getVehHiddenStatus() != HIDDEN_BY_SERVER);
		boolean linked = vehicle.getIsLinked() == 1;
		holder.relink_btn.setVisibility(linked ? View.GONE : View.VISIBLE);
		holder.delink_btn.setVisibility(linked ? View.VISIBLE : View.GONE);
		holder.linkedUsers_btn.setVisibility(linked ? View.VISIBLE : View.GONE);

		holder.vehName_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditScreen(vehicle);
			}
		});
		// A click listener rather than a checked-change one, so that binding the row does not
		// count as a change.
		holder.hide_checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setHidden(vehicle, holder.hide_checkBox.isChecked());
			}
		});
		holder.relink_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utilities.checkWIFI(activity)) {
					new RelinkingDialog().showLinkDialog(activity, vehicle,
							EditToHideVehicleListAdapter.this, vehicleDataList, position);
				} else {
					Utilities.noConnectivity(activity);
				}
			}
		});
		holder.delink_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLinkedUsers(vehicle, DELINK_VEHICLE);
			}
		});
		holder.linkedUsers_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLinkedUsers(vehicle, SHOW_LINKED_USERS);
			}
		});
		return rowView;
	}

	/**
	 * Exactly one of the confirmed and pending flags set means hidden; a server-hidden vehicle is
	 * always hidden.
	 */
	private boolean isHidden(VehicleListDataBean vehicle) {
		if (vehicle.getVehHiddenStatus() == HIDDEN_BY_SERVER) {
			return true;
		}
		return vehicle.getVehHiddenStatus() != vehicle.getVehOfflineHiddenStatus();
	}

	/**
	 * Editing needs the server, as in EditVehicleListAdapter. The edit screen itself refuses a
	 * hidden vehicle.
	 */
	private void openEditScreen(VehicleListDataBean vehicle) {
		if (Utilities.checkWIFI(activity)) {
			Bundle extras = new Bundle();
			extras.putString("VEHICLE_ID", vehicle.getVehicleID());
			IntentHandler.switchScreen(activity, EditVehicleDetail1.class, false, extras);
		} else {
			Utilities.showMessage(activity,
					activity.getResources().getString(R.string.veh_edit_inactive_internet_msg));
		}
	}

	/**
	 * Records the change locally at once by flipping the pending flag, so a second toggle before
	 * the upload simply cancels the first. The row first takes the stored flags, which an upload
	 * since the list was loaded may have confirmed, so the stored pair is the one the row now
	 * shows. The change is sent right away when a network is up; otherwise
	 * vehicle_setting_sync=false makes ConnectionReciever send it on the next connection.
	 */
	private void setHidden(VehicleListDataBean vehicle, boolean hide) {
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj(activity);
		Cursor stored = database.getVehilceData(vehicle.getVehicleID());
		if (stored.moveToFirst()) {
			vehicle.setVehHiddenStatus(stored.getInt(stored.getColumnIndex(VehicleDatabase.KEY_IsVehicleHidden)));
			vehicle.setVehOfflineHiddenStatus(stored.getInt(stored.getColumnIndex(VehicleDatabase.KEY_IsOfflineVehicleHidden)));
		}
		stored.close();
		if (isHidden(vehicle) == hide) {
			return;
		}
		int hiddenStatus = vehicle.getVehHiddenStatus();
		int offlineHiddenStatus = 1 - vehicle.getVehOfflineHiddenStatus();
		database.updateVehicleHiddenStatus(vehicle.getVehicleID(), hiddenStatus);
		database.updateOfflineVehicleHiddenStatus(vehicle.getVehicleID(), offlineHiddenStatus);
		vehicle.setVehOfflineHiddenStatus(offlineHiddenStatus);
		Utilities.showDLog(TAG, "vehicle " + vehicle.getVehicleID() + " hidden: " + hide);

		PreferenceHandler.writeBoolean(activity, "vehicle_setting_sync", false);
		if (Utilities.checkWIFI(activity)) {
			new VehicleHideUtils(activity).runWebservice();
		}
		notifyDataSetChanged();
	}

	/**
	 * Delinking asks for the vehicle's linked users with the server's confirmation message
	 * (LinkedUsers); the plain list comes from GetAllLinkedUsers.
	 */
	private void requestLinkedUsers(VehicleListDataBean vehicle, int purpose) {
		if (!Utilities.checkWIFI(activity)) {
			Utilities.noConnectivity(activity);
			return;
		}
		requestedVehicleId = vehicle.getVehicleID();
		String deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");
		if (purpose == DELINK_VEHICLE) {
			new GetLinkedUsersTask(this, deviceInfoId, requestedVehicleId, purpose).execute();
		} else {
			new GetAllLinkedUsersTask(this, deviceInfoId, requestedVehicleId, purpose).execute();
		}
	}

	@Override
	public void showProgress() {
		ProgressUtility.showProgress(activity, "Please wait...");
	}

	/**
	 * The tasks hand back the purpose they were started with in the last argument, and
	 * GetLinkedUsersTask's confirmation message in the third. A primary user delinks chosen
	 * linked users; anyone else, or a primary user with nobody linked, delinks this vehicle.
	 */
	@Override
	public void linkedUserResult(String userStatus, String userStatusDetail, String message,
			ArrayList<LinkedUsersBean> linkUserArrayList, int purpose) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		if (!"1".equals(userStatus)) {
			if (userStatusDetail != null && !userStatusDetail.equals("")) {
				Utilities.showMessage(activity, userStatusDetail);
			} else {
				Utilities.showMessage(activity,
						activity.getString(R.string.network_connectivity_issue_to_fatch_data_msg));
			}
			return;
		}
		if (purpose == SHOW_LINKED_USERS) {
			if (linkUserArrayList.size() > 0) {
				new LinkingInfoDialog().showDialog(activity, linkUserArrayList);
			} else {
				Utilities.showMessage(activity, "No users are linked to this vehicle.");
			}
		} else {
			VehicleDelinkingDialolg delinkingDialog = new VehicleDelinkingDialolg();
			boolean isPrimaryUser = Utilities.getPrimaryUserStatus(activity, requestedVehicleId);
			if (isPrimaryUser && linkUserArrayList.size() > 0) {
				delinkingDialog.showPrimaryDialolg(activity, message, requestedVehicleId,
						linkUserArrayList);
			} else {
				delinkingDialog.showDialolg(activity, message, requestedVehicleId);
			}
		}
	}

	static class ViewHolder {
		TextView vehName_textView;
		CheckBox hide_checkBox;
		Button relink_btn, delink_btn, linkedUsers_btn;
	}
}
