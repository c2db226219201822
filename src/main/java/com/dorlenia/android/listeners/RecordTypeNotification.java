/*
 * Contract for linking request list rows: each reports an integer view type and builds or reuses
 * its row view through the inflater and the linking request adapter.
 */
package com.dorlenia.android.listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.dorlenia.android.baseadapters.LinkingRequestListAdapter;

public interface RecordTypeNotification {
	
	public int getViewType();
	public View getView(LayoutInflater inflater, View convertView,
			LinkingRequestListAdapter linkingRequestListAdapter);

}
