/*
 * Lists linked users with a checkbox each and tracks which vehicle ids are picked for delinking.
 * Two boolean arrays sized to the list hold each row's checked and enabled state, so recycled rows
 * redraw correctly, and selVehicleId_list holds the vehicle ids of checked rows. Checkbox clicks,
 * selectAll and deSelectAll keep the array and the id list in step and tell the dialog whether
 * every row is checked. The list must keep its size after construction, since the arrays are sized
 * once.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.LinkedUsersBean;
import com.dorlenia.android.dialogs.VehicleDelinkingDialolg;

import java.util.ArrayList;

/** 
 * This class defines a base adapter class to populate the Linked Users list 
 * to the user so that user can select linked users
 * for Vehicle Delinking.
 */
public class SelectLinkedUserAdapter extends BaseAdapter {

	ViewHolder holder;
	private LayoutInflater layoutInflator;
	private ArrayList<LinkedUsersBean> linkedUserList;
	private VehicleDelinkingDialolg dialog;
	/**
	 * Indexed by list position; checked starts all false and enabled starts all true.
	 */
	private boolean[] enable_status, checked_status;
	private ArrayList<String> selVehicleId_list;
	
	public SelectLinkedUserAdapter(Activity activity,	
			ArrayList<LinkedUsersBean> linkedUserList,	VehicleDelinkingDialolg dialog) {
		super();
		
		this.dialog = dialog;
		this.linkedUserList = linkedUserList;
		layoutInflator = LayoutInflater.from(activity);
		checked_status = new boolean[linkedUserList.size()];

		enable_status = new boolean[linkedUserList.size()];
		for (int i = 0; i < linkedUserList.size(); i++) {
			enable_status[i] = true;
		}

		selVehicleId_list = new ArrayList<String>();
	}

	
	public int getCount() {
		
		return linkedUserList.size();
	}

	public Object getItem(int position) {
		
		return position;
	}

	public long getItemId(int position) {
		
		return 0;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		final int pos = position;
		
		if (convertView == null) {

			vi = layoutInflator.inflate(R.layout.select_linked_user_list_inflator, null);

			holder = new ViewHolder();

			holder.userName_textView = (TextView) vi.findViewById(R.id.userName_textView);

			holder.select_checkBox = (CheckBox) vi.findViewById(R.id.select_checkBox);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.userName_textView.setText(linkedUserList.get(position).getUserName());
		
		// This only ever disables; no path sets a box back to enabled.
		if (!enable_status[position]) {
			holder.select_checkBox.setEnabled(false);
		}

		// The checked state comes from the array, not the recycled widget, so a reused row never
		// shows another row's tick.
		if (checked_status[position]) {
			
			holder.select_checkBox.setChecked(true);
		} else if (!checked_status[position]) {
			holder.select_checkBox.setChecked(false);
		}
		
		// A new listener on each bind captures this row's position in pos.
		holder.select_checkBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!checked_status[pos]) {

					checked_status[pos] = true;

					selVehicleId_list.add(linkedUserList.get(pos).getVehicleID());

					// Counting finds "all checked": with 3 users, the third checked row makes the
					// size 3 and turns on the dialog's select-all.
					if (selVehicleId_list.size() == linkedUserList.size()) {
						dialog.changeSelectallStatus(true);
					}
				} else if (checked_status[pos]) {

					checked_status[pos] = false;

					// remove(Object) drops the first matching id, and any uncheck clears the
					// dialog's select-all state.
					selVehicleId_list.remove(linkedUserList.get(pos).getVehicleID());

					dialog.changeSelectallStatus(false);
				}
			}
		});

		return vi;
	}

	public void selectAll() {

		// Cleared first so ids already selected aren't added twice.
		selVehicleId_list.clear();

		for (int i = 0; i < linkedUserList.size(); i++) {

			checked_status[i] = true;

			selVehicleId_list.add(linkedUserList.get(i).getVehicleID());
		}

		// Redraws the visible rows from the updated arrays.
		SelectLinkedUserAdapter.this.notifyDataSetChanged();
	}

	public void deSelectAll() {

		for (int i = 0; i < linkedUserList.size(); i++) {

			checked_status[i] = false;
		}

		selVehicleId_list.clear();

		SelectLinkedUserAdapter.this.notifyDataSetChanged();
	}

	public ArrayList<String> getSelectedVehicleId_list() {

		// Returns the live list, so later clicks change what the caller holds.
		return selVehicleId_list;
	}

	public void disableCheckboxClickability() {

		for (int i = 0; i < linkedUserList.size(); i++) {
			enable_status[i] = false;
		}

		SelectLinkedUserAdapter.this.notifyDataSetChanged();
	}

	public class ViewHolder 
	{
		CheckBox select_checkBox;
		TextView userName_textView;
	}

}
