/*
 * Feeds a list of insurer names to a spinner, drawing each in the shared inflater_spinner layout.
 * getView inflates a new row on every call, ignoring convertView, and sets its text from the
 * constructor's list at that position. That list is also given to ArrayAdapter, which decides how
 * many positions are requested.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;

import java.util.ArrayList;

public class VehicleInsuranceAdapter extends ArrayAdapter <String>{

	private Activity activity =null;
	/**
	 * Overwritten each time a row is drawn; only the latest row's TextView is held.
	 */
	private TextView tv_listItem;
	private ArrayList<String> insurers = new ArrayList<String>();

	public VehicleInsuranceAdapter (Activity param_activity, int textViewResourceId,ArrayList<String> param_insurers) {
		super(param_activity, textViewResourceId, param_insurers);
		// getView reads names from this list by position.
		insurers=param_insurers;
		this.activity=param_activity;
	}
	
	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// No recycling: each call inflates a fresh row.
		View view = inflater.inflate(R.layout.inflater_spinner, null);
		
		//Initializing the TextView for this spinner
		tv_listItem = (TextView) view.findViewById(R.id.breakdown_textView);
		//Set text
		tv_listItem.setText(insurers.get(position));

		return view;
	}
}
