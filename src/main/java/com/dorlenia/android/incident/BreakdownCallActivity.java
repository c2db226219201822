/*
 * Shows a title-less grid of breakdown call choices built from the intent extras. CALL_TYPE 1
 * fills the grid through a CallBreakdownAdapter holding the vehicle's broker claims number. Any
 * other value uses a BreakdownListAdapter built from BREAKDOWN_DATA_LIST, the vehicle ID and
 * MAIL_CHECK. The static mActivity refers to the live instance between onCreate and onDestroy, and
 * the cancel button closes the activity.
 */
package com.dorlenia.android.incident;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.BreakdownListAdapter;
import com.dorlenia.android.baseadapters.CallBreakdownAdapter;
import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.beans.VehicleListDataBean;

import java.util.ArrayList;

public class BreakdownCallActivity extends Activity implements OnClickListener {

	int call_type; 
	ArrayList<BreakdownBean> breakdown_data_list;
	GridView breakdown_gridView;
	TextView cancel_button;
	public static BreakdownCallActivity mActivity;
	VehicleListDataBean vehDataBean;
	boolean mail_check;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivity = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.breakdown_list_dialog);
		
		mActivity = this;
		
		breakdown_gridView = (GridView)findViewById(R.id.gridView1);
		cancel_button = (TextView)findViewById(R.id.cancel_button);
		cancel_button.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		call_type =bundle.getInt("CALL_TYPE");
		// VEH_DATA_BEAN is needed in both branches, since each one reads a field from it.
		vehDataBean = bundle.getParcelable("VEH_DATA_BEAN");
		
		if(call_type ==1)
		{
			String breakdown_no = vehDataBean.getBrokerClaimsTel();
			
			CallBreakdownAdapter adapter = new CallBreakdownAdapter(BreakdownCallActivity.this,breakdown_no);
			breakdown_gridView.setAdapter(adapter);
		}
		else
		{
			// The breakdown list and mail flag are read only for types other than 1. A missing
			// CALL_TYPE reads as 0 and lands here.
			breakdown_data_list = bundle.getParcelableArrayList("BREAKDOWN_DATA_LIST");
			mail_check = bundle.getBoolean("MAIL_CHECK");
			
			String vehicleID = vehDataBean.getVehicleID();
			
			BreakdownListAdapter 	main_adapter = new BreakdownListAdapter(BreakdownCallActivity.this,breakdown_data_list,vehicleID,mail_check);
			breakdown_gridView.setAdapter(main_adapter);
		}
		
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
