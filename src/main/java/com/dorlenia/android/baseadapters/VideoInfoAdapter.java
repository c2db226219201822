/*
 * Shows six fixed label and value rows describing one video: duration, path, size, resolution,
 * encoding bitrate and encoder, in that order, each value read from a VideoInfoBean getter. The
 * row count stays 6 whatever the bean holds, and position alone picks the label and getter a row
 * uses. Rows are recycled through convertView with a Holder tag.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.VideoInfoBean;

public class VideoInfoAdapter extends BaseAdapter
{
	private LayoutInflater layoutInflator;

	private VideoInfoBean videoInfoBean;

	public VideoInfoAdapter(Activity activity, VideoInfoBean param_videoInfoBean)
	{
		// The bean is held by reference and its getters are called each time a row is drawn.
		videoInfoBean = param_videoInfoBean;
		layoutInflator = LayoutInflater.from(activity);
	}

	@Override
	public int getCount()
	{
		// Must equal the number of position branches in getView; a position with no branch is
		// returned with whatever text its view already had.
		return 6;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		// Only a newly inflated row needs its views looked up and a Holder attached; a recycled
		// row brings its Holder in the tag.
		if (convertView == null)
		{
			viewHolder = new Holder();
			convertView = layoutInflator.inflate(R.layout.video_info_list_inflator, null);

			viewHolder.head_textView = (TextView) convertView.findViewById(R.id.head_textView);
			viewHolder.value_textView = (TextView) convertView.findViewById(R.id.value_textView);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (Holder) convertView.getTag();
		}

		// Position picks both label and value: position 2, for example, shows "Size" beside
		// getVid_size().
		if (pos == 0)
		{
			viewHolder.head_textView.setText("Duration");
			viewHolder.value_textView.setText(videoInfoBean.getVid_duration());

		}
		else if (pos == 1)
		{
			viewHolder.head_textView.setText("Path");
			viewHolder.value_textView.setText(videoInfoBean.getVid_path());

		}
		else if (pos == 2)
		{
			viewHolder.head_textView.setText("Size");
			viewHolder.value_textView.setText(videoInfoBean.getVid_size());

		}
		else if (pos == 3)
		{
			viewHolder.head_textView.setText("Resolution");
			viewHolder.value_textView.setText(videoInfoBean.getVid_resolution());

		}
		else if (pos == 4)
		{
			viewHolder.head_textView.setText("Encoding bitrate");
			viewHolder.value_textView.setText(videoInfoBean.getVid_encoding_bitrate());

		}
		else if (pos == 5)
		{
			viewHolder.head_textView.setText("Encoder");
			viewHolder.value_textView.setText(videoInfoBean.getVideo_encoder());

		}
		return convertView;
	}

	/**
	 * Caches the label and value TextViews of a row so recycled rows skip findViewById.
	 */
	public class Holder
	{
		TextView head_textView, value_textView;

	}

	/**
	 * Shared field reassigned at the start of each getView call; it only refers to the row being
	 * drawn.
	 */
	Holder viewHolder;
}
