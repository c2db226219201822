/*
 * Shows an incident's snapshots in a grid with a checkbox on each cell, tracks the checked ones
 * and deletes them from the database and from storage. save_state holds a flag for each position
 * and selectedItemArray holds the chosen beans. The checkbox listener, selectAll, deSelectAll and
 * deleteSelectedItem keep the two in step, and they tell IncidentSnapshotTabFragment when every
 * cell becomes checked or when one is unchecked. Tapping an image opens FullScreenImageActivity
 * with the image path, but only if the file still exists.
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
import android.widget.ImageView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.fragments.FullScreenImageActivity;
import com.dorlenia.android.fragments.IncidentDataActionBar;
import com.dorlenia.android.fragments.IncidentSnapshotTabFragment;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class IncidentSnapShotGridAdapter extends BaseAdapter {

	public class ViewHolder {
		public ImageView snapshotImageView;
		public CheckBox checkBox;

	}

	/**
	 * The constructor replaces this initial empty list with the list it is given.
	 */
	private ArrayList<SnapShotDataBean> populateList = new ArrayList<SnapShotDataBean>();
	private ArrayList<SnapShotDataBean> selectedItemArray;
	/**
	 * save_state is indexed by position in getView and in the listeners, so it must be at least as
	 * long as populateList.
	 */
	private boolean save_state[];
	private LayoutInflater layoutInflator;
	private IncidentDataActionBar activity;
	private JourneyDatabase journey_db;
	private IncidentSnapshotTabFragment incidentSnapshotTab;

	public IncidentSnapShotGridAdapter(IncidentSnapshotTabFragment incidentSnapshotTab,IncidentDataActionBar context,
			JourneyDatabase journey_db,ArrayList<SnapShotDataBean> outputSnapshotList) {
		this.incidentSnapshotTab = incidentSnapshotTab;
		this.activity = context;
		this.journey_db = journey_db;
		layoutInflator = LayoutInflater.from(context);
		populateList = outputSnapshotList;
		save_state = new boolean[populateList.size()];
		selectedItemArray = new ArrayList<SnapShotDataBean>(); 
	}

	@Override
	public int getCount() {
		return populateList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int pos = position;
		final ViewHolder viewHolder;

		// Cells are recycled through convertView. The image, the checked state and both listeners
		// are bound again on every call, so a reused cell reflects its new position.
		if (convertView == null) {

			convertView = layoutInflator.inflate(
					R.layout.snapshot_grid_inflator, null);

			viewHolder = new ViewHolder();

			viewHolder.snapshotImageView = (ImageView) convertView
					.findViewById(R.id.snapshotIcon_inflator);

			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.delete_checkBox1_Grid);

			viewHolder.checkBox.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = ((ViewHolder) convertView.getTag());
		}
		// Show snapshot image
		String savedImagePath = populateList.get(position).getImagePath();

		Uri uri = Uri.fromFile(new File(savedImagePath));

		Picasso.with(activity).load(uri).into(viewHolder.snapshotImageView);

		if (save_state[position]) {
			viewHolder.checkBox.setChecked(true);

		} else if (!save_state[position]) {
			viewHolder.checkBox.setChecked(false);

		}
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A click flips this position's flag. All-selected is reported only when the
				// selection size equals the list size, for example on the fourth check out of four
				// cells. Any uncheck reports unselected.
				if (!save_state[pos]) {
					save_state[pos] = true;
					selectedItemArray.add(populateList.get(pos));
					if(selectedItemArray.size() == populateList.size()){
						incidentSnapshotTab.selectedCheckBox();
					}
					
				} else if (save_state[pos]) {
					save_state[pos] = false;
					selectedItemArray.remove(populateList.get(pos));
					incidentSnapshotTab.unSelectedCheckBox();
				}
			}

		});
		
		viewHolder.snapshotImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String image_path = populateList.get(pos).getImagePath();
				File file = new File(image_path);
				// The file's existence is checked first, so a snapshot removed from storage gives
				// the snapshot_doesnt_exist message instead of opening the viewer.
				if(file.exists())
				{
				Utilities.showDLog("file.getAbsolutePath()","path: "+file.getAbsolutePath());

				Intent intent = new Intent(activity,
						FullScreenImageActivity.class);
				intent.putExtra("IMAGE_PATH", image_path);
				activity.startActivity(intent);
				}
				else
				{
					Utilities.showMessage(activity,
							activity.getString(R.string.snapshot_doesnt_exist));
				}
			}
		});

		return convertView;

	}

	/**
	 * The selection is cleared before the loop so that beans already selected are not added a
	 * second time.
	 */
	public void selectAll() {
		
		selectedItemArray.clear();
		for(int i=0; i<populateList.size() ;i++)
		{
			save_state[i] = true;
			selectedItemArray.add(populateList.get(i));

		}
		notifyDataSetChanged();

	}

	public void deSelectAll() {
		
		for(int i=0; i<populateList.size() ;i++)
		{
			save_state[i] = false;
		}
		selectedItemArray.clear();
		notifyDataSetChanged();
	}

	public int getSelectedItemSize() {
		return selectedItemArray.size();
	}

	/**
	 * For each selected snapshot, this deletes its database row. Only when a row was removed, the
	 * file existed and was deleted, and deleteDirPath returned true does it reset the journey's
	 * image status to 0. It does that only if getJourneyLimit finds the journey. Each bean leaves
	 * populateList whatever those steps return. The result is the number of snapshots left.
	 */
	public int deleteSelectedItem() {
		

		for (int i = 0; i < selectedItemArray.size(); i++) {

			String imagePath = selectedItemArray.get(i).getImagePath();
			int rowId = journey_db.deletePerticularImage(imagePath);
			
			if(rowId > 0){
				File imageFile = new File(imagePath);
				if (imageFile.exists()) { // check the file exists before deleting it
					boolean fileDeletionStautus = imageFile.delete();

					Utilities.showVLog("while", "---fileDeletionStautus---"
							+ fileDeletionStautus);
					if (fileDeletionStautus) {
						boolean isDirDeleted = JourneySummaryUtils
								.deleteDirPath(imagePath);
						if (isDirDeleted) {
							String journeyId = selectedItemArray.get(i).getJourneyId();
							Cursor limit_cur = journey_db.getJourneyLimit(journeyId);
							if(limit_cur.getCount() > 0){
								journey_db.updateImageRec_Status_LT(journeyId, 0);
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
		// Removal shifts positions, so the flags are rebuilt at the new size with every cell
		// unchecked.
		save_state = new boolean[populateList.size()];
		return populateList.size();
	}

	public int getRemainingSnapshotItem() {
		return populateList.size();
	}
}
