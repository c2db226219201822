/*
 * Shows the debug journeys read from the database in a list with white one-pixel dividers. The
 * list is reversed from the order `getDebugJourneyList` returns. When the list is empty, no
 * adapter is set, and `showMessageActivityFinish` is called with a "no journey" message instead.
 */
package com.dorlenia.android.settings;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.DebugJourneyListAdapter;
import com.dorlenia.android.beans.DebugJourneyBean;
import com.dorlenia.android.journey.GetJourneyListFromDB;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public class JourneyDebugActivity extends Activity {

	private ArrayList<DebugJourneyBean> debugJourney_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_debug);
		ListView lv = (ListView) findViewById(R.id.debug_listView1);
		lv.setDivider(new ColorDrawable(Color.WHITE));
		lv.setDividerHeight(1);
		debugJourney_list = GetJourneyListFromDB.getDebugJourneyList(this);
		if (debugJourney_list.size() > 0) {
			// Reverses the list in place before the adapter receives it, so the last database row
			// is shown first.
			Collections.reverse(debugJourney_list);
			DebugJourneyListAdapter adapter = new DebugJourneyListAdapter(this,
					debugJourney_list);
			lv.setAdapter(adapter);
		} else {
			// The `ListView` is left without an adapter in this branch.
			Utilities.showMessageActivityFinish(this,
					"No journey recorded yet.");
		}
	}

}
