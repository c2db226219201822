/*
 * Lets the user choose a default vehicle from the list of non-hidden vehicles loaded in onCreate.
 * Tapping a row's name stores that vehicle's id under "auto_vehicle_position" and shows a
 * confirmation dialog. The adapter reads names from its own list, and the click handler reads from
 * the activity's vehicleList field, but both point to the same list object passed in onCreate.
 * Leaving by the back button, the back key or the dialog's OK runs backPressedButton, which sets
 * result code 20 and finishes.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;

public class QuickLaunchSettingActivity extends Activity {

	private QuickLaunchSettingActivity context;
	private PreferenceHandler pref;
	/**
	 * Starts as "0" and becomes the tapped vehicle's id. backPressedButton writes it only while it
	 * is still "0", which means no row was tapped during this visit.
	 */
	private String vehicle_id="0";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quick_launch_setting);
		pref = new PreferenceHandler();
		context = this;
		PreferenceHandler.getPreferences(QuickLaunchSettingActivity.this);

		Button backButton = (Button) findViewById(R.id.back_quick_launch);
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				backPressedButton();				
			}
		});

		ListView listView=(ListView)findViewById(R.id.listView_vechiclelist);
		try{			
			// If the database call throws, the empty list created here stays in place and the
			// catch block swallows the error.
			vehicleList = new ArrayList<VehicleListDataBean>();
			GetVehicleDataFromDB getVehicleDataFromDB = new GetVehicleDataFromDB();
			vehicleList = getVehicleDataFromDB
					.getUnHideVehicleDataFromDb(QuickLaunchSettingActivity.this);

			// With no vehicles no adapter is set, so the ListView stays blank.
			if(vehicleList.size()>0){
				VehicleListAdapter adapter=new VehicleListAdapter(vehicleList);
				listView.setAdapter(adapter);
			}
		}catch(Exception e){}	
	}

	private void backPressedButton(){			
		Utilities.showDLog("backPressedButton", "vehicle_id->"+vehicle_id);
		// Storing "0" replaces any vehicle saved on an earlier visit when the user leaves without
		// tapping a row.
		if(vehicle_id.equalsIgnoreCase("0")){
			pref.writeString(context, "auto_vehicle_position", vehicle_id);				
		}
		setResult(20);
		finish();
	}

	public void onBackPressed() {
		backPressedButton();
		super.onBackPressed();
	}

	public void showMessage(Context context, String message) {
		AlertDialog.Builder systemAlertDialog = new AlertDialog.Builder(context);
		final AlertDialog dialog = systemAlertDialog.create();
		dialog.setTitle("roadmeter");
		dialog.setMessage(message);
		// OK also goes through backPressedButton, so confirming the choice closes the screen.
		// vehicle_id is no longer "0" by then, so the tapped id is not overwritten.
		dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				backPressedButton();
			}
		});
		dialog.show();
	}

	public class VehicleListAdapter extends BaseAdapter {

		private ArrayList<VehicleListDataBean> vehicleDataList;
		private LayoutInflater inflater = null;

		public VehicleListAdapter(ArrayList<VehicleListDataBean> vehicleDataList) {
			this.vehicleDataList = vehicleDataList;
			inflater = (LayoutInflater) LayoutInflater.from(context);
		}

		public int getCount() {
			return vehicleDataList.size();
		}

		/**
		 * Both getItem and getItemId return fixed values for every row, so only getView reads the
		 * list directly.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			final int pos = position;

			// New rows inflate the layout and store a ViewHolder in the tag, and recycled rows
			// reuse it. The listener is set again each time so it captures the row's current
			// position.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.vehicle_list_inflator, null);
				holder = new ViewHolder();	
				holder.vehName_textView = (TextView) vi.findViewById(R.id.vehName_textView);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			holder.vehName_textView.setText(vehicleDataList.get(pos).getProfileName());			
			holder.vehName_textView.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					vehicle_id = vehicleList.get(pos).getVehicleID();
					String veh_profile = vehicleList.get(pos).getProfileName();
					
					showMessage(QuickLaunchSettingActivity.this, veh_profile + " is selected as the default vehicle profile");
					
					// The choice is saved as soon as the row is tapped, before the dialog is
					// dismissed.
					pref.writeString(context, "auto_vehicle_position", vehicle_id);
				}
			});
			return vi;
		}	
	}

	/**
	 * Assigned in onCreate before the adapter is built. The row click handler indexes into it with
	 * the same positions the adapter uses.
	 */
	private ArrayList<VehicleListDataBean> vehicleList;	

	public static class ViewHolder{
		TextView vehName_textView;
	}
}
