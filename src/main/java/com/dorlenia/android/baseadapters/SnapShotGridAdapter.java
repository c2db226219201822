package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.SnapShotDataBean;
import com.dorlenia.android.fragments.MediaTabBar;
import com.dorlenia.android.fragments.SnapshotTabFragment;
import com.dorlenia.android.journey.SwipingImageActivity;
import com.dorlenia.android.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 *  This class defines base adapter which is used to populate
 *  snapshot grid list in Snapshot Tab Fragment.
 *  
 */
public class SnapShotGridAdapter extends BaseAdapter 
{
	// Variable declaration
	private LayoutInflater layoutInflator;
	// Activity context
	private MediaTabBar actionBarActivity;
	// Instance of SnapshotTabFragment
	private SnapshotTabFragment parentFragment;
	// List to populate grid
	private ArrayList<SnapShotDataBean> populateList;

	/**
	 * SnapShotGridAdapter constructor
	 * 
	 * @param actionBarActivity
	 * @param parentFragment
	 * @param outputSnapshotList
	 */
	public SnapShotGridAdapter(MediaTabBar actionBarActivity,
			SnapshotTabFragment parentFragment,
			ArrayList<SnapShotDataBean> outputSnapshotList) 
	{
		this.actionBarActivity = actionBarActivity;
		this.parentFragment = parentFragment;
		layoutInflator = LayoutInflater.from(actionBarActivity);
		populateList = outputSnapshotList;

	}

	@Override
	public int getCount()
	{
		return populateList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position, not the bean. Callers read populateList directly.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		final int pos = position;
		ViewHolder viewHolder;
		if (convertView == null) 
		{

			// declaring view
			viewHolder = new ViewHolder();

			// Binding view with resource file
			vi = layoutInflator.inflate(R.layout.snapshot_grid_inflator_2, null);
		
			// Finding view referenced id's from inflator layout
			viewHolder.snapshotImageView = (ImageView) vi.findViewById(R.id.snapshotIcon_inflator);
			viewHolder.incidentIcon = (ImageView) vi.findViewById(R.id.incidet_cornerImage);

			vi.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) vi.getTag();
		}
		
		// The stored path is turned into a file Uri. Picasso loads it asynchronously into the
		// ImageView of this, possibly recycled, cell.
		String savedImagePath = populateList.get(position).getImagePath();

		Uri uri = Uri.fromFile(new File(savedImagePath));
	
		Picasso.with(actionBarActivity).load(uri).into(viewHolder.snapshotImageView);
		
		// Status 1 marks an incident snapshot, which gets the corner icon.
		if(populateList.get(position).getIncident_status() == 1)
		{
			viewHolder.incidentIcon.setImageResource(R.drawable.ex_icon);
		}
		else
		{
			viewHolder.incidentIcon.setImageDrawable(null);
		}
		
		// Open the captured Snapshot image into full screen image possible(applied
		// Swiping functionality), if Snapshot related to event is exist otherwise
		// will show a message about  Snapshot is not exist.
		viewHolder.snapshotImageView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The path is read again and its file checked at click time. The image may have
				// been removed after the grid was drawn.
				String imagePath = populateList.get(pos).getImagePath();
				
				File file = new File(imagePath);
				
				if (file.exists()) 
				{
					
					Utilities.showDLog("file.getAbsolutePath()", "path: "+file.getAbsolutePath());
					Intent intent = new Intent(actionBarActivity,SwipingImageActivity.class);
					// The position and the whole list are passed so the viewer can open on this
					// image and swipe to the others. This requires SnapShotDataBean to be
					// Parcelable.
					intent.putExtra("IMAGE_POSITION", pos);
					intent.putParcelableArrayListExtra("IMAGE_PATH_LIST", populateList);
					actionBarActivity.startActivity(intent);
				}
				else
				{
					Utilities.showMessage(actionBarActivity,
										  actionBarActivity
										 .getString(R.string.snapshot_doesnt_exist));
				}
			}
		});
		
		viewHolder.snapshotImageView.setOnLongClickListener(new View.OnLongClickListener()
		{
		
			@Override
			public boolean onLongClick(View v)
			{
				// will show the image context menu in a dialog.
				SnapshotTabFragment.showImageContextMenuDialog(actionBarActivity, pos, v,
															parentFragment,populateList );
				// Highlights the pressed image while its context menu dialog is shown.
				v.setBackgroundColor(actionBarActivity.getResources().getColor(R.color.yellow_active));
				// Consumed, so releasing the press does not also open the image.
				return true;
			}
		});

		return vi;
	}

	/**
	 * 
	 *  This class will hold current view with respect of id.
	*/
	public class ViewHolder 
	{
		ImageView snapshotImageView;
		ImageView incidentIcon;
	}
	
}
