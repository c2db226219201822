/*
 * Feeds a ListView from a list of RecordType rows, letting each row pick its own view type and
 * build its own view. getView hands each row the inflater, the shared list and this adapter, so a
 * row can remove itself from the list and call notifyDataSetChanged.
 */
package com.dorlenia.android.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlenia.android.listeners.RecordType;

import java.util.List;

public class NotificationsListAdapter extends ArrayAdapter<RecordType> {

	private LayoutInflater mInflater;
	TextView tvNotificationCounter;
	List<RecordType> items;

	public enum NotificationsRowType {
		REQUEST_NOTIFICATION,
		RESEND_NOTIFICATION , 
		TRACK_NOTIFICATION,
		CANCEL_NOTIFICATION, 
		ACCEPT_DELINK, 
		DELINK_INFORMATION	
		
	}

	public NotificationsListAdapter(Context context,
			List<RecordType> theRecords,View notificationCounter) {
		super(context, 0, theRecords);

		mInflater = LayoutInflater.from(context);
		tvNotificationCounter = (TextView) notificationCounter;
		items = theRecords;
	}

	@Override
	public int getViewTypeCount() {
		// Six types, one per constant; each row class shown returns one of these ordinals, so
		// every type stays within 0 to 5.
		return NotificationsRowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		RecordType record = getItem(position);
		return record.getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordType record = getItem(position);
		// items is the same list given to the superclass, so a row that removes itself changes
		// what getCount and getItem see.
		return record.getView(mInflater, convertView, items, this, position);
	}

}
