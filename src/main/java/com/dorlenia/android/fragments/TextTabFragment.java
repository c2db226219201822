/*
 * Lists the incident text messages of the current journey and opens a detail screen for the one
 * tapped. Each onResume reads the texts from the journey database through a cursor into a list of
 * strings, then shows either the list or an empty message. The item click listener is set once in
 * setLayout, but it reads incidentTextList, which every onResume replaces.
 */
package com.dorlenia.android.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.TextListAdapter;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;

import java.util.ArrayList;

/**
 * This class is used to show text messages
 *
 */
public class TextTabFragment extends Fragment {

	private ListView LvText;
	private TextView tvNoTextFound;
	/**
	 * Both the adapter and the click listener index into this list, so a tapped position maps to
	 * the string shown in that row.
	 */
	private ArrayList<String> incidentTextList;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The host activity must be a MediaTabBar, or this cast throws ClassCastException.
		JourneyDatabase journeyDb = GetJourneyDatabaseObj.getJourneyDatabaseObj(((MediaTabBar) getActivity()));
		String journeyId = MediaTabBar.journeyId;
		Cursor text_cur = journeyDb.getIncidentTextValue(journeyId);
		
		incidentTextList = JourneySummaryUtils.getIncidentText(text_cur);
		
		// The texts have already been copied into the list, so the cursor is closed before the
		// views are updated.
		text_cur.close();
		
		if (incidentTextList.size() > 0) {
			LvText.setVisibility(View.VISIBLE);
			tvNoTextFound.setVisibility(View.GONE);
			// A new adapter is built on every resume that finds texts, so the list reflects the
			// latest database contents.
			setAdapter();
		} else {
			LvText.setVisibility(View.GONE);
			tvNoTextFound.setVisibility(View.VISIBLE);
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.text_tab_fragment_layout, container, false);
		
		setLayout(view);
		
		return view;
	}
	
	/**
	 * This method is used to set adapter for text listing
	 */
	private void setAdapter() {
		TextListAdapter textAdapter = new TextListAdapter((MediaTabBar) getActivity(),incidentTextList);
		LvText.setAdapter(textAdapter);
	}
	
	/**
	 * This method is used to set layout and listeners for particular views
	 * @param view
	 */
	private void setLayout(View view) {
		LvText = (ListView) view.findViewById(R.id.LvText);
		// This is the empty message that is shown in place of the list when no texts exist.
		tvNoTextFound = (TextView) view.findViewById(R.id.TvNoVideoData);
		LvText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent i = new Intent((MediaTabBar) getActivity(), TextDetailActivity.class);
				// The key must match the extra that TextDetailActivity reads, or the detail screen
				// receives no text.
				i.putExtra("IncidentText", incidentTextList.get(pos));
				startActivity(i);
			}

		});
	}
	
	
	
}
