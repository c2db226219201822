/*
 * Lists cancel requests from the "CANCEL_REQUEST_BUNDLE" extra, grouped by profile name in order
 * of first appearance. It uses the same grouping loop as the linking dialog, with the duplicate
 * check moved into seenBefore. Each group's beans become CancelRequestListItem entries in
 * shortedList, which LinkingRequestListAdapter then shows.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.CancelRequestListItem;
import com.dorlenia.android.baseadapters.LinkingRequestListAdapter;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.listeners.RecordTypeNotification;

import java.util.ArrayList;

public class CancelAlertDialog extends Activity {

	private Bundle bundle = new Bundle();

	private String outerProfileName = "", innerProfileName = "";
	private ArrayList<LinkingRequestBean> cancelRequestList = new ArrayList<LinkingRequestBean>();
	private ArrayList<RecordTypeNotification> shortedList = new ArrayList<RecordTypeNotification>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.linking_request_list_inflator);
		bundle = getIntent().getExtras().getBundle("CANCEL_REQUEST_BUNDLE");
		cancelRequestList = bundle.getParcelableArrayList("CANCEL_REQUEST_BEAN");
		listView = (ListView) findViewById(R.id.lv_linking_request_list);

		for (int i = 0; i < cancelRequestList.size(); i++) {
			outerProfileName = cancelRequestList.get(i).getProfileName();
			// A name is grouped only at its first index, and then every later entry with the same
			// name, ignoring case, is appended. For example, names X, Y, x give X and x, then Y;
			// index 2 is skipped.
			if (!innerProfileName.equalsIgnoreCase(outerProfileName) && !seenBefore(i)) {
				for (int j = i; j < cancelRequestList.size(); j++) {
					if (cancelRequestList.get(j).getProfileName().equalsIgnoreCase(outerProfileName)) {
						innerProfileName = cancelRequestList.get(j).getProfileName();
						shortedList.add(new CancelRequestListItem(cancelRequestList.get(j), CancelAlertDialog.this));

					}
				}
			}
		}
		LinkingRequestListAdapter adapter = new LinkingRequestListAdapter(CancelAlertDialog.this, shortedList);
		listView.setAdapter(adapter);

	}

	/**
	 * Returns true as soon as any entry before index i has the same profile name, ignoring case.
	 * For i of 0 the loop does not run, so it returns false.
	 */
	private boolean seenBefore(int i) {
		for (int k = 0; k < i; k++) {
			if (cancelRequestList.get(k).getProfileName().equalsIgnoreCase(cancelRequestList.get(i).getProfileName())) {
				return true;
			}
		}
		return false;
	}
}
