/*
 * Shows each incident text as a row with a preview, a size label and a checkbox, and tracks which
 * texts are ticked for deletion. Selection is kept in two parallel structures: the save_state
 * flags, indexed by list position, and selectedItemArray, which holds the chosen beans. The row
 * checkbox, selectAll, deSelectAll and deleteSelectedItem all update both of them together. The
 * owning fragment is called back when every row becomes ticked or when any row is unticked.
 * deleteSelectedItem blanks each chosen text in the database before dropping it from the list.
 */
package com.dorlenia.android.baseadapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.beans.TextDataBean;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.fragments.IncidentDataActionBar;
import com.dorlenia.android.fragments.IncidentTextTabFragment;
import com.dorlenia.android.fragments.TextDetailActivity;
import com.dorlenia.android.utils.JourneySummaryUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter listing the incident texts of IncidentTextTabFragment
 * 
 */
public class IncidentTextAdapter extends BaseAdapter {

	/**
	 * Holds one inflated row per list position for the adapter's lifetime. getView reuses the
	 * stored row for a position instead of the recycled convertView, so each position keeps its
	 * own holder and listeners.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> viewContainer = new HashMap<Integer, View>();

	private String incidentText;
	private LayoutInflater layoutInflator;

	private IncidentDataActionBar activity;
	private IncidentTextTabFragment incidentTextTab;
	private ArrayList<TextDataBean> populateList;
	/**
	 * Tick state per position; its length is set to the list size at construction and again after
	 * each deletion.
	 */
	private boolean[] save_state;

	private JourneyDatabase journey_db;

	/**
	 * Beans currently ticked, read by getSelectedItemSize and deleteSelectedItem.
	 */
	private ArrayList<TextDataBean> selectedItemArray;

	public IncidentTextAdapter(IncidentTextTabFragment text_Tab_Fragment,
			IncidentDataActionBar activity, JourneyDatabase _db,ArrayList<TextDataBean> listText) {
		this.incidentTextTab = text_Tab_Fragment;
		this.activity = activity;
		journey_db = _db;

		layoutInflator = LayoutInflater.from(activity);
		populateList = listText;

		save_state = new boolean[populateList.size()];

		selectedItemArray = new ArrayList<TextDataBean>();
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
		return populateList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		final int pos = position;
		View view;
		if (!viewContainer.isEmpty() && viewContainer.containsKey(position)) {
			view = viewContainer.get(pos);

			// Get each View object from the ViewHolder object.
			viewHolder = (ViewHolder) view.getTag();

		} else {
			viewHolder = new ViewHolder();
			view = layoutInflator.inflate(R.layout.text_row_inflator, null);

			viewHolder.listItemLayout = (RelativeLayout) view
					.findViewById(R.id.parentLayout);
			viewHolder.textContent = (TextView) view
					.findViewById(R.id.textContent);
			viewHolder.textSize = (TextView) view.findViewById(R.id.textSize);
			viewHolder.checkBox1 = (CheckBox) view
					.findViewById(R.id.checkBox1_item);
			viewHolder.checkBox1.setVisibility(View.VISIBLE);

			view.setTag(viewHolder);

			viewContainer.put(pos, view);
		}
		incidentText = populateList.get(position).getTextValue();
		// A text of 50 or more characters shows only its first 49 characters followed by six dots.
		// For example, a 60-character text becomes 49 characters plus "......", while a
		// 49-character text is shown whole.
		if (incidentText.length() >= 50) {
			incidentText = populateList.get(position).getTextValue()
					.substring(0, 49)
					+ "......";
		}

		viewHolder.textContent.setText(incidentText);
		// The size label is computed from the full text, not from the shortened preview.
		viewHolder.textSize.setText(textSize(populateList.get(position)
				.getTextValue()));

		// Applied on every call, because a cached row can still show an old tick after selectAll
		// or deSelectAll change the flags.
		if (save_state[position] == true) {
			viewHolder.checkBox1.setChecked(true);
		} else if (save_state[position] == false) {
			viewHolder.checkBox1.setChecked(false);
		}

		// Toggles this row. Ticking adds the bean and, once the count equals the list size, tells
		// the fragment that every row is ticked; unticking removes the bean and always tells the
		// fragment.
		viewHolder.checkBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (save_state[pos] == false) {
					save_state[pos] = true;
					selectedItemArray.add(populateList.get(pos));
					if (selectedItemArray.size() == populateList.size()) {
						incidentTextTab.selectedCheckBox();
					}
				} else if (save_state[pos] == true) {
					save_state[pos] = false;
					selectedItemArray.remove(populateList.get(pos));
					incidentTextTab.unSelectedCheckBox();
				}
			}
		});

		// Tapping anywhere on the row opens the detail screen with the full, untruncated text.
		viewHolder.listItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View argo) {
				Intent intent = new Intent(activity, TextDetailActivity.class);
				intent.putExtra("IncidentText", populateList.get(pos).getTextValue());
				activity.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Selecting all the texts for deleting
	 */
	public void selectAll() {
		// Cleared first so that rows already ticked are not added a second time.
		selectedItemArray.clear();
		for (int i = 0; i < populateList.size(); i++) {
			save_state[i] = true;
			selectedItemArray.add(populateList.get(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * De-selecting all the texts
	 */
	public void deSelectAll() {
		for (int i = 0; i < populateList.size(); i++) {
			save_state[i] = false;
		}
		selectedItemArray.clear();
		notifyDataSetChanged();
	}

	/**
	 * @return number of texts selected for deleting
	 */
	public int getSelectedItemSize() {
		return selectedItemArray.size();
	}

	/**
	 * Clearing the selected texts in the database and removing them from the list
	 */
	public int deleteSelectedItem() {
		// Each chosen text is overwritten with an empty string in its database row rather than
		// removed, then taken out of the list. After the loop the selection is emptied and
		// save_state is rebuilt, all false, at the new list size, which is also the returned
		// value.
		for (int i = 0; i < selectedItemArray.size(); i++) {
			int rowid = selectedItemArray.get(i).getRowId();
			journey_db.update_Text_Value(rowid, "");
			populateList.remove(selectedItemArray.get(i));
		}
		selectedItemArray.clear();
		notifyDataSetChanged();

		// Re-initialized the array 'save_state'
		save_state = new boolean[populateList.size()];
		return populateList.size();
	}

	/**
	 * @return number of remaining texts
	 */
	public int getRemainingTextItem() {
		return populateList.size();
	}

	/**
	 * @return size of the given text with its measure unit
	 */
	public String textSize(String string) {
		// Passes the character count, not a byte count, to the unit formatter.
		return JourneySummaryUtils.setMeasureUnit(string.length());

	}

	/**
	 * View holder class to hold the available Views for the listing of
	 * texts.
	 */
	public class ViewHolder {

		public RelativeLayout listItemLayout;

		public CheckBox checkBox1;

		TextView textContent;
		TextView textSize;
	}

}
