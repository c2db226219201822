/*
 * Lists an incident's audio recordings with a checkbox on each row, tracks which rows are selected
 * and deletes the selected recordings from the database and from storage. save_state holds a
 * checked flag for each position, and selectedItemArray holds the chosen beans. The checkbox
 * listener, selectAll, deSelectAll and deleteSelectedItem keep the two in step, and they tell
 * IncidentAudioTabFragment when every row becomes checked or when one is unchecked. Tapping a row
 * outside its checkbox asks the system to play the file through an ACTION_VIEW intent.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.database.AudioTable;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.fragments.IncidentAudioTabFragment;
import com.dorlenia.android.fragments.IncidentDataActionBar;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class IncidentAudioAdapter extends BaseAdapter {

	public class ViewHolder {

		TextView audioSize, audioDuration, startTimeTextView, endTimeTextView;
		RelativeLayout listItemLayout;
		CheckBox checkBox1;
	}

	private ArrayList<AudioDataBeans> populateList;
	private ArrayList<AudioDataBeans> selectedItemArray;
	/**
	 * There is one flag per list position, sized from populateList in the constructor and again
	 * after each deletion; getView indexes it by position, so it must have at least as many
	 * entries as the list.
	 */
	private boolean save_state[];
	private LayoutInflater layoutInflator;
	// Row views cached by list position
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();
	private IncidentDataActionBar activity;
	private JourneyDatabase journey_db;
	private IncidentAudioTabFragment incidentAudioTab;

	public IncidentAudioAdapter(IncidentAudioTabFragment incidentAudioTab,
			IncidentDataActionBar activity, JourneyDatabase journey_db,
			ArrayList<AudioDataBeans> outputAudioList) {
		this.incidentAudioTab = incidentAudioTab;
		this.activity = activity;
		this.journey_db = journey_db;
		layoutInflator = LayoutInflater.from(activity);
		populateList = outputAudioList;
		save_state = new boolean[populateList.size()];
		selectedItemArray = new ArrayList<AudioDataBeans>();
	}

	@Override
	public int getCount() {
		return populateList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return populateList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int pos = position;
		final ViewHolder viewHolder;
		View rowView;

		// Rows are cached by position instead of being recycled through convertView, so each
		// position keeps its own view for as long as the adapter lives.
		if (viewContainer.isEmpty() || !(viewContainer.containsKey(position))) {
			viewHolder = new ViewHolder();
			rowView = layoutInflator.inflate(R.layout.audio_row_inflator, null);

			viewHolder.startTimeTextView = (TextView) rowView
					.findViewById(R.id.audioStartTime);
			viewHolder.endTimeTextView = (TextView) rowView
					.findViewById(R.id.audioEndTime);
			viewHolder.audioDuration = (TextView) rowView
					.findViewById(R.id.audioDuretion);
			viewHolder.audioSize = (TextView) rowView
					.findViewById(R.id.audioSize);

			viewHolder.listItemLayout = (RelativeLayout) rowView
					.findViewById(R.id.parentLayout);

			viewHolder.checkBox1 = (CheckBox) rowView
					.findViewById(R.id.checkBox1_item);
			viewHolder.checkBox1.setVisibility(View.VISIBLE);

			rowView.setTag(viewHolder);
			viewContainer.put(pos, rowView);
		} else {
			rowView = viewContainer.get(pos);
			viewHolder = ((ViewHolder) rowView.getTag());
		}

		viewHolder.audioDuration.setText(" " + getAudioDuration(position)
				+ ", ");
		// File.length returns 0 for a missing file, so a recording whose file is gone shows a zero
		// size formatted by setMeasureUnit.
		String audioFileSize = JourneySummaryUtils.setMeasureUnit(new File(populateList.get(position).getAudioPath()).length());
		viewHolder.audioSize.setText("" + audioFileSize);

		if (save_state[position]) {

			viewHolder.checkBox1.setChecked(true);

		} else if (!save_state[position]) {

			viewHolder.checkBox1.setChecked(false);

		}

		viewHolder.checkBox1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A click flips this position's flag. Checking adds the bean and reports
				// all-selected only when the selection reaches the list size, for example on the
				// third check out of three rows. Any uncheck reports unselected.
				if (!save_state[pos]) {

					save_state[pos] = true;
					selectedItemArray.add(populateList.get(pos));
					if (selectedItemArray.size() == populateList.size()) {
						incidentAudioTab.selectedCheckBox();
					}
				} else if (save_state[pos]) {

					save_state[pos] = false;
					selectedItemArray.remove(populateList.get(pos));
					incidentAudioTab.unSelectedCheckBox();

				}
			}

		});

		viewHolder.listItemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					File file = new File(populateList.get(pos).getAudioPath());
					intent.setDataAndType(Uri.fromFile(file), "audio/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					Utilities.showMessage(activity, activity.getString(R.string.audio_cannot_played));
				}

			}
		});

		return rowView;

	}

	/**
	 * The selection is cleared first so that rows already selected are not added twice; afterwards
	 * every flag is set and every bean is in the selection.
	 */
	public void selectAll() {
		selectedItemArray.clear();
		for (int i = 0; i < populateList.size(); i++) {
			save_state[i] = true;
			selectedItemArray.add(populateList.get(i));
		}
		notifyDataSetChanged();

	}

	public void deSelectAll() {
		for (int i = 0; i < populateList.size(); i++) {
			save_state[i] = false;
		}
		selectedItemArray.clear();
		notifyDataSetChanged();
	}

	public int getSelectedItemSize() {
		return selectedItemArray.size();
	}

	/**
	 * For each selected recording, this deletes its audio row. Only when a row was removed and the
	 * file exists and is deleted does it call deleteDirPath. Only when that returns true does it
	 * reset the journey's audio status to 0. The bean leaves populateList whatever those steps
	 * return. The result is the number of rows left, for example 3 when 2 of 5 rows were selected.
	 */
	public int deleteSelectedItem() {

		for (int i = 0; i < selectedItemArray.size(); i++) {

			String audioPath = selectedItemArray.get(i).getAudioPath();
			AudioTable audioTable = journey_db.getAudioTableInstanse();
			int rowId = audioTable.deletePerticularAudio(audioPath);

			if (rowId > 0) {
				File audioFile = new File(audioPath);
				if (audioFile.exists()) { // check the file exists before deleting it
					boolean fileDeletionStautus = audioFile.delete();

					Utilities.showVLog("while",
							"---fileDeletionStautus---"
									+ fileDeletionStautus);
					if (fileDeletionStautus) {
						boolean isDirDeleted = JourneySummaryUtils
								.deleteDirPath(audioPath);
						if (isDirDeleted) {
							String journeyId = selectedItemArray.get(i)
									.getJourneyId();
							Cursor limit_cur = journey_db
									.getJourneyLimit(journeyId);
							// Only the first matching row's _id is used, and the cursor is closed
							// whether or not it had any rows.
							if (limit_cur.getCount() > 0) {
								limit_cur.moveToFirst();
								int journeyRowId = limit_cur.getInt(limit_cur
										.getColumnIndex("_id"));
								journey_db.updateAudio_Status_LT(journeyRowId,
										0);
							}
							limit_cur.close();
						}
					}
				}
			}

			populateList.remove(selectedItemArray.get(i));

		}
		selectedItemArray.clear();
		notifyDataSetChanged();
		// Positions shift after removal, so the flags are rebuilt at the new list size with every
		// row unchecked.
		save_state = new boolean[populateList.size()];
		return populateList.size();
	}

	public int getRemainingAudioItem() {
		return populateList.size();
	}

	/**
	 * The duration text comes from DateTimeUtils, using the bean's start and stop time strings.
	 */
	private String getAudioDuration(int position) {
		String audioDuration = "";
		String startTime = populateList.get(position).getAudioStartTime();
		String endtime = populateList.get(position).getAudioStopTime();
		audioDuration = DateTimeUtils.getAudioDuration(startTime, endtime);
		return audioDuration;
	}
}
