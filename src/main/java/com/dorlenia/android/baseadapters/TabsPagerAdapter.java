/*
 * Supplies the four pages of a swipeable tab pager: position 0 video, 1 audio, 2 snapshot and 3
 * text. The start location given to the constructor is kept and passed only to the video page, as
 * a "start_loc" string argument. As a FragmentStatePagerAdapter, it has getItem called by the
 * pager each time a page needs a fragment, so every call builds a new instance.
 */
package com.dorlenia.android.baseadapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlenia.android.fragments.AudioTabFragment;
import com.dorlenia.android.fragments.SnapshotTabFragment;
import com.dorlenia.android.fragments.TextTabFragment;
import com.dorlenia.android.fragments.VideoTabFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private String journeyStart_loc = "";

    public TabsPagerAdapter(FragmentManager fm, String startLocation) {
        super(fm);
        journeyStart_loc = startLocation;
    }

    @Override
    public Fragment getItem(int tabPos) {

        Fragment fragment;

        switch (tabPos) {
            case 0:
                fragment = new VideoTabFragment();
                // Only the video page receives arguments, and the location goes in its Bundle
                // under the key "start_loc".
                Bundle mBundle = new Bundle();
                mBundle.putString("start_loc", journeyStart_loc);
                fragment.setArguments(mBundle);
                break;
            case 1:
                fragment = new AudioTabFragment();
                break;
            case 2:
                fragment = new SnapshotTabFragment();
                break;
            case 3:
                fragment = new TextTabFragment();
                break;

            // Positions outside 0 to 3 yield null.
            default:
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem; raising it without adding a case makes getItem
        // return null for the new position.
        return 4;
    }

}
