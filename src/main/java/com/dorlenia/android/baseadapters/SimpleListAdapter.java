/*
 * Array adapter over a list of strings that shows each one in the breakdown text view of the
 * inflater_spinner layout.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;

import java.util.ArrayList;

/**
 * Shows each string of items in the inflater_spinner layout.
 */
public class SimpleListAdapter extends ArrayAdapter<String> {

	private Activity activity = null;
	private TextView tv_listItem;
	private ArrayList<String> items=new ArrayList<String>(); 

	public SimpleListAdapter(Activity activity,int resource, ArrayList<String> items) {
		super(activity, resource, items);
		// The same list goes to the superclass and is kept here, so the row count and the shown
		// text read the same data.
		this.items=items;
		this.activity = activity;

	}

	@SuppressLint({ "InflateParams", "ViewHolder" }) 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh view is inflated on every call and convertView is ignored, so the resource
		// passed to the constructor only reaches the superclass.
		LayoutInflater inflatert = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflatert.inflate(R.layout.inflater_spinner, null);
		tv_listItem = (TextView) view.findViewById(R.id.breakdown_textView);
		tv_listItem.setText(items.get(position));
		return view;
	}
}
