/*
 * Lists incident videos with a thumbnail, journey date and time, vehicle name, duration, location
 * and file size, and lets the user tick rows for deletion. Tick state is held both as save_state
 * flags by position and as selectedItemArray beans. The owning fragment is told when all rows
 * become ticked or when one is unticked. Each getView call reads the video file, builds a
 * thumbnail and queries the journey database, so drawing a row does file and database work.
 * deleteSelectedItem removes database records and files, then clears the row cache so that the
 * shifted positions are rebuilt.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VideoDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.fragments.IncidentDataActionBar;
import com.dorlenia.android.fragments.IncidentVideoTabFragment;
import com.dorlenia.android.fragments.PlayVideoActivity;
import com.dorlenia.android.storage.MemoryStatus;
import com.dorlenia.android.utils.DateTimeUtils;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This Class will handle the Incident Uploaded Video data
 * 
 */
public class IncidentUploadedVideoAdapter extends BaseAdapter {
	private IncidentDataActionBar activity;
	private IncidentVideoTabFragment incidentVideoTabFragment;
	private ArrayList<VideoDataBean> populateList;
	/**
	 * Public, so code outside the adapter can read or change the selection directly.
	 */
	public ArrayList<VideoDataBean> selectedItemArray;
	private JourneyDatabase journey_db;
	private LayoutInflater layoutInflator;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();
	/**
	 * Tick flags per list position, sized to the list at construction and again after each
	 * deletion.
	 */
	private boolean[] save_state;
	/**
	 * Row being built by the latest getView call; because it is a field rather than a local, it
	 * only has meaning during that call.
	 */
	private View view;
	/**
	 * Loaded once from the app's assets in the constructor and applied to every text view of each
	 * newly inflated row.
	 */
	private Typeface sans_font;

	public IncidentUploadedVideoAdapter(
			IncidentVideoTabFragment videoTabFragment,
			IncidentDataActionBar activity, JourneyDatabase db, ArrayList<VideoDataBean> listVideo) {

		this.incidentVideoTabFragment = videoTabFragment;
		this.activity = activity;
		journey_db = db;

		layoutInflator = LayoutInflater.from(activity);

		populateList = listVideo;

		save_state = new boolean[populateList.size()];

		selectedItemArray = new ArrayList<VideoDataBean>();

		sans_font = Typeface.createFromAsset(activity.getAssets(),
				"opensans-regular_3.ttf");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return populateList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every item id is 0.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@SuppressLint("InflateParams")
	@TargetApi(8)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		final int pos = position;
		// Rows are cached per position in viewContainer and reused directly, and convertView is
		// never used. The font setup and view lookups therefore run only the first time a position
		// is drawn.
		if (!viewContainer.isEmpty() && viewContainer.containsKey(position)) {
			view = viewContainer.get(pos);
			// Get each View object from the ViewHolder object.
			viewHolder = (ViewHolder) view.getTag();
		} else {
			viewHolder = new ViewHolder();
			view = layoutInflator.inflate(
					R.layout.incident_video_listing_inflator, null);
			viewHolder.parentLayout = (RelativeLayout) view
					.findViewById(R.id.parentLayout);

			viewHolder.videoIconImageView = (ImageView) view
					.findViewById(R.id.videoIcon_inflator);

			viewHolder.videoCenterIcon = (ImageView) view
					.findViewById(R.id.small_centerImage);

			viewHolder.journeyTextView = (TextView) view
					.findViewById(R.id.journey);
			viewHolder.videoTextView = (TextView) view.findViewById(R.id.video);
			viewHolder.sizeTextView = (TextView) view.findViewById(R.id.size);

			viewHolder.journeyStartDateTimeTextView = (TextView) view
					.findViewById(R.id.journey_startDateTime);
			viewHolder.vehicleNameTextView = (TextView) view
					.findViewById(R.id.vehicleName);
			viewHolder.videoDurationTextView = (TextView) view
					.findViewById(R.id.video_duration);
			viewHolder.locationTextView = (TextView) view
					.findViewById(R.id.video_location);
			viewHolder.videoSizeTextView = (TextView) view
					.findViewById(R.id.video_size);

			viewHolder.journeyTextView.setTypeface(sans_font);
			viewHolder.videoTextView.setTypeface(sans_font);
			viewHolder.sizeTextView.setTypeface(sans_font);
			viewHolder.journeyStartDateTimeTextView.setTypeface(sans_font);
			viewHolder.vehicleNameTextView.setTypeface(sans_font);
			viewHolder.videoDurationTextView.setTypeface(sans_font);
			viewHolder.locationTextView.setTypeface(sans_font);
			viewHolder.videoSizeTextView.setTypeface(sans_font);

			viewHolder.check_box = (CheckBox) view
					.findViewById(R.id.checkBox1_item);
			viewHolder.check_box.setVisibility(View.VISIBLE);

			view.setTag(viewHolder);
			viewContainer.put(pos, view);
		}

		// Set on every call so that a cached row reflects changes made by selectAll or
		// deSelectAll.
		if (save_state[position] == true) {
			viewHolder.check_box.setChecked(true);
		} else if (save_state[position] == false) {
			viewHolder.check_box.setChecked(false);
		}

		viewHolder.check_box.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View argo) {

				// Toggles this row. Ticking adds the bean and reports the all-ticked case once the
				// selection count equals the list size; unticking removes the bean and always
				// notifies the fragment.
				if (save_state[pos] == false) {
					save_state[pos] = true;
					selectedItemArray.add(populateList.get(pos));

					if (selectedItemArray.size() == populateList.size()) {
						incidentVideoTabFragment.selectedCheckBox();
					}
				} else if (save_state[pos] == true) {
					save_state[pos] = false;
					selectedItemArray.remove(populateList.get(pos));
					incidentVideoTabFragment.unSelectedCheckBox();
				}

			}
		});

		// Opens the player with the video path, journey id, start time and orientation, but only
		// when the file is still on disk; otherwise a message says the video does not exist.
		viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String video_path = populateList.get(pos).getVideoPath();
				File file = new File(video_path);
				Utilities.showDLog("file.getAbsolutePath()", "path:---- "
						+ file.getAbsolutePath());
				if (file.exists()) {
					Utilities.showDLog("file.getAbsolutePath()", "path: "
							+ file.getAbsolutePath());

					Intent intent = new Intent(activity,
							PlayVideoActivity.class);
					intent.putExtra("VIDEO_PATH", file.getAbsolutePath());
					intent.putExtra("JOURNEY_ID", populateList.get(pos)
							.getJourneyId());
					intent.putExtra("JOURNEY_DATE", populateList.get(pos)
							.getStartTime());
					intent.putExtra("VIDEO_ORIENTATION",
							populateList.get(pos).getVideoOrientation());
					activity.startActivity(intent);

				} else {
					Utilities.showMessage(activity,activity.getString(R.string.video_doesnt_exist));
				}
			}
		});

		// set thumb image
		String filePathToVideo = populateList.get(position).getVideoPath();
		// Check the orientation of thumb image
		ExifInterface exif = null;
		// The EXIF orientation is read only for logging. If reading fails, exif and the
		// orientation stay null and drawing continues.
		try {
			exif = new ExifInterface(filePathToVideo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String exifOrientation = exif != null ? exif
				.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
		Utilities.showDLog("exifOrientation::", "---6---" + exifOrientation);
		// Built from the video file on each call; it is null when no frame can be read from the
		// file.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePathToVideo,
				MediaStore.Video.Thumbnails.MINI_KIND);

		String jId = populateList.get(position).getJourneyId();
		// Journey start date, start time and vehicle name come from the first row of the journey
		// query; with no rows, all three stay empty strings.
		Cursor cursor = journey_db.getJourneyLimit(jId);
		String videoStartDate = "", videoStartDateTime = "", vehicleName = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			videoStartDate = cursor.getString(cursor
					.getColumnIndex("start_date"));
			videoStartDateTime = cursor.getString(cursor
					.getColumnIndex("start_time"));
			vehicleName = cursor
					.getString(cursor.getColumnIndex("profile_name"));
		}

		// Closed right after reading, so no cursor stays open between row draws.
		cursor.close();
		String timeOnly = DateTimeUtils.GetTimeFromDate(videoStartDateTime);

		viewHolder.journeyStartDateTimeTextView.setText(videoStartDate + ", "
				+ timeOnly + ",");
		viewHolder.vehicleNameTextView.setText(vehicleName);

		String videoDurationInMinSec = DateTimeUtils
				.getTimeFromSecond((populateList.get(position))
						.getVideoDuration());
		viewHolder.videoDurationTextView.setText(videoDurationInMinSec + ",");

		String videoLocation = populateList.get(position).getLocation();
		viewHolder.locationTextView.setText(videoLocation);
		// The size is read from the file on disk each time and shown in megabytes with " MB"
		// appended.
		File file = new File(populateList.get(pos).getVideoPath());
		long sizeInByte = MemoryStatus.getFileSize(file);
		double videoSizeInMB = MemoryStatus.getSizeInMB(sizeInByte);
		viewHolder.videoSizeTextView.setText(videoSizeInMB + " MB");
			// Without a thumbnail the image view is left as it was, so a newly inflated row keeps
			// its layout default.
			if (thumb != null) {
				viewHolder.videoIconImageView.setImageBitmap(thumb);
				}

		return view;
	}

	/**
	 * Selecting the All Videos for deleting
	 */
	public void selectAll() {
		// Cleared first so that videos already ticked are not added twice.
		selectedItemArray.clear();
		for (int i = 0; i < populateList.size(); i++) {
			save_state[i] = true;
			selectedItemArray.add(populateList.get(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * De-Selecting the All Videos
	 */
	public void deSelectAll() {
		for (int i = 0; i < populateList.size(); i++) {
			save_state[i] = false;
		}
		selectedItemArray.clear();
		notifyDataSetChanged();
	}

	/**
	 * @return No of selected Videos
	 */
	public int getSelectedItemSize() {
		return selectedItemArray.size();
	}

	/**
	 * Removing the selected Videos from List
	 */
	public int deleteSelectedItem() {

		// For each chosen video, the database record is deleted by path. The file is deleted only
		// if that call returns a positive result and the file exists. Its directory path is
		// deleted only if the file deletion succeeds. The journey's video status is set to 0 only
		// when both deletions succeed and the journey still has a row.
		for (int i = 0; i < selectedItemArray.size(); i++) {
			String videoPath = selectedItemArray.get(i).getVideoPath();
			int rowId = journey_db.deletePerticularVideo(videoPath);
			if (rowId > 0) {
				File videoFile = new File(videoPath);
				if (videoFile.exists()) {
					boolean fileDeletionStatus = videoFile.delete();
					Utilities
							.showVLog("while","---fileDeletionStautus---"+ fileDeletionStatus);
					if (fileDeletionStatus) {
						boolean isDirDeleted = JourneySummaryUtils.deleteDirPath(videoPath);
						if (isDirDeleted) {
							String journeyId = selectedItemArray.get(i).getJourneyId();
							Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
							if (limit_cur.getCount() > 0) {
								journey_db.updateVideoRec_Status_LT(journeyId, 0);
							}
							limit_cur.close();
						}
					}
				}
			}
			// The bean leaves the list whatever happened in the database and on disk.
			populateList.remove(selectedItemArray.get(i));
		}
		selectedItemArray.clear();
		// Positions shift after removal, so cached rows keyed by old positions are dropped and
		// rebuilt on the next draw.
		viewContainer.clear();
		// After notifying, save_state is rebuilt, all false, at the new list size, which is then
		// returned.
		notifyDataSetChanged();

		// Re-initialized the array 'save_state'
		save_state = new boolean[populateList.size()];
		return populateList.size();
	}

	/**
	 * @return Remaining Videos
	 */
	public int getRemainingVidoesItem() {
		return populateList.size();
	}

	/**
	 * View holder class to hold the available Views
	 */
	public class ViewHolder {
		RelativeLayout parentLayout;
		ImageView videoIconImageView, videoCenterIcon;
		TextView journeyTextView, videoTextView, sizeTextView,
				journeyStartDateTimeTextView, vehicleNameTextView,
				videoDurationTextView, locationTextView, videoSizeTextView;
		CheckBox check_box;
	}
}
