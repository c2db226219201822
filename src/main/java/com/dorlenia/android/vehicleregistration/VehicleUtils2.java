/*
 * Builds the drop-down popups for choosing an insurer or a breakdown provider, and handles a pick
 * from them on either of two vehicle screens. A popup method stores the option list and the
 * vehicle bean in fields. It then fills the given PopupWindow with a ListView whose item listener
 * is an inner class of this object. The listener later reads that stored list by the clicked
 * position, so the popup method must run before any click. On a click, the listener checks the
 * host activity's class name, dismisses that activity's popup, writes the choice into the
 * activity's vehicleDataBean and updates its flags, "other" fields and date buttons. 'Other' opens
 * the free-text fields, the placeholder entry clears the section, and any other entry records the
 * label and ID and fills a default renewal date when none is set.
 */
package com.dorlenia.android.vehicleregistration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;

public class VehicleUtils2 {
	/**
	 * Options shown in the popups, kept so the click listeners can map a clicked position back to
	 * its label; set by the popup methods and replaced on each call.
	 */
	ArrayList<String> insurerList;
	ArrayList<String> breakDownList;
	EditVehicleDetail2 editVehicleDetial2;
	VehicleRegistrationActivity2 vehicleRegistrationActivity2;
	VehicleListDataBean vehicleDataBean;
	/**
	 * Read from preferences at construction; empty when the key is absent.
	 */
	String deviceInfoId = "";
	Activity activity;
	PreferenceHandler pref;

	public VehicleUtils2(Activity activity, PreferenceHandler prefer) {
		this.activity = activity;
		this.pref = prefer;
		// The value is read through the static helper with the activity as context, not through
		// the passed handler.
		deviceInfoId = PreferenceHandler.readString(activity, "device_info_id", "");
	}

	/**
	 * Prepares, but does not show, the insurer popup; the caller must show it. The adapter and
	 * insurerList must hold the same entries in the same order, since the listener looks up
	 * insurerList by the adapter position.
	 */
	public void InsurerProviderPopup(ArrayAdapter<String> adapter, EditText btn, PopupWindow insurerProviderWindow, VehicleListDataBean vehicleDataBean, ArrayList<String> insurerList) {

		this.insurerList = insurerList;
		this.vehicleDataBean = vehicleDataBean;
		// A new ListView is built on every call, so each call replaces the popup's content and
		// listener.
		ListView insurerListView = new ListView(activity);
		insurerListView.setAdapter(adapter);
		insurerListView.setOnItemClickListener(new insurerProviderClickListener());

		// Set the parameters of popup
		insurerProviderWindow.setFocusable(true);
		// The popup takes the anchor field's current width, so this must run after that field has
		// been laid out; before layout getWidth returns 0.
		insurerProviderWindow.setWidth(btn.getWidth());
		insurerProviderWindow.setHeight(LayoutParams.WRAP_CONTENT);
		insurerProviderWindow.setContentView(insurerListView);
	}

	/**
	 * Breakdown counterpart of InsurerProviderPopup, with the same ordering rule between the
	 * adapter and breakDownList.
	 */
	public void brakdownProviderPopup(ArrayAdapter<String> adapter, EditText btn, PopupWindow breakdownProviderWindow, VehicleListDataBean vehicleDataBean, ArrayList<String> breakDownList) {
		this.vehicleDataBean = vehicleDataBean;
		this.breakDownList = breakDownList;
		ListView breakdownListView = new ListView(activity);
		breakdownListView.setAdapter(adapter);
		breakdownListView.setOnItemClickListener(new breakdownProviderClickListener());
		// Set the parameters of popup
		breakdownProviderWindow.setFocusable(true);
		breakdownProviderWindow.setWidth(btn.getWidth());
		breakdownProviderWindow.setHeight(LayoutParams.WRAP_CONTENT);
		breakdownProviderWindow.setContentView(breakdownListView);
	}

	/**
	 * Handles a pick in the insurer popup; arg2 is the clicked position in the list.
	 */
	public class insurerProviderClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, android.view.View v, int arg2, long arg3) {
			// The clicked row's context decides which screen is updated.
			Context mContext = v.getContext();

			Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
			// A 10 ms fade-in gives the clicked row a brief flash.
			fadeInAnimation.setDuration(10);
			v.startAnimation(fadeInAnimation);
			Calendar cal = Calendar.getInstance();
			// The default renewal date is one year from today. Calendar.MONTH counts from 0, hence
			// the +1: a month index of 2 with day 15 becomes month 3, day 15, in the current year
			// plus one.
			int mYear = cal.get(Calendar.YEAR) + 1;
			int mMonth = cal.get(Calendar.MONTH) + 1;
			int mDay = cal.get(Calendar.DATE);
			// Matched by simple class name, ignoring case. Every other context is cast to
			// VehicleRegistrationActivity2, so this listener must only run inside these two
			// activities.
			if (mContext.getClass().getSimpleName().equalsIgnoreCase("EditVehicleDetail2")) {
				EditVehicleDetail2 mainActivity = (EditVehicleDetail2) mContext;
				mainActivity.insurerProviderWindow.dismiss();
				// The label comes from the list stored by InsurerProviderPopup, not from the
				// adapter.
				String insurer_str = insurerList.get(arg2);
				mainActivity.vehicleDataBean.setInsurer(insurer_str);
				mainActivity.vehicleDataBean.setInsurerID("");
				mainActivity.otherInsurerName_editText.setText("");
				mainActivity.otherInsurerTel_editText.setText("");
				mainActivity.vehicleDataBean.setInsurer("");
				// Other: shows the name and phone fields for a custom insurer and sets
				// other_check_insurer instead of insurer_check.
				if (insurer_str.equals("Other")) {
					mainActivity.insurer_check = false;
					mainActivity.other_check_insurer = true;
					mainActivity.othercurrent_insurerr.setVisibility(View.VISIBLE);
					mainActivity.otherInsurerTel_relativeLayout.setVisibility(View.VISIBLE);
					mainActivity.insurerProvider_EditText.setText("Other");
					mainActivity.setFieldsBackground(2);
					// A default date is filled only when the year button is empty, so a date
					// already chosen is kept. The stored string is month-day-year without padding,
					// such as 3-15 followed by the year.
					if (mainActivity.yy_button.getText().toString().equals("")) {
						mainActivity.yy_button.setText(mYear + "");
						mainActivity.mm_button.setText(mMonth + "");
						mainActivity.dd_button.setText(mDay + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String insRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
					}
				} else if (insurer_str.equals("Select Insurer")) {
					mainActivity.insurancePolicyNo_editText.setText("");
					mainActivity.dd_button.setText("");
					mainActivity.mm_button.setText("");
					mainActivity.yy_button.setText("");
					mainActivity.vehicleDataBean.setInsurerRenewalDate("");
					mainActivity.insurer_check = false;
					mainActivity.other_check_insurer = false;
					mainActivity.othercurrent_insurerr.setVisibility(View.GONE);
					mainActivity.otherInsurerTel_relativeLayout.setVisibility(View.GONE);
					mainActivity.insurerProvider_EditText.setText("Select Insurer");
					mainActivity.cbox_policy_holder.setChecked(false);
					mainActivity.setFieldsBackground(0);
				} else {
					mainActivity.insurer_check = true;
					mainActivity.other_check_insurer = false;
					mainActivity.othercurrent_insurerr.setVisibility(View.GONE);
					mainActivity.otherInsurerTel_relativeLayout.setVisibility(View.GONE);
					// insurerResult is indexed one lower than the popup position, so position 1
					// reads result entry 0. When the results are null, the bean keeps the empty
					// insurer and ID set above.
					if(editVehicleDetial2.insurerResult != null){
						String currentInsurerId_str = editVehicleDetial2.insurerResult.get(arg2 - 1).getInsurerID();
						String insurerName = editVehicleDetial2.insurerResult.get(arg2 - 1).getInsurerName();
						mainActivity.vehicleDataBean.setInsurer(insurerName);
						mainActivity.vehicleDataBean.setInsurerID(currentInsurerId_str);
					}
					// Insurer rows are looked up by the same breakdown_textView id that the
					// breakdown listener uses.
					TextView tv_insurer = (TextView) v.findViewById(R.id.breakdown_textView);
					String  selectedItemText = tv_insurer.getText().toString();
					mainActivity.insurerProvider_EditText.setText(selectedItemText);

					// Enables the policy number and date inputs for a named insurer; no other
					// branch of either listener enables them.
					mainActivity.insurancePolicyNo_editText.setEnabled(true);
					mainActivity.dd_button.setEnabled(true);
					mainActivity.mm_button.setEnabled(true);
					mainActivity.yy_button.setEnabled(true);
					mainActivity.setFieldsBackground(2);

					if (mainActivity.yy_button.getText().toString().equals("")) {
						mainActivity.yy_button.setText(mYear + "");
						mainActivity.mm_button.setText(mMonth + "");
						mainActivity.dd_button.setText(mDay + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String insRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
					}
				}

			} else {
				// Same steps for the registration screen, which shows the choice on
				// insurerProvider_btn.
				VehicleRegistrationActivity2 mainActivity = (VehicleRegistrationActivity2) mContext;
				mainActivity.insurerProviderWindow.dismiss();
				String insurer_str = insurerList.get(arg2);
				// Here the bean keeps the picked label as the insurer name; only the ID is taken
				// from insurerResult below.
				mainActivity.vehicleDataBean.setInsurer(insurer_str);
				mainActivity.vehicleDataBean.setInsurerID("");
				mainActivity.otherInsurerName_editText.setText("");
				mainActivity.otherInsurerTel_editText.setText("");
				if (insurer_str.equals("Other")) {
					mainActivity.insurer_check = false;
					mainActivity.other_check_insurer = true;
					mainActivity.othercurrent_insurerr.setVisibility(View.VISIBLE);
					mainActivity.otherInsurerTel_relativeLayout.setVisibility(View.VISIBLE);
					mainActivity.insurerProvider_btn.setText("Other");
					mainActivity.setFieldsBackground(2);
					if (mainActivity.yy_button.getText().toString().equals("")) {
						mainActivity.yy_button.setText(mYear + "");
						mainActivity.mm_button.setText(mMonth + "");
						mainActivity.dd_button.setText(mDay + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String insRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
					}
				} else if (insurer_str.equals("Select Insurer")) {
					mainActivity.insurancePolicyNo_editText.setText("");
					mainActivity.dd_button.setText("");
					mainActivity.mm_button.setText("");
					mainActivity.yy_button.setText("");
					mainActivity.vehicleDataBean.setInsurerRenewalDate("");
					mainActivity.insurer_check = false;
					mainActivity.other_check_insurer = false;
					mainActivity.otherInsurerTel_relativeLayout.setVisibility(View.GONE);
					mainActivity.othercurrent_insurerr.setVisibility(View.GONE);
					mainActivity.insurerProvider_btn.setText("Select Insurer");
					mainActivity.setFieldsBackground(0);
					mainActivity.cbox_policy_holder.setChecked(false);
				} else {
					mainActivity.insurer_check = true;
					mainActivity.other_check_insurer = false;
					mainActivity.othercurrent_insurerr.setVisibility(View.GONE);
					mainActivity.otherInsurerTel_relativeLayout.setVisibility(View.GONE);
					// Same one-lower offset: position arg2 reads insurerResult entry arg2 - 1.
					if(mainActivity.insurerResult != null){
						String currentInsurerId_str = mainActivity.insurerResult.get(arg2 - 1).getInsurerID();
						mainActivity.vehicleDataBean.setInsurerID(currentInsurerId_str);
					}
					TextView tv_insurer = (TextView) v.findViewById(R.id.breakdown_textView);
					String  selectedItemText = tv_insurer.getText().toString();
					mainActivity.insurerProvider_btn.setText(selectedItemText);
					mainActivity.setFieldsBackground(2);
					if (mainActivity.yy_button.getText().toString().equals("")) {
						mainActivity.yy_button.setText(mYear + "");
						mainActivity.mm_button.setText(mMonth + "");
						mainActivity.dd_button.setText(mDay + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String insRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setInsurerRenewalDate(insRenewalDate_str);
					}
				}
			}

		}
	}

	/**
	 * Mirrors the insurer listener for breakdown providers; its placeholder label is "Select
	 * breakdown service provider".
	 */
	public class breakdownProviderClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, android.view.View v, int arg2, long arg3) {
			Context mContext = v.getContext();
			Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
			fadeInAnimation.setDuration(10);
			v.startAnimation(fadeInAnimation);
			Calendar cal = Calendar.getInstance();
			int mYear = cal.get(Calendar.YEAR) + 1;
			int mMonth = cal.get(Calendar.MONTH) + 1;
			int mDay = cal.get(Calendar.DATE);
			if (mContext.getClass().getSimpleName().equalsIgnoreCase("EditVehicleDetail2")) {
				EditVehicleDetail2 mainActivity = (EditVehicleDetail2) mContext;
				mainActivity.breakdownProviderWindow.dismiss();
				// The label is looked up in the list stored by brakdownProviderPopup.
				String breakProvider_str = breakDownList.get(arg2).toString();
				mainActivity.vehicleDataBean.setBreakDownServiceProvider(breakProvider_str);
				mainActivity.vehicleDataBean.setBreakdownID("");
				mainActivity.otherBreakName_editText.setText("");
				mainActivity.otherBreakTel_editText.setText("");
				if (breakProvider_str.equals("Other")) {
					mainActivity.other_check_break = true;
					mainActivity.breakdown_check = false;
					mainActivity.other_breakdownserviceprovider_layout.setVisibility(View.VISIBLE);
					mainActivity.otherBreakTel_relativeLayout.setVisibility(View.VISIBLE);
					mainActivity.breakdownProvider_EditText.setText("Other");
					mainActivity.setFieldsBackground(3);
					// Fills day, month and year only when the year is empty; the bean gets
					// month-day-year, the same format as the insurer date.
					if ((mainActivity.yy_break_button.getText().toString()).equals("")) {
						mainActivity.dd_break_button.setText(mDay + "");
						mainActivity.mm_break_button.setText(mMonth + "");
						mainActivity.yy_break_button.setText(mYear + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String breakdownRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);

					}
				} else if (breakProvider_str.equals("Select breakdown service provider")) {
					mainActivity.breakdownNo_editText.setText("");
					mainActivity.dd_break_button.setText("");
					mainActivity.mm_break_button.setText("");
					mainActivity.yy_break_button.setText("");
					mainActivity.vehicleDataBean.setBreakDownRenewalDate("");
					mainActivity.other_check_break = false;
					mainActivity.breakdown_check = false;
					mainActivity.other_breakdownserviceprovider_layout.setVisibility(View.GONE);
					mainActivity.otherBreakTel_relativeLayout.setVisibility(View.GONE);
					mainActivity.breakdownProvider_EditText.setText("Select breakdown service provider");
					mainActivity.setFieldsBackground(4);
				} else {
					mainActivity.breakdown_check = true;
					mainActivity.other_check_break = false;
					mainActivity.other_breakdownserviceprovider_layout.setVisibility(View.GONE);
					mainActivity.otherBreakTel_relativeLayout.setVisibility(View.GONE);
					// Position arg2 maps to breakdownResult entry arg2 - 1. With null results the
					// ID stays empty, and the bean keeps the label set above.
					if(editVehicleDetial2.breakdownResult != null){
						String breakdownProviderId = editVehicleDetial2.breakdownResult.get(arg2-1).getBreakdownID();
						mainActivity.vehicleDataBean.setBreakdownID(breakdownProviderId);
					}
					TextView tv_breakdown = (TextView) v.findViewById(R.id.breakdown_textView);
					String  selectedItemText = tv_breakdown.getText().toString();
					mainActivity.breakdownProvider_EditText.setText(selectedItemText);
					mainActivity.setFieldsBackground(3);
					if (mainActivity.yy_break_button.getText().toString().equals("")) {
						mainActivity.dd_break_button.setText(mDay + "");
						mainActivity.mm_break_button.setText(mMonth + "");
						mainActivity.yy_break_button.setText(mYear + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String breakdownRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);
					}
				}

			} else {
				// Registration-screen branch, which shows the choice on breakdownProvider_btn.
				VehicleRegistrationActivity2 mainActivity = (VehicleRegistrationActivity2) mContext;
				mainActivity.breakdownProviderWindow.dismiss();
				String breakProvider_str = breakDownList.get(arg2).toString();
				mainActivity.vehicleDataBean.setBreakDownServiceProvider(breakProvider_str);
				mainActivity.vehicleDataBean.setBreakdownID("");
				mainActivity.otherBreakName_editText.setText("");
				mainActivity.otherBreakTel_editText.setText("");
				if (breakProvider_str.equals("Other")) {
					mainActivity.breakdown_check = false;
					mainActivity.other_check_break = true;
					mainActivity.other_breakdownserviceprovider_layout.setVisibility(View.VISIBLE);
					mainActivity.otherBreakTel_relativeLayout.setVisibility(View.VISIBLE);
					mainActivity.breakdownProvider_btn.setText("Other");
					mainActivity.setFieldsBackground(3);
					if ((mainActivity.yy_break_button.getText().toString()).equals("")) {
						mainActivity.dd_break_button.setText(mDay + "");
						mainActivity.mm_break_button.setText(mMonth + "");
						mainActivity.yy_break_button.setText(mYear + "");
						Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
						String breakdownRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
						mainActivity.vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);
					}
				} else if (breakProvider_str.equals("Select breakdown service provider")) {
					// Clears the breakdown number, date and flags and hides the other-provider
					// fields.
					mainActivity.breakdownNo_editText.setText("");
					mainActivity.vehicleDataBean.setBreakDownRenewalDate("");
					mainActivity.dd_break_button.setText("");
					mainActivity.mm_break_button.setText("");
					mainActivity.yy_break_button.setText("");
					mainActivity.breakdown_check = false;
					mainActivity.other_check_break = false;
					mainActivity.other_breakdownserviceprovider_layout.setVisibility(View.GONE);
					mainActivity.otherBreakTel_relativeLayout.setVisibility(View.GONE);
					mainActivity.breakdownProvider_btn.setText("Select breakdown service provider");
					mainActivity.setFieldsBackground(4);
				} else {
					mainActivity.breakdown_check = true;
					mainActivity.other_check_break = false;
					mainActivity.other_breakdownserviceprovider_layout.setVisibility(View.GONE);
					mainActivity.otherBreakTel_relativeLayout.setVisibility(View.GONE);
					TextView tv_breakdown = (TextView) v.findViewById(R.id.breakdown_textView);
					String  selectedItemText = tv_breakdown.getText().toString();
					mainActivity.breakdownProvider_btn.setText(selectedItemText);
					// The ID is looked up after the label is shown, with the same one-lower
					// offset.
					if(mainActivity.breakdownResult != null){
						String breakdownProviderId = mainActivity.breakdownResult.get(arg2-1).getBreakdownID();
						mainActivity.vehicleDataBean.setBreakdownID(breakdownProviderId);
					}		
							mainActivity.setFieldsBackground(3);
							// Default breakdown date, as in the other branches; it is kept when a
							// year is already set.
							if (mainActivity.yy_break_button.getText().toString().equals("")) {
								mainActivity.dd_break_button.setText(mDay + "");
								mainActivity.mm_break_button.setText(mMonth + "");
								mainActivity.yy_break_button.setText(mYear + "");
								Utilities.showMessage(activity, activity.getResources().getString(R.string.default_date_msg));
								String breakdownRenewalDate_str = mMonth + "-" + mDay + "-" + mYear;
								mainActivity.vehicleDataBean.setBreakDownRenewalDate(breakdownRenewalDate_str);
					}
				}
			}
		}
	}

}
