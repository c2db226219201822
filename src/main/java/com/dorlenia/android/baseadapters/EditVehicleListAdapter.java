/*
 * Shows vehicles as a list of rows, each showing a profile name, and opens the vehicle editing
 * screen for the row that is tapped. getView inflates a row only when no recycled view is passed
 * in, and keeps the row's TextView in a ViewHolder stored as the view's tag. It then binds the
 * text and a click listener for the current position on every call. A click reads that row's
 * vehicle ID and switches screens only when Utilities.checkWIFI passes; otherwise it shows the
 * inactive-internet message.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicleregistration.EditVehicleDetail1;

import java.util.ArrayList;

public class EditVehicleListAdapter extends BaseAdapter implements
		DefaultSettings {
	private Activity activity;

	private LayoutInflater inflater;
	/**
	 * This is assigned straight from the constructor argument, so getCount and getView read
	 * whatever the caller's list holds at that moment.
	 */
	private ArrayList<VehicleListDataBean> vehicleDataList;

	public EditVehicleListAdapter(Context context, Activity activity,
			ArrayList<VehicleListDataBean> populateList) {

		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.vehicleDataList = populateList;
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
	public long getItemId(int arg0) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final int pos = position;
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// TextView is looked up once; a recycled row gets its holder back from the tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.vehicle_list_inflator, null);
			viewHolder = new ViewHolder();
			viewHolder.vehName_textView = (TextView) rowView
					.findViewById(R.id.vehName_textView);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		viewHolder.vehName_textView.setText(vehicleDataList.get(pos)
				.getProfileName());
		// The listener is set again on every bind so that a recycled row uses its current position
		// rather than the one it was first built for.
		viewHolder.vehName_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String vehicle_Id = vehicleDataList.get(pos).getVehicleID();
				if (Utilities.checkWIFI(activity)) {

					Bundle extras = new Bundle();
					extras.putString("VEHICLE_ID", vehicle_Id);
					IntentHandler.switchScreen(activity,
							EditVehicleDetail1.class, false, extras);
				} else {
					Utilities.showMessage(activity, activity.getResources()
							.getString(R.string.veh_edit_inactive_internet_msg));
				}
			}
		});
		return rowView;
	}

	public static class ViewHolder {
		TextView vehName_textView;
	}
}
