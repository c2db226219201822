/*
 * Contract for notification list rows: each record reports an integer view type and builds or
 * reuses its row view from the inflater, the records list, the adapter and its position.
 */
package com.dorlenia.android.listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.dorlenia.android.notification.NotificationsListAdapter;

import java.util.List;

public interface RecordType {
	
	public int getViewType();
	public View getView(LayoutInflater inflater, View convertView, List<RecordType> records, NotificationsListAdapter recordsList, int position);

}
