/*
 * Shows every journey snapshot in a grid and lets the user delete several at once. It has a
 * select-all checkbox, a delete button that asks for confirmation, and a back button that finishes
 * the host activity. setLayout sends all three controls to this fragment's onClick and copies the
 * checkbox state into isSelectChecked through a change listener. onResume reloads the snapshots
 * and builds a fresh grid adapter, passing this fragment to it. unSelectedCheckBox and
 * selectedCheckBox let outside code set the header checkbox. The host activity must be an
 * IncidentDataActionBar.
 */
package com.dorlenia.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.IncidentSnapShotGridAdapter;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class IncidentSnapshotTabFragment extends Fragment implements View.OnClickListener
{
	private ArrayList<SnapShotDataBean> snapshotList;
	private JourneyDatabase journeyDb;
	/**
	 * Written only by the checked-change listener. A CompoundButton toggles itself before its
	 * click listener runs, so onClick already sees the new state.
	 */
	protected boolean isSelectChecked;
	private IncidentSnapShotGridAdapter gridAdapter;
	private TextView tvNoSnapshotFound;
	private RelativeLayout relativeLayout_selectAll;
	private TextView delete_Buttton;
	private GridView gridView;
	private CheckBox selectAllCheckBox;
	/**
	 * Static, so one value is shared by every instance of this fragment and outlives any single
	 * one.
	 */
	static Dialog contextDialog;
	static int clickedRowPosition;
	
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
		View view = inflater.inflate(R.layout.snapshot_tab_fragment_layout, container, false);		
		setLayout(view);
		return view;
	}
	
	private void setLayout(View view)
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
		gridView = (GridView)view.findViewById(R.id.gridView1_mediaScreen);	
		tvNoSnapshotFound = (TextView)view.findViewById(R.id.TvNoVideoData);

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
		Cursor image_cur = journeyDb.getAllJourneySnapshots(); 

		snapshotList = JourneySummaryUtils.getImagesListingFromDatabase(journeyDb, image_cur,true);
		// The cursor is closed right after conversion, so the adapter works only from the beans in
		// snapshotList.
		image_cur.close();		

		// Non-empty: show the grid, header and delete button, and rebuild the adapter. Empty: hide
		// all three and show the no-data text instead.
		if(snapshotList.size() > 0)
		{
			gridView.setVisibility(View.VISIBLE);
			tvNoSnapshotFound.setVisibility(View.GONE);
			relativeLayout_selectAll.setVisibility(View.VISIBLE);
			delete_Buttton.setVisibility(View.VISIBLE);
			setAdapter();			
		}
		else
		{
			relativeLayout_selectAll.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			delete_Buttton.setVisibility(View.GONE);				
			tvNoSnapshotFound.setVisibility(View.VISIBLE);
		}
	}
	
	private void setAdapter()
	{	
		// Clearing the checkbox on each rebuild fires the change listener when it was ticked, so
		// isSelectChecked also returns to false.
		selectAllCheckBox.setChecked(false);					
		gridAdapter = new IncidentSnapShotGridAdapter(this,(IncidentDataActionBar)getActivity(), journeyDb, snapshotList);		
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.checkBox1_group:

			// isSelectChecked already holds the state after this click, so ticking selects every
			// snapshot and unticking deselects every snapshot.
			if(isSelectChecked)
				gridAdapter.selectAll();
			else
				gridAdapter.deSelectAll();
			
			break;
			
		case R.id.back_Button:
			
			getActivity().finish();				
			break;
			
		case R.id.delete_Button:			

			// The dialog is always built, but it is shown only when at least one snapshot is
			// selected. With none selected, a message from resources is shown instead.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			int selectedItemSize = gridAdapter.getSelectedItemSize();
			// Picks the plural. For example, 1 gives "delete 1 Snapshot?" and 4 gives "delete 4
			// Snapshots?".
			if(selectedItemSize == 1)
			{
				builder.setMessage("Are you sure you want to delete "+selectedItemSize+" Snapshot?");
			}
			else
			{
				builder.setMessage("Are you sure you want to delete "+selectedItemSize+" Snapshots?");
			}			
			builder.setTitle("Delete Selected")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{		
					
					gridAdapter.deleteSelectedItem();
					
					int remainingSnapShotItems = 0;
					
					try
					{
						// If this throws, the exception is swallowed and the count stays 0. The
						// grid then switches to the empty state, as if nothing were left.
						remainingSnapShotItems = gridAdapter.getRemainingSnapshotItem();
						
					}catch (Exception e)
					{
					}
						
					// Only the zero case changes the views; otherwise the grid stays as the
					// adapter leaves it after deleting.
					if(remainingSnapShotItems == 0)
					{
						gridView.setVisibility(View.GONE);
						tvNoSnapshotFound.setVisibility(View.VISIBLE);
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
	 * isSelectChecked follows it. Neither method calls selectAll or deSelectAll on the grid
	 * adapter.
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
