/*
 * A notification list row for a track request. getView inflates the row, shows the bean's message
 * and keeps the list, adapter and position it was drawn with. Tapping the OK image starts
 * ConfirmationTrackRequestTask with the track ID and device info ID, and the result comes back
 * through ConfirmTrackRequestListener. On output code "1" the row removes itself from the shared
 * item list, refreshes the adapter, stores the new count and notifies the main menu handler; any
 * other code shows the returned description.
 */
package com.dorlenia.android.notification;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlenia.android.MainMenuActivity;
import com.dorlenia.android.R;
import com.dorlenia.android.beans.TrackNotificationBean;
import com.dorlenia.android.listeners.ConfirmTrackRequestListener;
import com.dorlenia.android.listeners.RecordType;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.tasks.ConfirmationTrackRequestTask;
import com.dorlenia.android.utils.ProgressUtility;
import com.dorlenia.android.utils.Utilities;

import java.util.List;

public class TrackNotificationListItem implements RecordType, android.view.View.OnClickListener, ConfirmTrackRequestListener
{
	int position;
	TextView tvTrackMsg;
	ImageView okBtn;
	TrackNotificationBean trackInfoBean;
	NotificationsListAdapter adapter;
	String deviceInfoId = "";
	PreferenceHandler pref;
	Activity activity;
	List<RecordType> items;
	TextView tvTag;

	

	public TrackNotificationListItem(Activity activity, TrackNotificationBean trackInfoBean, String deviceInfoId,
			PreferenceHandler pref) {
		this.trackInfoBean = trackInfoBean;
		this.deviceInfoId = deviceInfoId;
		this.pref = pref;
		this.activity = activity;
	}

	@Override
	public int getViewType() {
		// Every row of this class reports the CANCEL_NOTIFICATION ordinal, so the adapter lays it
		// out as that row kind.
		return NotificationsListAdapter.NotificationsRowType.CANCEL_NOTIFICATION.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, List<RecordType> items,
			NotificationsListAdapter adapter, int position) {
		// These fields are refreshed on each getView call, and the confirm callback uses items and
		// adapter, so it depends on a view having been built first, which is the only way the
		// button can be tapped.
		this.position = position;
		this.adapter = adapter;
		this.items = items;
		// A new view is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.track_notification_layout, null);
		tvTrackMsg = (TextView) view.findViewById(R.id.tv_trackMsg);
		okBtn = (ImageView) view.findViewById(R.id.btn_ok);
		tvTag = (TextView) view.findViewById(R.id.tv_tag);
		tvTag.setTag(position);
		int pos = (Integer) tvTag.getTag();
		tvTrackMsg.setText(trackInfoBean.getNotificationMessage());
		okBtn.setOnClickListener(this);
		return view;
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			new ConfirmationTrackRequestTask(this, trackInfoBean.getTrackID(), deviceInfoId, false).execute();
			break;
		default:
			break;
		}

	}

	@Override
	public void showProgress() {
		
	}

	@Override
	public void ConfirmTrackRequestListener(String outputCode, String descp) {
		if (ProgressUtility.isShowingProgress()) {
			ProgressUtility.dismissProgress();
		}
		// Only the exact string "1" counts as success; any other code, including an empty one,
		// shows the description instead.
		if (outputCode.equals("1")) {
			// Removes this row object itself, so earlier removals that shifted items since getView
			// do not matter.
			items.remove(this);
			adapter.notifyDataSetChanged();
			// The count is read after the removal, so a list of 5 rows stores 4 here.
			PreferenceHandler.writeInteger(activity, "notification_counter", adapter.getCount());
			Message msg = Message.obtain();
			msg.what = 1;
			// Message what 1 goes to the static handler on MainMenuActivity once the list has
			// changed.
			MainMenuActivity.mUIUpdateHandler.sendMessage(msg);
			 	
		} else {
			Utilities.showMessage(activity, descp);
		}
	}

	
}
