/*
 * Lists one journey's audio records and reloads them from the journey database each time the
 * fragment resumes. onCreateView inflates the layout and caches the list view and the no-data text
 * view. onResume then takes the journey id from the static field on MediaTabBar, queries the audio
 * table, turns the cursor into beans and shows either the list or the no-data text. The host
 * activity must be a MediaTabBar, because both the database lookup and the adapter cast
 * getActivity to it.
 */
package com.dorlenia.android.fragments;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.AudioListAdapter;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;

import java.util.ArrayList;

public class AudioTabFragment extends Fragment
{
	private JourneyDatabase journeyDb;
	private String journeyId;
	private ArrayList<AudioDataBeans> audioList;
	/**
	 * Set in setupLayout during onCreateView, so onResume relies on the view existing before it
	 * runs.
	 */
	private ListView LvAudio;
	private TextView tVNoAudioFound;
	
	public void onResume()
	{
		super.onResume();
							
		journeyDb = GetJourneyDatabaseObj.getJourneyDatabaseObj((MediaTabBar)getActivity());	
		journeyId = MediaTabBar.journeyId;
		AudioTable audioTable = journeyDb.getAudioTableInstanse();
		Cursor audioCursor = audioTable.getAudioRec_data(journeyId);
		audioList = JourneySummaryUtils.getAudioListFromDb(audioTable, audioCursor);
		// The cursor is closed right after conversion, so the adapter works only from the beans in
		// audioList.
		audioCursor.close();
		
		// With no records, no new adapter is set, so a list that held items at an earlier resume
		// keeps its old adapter but is hidden.
		if(audioList.size() > 0)
		{
			LvAudio.setVisibility(View.VISIBLE);
			tVNoAudioFound.setVisibility(View.GONE);
			setAdapter();			
		}
		else
		{
			LvAudio.setVisibility(View.GONE);
			tVNoAudioFound.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.audio_tab_fragment_layout, container, false);
		setupLayout(view);
		return view;
	}
	
	private void setupLayout(View view)
	{
		LvAudio = (ListView)view.findViewById(R.id.LvAudio);
		tVNoAudioFound = (TextView)view.findViewById(R.id.TvNoVideoData);
	}
	
	private void setAdapter()
	{	
		AudioListAdapter audioAdapter = new AudioListAdapter((MediaTabBar)getActivity(), audioList);
		LvAudio.setAdapter(audioAdapter);
	}
}
