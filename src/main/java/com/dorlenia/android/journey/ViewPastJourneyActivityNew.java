package com.dorlenia.android.journey;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncThread;
import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.ViewJourneyListAdapterNew;
import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.vehicle.GetVehicleDataFromDB;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The past journeys, newest first: all of them, or only those with media (video, snapshot, audio
 * or text). A row opens PastJourneyDetailScreenNew, which comes back here with the row ids it paged
 * through (JOURNEY_LIST_ROW_IDS) and the position last viewed (LAST_VIEWED_RECORD).
 */
public class ViewPastJourneyActivityNew extends Activity implements View.OnClickListener {

	private static final String TAG = "ViewPastJourneyActivityNew";

	/**
	 * Delay before a background sync pass, as after the journey detail screen.
	 */
	private static final long AUTO_SYNC_DELAY_MS = 5000L;

	/**
	 * The list that mListUpdateHandler refreshes; null while none exists.
	 */
	private static ViewPastJourneyActivityNew activeList;

	/**
	 * The all/media choice, kept while the app runs so the list comes back from the detail screen
	 * in the mode it was left in.
	 */
	private static boolean showMediaOnly = false;

	/**
	 * what == 1 reloads the list. Sent by the auto sync, the auto upload and the upload error
	 * dialog while DMApp.WHICH_ACTIVITY is "PastJourney"; it runs on the main thread.
	 */
	public static Handler mListUpdateHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && activeList != null) {
				activeList.refreshList();
			}
		}
	};

	private ListView journeyListView;
	private TextView noJourneyTextView, allTab, mediaTab;
	private ArrayList<Integer> jRowId_list = new ArrayList<Integer>();
	private String speedType;
	private Timer autoSyncTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_past_journey_screen);
		PreferenceHandler.getPreferences(this);
		activeList = this;
		speedType = PreferenceHandler.readString(this, "speed_type", "kmph");

		journeyListView = (ListView) findViewById(R.id.past_journey_listView);
		noJourneyTextView = (TextView) findViewById(R.id.no_journey_textView);
		allTab = (TextView) findViewById(R.id.all_journeys_tab);
		mediaTab = (TextView) findViewById(R.id.media_journeys_tab);
		findViewById(R.id.back_past_journey).setOnClickListener(this);
		allTab.setOnClickListener(this);
		mediaTab.setOnClickListener(this);
		showSelectedTab();

		ArrayList<Integer> rowIds = getIntent().getIntegerArrayListExtra("JOURNEY_LIST_ROW_IDS");
		showList(rowIds != null ? rowIds : loadRowIds());

		int lastViewed = getIntent().getIntExtra("LAST_VIEWED_RECORD", 0);
		if (lastViewed > 0 && lastViewed < jRowId_list.size()) {
			journeyListView.setSelection(lastViewed);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DMApp.WHICH_ACTIVITY = "PastJourney";
	}

	/**
	 * A sync pass already scheduled still runs after the list has closed, as after the detail
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activeList == this) {
			activeList = null;
		}
	}

	@Override
	public void onBackPressed() {
		backPressed();
	}

	/**
	 * Leaving the journeys for the menu. Opening a journey keeps "PastJourney", which the detail
	 * screen also sets.
	 */
	private void backPressed() {
		DMApp.WHICH_ACTIVITY = "OTHERS";
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_past_journey:
			backPressed();
			break;
		case R.id.all_journeys_tab:
			if (showMediaOnly) {
				showMediaOnly = false;
				showSelectedTab();
				refreshList();
			}
			break;
		case R.id.media_journeys_tab:
			if (!showMediaOnly) {
				showMediaOnly = true;
				showSelectedTab();
				refreshList();
			}
			break;
		default:
			break;
		}
	}

	private void showSelectedTab() {
		int selected = getResources().getColor(R.color.yellow_active);
		int plain = getResources().getColor(R.color.white);
		allTab.setBackgroundColor(showMediaOnly ? plain : selected);
		mediaTab.setBackgroundColor(showMediaOnly ? selected : plain);
	}

	/**
	 * Row ids of the journeys of every vehicle on the phone, hidden ones included, for the chosen
	 * mode.
	 */
	private ArrayList<Integer> loadRowIds() {
		ArrayList<String> vehicleIds = new ArrayList<String>();
		for (VehicleListDataBean vehicle : new GetVehicleDataFromDB().getVehicleDataFromDbDesc(this, true)) {
			vehicleIds.add(vehicle.getVehicleID());
		}
		if (showMediaOnly) {
			return GetJourneyListFromDB.getMediaJourneyRowIdListFromLimitDB(this,
					GetJourneyDatabaseObj.getJourneyDatabaseObj(this), vehicleIds);
		}
		return GetJourneyListFromDB.getAllJourneyRowIdListFromLimitDB(this,
				GetJourneyDatabaseObj.getJourneyDatabaseObj(this), vehicleIds);
	}

	/**
	 * A new adapter each time: the adapter keeps its row views by position.
	 */
	private void showList(ArrayList<Integer> rowIds) {
		jRowId_list = rowIds;
		journeyListView.setAdapter(new ViewJourneyListAdapterNew(this, this, jRowId_list, speedType));
		noJourneyTextView.setVisibility(jRowId_list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reloads the journeys from the database, keeping the scroll position.
	 */
	public void refreshList() {
		int firstVisible = journeyListView.getFirstVisiblePosition();
		showList(loadRowIds());
		Utilities.showDLog(TAG, "list refreshed: " + jRowId_list.size() + " journeys");
		if (firstVisible < jRowId_list.size()) {
			journeyListView.setSelection(firstVisible);
		}
	}

	/**
	 * Schedules one pass of the automatic journey sync, which the timer starts only when none is
	 * running.
	 */
	public void startBackgroundSync() {
		cancelAutoSyncTimer();
		autoSyncTimer = new Timer();
		autoSyncTimer.schedule(new JourneyAutoSyncTimer(this), AUTO_SYNC_DELAY_MS);
	}

	/**
	 * Stops the automatic sync before a manual upload, so only one upload runs at a time.
	 */
	public void stopAutoSyncing() {
		cancelAutoSyncTimer();
		JourneyAutoSyncThread.stopThread(this);
	}

	private void cancelAutoSyncTimer() {
		if (autoSyncTimer != null) {
			Utilities.cancelTimer(autoSyncTimer);
			autoSyncTimer = null;
		}
	}
}
