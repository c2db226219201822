/*
 * Lists the user's vehicles by profile name and, when a name is tapped, starts the next step of a
 * journey for that vehicle. A preference read once in the constructor decides the target: the
 * journey type selection screen, or ActiveJourney directly along with the stored journey type.
 * Both paths first check the GPS provider through the LocationManager and show an alert instead of
 * navigating when it is off. The isListItemClicked flag, shared by all rows, lets one tap start an
 * activity and is reset only when GPS is found off.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.journey.SelectJourneyTypeActivity;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.JourneyUtils;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class VehicleListAdapter extends BaseAdapter implements DefaultSettings {
	private LayoutInflater inflater;
	private ArrayList<VehicleListDataBean> vehicleDataList;
	private boolean journeyTypeScreen;
	private Activity activity;
	/**
	 * Obtained once from the activity and used by every row's click handler.
	 */
	private LocationManager manager;
	// Guards against starting the next screen more than once
	private boolean isListItemClicked=false;

	public VehicleListAdapter(Context context, Activity param_activity, ArrayList<VehicleListDataBean> param_Vehicle) {

		activity = param_activity;
		inflater = LayoutInflater.from(context);
		vehicleDataList = param_Vehicle;
		// Read only here, so a later change to the preference does not alter where taps on this
		// adapter's rows lead.
		journeyTypeScreen = JourneyUtils.getJourneyTypePref(activity);

		manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	public static class ViewHolder {
		TextView vehName_textView;
	}

	@Override
	public int getCount() {
		return vehicleDataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int pos, View vi, ViewGroup parent) {
		ViewHolder holder = null;

		// Rows are recycled: a new row is inflated and tagged with its holder only when no
		// convertView is given.
		if (vi == null) {
			vi = inflater.inflate(R.layout.vehicle_list_inflator, null);
			holder = new ViewHolder();
			holder.vehName_textView = (TextView) vi.findViewById(R.id.vehName_textView);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		Utilities.showDLog("==getView==", "--getVehicleID--" + vehicleDataList.get(pos).getVehicleID());
		holder.vehName_textView.setText(vehicleDataList.get(pos).getProfileName());

		// A new listener is set on each call, replacing the one for whatever position the recycled
		// row held; pos is final so the handler reads this row's vehicle.
		holder.vehName_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// After an activity has been started the flag stays true, so later taps on any row
				// of this adapter do nothing until a new adapter is created.
				if(!isListItemClicked)
				{
				isListItemClicked=true;
				
				String vehicle_Id = vehicleDataList.get(pos).getVehicleID();
				if (journeyTypeScreen) {
					// With GPS off, an alert is shown and the flag cleared so the user can tap
					// again once GPS is on.
					if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
						Utilities.buildAlertMessageNoGps(activity);
						isListItemClicked=false;
					}else{
						final Intent intent = new Intent(activity, SelectJourneyTypeActivity.class);
						// The chosen vehicle's id travels to the next screen under the key
						// "VehicleID".
						intent.putExtra("VehicleID", vehicle_Id);
						activity.startActivity(intent);
						}
					
				} else {
					if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
						Utilities.buildAlertMessageNoGps(activity);
						isListItemClicked=false;
					}else{
 					final Intent intent = new Intent(activity, ActiveJourney.class);
					intent.putExtra("VehicleID", vehicle_Id);
					// This path skips the selection screen, so the journey type already stored via
					// JourneyUtils is sent along as "JOURNEY_TYPE".
					intent.putExtra("JOURNEY_TYPE", JourneyUtils.getJourneyType(activity));
					activity.startActivity(intent);
					}
				}
				}
			}
		});

		return vi;
	}
}
