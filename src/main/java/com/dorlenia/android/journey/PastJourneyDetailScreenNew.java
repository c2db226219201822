/*
 * Shows past journeys one per page in a swipeable pager, opened at a chosen record. The journey
 * row ids and the starting index arrive as intent extras, or from the saved bundle after
 * recreation, and are held in public static fields. reInitializedPager builds the adapter from
 * them and jumps to that index. On each page change the listener reads the journey's sync flag
 * from the database and may warn that it is not synced. Leaving the screen reopens the journey
 * list at the last viewed index, and destroying it schedules an auto-sync five seconds later.
 */
package com.dorlenia.android.journey;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;

import com.dorlenia.android.DMApp;
import com.dorlenia.android.JourneyAutoSyncTimer;
import com.dorlenia.android.R;
import com.dorlenia.android.database.JourneyDatabase;
import com.dorlenia.android.fragments.MyViewPager;
import com.dorlenia.android.fragments.PastJourneyDetailScreenFragmentNew;
import com.dorlenia.android.sharedpreference.PreferenceHandler;
import com.dorlenia.android.utils.GetJourneyDatabaseObj;
import com.dorlenia.android.utils.Utilities;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Timer;

public class PastJourneyDetailScreenNew extends FragmentActivity {

	private JourneyDatabase journey_db;
	private ViewPager myPager;
	private MyViewPager mPager;
	private MyAdapter mAdapter;
	private int lastViewedIndex;
	/**
	 * Set true in onCreate so that the first selection of the clicked page shows no not-synced
	 * message. It is cleared after any selection whose journey row is found.
	 */
	private boolean isFirstTime = false;
	private PreferenceHandler pref;
	/**
	 * Public and static, so these outlive the instance. They are also written to the bundle so
	 * they survive process recreation.
	 */
	public static int clickedRecord = 0;
	public static ArrayList<Integer> jRowId_list;

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	// Multi tasking starts
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Read back from the pager so a restore returns to the page shown at save time, not the
		// one first clicked.
		clickedRecord = myPager.getCurrentItem();

		outState.putIntegerArrayList("JOURNEY_LIST_ROW_IDS", jRowId_list);
		outState.putInt("CLICKED_RECORD", clickedRecord);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		jRowId_list = savedInstanceState
				.getIntegerArrayList("JOURNEY_LIST_ROW_IDS");
		clickedRecord = savedInstanceState.getInt("CLICKED_RECORD", 0);

		// Rebuilds the pager from the restored list. onCreate has already built it once, so a
		// restore builds it twice.
		reInitializedPager();
	}

	// Multi tasking ends

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.past_journey_detail_screen);
		pref = new PreferenceHandler();
		DMApp.WHICH_ACTIVITY = "PastJourney";
		pref.getPreferences(this);

		FlurryAgent.logEvent("Journey Detail");

		Intent i = getIntent();

		jRowId_list = i.getIntegerArrayListExtra("JOURNEY_LIST_ROW_IDS");
		clickedRecord = i.getIntExtra("CLICKED_RECORD", 0);
		isFirstTime = true;
		journey_db = GetJourneyDatabaseObj.getJourneyDatabaseObj(this);

		// Saved state overrides the intent extras, so after recreation the pager reopens where the
		// user left off.
		if (savedInstanceState != null) {

			jRowId_list = savedInstanceState
					.getIntegerArrayList("JOURNEY_LIST_ROW_IDS");
			clickedRecord = savedInstanceState.getInt("CLICKED_RECORD", 0);

		}

		reInitializedPager();

	}

	private void reInitializedPager() {
		// jRowId_list must already be set. The page count equals its size, so an empty list gives
		// a pager with no pages.
		int pager_size = jRowId_list.size();

		mAdapter = new MyAdapter(getSupportFragmentManager(), pager_size);

		// initialize Pager
		myPager = (ViewPager) findViewById(R.id.pager);
		mPager = (MyViewPager) myPager;
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new onPageChangeListener());
		mAdapter.instantiateItem(mPager, clickedRecord);
		mPager.setCurrentItem(clickedRecord);
		mPager.refreshDrawableState();

	}

	/**
	 * Pager OnPageChange Listener
	 * 
	 */

	class onPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int position) {

			// Checking journey is synced with server or not. If journey synced
			// with server
			// then data will be shown. If journey not synced then it will show
			// a msg to user.

			String r = "" + String.valueOf(jRowId_list.get(position));
			// The row id is passed as a string. The cursor is read for a sync_with_server column,
			// where 0 means not synced.
			Cursor limit_cur = journey_db.getJourneyLimit_syncWithServer(r);
			// When no row matches, no message is shown and isFirstTime is left unchanged.
			if (limit_cur.getCount() > 0) {
				limit_cur.moveToFirst();
				int status = limit_cur.getInt(limit_cur
						.getColumnIndex("sync_with_server"));
				// Example: opened at record 3, a selection of page 3 while isFirstTime is true
				// only clears the flag. Swiping away and back to page 3 then shows the message if
				// status is 0.
				if (position == clickedRecord) {
					if (!isFirstTime) {
						if (status == 0) {
							// 0 for false and 1 for true

							Utilities
									.showMessage(
											PastJourneyDetailScreenNew.this,
											getResources()
													.getString(
															R.string.journey_listing_not_sync_msg));
						}
					}
					isFirstTime = false;

				} else {
					if (status == 0) {
						// 0 for false and 1 for true

						Utilities
								.showMessage(
										PastJourneyDetailScreenNew.this,
										getResources()
												.getString(
														R.string.journey_listing_not_sync_msg));
					}
					isFirstTime = false;
				}
			}

			limit_cur.close();
			// Remembered for backPressed, which passes it to the list screen.
			lastViewedIndex = position;
		}

	}

	/** Pager Adapter class */

	public class MyAdapter extends FragmentStatePagerAdapter {

		private int pager_size;

		public MyAdapter(FragmentManager fm, int size) {
			super(fm);
			pager_size = size;
		}

		@Override
		public int getCount() {
			return pager_size;
		}

		@Override
		public Fragment getItem(int position) {

			Log.v("PastJourneyDetailScreen",
					"value of page in getItem:------" + position);
			// The fragment receives only its page position.
			return new PastJourneyDetailScreenFragmentNew(position);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DMApp.WHICH_ACTIVITY = "PastJourney";
		// Reset so a later visit does not start with this visit's change flag.
		PastJourneyDetailScreenFragmentNew.valuesChanged = false;

		try {

			Timer autoSyncTimer;
			autoSyncTimer = new Timer();
			// The sync runs on a new Timer five seconds after destruction, outside this activity's
			// lifecycle. A failure to schedule it is only logged.
			autoSyncTimer.schedule(new JourneyAutoSyncTimer(this), 5000);

		} catch (Exception e) {

			Utilities.showDLog("Exception", e + "--PastJourneyDetailScreen--"
					+ e.getMessage());

		}

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first. backPressed then opens the list screen at the last
		// viewed index.
		super.onBackPressed();
		backPressed();

	}

	public void backPressed() {

		Intent i = new Intent(PastJourneyDetailScreenNew.this,
				ViewPastJourneyActivityNew.class);
		i.putExtra("LAST_VIEWED_RECORD", lastViewedIndex);
		startActivity(i);

	}

}
