/*
 * Shows one journey's summary (date, vehicle profile, duration, distance, and start and end time
 * and location) above a four-page ViewPager whose adapter is built from the start location.
 * onCreate reads the journey values from intent extras, then setupLayout binds views, fonts,
 * listeners and the pager, and updateJourneyData writes the text; that order matters because
 * updateJourneyData writes into views that setupLayout looks up. The tab buttons and the pager are
 * kept in step both ways: a click highlights its tab and moves the pager, and a swipe's
 * onPageSelected highlights the matching tab. A banner hides itself after ten seconds, and the
 * start and end labels turn red when JourneySummaryUtils.checkIncident reports an incident for the
 * static journeyId.
 */
package com.dorlenia.android.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.TabsPagerAdapter;
import com.dorlenia.android.utils.JourneySummaryUtils;
import com.dorlenia.android.utils.Utilities;

public class MediaTabBar extends FragmentActivity implements OnClickListener{

	
	private TabsPagerAdapter mAdapter;
	protected int CURRENT_PAGER_POSITION;
	
	private ViewPager viewPager;
	private Button videoTabButton, audioTabButton, snapshotTabButton, notesTabButton;
	private TextView dateTextView, carNameTextView, timeTextView, distanceTextView;
	private TextView startJourneyTextView, startTimeTextView, startLocTextView;
	private TextView endJourneyTextView,endLocTextView, endTimeTextView;
	private TextView backButton;
	private TextView banner;
	
	private Typeface sans_font;
	private Typeface euro_font;
	private Typeface bold_sans_font;
	
	private String journeyStartDate_str;
	private String profile_name_str;
	private String journeyDuration_str;
	private String journeyDist_str;
	private String journeyStartTime;
	private String journeyStart_loc;
	private String journeyEndTime;
	private String journeyEnd_loc;
	/**
	 * Shared by every instance of this screen and read by checkIncident in setupLayout. onCreate
	 * replaces it when its intent carries "JID" or when it is empty, and onDestroy empties it again.
	 */
	public  static String journeyId = "";
		
	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    // Resetting to empty makes the next onCreate's empty check pass, so it reads JID from its
	    // own intent. A recreated instance gets the same intent back from getIntent and so
	    // recovers the same id.
	    journeyId = "";
   }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);													// Removing Title bar
		setContentView(R.layout.action_bar);
		
		Intent receivedIntent = getIntent();
		// This intent's "JID" extra wins over a journey id already held by the static field.
		if (receivedIntent.hasExtra("JID") || journeyId.equals("")) {
			journeyId = receivedIntent.getStringExtra("JID");
		}
		// getStringExtra returns null for a missing key, and updateJourneyData's string
		// concatenation then shows the text "null" for that field.
		journeyStartDate_str = receivedIntent.getStringExtra("DATE");
		profile_name_str = receivedIntent.getStringExtra("V_PROFILE");
		journeyDuration_str = receivedIntent.getStringExtra("J_DURATION");
		journeyDist_str = receivedIntent.getStringExtra("J_DISTANCE");
		journeyStartTime = receivedIntent.getStringExtra("J_START_TIME");
		journeyStart_loc = receivedIntent.getStringExtra("J_START_LOCATION");
		journeyEndTime = receivedIntent.getStringExtra("J_END_TIME");
		journeyEnd_loc = receivedIntent.getStringExtra("J_END_LOCATION");
		
		setupLayout();
		updateJourneyData();
	}
	
	private void setupLayout(){
		
		// The three typefaces are loaded from asset files on each setup; the euro font goes on the
		// tab and back buttons, and the two sans fonts go on the summary labels.
		sans_font = Typeface.createFromAsset(getAssets(),"opensans-regular_3.ttf");
		euro_font = Typeface.createFromAsset(getAssets(), "Euro_Technic_Regular_4.ttf");
		bold_sans_font = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold_2.ttf");
		
		videoTabButton = (Button) findViewById(R.id.videoTabButton);
		audioTabButton = (Button) findViewById(R.id.audioTabButton);
		snapshotTabButton = (Button) findViewById(R.id.snapshotTabButton);
		notesTabButton = (Button) findViewById(R.id.notesTabButton);
		
		videoTabButton.setTypeface(euro_font);
		audioTabButton.setTypeface(euro_font);
		snapshotTabButton.setTypeface(euro_font);
		notesTabButton.setTypeface(euro_font);
		
		videoTabButton.setOnClickListener(this);
		audioTabButton.setOnClickListener(this);
		snapshotTabButton.setOnClickListener(this);
		notesTabButton.setOnClickListener(this);
		
		dateTextView = (TextView) findViewById(R.id.journey_date_media);
		carNameTextView = (TextView) findViewById(R.id.car_name_media);
		timeTextView = (TextView) findViewById(R.id.journey_time_media);
		distanceTextView = (TextView) findViewById(R.id.journey_dist_media);
		
		dateTextView.setTypeface(sans_font);
		carNameTextView.setTypeface(sans_font);
		timeTextView.setTypeface(sans_font);
		distanceTextView.setTypeface(sans_font);
		
		startJourneyTextView = (TextView) findViewById(R.id.start_media);
		startTimeTextView = (TextView) findViewById(R.id.start_time_media);
		startLocTextView = (TextView) findViewById(R.id.startLoc_media);
		
		startJourneyTextView.setTypeface(bold_sans_font);
		startTimeTextView.setTypeface(sans_font);
		startLocTextView.setTypeface(sans_font);
		
		endJourneyTextView = (TextView) findViewById(R.id.end_media);
		endLocTextView = (TextView) findViewById(R.id.endLoc_media);
		endTimeTextView = (TextView) findViewById(R.id.end_time_media);
		
		endJourneyTextView.setTypeface(bold_sans_font);
		endLocTextView.setTypeface(sans_font);
		endTimeTextView.setTypeface(sans_font);
		
		backButton = (TextView) findViewById(R.id.back_button_mediaScreen);
		backButton.setTypeface(euro_font);
		backButton.setOnClickListener(this);
		
		banner = (TextView) findViewById(R.id.banner);
		
		banner.setTypeface(sans_font);
			
		// The Long parameter boxes 10000L, so the banner disappears 10 seconds after the layout is
		// set up.
		runCodeWithDelay(10000L, banner);
		
		// To set start/end text color red if an incident has been recorded
		boolean check_incident = JourneySummaryUtils.checkIncident(MediaTabBar.this, journeyId);
		// Both branches set a colour explicitly, so each label ends up either red or white
		// whatever colour the layout gives it.
		if (check_incident) {
			startJourneyTextView.setTextColor(getResources().getColor(R.color.red));
			endJourneyTextView.setTextColor(getResources().getColor(R.color.red));
			
		}else {
			startJourneyTextView.setTextColor(getResources().getColor(R.color.white));
			endJourneyTextView.setTextColor(getResources().getColor(R.color.white));
		}
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		// Only the start location reaches the pages; the other intent values are shown only in
		// this activity's header.
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager(),journeyStart_loc);
		viewPager.setAdapter(mAdapter);
		// This runs before the page listener is attached, so it fires no onPageSelected, and the
		// tab backgrounds stay as the layout defines them until the first tab change.
		viewPager.setCurrentItem(0);
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					Utilities.showDLog("onPageSelected", "viewPager--arg1--" + arg0);
					// arg0 is the newly selected page index; the adapter's pages 0 to 3 line up
					// with setTabBackground's cases for video, audio, snapshot and notes.
					setTabBackground(arg0);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					Utilities.showDLog("onPageScrolled" +arg0, "viewPager--arg2--" + arg2 + "--" + arg1);
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					Utilities.showDLog("onPageScrollStateChanged", "viewPager--arg0--" + arg0);
				}
		});
	}
	
	// To update the data views with the actual values
	private void updateJourneyData(){
		
		dateTextView.setText(journeyStartDate_str+" ");
		carNameTextView.setText("("+profile_name_str+", ");
		timeTextView.setText(journeyDuration_str+", ");
		distanceTextView.setText(journeyDist_str+")");
		
		startTimeTextView.setText(journeyStartTime+" - ");
		startLocTextView.setText(journeyStart_loc);
		
		endTimeTextView.setText(journeyEndTime+" - ");
		endLocTextView.setText(journeyEnd_loc);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoTabButton:
			// The highlight is set before the pager moves. When the page actually changes,
			// onPageSelected then sets the same highlight again, which leaves the result
			// unchanged.
			setTabBackground(0);
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.audioTabButton:
			setTabBackground(1);
			viewPager.setCurrentItem(1);
			break;
			
		case R.id.snapshotTabButton:
			setTabBackground(2);
			viewPager.setCurrentItem(2);
			break;
			
		case R.id.notesTabButton:
			setTabBackground(3);
			viewPager.setCurrentItem(3);
			break;

		case R.id.back_button_mediaScreen:
			
			// Finishing leads to onDestroy, which clears the shared journeyId.
			finish();
			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * new Handler() binds to the calling thread's looper, which is the main thread when called
	 * from setupLayout, so the callback can change the view. A null view makes the callback do
	 * nothing.
	 */
	public void runCodeWithDelay(final Long delay, final View view) {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (view != null) {
					view.setVisibility(View.GONE);
				}
			}
		}, delay);
	}
	
	/**
	 * Gives exactly one button the _hov background and the other three the plain one; for example,
	 * index 2 highlights only snapshotTabButton. An index outside 0 to 3 leaves all backgrounds
	 * unchanged.
	 */
	private void setTabBackground(int index) {
		
		switch (index) {
		case 0:
			videoTabButton.setBackgroundResource(R.drawable.video_settings_back_hov);
			audioTabButton.setBackgroundResource(R.drawable.video_settings_back);
			snapshotTabButton.setBackgroundResource(R.drawable.video_settings_back);
			notesTabButton.setBackgroundResource(R.drawable.video_settings_back);
			break;

		case 1:
			videoTabButton.setBackgroundResource(R.drawable.video_settings_back);
			audioTabButton.setBackgroundResource(R.drawable.video_settings_back_hov);
			snapshotTabButton.setBackgroundResource(R.drawable.video_settings_back);
			notesTabButton.setBackgroundResource(R.drawable.video_settings_back);
			break;
			
		case 2:
			videoTabButton.setBackgroundResource(R.drawable.video_settings_back);
			audioTabButton.setBackgroundResource(R.drawable.video_settings_back);
			snapshotTabButton.setBackgroundResource(R.drawable.video_settings_back_hov);
			notesTabButton.setBackgroundResource(R.drawable.video_settings_back);
			break;
			
		case 3:
			videoTabButton.setBackgroundResource(R.drawable.video_settings_back);
			audioTabButton.setBackgroundResource(R.drawable.video_settings_back);
			snapshotTabButton.setBackgroundResource(R.drawable.video_settings_back);
			notesTabButton.setBackgroundResource(R.drawable.video_settings_back_hov);
			break;

		default:
			break;
		}

	}


}
