/*
 * Offers two fixed rows: position 0 calls the breakdown number given to the constructor, and
 * position 1 is a Cancel button that finishes the activity. Rows reuse the recycled view and its
 * tagged holder, and each bind resets the text, colour, background and click listener.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.incident.BreakdownManagement;

public class CallBreakdownAdapter extends BaseAdapter {

	/** The context instance. */
	private Activity activity;

	private String breakdown_no;

	private LayoutInflater inflater;

	/**
	 * Constructor .
	 * 
	 * @param activity
	 *            the activity instance
	 * @param breakdown_no
	 *            the breakdown service number
	 */

	public CallBreakdownAdapter(Activity activity, String breakdown_no) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.breakdown_no = breakdown_no;
	}

	@Override
	public int getCount() {

		// Always two rows, the call button and Cancel, whatever the number holds.
		return 2;
	}

	@Override
	public Object getItem(int position) {

		// No item object backs these rows; the only data is the number held in breakdown_no.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		View vi = row;
		final int pos = position;

		final ViewHolder holder;

		// A recycled row already carries its holder as the tag, so only new rows need inflating
		// and lookups.
		if (row == null) {

			vi = inflater.inflate(R.layout.breakdown_list_inflator, null);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout) vi
					.findViewById(R.id.relativeLayout1);
			holder.breakdown_textView = (TextView) vi
					.findViewById(R.id.breakdown_textView);
			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Both branches set colour and background, so a recycled row never keeps the other row's
		// styling.
		if (pos == 1) {

			holder.breakdown_textView.setText("Cancel");

			holder.breakdown_textView.setTextColor(activity.getResources()
					.getColor(R.color.black));

			holder.breakdown_textView
					.setBackgroundResource(R.drawable.yellow_button_hover);

		} else {
			holder.breakdown_textView.setTextColor(activity.getResources()
					.getColor(R.color.white));

			holder.breakdown_textView.setText("Call Breakdown Service");

			holder.breakdown_textView
					.setBackgroundResource(R.drawable.grey_button_hover);
		}

		// The listener is replaced on each bind, so the captured pos matches the row's current
		// role.
		holder.breakdown_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (pos == 1) {

					activity.finish();
				} else {

					// The number is passed through exactly as given to the constructor.
					BreakdownManagement.startIncidentCall(breakdown_no);
				}
			}
		});

		return vi;
	}

	public static class ViewHolder {

		RelativeLayout layout;

		TextView breakdown_textView;

	}
}
