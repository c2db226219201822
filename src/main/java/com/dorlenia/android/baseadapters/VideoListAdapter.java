/*
 * Adapts a list of recorded videos into list rows showing a thumbnail, a start–end time, a
 * location and an incident marker. Each row is built once per position and cached. Thumbnails come
 * from a parallel list of file paths and are loaded with Picasso. When a video's stored location
 * is "NA", a background thread resolves an address from its start coordinates, writes it to the
 * journey database, and then updates the row on the UI thread.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.utils.GetCurrentAddress;
import com.dorlenia.android.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class VideoListAdapter extends BaseAdapter {
	/**
	 * Maps each position to the row view built for it, so a position keeps its own view and its
	 * own holder for the adapter's lifetime rather than reusing convertView.
	 */
	private HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();
	private Activity activity;
	private LayoutInflater layoutInflator;
	private ArrayList<VideoDataBean> populateList;
	/**
	 * Thumbnail file paths, indexed by the same positions as populateList.
	 */
	private ArrayList<String> vidoeIconPathList;
	/**
	 * Holds the row most recently returned by getView and is overwritten on every call.
	 */
	private View view;
	private Typeface sans_font;
	private JourneyDatabase journeyDb;
	private String journeyId;

	public VideoListAdapter(Activity activity,
			ArrayList<VideoDataBean> outputList,
			ArrayList<String> vidoeIconPathList, JourneyDatabase journey_db,
			String journeyId) {
		this.activity = activity;
		layoutInflator = LayoutInflater.from(activity);
		this.populateList = outputList;
		this.vidoeIconPathList = vidoeIconPathList;
		this.journeyDb = journey_db;
		this.journeyId = journeyId;
		sans_font = Typeface.createFromAsset(activity.getAssets(),
				"opensans-regular_3.ttf");
	}

	@Override
	public int getCount() {
		return populateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		int pos = position;
		// A row is inflated only the first time its position is requested; later calls fetch the
		// cached view and its holder from the tag.
		if (viewContainer.isEmpty()
				|| !viewContainer.containsKey((Integer) position)) {
			viewHolder = new ViewHolder();
			view = layoutInflator.inflate(R.layout.video_listing_inflator, null);
			viewHolder.videoIconImageView = (ImageView) view
					.findViewById(R.id.videoIcon_inflator);
			viewHolder.videoCenterIcon = (ImageView) view
					.findViewById(R.id.small_centerImage);
			viewHolder.videoCornerIcon = (ImageView) view
					.findViewById(R.id.incidet_cornerImage);
			viewHolder.startTimeTextView = (TextView) view
					.findViewById(R.id.video_startTime);
			viewHolder.endTimeTextView = (TextView) view
					.findViewById(R.id.video_endTime);
			viewHolder.locationTextView = (TextView) view
					.findViewById(R.id.video_location);
			viewHolder.startTimeTextView.setTypeface(sans_font);
			viewHolder.endTimeTextView.setTypeface(sans_font);
			viewHolder.locationTextView.setTypeface(sans_font);
			view.setTag(viewHolder);
			viewContainer.put(pos, view);
		} else {
			view = viewContainer.get(pos);
			viewHolder = (ViewHolder) view.getTag();

		}
		// Any failure here, such as an index past the end of the path list, is printed and the row
		// is still filled in without a thumbnail.
		try {
			String videoIconPath = vidoeIconPathList.get(position);
			Uri imageUri = Uri.fromFile(new File(videoIconPath));
			Picasso.with(activity).load(imageUri)
					.into(viewHolder.videoIconImageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.startTimeTextView.setText(populateList.get(position)
				.getStartTime() + "-");
		viewHolder.endTimeTextView.setText(populateList.get(position)
				.getEndTime());
		String videoLocation = populateList.get(position).getLocation();

		// "NA" marks an unresolved location, and every getView call for such a row starts a lookup
		// until a real address has been stored in the bean.
		if (videoLocation.equals("NA")) {
			loadVideoStartLocation(viewHolder.locationTextView, populateList
					.get(position).getStartLat(), populateList.get(position)
					.getStartLong(), position, populateList.get(position)
					.getVideoPath());

		} else {
			viewHolder.locationTextView.setText(videoLocation);
		}

		String incidentStatus = populateList.get(position)
				.getVideoIncidentStatus();
		Utilities.showDLog("exifOrientation::", "---incidentStatus---"
				+ incidentStatus);

		// Status "1" and "2" pick the two corner icons; any other value leaves the icon the layout
		// gave.
		if (incidentStatus.equals("1")) {
			viewHolder.videoCornerIcon.setImageResource(R.drawable.ex_icon);
		} else if (incidentStatus.equals("2")) {
			viewHolder.videoCornerIcon
					.setImageResource(R.drawable.ex_icon_yl);

		}

		return view;
	}

	// Resolves the start address in the background, stores it in the database and shows it.
	private void loadVideoStartLocation(final TextView locationTextView,
			final String latitude, final String longitude,
			final int position, final String videoPath) {
		Thread loadVideoLocation = new Thread(new Runnable() {

			// Written on the worker thread and read later by the UI runnable, so the UI step sees
			// the final resolved text.
			private String startAddress_str = "NA";

			@Override
			public void run() {
				try {
					// "-180" in either coordinate marks a missing GPS fix and yields an
					// explanatory message instead of an address lookup.
					if (latitude.equals("-180") || longitude.equals("-180")) {

						startAddress_str = "Location not available due to no GPS value.";
					} else {

						startAddress_str = GetCurrentAddress
								.GetCurrentAddress(latitude, longitude);

					}
					Cursor cursor = journeyDb.getVideoByPath(journeyId,
							videoPath);
					// The address is persisted only when a row for this path exists and the lookup
					// did not come back as "NA"; column 0 of the first row is used as the row id.
					if (cursor.getCount() > 0 && !startAddress_str.equals("NA")) {
						cursor.moveToFirst();
						int rowId = cursor.getInt(0);
						journeyDb.updateVideoStartLocation(rowId,
								startAddress_str);
						populateList.get(position).setLocation(startAddress_str);
					}
					cursor.close();
				} catch (Exception e) {
					Utilities.showDLog("Exception::",
							"---loadVideoStartLocation---" + e);

				}

				// Views may only be touched on the UI thread; setting the bean's location first
				// means the redraw from notifyDataSetChanged shows the stored text and starts no
				// new lookup.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!startAddress_str.equals("NA")) {
							populateList.get(position).setLocation(startAddress_str);
							locationTextView.setText(startAddress_str);
							notifyDataSetChanged();
						}
					}
				});

			}
		});

		loadVideoLocation.start();
	}

	public class ViewHolder {
		ImageView videoIconImageView, videoCenterIcon, videoCornerIcon;
		TextView startTimeTextView, endTimeTextView, locationTextView;
	}
}
