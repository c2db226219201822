/*
 * Lists linked vehicles, each row showing a bean's profile name and its name. getView follows the
 * usual recycling pattern: a row is inflated and its views stored in a MyHolder tag only when no
 * convertView is passed, otherwise the tag is read back. getItem returns null and getItemId
 * returns the position.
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
import com.dorlenia.android.beans.VehicleListDataBean;

import java.util.List;

public class VehicleLinkingAdapter extends BaseAdapter
{
	private LayoutInflater layoutInflator;

	private List<VehicleListDataBean> vehicleLinkingList;

	public VehicleLinkingAdapter(Context context, int resourceId,List<VehicleListDataBean> vehicleLinkingList)
	{
		// Held by reference, so getCount follows the current size of the caller's list.
		this.vehicleLinkingList = vehicleLinkingList;
		layoutInflator = LayoutInflater.from(context);
	}
	@Override
	public int getCount()
	{
		return vehicleLinkingList.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// When a recycled row is passed in, it already carries the MyHolder tag set in this
		// branch, so the lookups are done once per inflated row.
		if (convertView == null)
		{
			viewHolder = new MyHolder();
			convertView = layoutInflator.inflate(R.layout.linked_vehicle_row, null);
			viewHolder.vehicleName = (TextView) convertView.findViewById(R.id.vehicleName);
			viewHolder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.rlRowParent);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MyHolder) convertView.getTag();
		}
		// Both texts are set on every call, since a recycled row still shows the values of the
		// position it last held.
		viewHolder.vehicleName.setText(vehicleLinkingList.get(position).getProfileName());
		viewHolder.tv_userName.setText(vehicleLinkingList.get(position).getName());
		return convertView;
	}
	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	class MyHolder
	{
		LinearLayout parentLayout;
		TextView vehicleName,tv_userName;
	}
	/**
	 * Shared field reassigned at the start of each getView call; it only refers to the row being
	 * built.
	 */
	MyHolder viewHolder;
}
