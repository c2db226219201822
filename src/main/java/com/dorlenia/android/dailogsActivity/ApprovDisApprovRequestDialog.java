/*
 * Lists either pending linking requests or breakdown tracking requests, grouped by profile name,
 * depending on which bundle the launching intent carries. onCreate tries "LINKING_BUNDLE" first
 * and falls back to "BREAKDOWN_BUNDLE". Each setter method reads its bean list, may replay a
 * message stored in a static field of the matching list item class, then groups the beans into
 * shortedList and sets the adapter. The static isDialogShown flag is reset on a fresh start and on
 * destroy.
 */
package com.dorlenia.android.dailogsActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.BreakdownTrackRequestListItem;
import com.dorlenia.android.baseadapters.LinkingRequestListAdapter;
import com.dorlenia.android.baseadapters.LinkingRequestListItem;
import com.dorlenia.android.beans.BreakdownTrackBean;
import com.dorlenia.android.beans.LinkingRequestBean;
import com.dorlenia.android.listeners.RecordTypeNotification;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class ApprovDisApprovRequestDialog extends Activity {

	private Bundle bundle = new Bundle();
	/**
	 * This flag is static, so its value outlives any single instance. It is read only when the
	 * activity is restored from saved state.
	 */
	public static boolean isDialogShown = false;
	/**
	 * innerProfileName holds the last name added to shortedList. Both fields live for the whole
	 * activity, not for a single call.
	 */
	private String outerProfileName = "", innerProfileName = "";
	private ArrayList<LinkingRequestBean> linkingRequestList = new ArrayList<LinkingRequestBean>();
	private ArrayList<RecordTypeNotification> shortedList = new ArrayList<RecordTypeNotification>();
	private ListView listView;
	private ArrayList<BreakdownTrackBean> breakdownTrackList = new ArrayList<BreakdownTrackBean>();

	@Override
	protected void onDestroy() {

		super.onDestroy();
		isDialogShown = false;

	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.linking_request_list_inflator);
		bundle = getIntent().getExtras().getBundle("LINKING_BUNDLE");

		listView = (ListView) findViewById(R.id.lv_linking_request_list);

		// A missing linking bundle sends control to the breakdown path.
		if (bundle != null) {
			setLikingRequestAdatper(savedInstanceState);
		} else {
			bundle = getIntent().getExtras().getBundle("BREAKDOWN_BUNDLE");
			setBreakdownTrackRequestAdapteer(savedInstanceState);
		}
	}

	public void setLikingRequestAdatper(final Bundle savedInstanceState) {
		linkingRequestList = bundle.getParcelableArrayList("LINKING_REQUEST_BEAN");

		// A fresh start clears the flag. On restore with the flag set, a stored message equal to
		// the server failure string goes to Utilities.showMessage, and any other non-empty message
		// goes to Utilities.showMessageActivityFinish. An empty message shows nothing.
		if (savedInstanceState == null) {
			isDialogShown = false;

		} else {
			if (isDialogShown) {
				if (!LinkingRequestListItem.message.equals("")
						&& LinkingRequestListItem.message.equals(getResources().getString(R.string.server_failure_msg))) {
					Utilities.showMessage(ApprovDisApprovRequestDialog.this, LinkingRequestListItem.message);
				} else if (!LinkingRequestListItem.message.equals("")) {
					Utilities.showMessageActivityFinish(ApprovDisApprovRequestDialog.this,
							LinkingRequestListItem.message);
				}
			}
		}

		// Groups beans by profile name, ignoring case, in order of first appearance. Each name is
		// handled only at its first index, where every later match is appended. For example, names
		// A, B, a, C give: i=0 adds A and a; i=1 adds B; i=2 is skipped because A matched earlier;
		// i=3 adds C. The result is A, a, B, C.
		for (int i = 0; i < linkingRequestList.size(); i++) {

			outerProfileName = linkingRequestList.get(i).getProfileName();
			boolean seenBefore = false;
			for (int k = 0; k < i; k++)
				seenBefore |= linkingRequestList.get(k).getProfileName().equalsIgnoreCase(outerProfileName);

			// The seenBefore check stops a name from being grouped twice. The innerProfileName
			// check alone only skips a name equal to the one most recently added.
			if (!innerProfileName.equalsIgnoreCase(outerProfileName) && !seenBefore) {

				for (int j = i; j < linkingRequestList.size(); j++) {

					if (linkingRequestList.get(j).getProfileName().equalsIgnoreCase(outerProfileName)) {
						innerProfileName = linkingRequestList.get(j).getProfileName();
						shortedList.add(new LinkingRequestListItem(linkingRequestList.get(j),
								ApprovDisApprovRequestDialog.this));

					}
				}
			}
		}
		LinkingRequestListAdapter adapter = new LinkingRequestListAdapter(ApprovDisApprovRequestDialog.this,
				shortedList);
		listView.setAdapter(adapter);
	}

	/**
	 * Same flow as the linking list, with the messages left by BreakdownTrackRequestListItem, but
	 * builds breakdown items.
	 */
	public void setBreakdownTrackRequestAdapteer(final Bundle savedInstanceState) {
		// The breakdown beans use the key "BREAKDOWN_TRACK_REQUEST_BEAN". The grouping reuses the
		// same shortedList and innerProfileName fields as the linking path.
		breakdownTrackList = bundle.getParcelableArrayList("BREAKDOWN_TRACK_REQUEST_BEAN");

		if (savedInstanceState == null) {
			isDialogShown = false;

		} else {
			if (isDialogShown) {
				if (!BreakdownTrackRequestListItem.message.equals("")
						&& BreakdownTrackRequestListItem.message.equals(getResources().getString(R.string.server_failure_msg))) {
					Utilities.showMessage(ApprovDisApprovRequestDialog.this, BreakdownTrackRequestListItem.message);
				} else if (!BreakdownTrackRequestListItem.message.equals("")) {
					Utilities.showMessageActivityFinish(ApprovDisApprovRequestDialog.this,
							BreakdownTrackRequestListItem.message);
				}
			}
		}

		for (int i = 0; i < breakdownTrackList.size(); i++) {

			outerProfileName = breakdownTrackList.get(i).getProfileName();
			boolean seenBefore = false;
			for (int k = 0; k < i; k++)
				seenBefore |= breakdownTrackList.get(k).getProfileName().equalsIgnoreCase(outerProfileName);

			if (!innerProfileName.equalsIgnoreCase(outerProfileName) && !seenBefore) {

				for (int j = i; j < breakdownTrackList.size(); j++) {

					if (breakdownTrackList.get(j).getProfileName().equalsIgnoreCase(outerProfileName)) {
						innerProfileName = breakdownTrackList.get(j).getProfileName();
						shortedList.add(new BreakdownTrackRequestListItem(breakdownTrackList.get(j),
								ApprovDisApprovRequestDialog.this));

					}
				}
			}
		}
		// Breakdown items are also shown through LinkingRequestListAdapter, which takes the
		// shortedList of RecordTypeNotification items.
		LinkingRequestListAdapter adapter = new LinkingRequestListAdapter(ApprovDisApprovRequestDialog.this,
				shortedList);
		listView.setAdapter(adapter);
	}
}
