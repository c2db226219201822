/*
 * Shows a list of text strings as rows, each with a shortened preview of the text and its full
 * length formatted by JourneySummaryUtils.setMeasureUnit. Row views are kept in a map keyed by
 * position instead of being recycled through convertView, so each position inflates its row once
 * and reuses it on later calls. getItem returns the position itself and getItemId is always 0.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.utils.JourneySummaryUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TextListAdapter extends BaseAdapter{

	private LayoutInflater layoutInflator;

	/**
	 * Replaced by the constructor's list; the adapter then holds the caller's list object rather
	 * than its own.
	 */
	private ArrayList<String> textList = new ArrayList<String>();
	private String incidentText;
	/**
	 * Shared between getView calls and only ever refers to the row most recently returned.
	 */
	private View view;

	// Row views cached per position
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();

	public TextListAdapter(Activity activity, ArrayList<String> param_textList) {
		layoutInflator = LayoutInflater.from(activity);

		textList = param_textList;
	}

	@Override
	public int getCount() {
		return textList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A stored row is reused only when this exact position was built before; convertView is
		// ignored, so the map grows to one view per position ever shown.
		if ((!viewContainer.isEmpty()) && (viewContainer.containsKey(pos))){
			view = viewContainer.get(pos);
			viewHolder = (ViewHolder)view.getTag();
		}
		else {
			viewHolder = new ViewHolder();
			view = layoutInflator.inflate(R.layout.text_row_inflator, null);

			viewHolder.textContent = (TextView) view.findViewById(R.id.textContent);
			viewHolder.textSize = (TextView) view.findViewById(R.id.textSize);

			view.setTag(viewHolder);
			viewContainer.put(pos, view);
		}

		incidentText = textList.get(pos);
		
		// Shorten long texts for the preview
		if(incidentText.length() >= 50){
			// Texts of 50 or more characters keep their first 49 characters, since the substring
			// end is exclusive, followed by six dots; a 60-character text shows 49 characters then
			// "......".
			incidentText = textList.get(pos).substring(0, 49)+"......";
			
		}
		
		viewHolder.textContent.setText(incidentText);
		// The size is measured on the original list entry, not the shortened preview, so that
		// 60-character text still reports 60.
		viewHolder.textSize.setText(JourneySummaryUtils.setMeasureUnit(textList.get(pos).length()));

		return view;
	}

	/**
	 * Holds the two TextViews found once when a row is inflated and stored as that row's tag.
	 */
	public class ViewHolder {

		TextView textContent;
		TextView textSize;

	}
}
