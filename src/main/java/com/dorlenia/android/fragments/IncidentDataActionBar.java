/*
 * Hosts four incident tabs in a ViewPager, with four buttons acting as the tab bar, and keeps the
 * highlighted button in step with the visible page. onCreate reads the starting page from the
 * "Value" extra, defaulting to 0. setupLayout then applies an asset font to the buttons, installs
 * the pager adapter, moves to the start page and highlights its button. After that, a button click
 * highlights its tab and moves the pager. A swipe reaches setTabBackground through the page-change
 * listener. From the button ids, positions appear to map 0 to video, 1 to audio, 2 to snapshot and
 * 3 to notes.
 */
package com.dorlenia.android.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.dorlenia.android.R;
import com.dorlenia.android.baseadapters.IncidentTabsPagerAdapter;

public class IncidentDataActionBar extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private IncidentTabsPagerAdapter mAdapter;
	private Button videoTabButton , audioTabButton, snapshotTabButton, notesTabButton;
	private Typeface euro_font;
	/**
	 * Starting page index, read once in onCreate and used only during setup.
	 */
	private int value;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.incident_action_bar);
		// getExtras returns null when the starting intent carries no extras, so the activity must
		// be launched with at least one extra before getInt is reached.
		Bundle bundle=getIntent().getExtras();
		value =bundle.getInt("Value", 0);
		setupLayout();
	}
	
	private void setupLayout()
	{		
		// createFromAsset throws when the named font file is not in the app's assets.
		euro_font = Typeface.createFromAsset(getAssets(), "Euro_Technic_Regular_4.ttf");
		videoTabButton = (Button)findViewById(R.id.inc_videoTabButton);
		audioTabButton = (Button)findViewById(R.id.inc_audioTabButton);
		snapshotTabButton = (Button)findViewById(R.id.inc_snapshotTabButton);		
		notesTabButton = (Button)findViewById(R.id.inc_notesTabButton);		
		videoTabButton.setTypeface(euro_font);		
		audioTabButton.setTypeface(euro_font);
		snapshotTabButton.setTypeface(euro_font);
		notesTabButton.setTypeface(euro_font);
		
		videoTabButton.setOnClickListener(this);
		audioTabButton.setOnClickListener(this);
		snapshotTabButton.setOnClickListener(this);
		notesTabButton.setOnClickListener(this);
		
		viewPager = (ViewPager)findViewById(R.id.inc_pager);
		mAdapter = new IncidentTabsPagerAdapter(getSupportFragmentManager());			
		viewPager.setAdapter(mAdapter);	
		viewPager.setCurrentItem(value);					
		// A value outside 0–3 matches no case in setTabBackground, so no button gets the
		// highlighted background.
		setTabBackground(value);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{	
			@Override
			public void onPageSelected(int position) 
			{				
				// Also fires when a button click calls setCurrentItem with a different page, so
				// the same highlight is applied twice; that is harmless.
				setTabBackground(position);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) 
			{				
			}			
			@Override
			public void onPageScrollStateChanged(int arg0) 
			{					
			}
		});
	}
	
	/**
	 * Each case sets all four backgrounds, so the old highlight is cleared at the same moment the
	 * new button gets the _hov drawable.
	 */
	private void setTabBackground(int selection)
	{
		switch(selection)
		{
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
				
		}
	}
	
	@Override
	public void onClick(View view)
	{
		// Each case highlights first and then moves the pager. Clicking the button of the page
		// already shown leaves everything as it was.
		switch(view.getId())
		{
		case R.id.inc_videoTabButton:
			
			setTabBackground(0);				
			viewPager.setCurrentItem(0);				
						
			break;
			
		case R.id.inc_audioTabButton:
			
			setTabBackground(1);
			viewPager.setCurrentItem(1);				
						
			break;
			
		case R.id.inc_snapshotTabButton:
			
			setTabBackground(2);
			viewPager.setCurrentItem(2);				
						
			break;
			
		case R.id.inc_notesTabButton:
			
			setTabBackground(3);
			viewPager.setCurrentItem(3);				
						
			break;
		}	
	}
}
