/*
 * Shows one call button per breakdown company, followed by a final Cancel button, and handles taps
 * on them. The extra row, at the index equal to the list size, is Cancel, and tapping it finishes
 * the activity. Tapping a company row, when mail_check is set, first starts a notification task
 * for the active journey and then starts a call to that company's phone number.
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
import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.incident.BreakdownManagement;
import com.dorlenia.android.journey.ActiveJourney;
import com.dorlenia.android.tasks.NotifyAccidentMngCompanyTask;

import java.util.ArrayList;

public class BreakdownListAdapter extends BaseAdapter {

	/** The context instance. */
	private Activity activity;

	/**
	 * When true, tapping a company row also sends a breakdown notification before the call is
	 * placed.
	 */
	private boolean mail_check;

	private ArrayList<BreakdownBean> breakdownData_list;

	private LayoutInflater inflater;

	private String vehicleId;

	/**
	 * Constructor .
	 * 
	 * @param activity
	 *            the activity instance
	 */

	public BreakdownListAdapter(Activity activity,
			ArrayList<BreakdownBean> breakdownData_list, String vehicleId,
			boolean mail_check) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.breakdownData_list = breakdownData_list;
		this.vehicleId = vehicleId;
		this.mail_check = mail_check;
	}

	@Override
	public int getCount() {

		// One more than the list, so Cancel follows the companies; with an empty list only Cancel
		// is shown.
		return breakdownData_list.size() + 1;
	}

	@Override
	public Object getItem(int position) {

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

		// A recycled row already carries its holder as the tag; only new rows are inflated and
		// looked up.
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
		// For a list of 3 companies, position 3 is Cancel. Every branch sets text, colour and
		// background, because a recycled row may previously have been the other kind.
		if (pos == breakdownData_list.size()) {

			holder.breakdown_textView.setText("Cancel");

			holder.breakdown_textView.setTextColor(activity.getResources()
					.getColor(R.color.black));

			holder.breakdown_textView
					.setBackgroundResource(R.drawable.yellow_button_hover);

		} else {
			holder.breakdown_textView.setTextColor(activity.getResources()
					.getColor(R.color.white));

			holder.breakdown_textView.setText("Call "
					+ breakdownData_list.get(pos).getCompanyName());

			holder.breakdown_textView
					.setBackgroundResource(R.drawable.grey_button_hover);
		}

		// A fresh listener is attached on each bind, so the captured pos always matches the row's
		// current content.
		holder.breakdown_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (pos == breakdownData_list.size()) {

					activity.finish();
				} else {

					if (mail_check) {

						// The task is given the ActiveJourney id, the constructor's vehicle id,
						// the literal type "B" and the company's breakdown id; the call below is
						// made as soon as execute returns.
						new NotifyAccidentMngCompanyTask(activity,
								ActiveJourney.JOURNEY_ID, vehicleId, "B",
								breakdownData_list.get(pos).getBreakdownID())
								.execute();
					}
					BreakdownManagement.startIncidentCall(breakdownData_list
							.get(pos).getTelNo());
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
