package com.dorlenia.android.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.IncidentAudioAdapter;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

/**
 * Shows uploaded audio records and lets the user delete several at once. It has a select-all
 * checkbox, a delete button that asks for confirmation, and a back button that finishes the host
 * activity. setupLayout sends all three controls to this fragment's onClick and copies the
 * checkbox state into isSelectChecked through a change listener. onResume reloads the records and
 * builds a fresh adapter, passing this fragment to it. unSelectedCheckBox and selectedCheckBox let
 * outside code set the header checkbox. The host activity must be an IncidentDataActionBar.
 */
public class IncidentAudioTabFragment extends Fragment implements View.OnClickListener
{
	private ArrayList<AudioDataBeans> audioList;
	private JourneyDatabase journeyDb;
	/**
	 * Written only by the checked-change listener. A CompoundButton toggles itself before its
	 * click listener runs, so onClick already sees the new state.
	 */
	protected boolean isSelectChecked;
	private IncidentAudioAdapter audioAdapter;
	private TextView tVNoAudioFound;
	private RelativeLayout relativeLayout_selectAll;
	private TextView delete_Buttton;
	private ListView audioListView;
	private CheckBox selectAllCheckBox;
	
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
		relativeLayout_selectAll = (RelativeLayout) view.findViewById(R.id.header_RelativeLayout);
		selectAllCheckBox = (CheckBox)view.findViewById(R.id.checkBox1_group);			
		selectAllCheckBox.setOnClickListener(this);		
		// Cleared before the change listener is attached, so this call does not reach the
		// listener; isSelectChecked starts at its default of false.
		selectAllCheckBox.setChecked(false);		
		selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				isSelectChecked = isChecked;				
			}
		});		
		audioListView = (ListView)view.findViewById(R.id.LvAudio);
		tVNoAudioFound = (TextView)view.findViewById(R.id.TvNoVideoData);
		
		RelativeLayout bottom_RelativeLayout = (RelativeLayout)view.findViewById(R.id.footer_RelativeLayout);
		bottom_RelativeLayout.setVisibility(View.VISIBLE);				
		TextView back_Button = (TextView)view.findViewById(R.id.back_Button);
		back_Button.setOnClickListener(this);
		
		delete_Buttton = (TextView)view.findViewById(R.id.delete_Button);
		delete_Buttton.setOnClickListener(this);
	}
	
	public void onResume()
	{
		super.onResume();
		
		journeyDb = GetJourneyDatabaseObj.getJourneyDatabaseObj((IncidentDataActionBar)getActivity());
		AudioTable audioTable = journeyDb.getAudioTableInstanse();
		Cursor audioCursor =   audioTable.getUploadedAudioRec_data("1");
		audioList = JourneySummaryUtils.getAudioListFromDb(audioTable, audioCursor);
		// The cursor is closed right after conversion, so the adapter works only from the beans in
		// audioList.
		audioCursor.close();
		
		// Non-empty: show the list, header and delete button, and rebuild the adapter. Empty: hide
		// all three and show the no-data text instead.
		if(audioList.size() > 0)
		{
			audioListView.setVisibility(View.VISIBLE);
			tVNoAudioFound.setVisibility(View.GONE);
			relativeLayout_selectAll.setVisibility(View.VISIBLE);
			delete_Buttton.setVisibility(View.VISIBLE);
			setAdapter();			
		}
		else
		{
			tVNoAudioFound.setVisibility(View.VISIBLE);
			audioListView.setVisibility(View.GONE);
			delete_Buttton.setVisibility(View.GONE);
			relativeLayout_selectAll.setVisibility(View.GONE);
		}
	}
	
	private void setAdapter()
	{	
		// Clearing the checkbox on each rebuild fires the change listener when it was ticked, so
		// isSelectChecked also returns to false.
		selectAllCheckBox.setChecked(false);
		audioAdapter = new IncidentAudioAdapter(this,(IncidentDataActionBar)getActivity(), journeyDb, audioList);
		audioListView.setAdapter(audioAdapter);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.checkBox1_group:

			// isSelectChecked already holds the state after this click, so ticking selects every
			// item and unticking deselects every item.
			if(isSelectChecked)
				audioAdapter.selectAll();
			else
				audioAdapter.deSelectAll();
			
			break;
			
		case R.id.back_Button:
			
			getActivity().finish();				
			break;
			
		case R.id.delete_Button:
			
			// The dialog is always built, but it is shown only when at least one item is selected.
			// With none selected, a message from resources is shown instead.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());						
			int selectedItemSize = audioAdapter.getSelectedItemSize();
			// Picks the plural. For example, 1 gives "delete 1 Audio?" and 3 gives "delete 3
			// Audios?".
			if(selectedItemSize == 1)
			{
				builder.setMessage("Are you sure you want to delete "+selectedItemSize+" Audio?");					
			}
			else
			{
				builder.setMessage("Are you sure you want to delete "+selectedItemSize+" Audios?");					
			}			
			builder.setTitle("Delete Selected")
			.setCancelable(false)				
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{		    
					audioAdapter.deleteSelectedItem();						
						
					int remainingAudioItems = 0;
					
					try
					{
						// If this throws, the exception is swallowed and the count stays 0. The
						// screen then switches to the empty state, as if nothing were left.
						remainingAudioItems = audioAdapter.getRemainingAudioItem();						
					}
					catch (Exception e)
					{
					}
					
					// Only the zero case changes the views; otherwise the list stays as the
					// adapter leaves it after deleting.
					if(remainingAudioItems == 0)
					{
						tVNoAudioFound.setVisibility(View.VISIBLE);
						audioListView.setVisibility(View.GONE);
						delete_Buttton.setVisibility(View.GONE);
						relativeLayout_selectAll.setVisibility(View.GONE);
					}
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() 
			{				
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{	
						Utilities.dismissDialog(dialog);
					}
			});				
			AlertDialog alert = builder.create();						
			if(selectedItemSize == 0)
			{
				Utilities.showMessage(getActivity(), getResources().getString(R.string.select_delete_items));
			}
			else
				alert.show();		
			break;
			
		}
	}
	
	/**
	 * setChecked reaches the change listener only when the state actually changes, and
	 * isSelectChecked follows it. Neither method calls selectAll or deSelectAll.
	 */
	public void unSelectedCheckBox()
	{
		selectAllCheckBox.setChecked(false);
	}
	
	public void selectedCheckBox()
	{
		selectAllCheckBox.setChecked(true);
	}
}
