/*
 * Builds one summary row per MoreInfoBean, where each bean describes one file type. Video and
 * image beans show the total file count and total size. For every type, when there is at least one
 * incident file, the row also shows uploaded versus total incident files and uploaded versus total
 * incident size. Audio and any other type, which is treated as text, hide the total-files block.
 * Rows are recycled through a Holder stored as the view's tag.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.MoreInfoBean;

import java.util.List;

/**
 *  This class defines base adapter which is used to populate the list of
 *  file counts, sizes and incident upload progress per file type.
 */
public class MoreInfoAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflator;
	private List<MoreInfoBean> infoList;
	
	/**
	 * A field, but reassigned on every getView call, so it only refers to the row currently being
	 * bound.
	 */
	private Holder viewHolder;

	public MoreInfoAdapter(Context context, int textViewResourceId,List<MoreInfoBean> infoList) {
		super();

		this.infoList = infoList;
		layoutInflator = LayoutInflater.from(context);

	}

	
	public int getCount() {
		return infoList.size();
	}

	
	/**
	 * Always returns null, so a row's bean can't be fetched through the adapter and must be read
	 * from infoList.
	 */
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {

		// The position doubles as the row id.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		// Views are inflated and looked up only for a new row; a recycled row gets its Holder back
		// from the tag.
		if (convertView == null) 
		{
			viewHolder = new Holder();
			
			convertView = layoutInflator.inflate(R.layout.more_info_row, null);
			
			viewHolder.TvTotalFiles = (TextView)convertView.findViewById(R.id.totalFiles);
			viewHolder.TvTotalSize = (TextView)convertView.findViewById(R.id.totalFilesSize);
			
			viewHolder.TvTotalIncidentFiles = (TextView)convertView.findViewById(R.id.totalIncidentFiles);
			viewHolder.TvTotalIncidentFileSize = (TextView)convertView.findViewById(R.id.totalIncidentFilesSize);
			
			viewHolder.totalFileParent = (LinearLayout)convertView.findViewById(R.id.totalFilesParent);
			viewHolder.totalIncidentFileParent = (LinearLayout)convertView.findViewById(R.id.totalIncidentFileParent);
			
			convertView.setTag(viewHolder);

		} else 
		{
			viewHolder = (Holder) convertView.getTag();
		}
		
		// The type is matched ignoring case, so "Video" or "VIDEO" also lands here; a null file
		// type would throw here.
		if (infoList.get(position).getFileType().equalsIgnoreCase("video")) 
		{
			// Plural wording only above one: 3 gives "3 video files", while 1 and 0 both give the
			// singular, e.g. "0 video file".
			if (infoList.get(position).getTotalFiles()>1) 
			{
				viewHolder.TvTotalFiles.setText(infoList.get(position).getTotalFiles()+" video files");
			}
			else
			viewHolder.TvTotalFiles.setText(infoList.get(position).getTotalFiles()+" video file");
			
			// Visibility is set in every branch because a recycled row may arrive with this block
			// hidden by an audio or text bean.
			viewHolder.totalFileParent.setVisibility(View.VISIBLE);
			viewHolder.TvTotalSize.setText(""+infoList.get(position).getTotalFilesSize());
			
			// The incident block is hidden when there are no incident files, so a recycled row
			// doesn't keep another bean's numbers.
			if (infoList.get(position).getTotalIncidentFiles()>0) 
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.VISIBLE);
				if (infoList.get(position).getTotalIncidentFiles()>1) 
				{
					// Example: 2 uploaded of 5 incident files reads "2 out of 5 incident videos
					// uploaded".
					viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + 
							" out of " + infoList.get(position).getTotalIncidentFiles() + " incident videos uploaded");
				}
				else
				viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + " out of " + 
							infoList.get(position).getTotalIncidentFiles() + " incident video uploaded");
				
				// Uploaded size and total incident size are joined by a slash, e.g. 3 and 10 show
				// "3/10", printed as the bean returns them.
				viewHolder.TvTotalIncidentFileSize.setText(infoList.get(position).getUploadedFileSize() + "/" +
						infoList.get(position).getTotalIncidentFilseSize());
			}
			else
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.GONE);
			}
		}
		else if (infoList.get(position).getFileType().equalsIgnoreCase("audio")) 
		{
			// Audio beans get no total-files block, only incident progress.
			viewHolder.totalFileParent.setVisibility(View.GONE);
			
			if (infoList.get(position).getTotalIncidentFiles()>0) 
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.VISIBLE);
				if (infoList.get(position).getTotalIncidentFiles()>1) 
				{
					viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + 
							" out of " + infoList.get(position).getTotalIncidentFiles() + " incident audios uploaded");
				}
				else
				viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + " out of " + 
						infoList.get(position).getTotalIncidentFiles() + " incident audio uploaded");
				
				viewHolder.TvTotalIncidentFileSize.setText(infoList.get(position).getUploadedFileSize() + "/" +
						infoList.get(position).getTotalIncidentFilseSize());
			}
			else
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.GONE);
			}		
		}
		else if (infoList.get(position).getFileType().equalsIgnoreCase("image")) 
		{
			// Same layout as the video branch, with "Image" wording.
			if (infoList.get(position).getTotalFiles()>1) 
			{
				viewHolder.TvTotalFiles.setText(infoList.get(position).getTotalFiles()+" Image files");
			}
			else
			viewHolder.TvTotalFiles.setText(infoList.get(position).getTotalFiles()+" Image file");
			
			viewHolder.totalFileParent.setVisibility(View.VISIBLE);
			viewHolder.TvTotalSize.setText(""+infoList.get(position).getTotalFilesSize());
			
			if (infoList.get(position).getTotalIncidentFiles()>0) 
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.VISIBLE);
				if (infoList.get(position).getTotalIncidentFiles()>1) 
				{
					viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + 
							" out of " + infoList.get(position).getTotalIncidentFiles() + " incident images uploaded");
				}
				else
				viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + 
						" out of " + infoList.get(position).getTotalIncidentFiles() + " incident image uploaded");
				
				viewHolder.TvTotalIncidentFileSize.setText(infoList.get(position).getUploadedFileSize() + "/" + 
						infoList.get(position).getTotalIncidentFilseSize());
			}
			else
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.GONE);
			}
			
		}
		else //for text
		{
			// Any type other than video, audio or image lands here and shows only incident
			// progress.
			viewHolder.totalFileParent.setVisibility(View.GONE);
			
			if (infoList.get(position).getTotalIncidentFiles()>0) 
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.VISIBLE);
				if (infoList.get(position).getTotalIncidentFiles()>1) 
				{
					viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + 
							" out of " + infoList.get(position).getTotalIncidentFiles() + " incident text uplaoded");
				}
				else
				viewHolder.TvTotalIncidentFiles.setText(infoList.get(position).getTotalUploadedFiles() + 
						" out of " + infoList.get(position).getTotalIncidentFiles() + " incident text uploaded");
				
				viewHolder.TvTotalIncidentFileSize.setText(infoList.get(position).getUploadedFileSize() + "/" +
						infoList.get(position).getTotalIncidentFilseSize());
			}
			else
			{
				viewHolder.totalIncidentFileParent.setVisibility(View.GONE);
			}
		
		}
		
		return convertView;
	}

	/**
	 * Caches a row's views so findViewById runs once per inflated row rather than on every bind.
	 */
	public class Holder
	{
		TextView TvTotalFiles,TvTotalSize;
		TextView TvTotalIncidentFiles,TvTotalIncidentFileSize;
		
		LinearLayout totalFileParent;
		LinearLayout totalIncidentFileParent;
	}
	

}
