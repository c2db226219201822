/*
 * Binds a list of linked users to rows that show only each user's name, recycling rows through
 * convertView with a holder stored in each row's tag.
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
import com.dorlenia.android.beans.LinkedUsersBean;

import java.util.ArrayList;

/**
 * Adapter listing the names of linked users
 * 
 */
public class LinkedUserAdapter extends BaseAdapter {

	private ArrayList<LinkedUsersBean> linkedUserList;
	private LayoutInflater layoutInflator;

	public LinkedUserAdapter(Activity activity,
			ArrayList<LinkedUsersBean> userList) {

		linkedUserList = userList;
		layoutInflator = LayoutInflater.from(activity);

	}

	@Override
	public int getCount() {
		return linkedUserList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the bean, so callers get indices.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A new row is inflated only when none is offered for reuse. A recycled row already
		// carries its holder, and the name is set in both cases.
		if (convertView == null) {
			vi = layoutInflator.inflate(R.layout.linked_user_list_inflator,
					null);
			holder = new ViewHolder();
			holder.userName_textView = (TextView) vi
					.findViewById(R.id.userName_textView);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.userName_textView.setText(linkedUserList.get(position)
				.getUserName());

		return vi;
	}

	public class ViewHolder {
		TextView userName_textView;
	}

}
