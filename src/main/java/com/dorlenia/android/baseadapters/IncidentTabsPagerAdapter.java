package com.dorlenia.android.baseadapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlenia.android.fragments.IncidentAudioTabFragment;
import com.dorlenia.android.fragments.IncidentSnapshotTabFragment;
import com.dorlenia.android.fragments.IncidentTextTabFragment;
import com.dorlenia.android.fragments.IncidentVideoTabFragment;

/**
 * Pages of IncidentDataActionBar, in the order of its tab buttons: video, audio, snapshot, notes.
 * FragmentPagerAdapter keeps each page's fragment once created, so getItem is asked for each
 * position only once per screen.
 */
public class IncidentTabsPagerAdapter extends FragmentPagerAdapter {

	private static final int PAGE_COUNT = 4;

	public IncidentTabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new IncidentVideoTabFragment();
		case 1:
			return new IncidentAudioTabFragment();
		case 2:
			return new IncidentSnapshotTabFragment();
		case 3:
			return new IncidentTextTabFragment();
		default:
			throw new IllegalArgumentException("No incident tab at position " + position);
		}
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
