/*
 * Shows the incident text notes in a list with a select-all header checkbox, a delete button and a
 * back button. The views are bound once in onCreateView. Each onResume reloads the notes from the
 * journey database, switches between the list and an empty-state label, and builds a fresh
 * adapter. The adapter is given this fragment, whose selectedCheckBox and unSelectedCheckBox set
 * the header checkbox from outside. Delete asks for confirmation, lets the adapter remove the
 * selected notes, and falls back to the empty state when none remain.
 */
package com.dorlenia.android.fragments;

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
import com.dorlenia.android.baseadapters.IncidentTextAdapter;
import com.dorlenia.android.beans.TextDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;

public class IncidentTextTabFragment extends Fragment implements View.OnClickListener {
	
	private CheckBox selectAllCheckBox;
	/**
	 * Kept in step by the checked-change listener. A CheckBox toggles itself before its click
	 * listener runs, so onClick reads the new state here.
	 */
	protected boolean isSelectChecked;
	
	private RelativeLayout relativeLayout_selectAll;
	private TextView tvNoTextFound, deleteButtton;
	private IncidentTextAdapter textAdapter;
	private ArrayList<TextDataBean> incidentTextList;
	private ListView textListView;
	private JourneyDatabase journeyDb;	
	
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
	 * Called from onCreateView, so every view field is set before onResume touches it. The
	 * checkbox gets two listeners: this fragment handles clicks, and the inner listener keeps
	 * isSelectChecked current.
	 */
	private void setLayout(View view) {
		 relativeLayout_selectAll = (RelativeLayout)view.findViewById(R.id.header_RelativeLayout);
		selectAllCheckBox = (CheckBox)view.findViewById(R.id.checkBox1_group);
		selectAllCheckBox.setOnClickListener(this);
		selectAllCheckBox.setChecked(false);
		selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelectChecked=isChecked;

			}
		});


		textListView=(ListView)view.findViewById(R.id.LvText);
		
		tvNoTextFound=(TextView)view.findViewById(R.id.TvNoVideoData);
		
		RelativeLayout bottom_RelativeLayout = (RelativeLayout)view.findViewById(R.id.footer_RelativeLayout);
		bottom_RelativeLayout.setVisibility(View.VISIBLE);
		TextView back_Button = (TextView)view.findViewById(R.id.back_Button);
		back_Button.setOnClickListener(this);
	 	
		deleteButtton=(TextView)view.findViewById(R.id.delete_Button);
		deleteButtton.setOnClickListener(this);	}


	@Override
	public void onResume() {
		super.onResume();
		 
		// Reloading on every resume picks up notes changed while the fragment was hidden. The
		// cursor is closed as soon as it has been turned into beans. With an empty list, only the
		// no-text label stays visible.
		journeyDb= GetJourneyDatabaseObj.getJourneyDatabaseObj((IncidentDataActionBar)getActivity());
		
		Cursor textCur = journeyDb.getAllIncidentTextValue("1");
		
		incidentTextList = JourneySummaryUtils.getIncidentTextData(textCur);
		textCur.close();
		if(incidentTextList.size() > 0) {
			deleteButtton.setVisibility(View.VISIBLE);
			relativeLayout_selectAll.setVisibility(View.VISIBLE);
			textListView.setVisibility(View.VISIBLE);
			tvNoTextFound.setVisibility(View.GONE);
			setAdapter();
		} else {
			relativeLayout_selectAll.setVisibility(View.GONE);
			deleteButtton.setVisibility(View.GONE);
			textListView.setVisibility(View.GONE);
			tvNoTextFound.setVisibility(View.VISIBLE);
		}
	}
	
	private void setAdapter() {
		// Clears the header so a rebuilt adapter does not start under a stale select-all.
		// setChecked fires only the change listener, not onClick, so no selectAll or deSelectAll
		// reaches the adapter.
		selectAllCheckBox.setChecked(false);
		textAdapter = new IncidentTextAdapter(this, (IncidentDataActionBar)getActivity(), journeyDb, incidentTextList);
		textListView.setAdapter(textAdapter);
	}
	
	
	/**
	 * Both setters change only the header and isSelectChecked; the adapter's selection is left as
	 * it is, because onClick is not triggered.
	 */
	public void unSelectedCheckBox() {
		selectAllCheckBox.setChecked(false);
	}
	
	public void selectedCheckBox() {
		selectAllCheckBox.setChecked(true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkBox1_group:{
			if (isSelectChecked){
				textAdapter.selectAll();
			}else{
				textAdapter.deSelectAll();
			}
			break;
		}
		case R.id.back_Button:{
			getActivity().finish();
			break;
		}
		case R.id.delete_Button:{
			 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			 // A count of 1 reads "Note" and any other count reads "Notes". With 0 the dialog is
			 // built but never shown; a message asks the user to select items instead.
			 int selectedItemSize=textAdapter.getSelectedItemSize();
			  if(selectedItemSize==1){
				  builder.setMessage("Are you sure you want to delete " + selectedItemSize + " Note?");
			  }else{
				  builder.setMessage("Are you sure you want to delete " + selectedItemSize + " Notes?");
			  }
			 builder.setTitle("Delete Selected")
			 			.setCancelable(false)
			 			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			 				public void onClick(DialogInterface dialog, int id) {
			 					
			 					textAdapter.deleteSelectedItem();
			 					// If reading the remaining count throws, it stays 0 and the
			 					// empty-state views are shown.
			 					int remainingTextItem =0;
			 					try{
			 						remainingTextItem  = textAdapter.getRemainingTextItem();
			 					}catch (Exception ex){
			 						
			 					}
			 				if(remainingTextItem ==0){
			 					tvNoTextFound.setVisibility(View.VISIBLE);
			 					textListView.setVisibility(View.GONE);
			 					deleteButtton.setVisibility(View.GONE);
			 					relativeLayout_selectAll.setVisibility(View.GONE);
			 				}
			 				}
			 			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			 				public void onClick(DialogInterface dialog, int id) {
			 					Utilities.dismissDialog(dialog);
			 				}
			 			});
			      AlertDialog alert = builder.create();
			      if(selectedItemSize==0){
			    	  Utilities.showMessage(getActivity(), getResources().getString(R.string.select_delete_items));
			      }else{
			    	  alert.show();
			      }
			break;
		}
		default: break;
		}
	}
	
}
