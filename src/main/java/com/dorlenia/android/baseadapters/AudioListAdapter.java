/*
 * Lists recorded audio clips, one row per entry of the supplied list. Each row shows the clip's
 * start and stop times, its duration and the size of its file, and tapping the row opens the file
 * in an external audio player. Rows are inflated once per position and kept in a position-keyed
 * map, so getView reuses the stored view for a position it has seen before rather than the
 * recycled row it is passed. Every call then refills the row's text and click listener from the
 * list.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.AudioDataBeans;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioListAdapter extends BaseAdapter {

	/**
	 * The View container .
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();

	/** The view instance. */
	private View view;

	/** The context instance. */
	private Activity activity;

	/** The list of Audio. */
	private ArrayList<AudioDataBeans> audioList;

	private LayoutInflater layoutInflator;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The activity instance
	 * @param audioList
	 *            The audio list
	 */
	public AudioListAdapter(Activity activity,
			ArrayList<AudioDataBeans> audioList) {
		this.activity = activity;
		layoutInflator = LayoutInflater.from(this.activity);
		this.audioList = audioList;
	}

	@Override
	public int getCount() {
		// Row count follows the list passed to the constructor, which is held by reference, so
		// later changes to that list change the count.
		return audioList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the audio bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View row, ViewGroup parent) {

		int pos = position;

		ViewHolder viewHolder;
		// A position already in the map reuses its stored view and the holder tagged onto it; the
		// passed-in row is not consulted in either branch.
		if (!viewContainer.isEmpty() && viewContainer.containsKey(position)) {

			view = viewContainer.get(pos);

			viewHolder = (ViewHolder) view.getTag();

		} else {

			viewHolder = new ViewHolder();
			view = layoutInflator.inflate(R.layout.audio_row_inflator, null);

			viewHolder.startTimeTextView = (TextView) view
					.findViewById(R.id.audioStartTime);

			viewHolder.endTimeTextView = (TextView) view
					.findViewById(R.id.audioEndTime);

			viewHolder.audioDuration = (TextView) view
					.findViewById(R.id.audioDuretion);

			viewHolder.audioSize = (TextView) view.findViewById(R.id.audioSize);

			viewHolder.layout = (RelativeLayout) view
					.findViewById(R.id.parentLayout);

			// Storing the holder as the tag lets the cached branch recover the text views without
			// repeating the findViewById lookups.
			view.setTag(viewHolder);
			viewContainer.put(pos, view);

		}

		// The trailing dash and commas join the fields into one line, read as start-stop,
		// duration, size.
		viewHolder.startTimeTextView.setText(DateTimeUtils
				.GetTimeFromDate(audioList.get(pos).getAudioStartTime()) + "-");

		viewHolder.endTimeTextView.setText(DateTimeUtils
				.GetTimeFromDate(audioList.get(pos).getAudioStopTime()) + ",");

		viewHolder.audioDuration.setText(" "+AudioDuration(position)+", ");

		viewHolder.audioSize
				.setText("" + audioSize(audioList.get(position).getAudioPath()));

		viewHolder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					// The path is looked up at tap time using the position captured at bind time,
					// so a list change after binding affects which file opens.
					File file = new File(audioList.get(position)
							.getAudioPath());

					intent.setDataAndType(Uri.fromFile(file), "audio/*");

					activity.startActivity(intent);

				} catch (Exception e) {
					Utilities
							.showMessage(
									activity,
									activity.getString(R.string.audio_cannot_played));
				}

			}
		});
		return view;

	}
	
	
	private String audioSize(String audioPath)
	{
		File file = new File(audioPath);
		// File.length returns 0 for a missing file, so an absent recording shows the formatted
		// size of zero bytes.
		return JourneySummaryUtils.setMeasureUnit(file.length());
		
	}
	
	private String AudioDuration(int position)
	{
		
		String startTime=audioList.get(position).getAudioStartTime();
		String endtime=audioList.get(position).getAudioStopTime();
		String duration=DateTimeUtils.getAudioDuration(startTime, endtime);
		
		return duration;
		
	}

	public class ViewHolder {

		TextView startTimeTextView, endTimeTextView, audioDuration, audioSize;

		RelativeLayout layout;

	}
}
