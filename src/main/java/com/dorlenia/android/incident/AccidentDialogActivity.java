/*
 * Shows a title-less grid of call buttons after an accident. onCreate reads TYPE, ACM_CHECK, the
 * vehicle bean and the accident management number from the intent extras, and reads the police,
 * fire and medical numbers from preferences. From these it fills call_list with button labels, and
 * CallButtonAdapter draws one button per label plus a trailing Cancel. A tap matches the button's
 * label text to pick a number and passes it to ActiveJourney.context.startIncidentTimer, or opens
 * the advice screen with the same bundle.
 */
package com.dorlenia.android.incident;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.intents.IntentHandler;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.DefaultSettings;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class AccidentDialogActivity extends Activity implements DefaultSettings,OnClickListener {

	LayoutInflater inflater;
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the showing dialog and is null
	 * once that dialog is destroyed.
	 */
	public static AccidentDialogActivity mActivity;
	private String FireNumber,PoliceNumber,MedicalNumber,ACMNumber,InsurerNumber;
	private ArrayList<String> call_list;
	/**
	 * Kept so the Accident Advice button can hand the same extras on to AccidentAdviceActivity.
	 */
	private Bundle bundle;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mActivity = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_menu_grid_inflator);

		mActivity = this;

		GridView gridView = (GridView) findViewById(R.id.gridView1);
		TextView cancel_button = (TextView)findViewById(R.id.cancel_button);
		cancel_button.setOnClickListener(this);

		// The activity needs extras holding VEHICLE_BEAN and ACM_TEL_NO, because both are
		// dereferenced below; AccidentManagement.displayCallDialog supplies them and sends an
		// empty string when no company number is used.
		bundle = getIntent().getExtras();
		int type = bundle.getInt("TYPE");
		boolean acm_check = bundle.getBoolean("ACM_CHECK");
		
		VehicleListDataBean veh_data_bean = bundle.getParcelable("VEHICLE_BEAN");
		ACMNumber = bundle.getString("ACM_TEL_NO");

		PreferenceHandler pref = new PreferenceHandler();
		pref.getPreferences(this);
		
		InsurerNumber = veh_data_bean.getInsurerClaimsTel();
		
		// With the empty defaults, unsaved numbers compare equal. For example, "999", "999" and
		// "999" give one emergency button, while "999", "998" and "999" give three separate
		// buttons.
		PoliceNumber = pref.readString(this,"police_number","");
		FireNumber = pref.readString(this,"FireNumber","");
		MedicalNumber = pref.readString(this,"MedicalNumber","");

		call_list = new ArrayList<String>();

		// Type 1 offers only the insurer. Otherwise the accident management company is added only
		// when ACM_CHECK is set and a non-empty number came with it.
		if(type == 1)
		{
			call_list.add("Call my Insurer");
		}
		else if(acm_check)
		{
			if(!ACMNumber.equals(""))
			{
				call_list.add("Call Accident Management Company");
			}
		}

		// A single shared number is offered as one emergency button
		if(PoliceNumber.equals(FireNumber) && FireNumber.equals(MedicalNumber))
		{
			call_list.add("Call Emergency Services");
		}
		else
		{
			call_list.add("Call Police Service");
			call_list.add("Call Fire Service");
			call_list.add("Call Medical Service");
		}

		// Accident Advice is always the last label. With type 2, a company and three distinct
		// numbers, the labels are company, police, fire, medical and advice, so the grid shows six
		// items.
		call_list.add("Accident Advice");
		
		CallButtonAdapter call_adapter = new CallButtonAdapter();
		gridView.setAdapter(call_adapter);

	}

	/**
	 * Positions 0 to call_list.size()-1 map to labels, and position call_list.size() is Cancel.
	 */
	public class CallButtonAdapter extends BaseAdapter
	{

		public CallButtonAdapter()
		{
			// Fills the activity's shared inflater field, which getView uses to build each button.
			inflater = LayoutInflater.from(AccidentDialogActivity.this);
		}

		// One extra item for the trailing "Cancel" button
		public int getCount() {
			// For example, three labels give four items, and position 3 is the Cancel button.
			int size = call_list.size()+1;
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.call_button_inflator, null);
				holder.textView = (TextView) convertView.findViewById(R.id.call_button);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text and background are set on every bind because convertView may be a recycled
			// button from another position.
			if(pos == call_list.size())
			{
				holder.textView.setText("Cancel");
				holder.textView.setTextColor(getResources().getColor(R.color.black));
				holder.textView.setBackgroundResource(R.drawable.yellow_button_hover);
			}
			else
			{
				holder.textView.setText(call_list.get(pos));
				holder.textView.setBackgroundResource(R.drawable.grey_button_hover);
			}
			
			// A fresh listener is attached on each bind so it captures this bind's pos, not the
			// pos of whatever the recycled view showed before.
			holder.textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					  // Dispatch goes by label text, so these strings must match the labels added
					  // in onCreate exactly; a label with no match does nothing when tapped.
					  if (pos == call_list.size()) { 
						  finish();
							 } 
					  else if(call_list.get(pos).equals("Call Accident Management Company")) {
							
							if(ACMNumber.equals(""))
							{
								String message = getString(R.string.phone_no_not_available);
								Utilities.showMessage(AccidentDialogActivity.this,message);
							}
							else
							{
								ActiveJourney.context.startIncidentTimer(ACMNumber);
							}
						}
					  else if(call_list.get(pos).equals("Call my Insurer")) {
						  
						  ActiveJourney.context.startIncidentTimer(InsurerNumber);
						  }
					  else if(call_list.get(pos).equals("Call Emergency Services")) {
						  
						  // The emergency button appears only when police, fire and medical
						  // numbers are equal, so calling the police number reaches the shared
						  // one.
						  ActiveJourney.context.startIncidentTimer(PoliceNumber);
						  
						  }
					  else if(call_list.get(pos).equals("Call Police Service")) {
						  
						  ActiveJourney.context.startIncidentTimer(PoliceNumber);
						  
						 }
					  else if(call_list.get(pos).equals("Call Fire Service")) {
						  
						  ActiveJourney.context.startIncidentTimer(FireNumber);
						  
						 }
					  else if(call_list.get(pos).equals("Call Medical Service")) {
						  
						  ActiveJourney.context.startIncidentTimer(MedicalNumber);
						  
						  }
					  else if(call_list.get(pos).equals("Accident Advice")) 
					  {
						  IntentHandler.switchScreen(AccidentDialogActivity.this,AccidentAdviceActivity.class,false,bundle); 
					  }
					 
				}

			});
			return convertView;
		}

		public class ViewHolder {
			TextView textView;
		}

	}

	/**
	 * Handles the separate cancel TextView in the layout, closing the dialog just as the grid's
	 * Cancel item does.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}

	
}
