package com.dorlenia.android.baseadapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlenia.android.listeners.RecordTypeNotification;

import java.util.ArrayList;

/**
 * List of the request dialogs (linking, breakdown tracking, cancelled requests). Each
 * RecordTypeNotification item builds its own row view; the adapter only routes calls to it, as
 * NotificationsListAdapter does for the main notification list.
 */
public class LinkingRequestListAdapter extends ArrayAdapter<RecordTypeNotification> {

	/**
	 * Items return ordinal() as their view type. Every item kind uses the same row, so there is one
	 * constant; adding one raises getViewTypeCount automatically.
	 */
	public enum RowType {
		LIST_ITEM
	}

	private final LayoutInflater inflater;

	public LinkingRequestListAdapter(Activity activity, ArrayList<RecordTypeNotification> records) {
		super(activity, 0, records);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getViewTypeCount() {
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(inflater, convertView, this);
	}
}
