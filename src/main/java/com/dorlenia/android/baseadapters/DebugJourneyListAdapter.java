package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.DebugJourneyBean;

import java.util.ArrayList;

/**
 * Rows of JourneyDebugActivity: one recorded journey each, with its id, start time, and its start
 * and end addresses as stored.
 */
public class DebugJourneyListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<DebugJourneyBean> journeyList;

	public DebugJourneyListAdapter(Activity activity, ArrayList<DebugJourneyBean> journeyList) {
		this.inflater = LayoutInflater.from(activity);
		this.journeyList = journeyList;
	}

	@Override
	public int getCount() {
		return journeyList.size();
	}

	@Override
	public Object getItem(int position) {
		return journeyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.debug_journey_row, null);
			holder = new ViewHolder();
			holder.journeyId_textView = (TextView) rowView.findViewById(R.id.debug_journeyId_textView);
			holder.startTime_textView = (TextView) rowView.findViewById(R.id.debug_startTime_textView);
			holder.startAdd_textView = (TextView) rowView.findViewById(R.id.debug_startAdd_textView);
			holder.endAdd_textView = (TextView) rowView.findViewById(R.id.debug_endAdd_textView);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Every field is set on each bind, because a recycled row still shows another journey.
		DebugJourneyBean journey = journeyList.get(position);
		holder.journeyId_textView.setText("Journey " + journey.getJourneyId());
		// The start time is stored as a local date and time, so it shows the date as well.
		holder.startTime_textView.setText(journey.getJourneyTime());
		holder.startAdd_textView.setText("From: " + journey.getStartAdd());
		holder.endAdd_textView.setText("To: " + journey.getEndAdd());
		return rowView;
	}

	static class ViewHolder {
		TextView journeyId_textView, startTime_textView, startAdd_textView, endAdd_textView;
	}
}
